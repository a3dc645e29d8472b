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

/** J04: the PIN typed twice is stored and opens the main screen; a mismatch asks again; reset restarts. */
@RunWith(RobolectricTestRunner::class)
class Calculater_New_PassowrdTest {
    private val digits = listOf(R.id.textView0, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4,
        R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9)

    private fun type(a: Calculater_New_Passowrd, pin: String) {
        pin.forEach { a.findViewById<View>(digits[it - '0']).performClick() }
        a.findViewById<View>(R.id.textView_equal).performClick()
    }

    @Test
    fun pinTwiceIsStoredAndOpensMainMismatchRetriesResetRestarts() {
        Utility_Language.put_Selected_Language(TestSupport.app, "en")
        val a = Robolectric.buildActivity(Calculater_New_Passowrd::class.java).setup().get()
        val prompt = a.findViewById<TextView>(R.id.create_password_textview)
        type(a, "1234")
        assertEquals(a.getString(R.string.confirm_password), prompt.text)
        type(a, "4321")
        assertEquals(a.getString(R.string.password_do_not_match), ShadowToast.getTextOfLatestToast())
        assertEquals(a.getString(R.string.confirm_password), prompt.text)
        assertEquals("", Utility_Passowrd.get_Passowrd(a))

        a.findViewById<View>(R.id.reset_button).performClick()
        assertEquals(a.getString(R.string.create_new_passowrd), prompt.text)
        type(a, "5678")
        type(a, "5678")
        assertEquals("5678", Utility_Passowrd.get_Passowrd(a))
        assertEquals(a.getString(R.string.password_created_success), ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)

        val main = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val opened = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val next = generateSequence { shadowOf(opened).nextStartedActivity }.map { it.component!!.className }.toList()
        assertFalse(next.toString(), Calculater_Resume::class.java.name in next)
    }
}
