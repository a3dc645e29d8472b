/*
 * Checks that the calculator computes normally, and that after C clears, the stored PIN followed
 * by "=" unlocks. The verified flag is reset first so the calculator itself has to do the
 * unlocking. The intents MainActivity then starts are collected and must not include the lock
 * screen.
 */
package calculater.photo.lock.calculatorphotolock.settings.security

import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The plain calculator computes, and the PIN with "=" opens the main screen unlocked. */
@RunWith(RobolectricTestRunner::class)
class CalculaterTest {
    @Test
    fun computesThenPinOpensMain() {
        TestSupport.unlocked()
        Utility_Passowrd.reset_password_verified(TestSupport.app)
        val calc = Robolectric.buildActivity(Calculater::class.java).setup().get()
        // 7*8-6 gives 50 whether evaluated left to right or by precedence; the result is shown as
        // a double, "50.0".
        TestSupport.type(calc, "7*8-6=")
        assertEquals("50.0", calc.findViewById<TextView>(R.id.input).text.toString())
        TestSupport.type(calc, "C1234=")
        assertTrue(calc.isFinishing)
        val opened = TestSupport.follow(calc, MainActivity::class.java)
        // generateSequence stops at the first null, so this collects every intent MainActivity
        // started.
        val next = generateSequence { shadowOf(opened).nextStartedActivity }.map { it.component!!.className }.toList()
        // The list is also the failure message, so a failure shows what was started.
        assertFalse(next.toString(), Calculater_Resume::class.java.name in next)
    }
}
