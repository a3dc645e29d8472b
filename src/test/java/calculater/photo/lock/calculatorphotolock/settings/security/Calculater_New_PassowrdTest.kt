/*
 * Covers first PIN creation with English selected, so the prompts match the English strings. The
 * prompt moves from create to confirm after the first entry. A wrong confirmation toasts, stays on
 * confirm and stores nothing, and reset returns to the create prompt. A matching pair stores the
 * PIN, toasts and finishes into MainActivity, which must not start the lock screen.
 */
package calculater.photo.lock.calculatorphotolock.settings.security

import android.view.View
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.language.Utility_Language
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The PIN typed twice is stored and opens the main screen; a mismatch asks again; reset restarts. */
@RunWith(RobolectricTestRunner::class)
class Calculater_New_PassowrdTest {
    @Test
    fun pinTwiceIsStoredAndOpensMainMismatchRetriesResetRestarts() {
        // English is selected so getString and the screen's texts resolve in the same language.
        Utility_Language.put_Selected_Language(TestSupport.app, "en")
        val a = Robolectric.buildActivity(Calculater_New_Passowrd::class.java).setup().get()
        val prompt = a.findViewById<TextView>(R.id.create_password_textview)
        TestSupport.type(a, "1234=")
        assertEquals(a.getString(R.string.confirm_password), prompt.text)
        TestSupport.type(a, "4321=")
        assertEquals(a.getString(R.string.password_do_not_match), ShadowToast.getTextOfLatestToast())
        assertEquals(a.getString(R.string.confirm_password), prompt.text)
        // Nothing is stored after a mismatch.
        assertEquals("", Utility_Passowrd.get_Passowrd(a))

        // Reset discards the first entry, so the next pair starts again from the create step.
        a.findViewById<View>(R.id.reset_button).performClick()
        assertEquals(a.getString(R.string.create_new_passowrd), prompt.text)
        // Both entries come in one string; the second "=" confirms the pair.
        TestSupport.type(a, "5678=5678=")
        assertEquals("5678", Utility_Passowrd.get_Passowrd(a))
        assertEquals(a.getString(R.string.password_created_success), ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)

        val opened = TestSupport.follow(a, MainActivity::class.java)
        // Collects every intent MainActivity started, to check that the lock screen is not among
        // them.
        val next = generateSequence { shadowOf(opened).nextStartedActivity }.map { it.component!!.className }.toList()
        assertFalse(next.toString(), Calculater_Resume::class.java.name in next)
    }
}
