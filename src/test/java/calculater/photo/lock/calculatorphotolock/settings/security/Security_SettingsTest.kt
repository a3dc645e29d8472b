package calculater.photo.lock.calculatorphotolock.settings.security

import android.view.View
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Password type, auto-login and the auto-reset prompt count, as the unlock screen uses them. */
@RunWith(RobolectricTestRunner::class)
class Security_SettingsTest {
    private fun pick(activity: Security_Settings, item: Int) {
        activity.findViewById<View>(R.id.password_type).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    private fun chooseResetCount(activity: Security_Settings, radio: Int) {
        activity.findViewById<View>(R.id.auto_reset_password).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<RadioButton>(radio).performClick()
        sheet.findViewById<View>(R.id.save).performClick()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun passwordTypeAutoLoginAndResetCountAreStored() {
        TestSupport.unlocked()
        val activity = Robolectric.buildActivity(Security_Settings::class.java).setup().get()
        val label = activity.findViewById<TextView>(R.id.selected_password_type)
        assertEquals("PIN Password", label.text.toString())
        pick(activity, R.id.time_password_menu)
        assertEquals(1, Utility_Passowrd.get_Password_Type(activity))
        assertEquals("Time Password", label.text.toString())
        assertEquals(activity.getString(R.string.time_password_description), TestSupport.dialogText())
        pick(activity, R.id.pin_password_menu)
        assertEquals(0, Utility_Passowrd.get_Password_Type(activity))
        assertEquals("PIN Password", label.text.toString())
        assertEquals(Activity_Show_Security_Question::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val autoLogin = activity.findViewById<View>(R.id.auto_login_switch)
        autoLogin.performClick()
        assertFalse(Utility.get_Timing_Login(activity))
        autoLogin.performClick()
        assertTrue(Utility.get_Timing_Login(activity))

        chooseResetCount(activity, R.id.radio_never_ask)
        assertEquals(-1, Utility.get_auto_reset_password_prompt_count(activity))
        chooseResetCount(activity, R.id.radio_times_15)
        assertEquals(15, Utility.get_auto_reset_password_prompt_count(activity))
    }

    @Test
    fun unlockScreenAsksTheSecurityQuestionAfterTheChosenCountOfWrongEntries() {
        TestSupport.unlocked()
        Utility_Passowrd.put_Security_question(TestSupport.app, "First pet?")
        Utility_Passowrd.put_Security_Answer(TestSupport.app, "Rex")
        val settings = Robolectric.buildActivity(Security_Settings::class.java).setup().get()
        chooseResetCount(settings, R.id.radio_times_5)
        val resume = Robolectric.buildActivity(Calculater_Resume::class.java).setup().get()
        repeat(4) { TestSupport.type(resume, "5555=") }
        assertNull(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.security_question))
        TestSupport.type(resume, "5555=")
        assertEquals("First pet?", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.security_question).text.toString())
    }
}
