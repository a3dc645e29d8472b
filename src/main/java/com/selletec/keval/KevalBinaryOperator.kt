package com.selletec.keval

/**
 * Binary operator; precedence and associativity decide how chained operators group.
 */
data class KevalBinaryOperator(
    val precedence: Int,
    val isLeftAssociative: Boolean,
    val implementation: (Double, Double) -> Double,
) : KevalOperator
