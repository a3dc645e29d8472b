/*
 * Exercises the fake PIN across the settings screen, the change screen, the lock screen and
 * MainActivity. The settings screen shows the stored fake PIN, and its switch turns the feature
 * on. The lock screen sends the fake PIN to a MainActivity that hides Settings and points the
 * static MainActivity.hide_location at the decoy folder. The real PIN then restores the real
 * folder and Settings on that same activity. Because these locations are static and shared between
 * screens, resuming the existing controller is enough to switch vaults; the second test shows that
 * with the switch off the fake PIN is refused.
 */
package calculater.photo.lock.calculatorphotolock.settings.fakepassword

import android.view.View
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.locker.photos.Activity_List_Hidden_Photos
import calculater.photo.lock.calculatorphotolock.settings.security.Calculater_Resume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The fake PIN, set here and switched on, opens a decoy vault without Settings apart from the real one; the real PIN returns. */
@RunWith(RobolectricTestRunner::class)
class Fake_Password_SettingsTest {
    /**
     * Opens the hidden-photo list from the given main screen and counts its files, so the count
     * follows whichever folder hide_location points at.
     */
    private fun hiddenPhotos(main: MainActivity): Int {
        main.findViewById<View>(R.id.photos_layout).performClick()
        return TestSupport.follow(main, Activity_List_Hidden_Photos::class.java).get_hidden_Files().size
    }

    @Test
    fun fakePinOpensTheDecoyVaultAndTheRealPinReturns() {
        TestSupport.unlocked()
        TestSupport.storage()
        val controller = Robolectric.buildActivity(Fake_Password_Settings::class.java).setup()
        val settings = controller.get()
        val current = settings.findViewById<TextView>(R.id.current_fake_password)
        // Before any change the screen reports 1234 as the fake PIN.
        assertEquals("Current fake password is 1234", current.text.toString())
        settings.findViewById<View>(R.id.fake_password_switch).performClick()
        assertTrue(Utility.get_Fake_Password_Settings(settings))
        settings.findViewById<View>(R.id.change_passowrd_layout).performClick()
        val change = TestSupport.follow(settings, Calculater_Change_Fake_Passowrd::class.java)
        // New PIN, "=", the same PIN again, "="; a matching pair stores it and closes the change
        // screen.
        TestSupport.type(change, "9876=9876=")
        assertTrue(change.isFinishing)
        // Cycling the controller from pause back to resume refreshes the label; the same TextView
        // reference must now show 9876.
        controller.pause().stop().restart().start().resume()
        assertEquals("Current fake password is 9876", current.text.toString())

        // One file in the real vault's Photos folder makes the two vaults differ: the decoy lists
        // 0 and the real vault lists 1.
        File(MainActivity.hide_org_location + "/Photos").apply { mkdirs() }.resolve("real.jpg").writeText("x")
        val lock = Robolectric.buildActivity(Calculater_Resume::class.java).setup().get()
        TestSupport.type(lock, "9876=")
        assertTrue(lock.isFinishing)
        // The main screen is built from the exact intent the lock screen started, so whatever that
        // intent carries takes effect.
        val decoy = Robolectric.buildActivity(MainActivity::class.java, shadowOf(lock).nextStartedActivity).setup()
        val main = decoy.get()
        assertEquals(View.GONE, main.findViewById<View>(R.id.settings_layout).visibility)
        // hide_location is static and now holds the decoy path.
        assertEquals(MainActivity.hide_fake_location, MainActivity.hide_location)
        assertTrue(MainActivity.hide_fake_location.endsWith("/.calculator_fake_lock_dontdelete"))
        assertEquals(0, hiddenPhotos(main))

        // Locked again: the real PIN leads back to the real vault with Settings.
        val unlock = Robolectric.buildActivity(Calculater_Resume::class.java).setup().get()
        TestSupport.type(unlock, "1234=")
        assertTrue(unlock.isFinishing)
        // The already built main screen is resumed rather than rebuilt; on resume it must show
        // Settings again and list the real vault.
        decoy.pause().stop().restart().start().resume()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.settings_layout).visibility)
        assertEquals(1, hiddenPhotos(main))
    }

    /**
     * With the switch off, the fake PIN counts as a wrong entry: the lock screen stays open,
     * starts nothing and leaves the fake-vault flag false.
     */
    @Test
    fun fakePinWithTheSwitchOffIsJustAWrongEntry() {
        TestSupport.unlocked()
        // Stores the fake PIN directly and leaves the switch untouched.
        Utility.put_Fake_Password(TestSupport.app, "9876")
        val lock = Robolectric.buildActivity(Calculater_Resume::class.java).setup().get()
        TestSupport.type(lock, "9876=")
        assertFalse(lock.isFinishing)
        assertNull(shadowOf(lock).nextStartedActivity)
        assertFalse(Utility.get_isfake_Vault(lock))
    }
}
