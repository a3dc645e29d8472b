/*
 * Covers changing the real PIN. Opened from Security_Settings, a matching pair stores the new PIN,
 * toasts and finishes. A mismatched pair toasts and keeps the screen open; back then toasts
 * "Password not changed", finishes and leaves "1234" stored.
 */
package calculater.photo.lock.calculatorphotolock.settings.security

import android.view.View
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
import org.robolectric.shadows.ShadowToast

/** A new PIN typed twice replaces the stored one; a mismatch or leaving keeps the old one. */
@RunWith(RobolectricTestRunner::class)
class Calculater_Change_PassowrdTest {
    @Test
    fun newPinTwiceReplacesTheStoredOne() {
        TestSupport.unlocked()
        val settings = Robolectric.buildActivity(Security_Settings::class.java).setup().get()
        settings.findViewById<View>(R.id.change_passowrd_layout).performClick()
        val change = TestSupport.follow(settings, Calculater_Change_Passowrd::class.java)
        // One string types the new PIN, "=", the confirmation and "=".
        TestSupport.type(change, "5678=5678=")
        assertEquals("5678", Utility_Passowrd.get_Passowrd(change))
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(change.isFinishing)
    }

    @Test
    fun mismatchOrLeavingKeepsTheOldPin() {
        TestSupport.unlocked()
        val change = Robolectric.buildActivity(Calculater_Change_Passowrd::class.java).setup().get()
        // The two entries differ only in the last digit.
        TestSupport.type(change, "5678=5679=")
        assertEquals("The PINs do not match. Try again.", ShadowToast.getTextOfLatestToast())
        assertFalse(change.isFinishing)
        // Back after a mismatch finishes the screen without storing anything.
        change.onBackPressedDispatcher.onBackPressed()
        assertEquals("Password not changed", ShadowToast.getTextOfLatestToast())
        assertTrue(change.isFinishing)
        assertEquals("1234", Utility_Passowrd.get_Passowrd(change))
    }
}
