package com.selletec.keval

/**
 * An operator Keval knows by its symbol.
 */
interface KevalOperator
