package com.selletec.keval

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The evaluator behind both calculators: its rules and its errors. */
class KevalTest {
    @Test
    fun precedenceAssociativityModuloAndLeadingMinus() {
        assertEquals(14.0, Keval.evaluate("2+3*4"), 0.0)
        assertEquals(3.0, Keval.evaluate("8-3-2"), 0.0)
        assertEquals(4.0, Keval.evaluate("64/8/2"), 0.0)
        assertEquals(3.0, Keval.evaluate("17%5+1"), 0.0)
        assertEquals(2.0, Keval.evaluate("20%6*2-2"), 0.0)
        assertEquals(-4.5, Keval.evaluate("-1.5*3"), 0.0)
        assertEquals(1.0, Keval.evaluate("-2+3"), 0.0)
    }

    @Test
    fun malformedInputThrows() {
        for (bad in listOf("", "5+", "*5", "1..2", "3*-2", "2x3", "-")) {
            assertThrows(bad, IllegalArgumentException::class.java) { Keval.evaluate(bad) }
        }
    }
}
