/*
 * Walks the settings hub from an unlocked main screen and reads each intent Settings starts
 * through its shadow. Four rows must start their sub-settings screens, matched by class name. The
 * policy row must start a VIEW intent to a fixed page, share must wrap a plain-text SEND in a
 * chooser, and rate must open a market link for the app's package. Back then finishes Settings.
 */
package calculater.photo.lock.calculatorphotolock.settings

import android.content.Intent
import android.view.View
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.settings.fakepassword.Fake_Password_Settings
import calculater.photo.lock.calculatorphotolock.settings.intruderviewer.Intruder_Settings
import calculater.photo.lock.calculatorphotolock.settings.language.Language_Change
import calculater.photo.lock.calculatorphotolock.settings.security.Security_Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings hub opens its sub-settings, the privacy policy, the share chooser and the store. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun rowsOpenSubSettingsPolicyShareAndRate() {
        TestSupport.unlocked()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains whatever MainActivity started during setup, so the follow below gets the Settings
        // intent.
        while (shadowOf(main).nextStartedActivity != null) { }
        main.findViewById<View>(R.id.settings_layout).performClick()
        val settings = TestSupport.follow(main, Settings::class.java)
        val shadow = shadowOf(settings)
        // Each click must start exactly the screen paired with its row id, compared by the
        // component's class name.
        val rows = mapOf(
            R.id.change_language to Language_Change::class.java, R.id.intruder_layout to Intruder_Settings::class.java,
            R.id.security_layout to Security_Settings::class.java, R.id.fake_password_layout to Fake_Password_Settings::class.java
        )
        for ((id, screen) in rows) {
            settings.findViewById<View>(id).performClick()
            // nextStartedActivity consumes the intent it returns, so each assertion sees only the
            // click just made.
            assertEquals(screen.name, shadow.nextStartedActivity.component!!.className)
        }
        settings.findViewById<View>(R.id.privacy_policy).performClick()
        val policy = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("http://app-policy.example/Calculater/privacy_policy.html", policy.dataString)
        settings.findViewById<View>(R.id.share_layout).performClick()
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the SEND intent in EXTRA_INTENT; this typed getParcelableExtra
        // overload is deprecated, hence the suppression.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Let me recommend you this application"))
        // The share text must contain the app's package name as an id= parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=calculater.photo.lock.calculatorphotolock"))
        settings.findViewById<View>(R.id.rateapp_layout).performClick()
        assertEquals("market://details?id=calculater.photo.lock.calculatorphotolock", shadow.nextStartedActivity.dataString)
        // Back is sent through the dispatcher, the same path a system back press takes.
        settings.onBackPressedDispatcher.onBackPressed()
        assertTrue(settings.isFinishing)
    }
}
