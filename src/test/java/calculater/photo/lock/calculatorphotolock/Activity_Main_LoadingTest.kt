/*
 * Drives the launcher activity in Robolectric and checks its routing: language selection, then PIN
 * creation, or the main screen once a PIN is stored, which then asks for the PIN when it is not
 * verified.
 */
package calculater.photo.lock.calculatorphotolock

import android.content.Intent
import calculater.photo.lock.calculatorphotolock.settings.language.Language_Change
import calculater.photo.lock.calculatorphotolock.settings.security.Calculater_New_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.security.Calculater_Resume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher routes first run, no PIN and PIN, and a locked main screen asks for the PIN. */
@RunWith(RobolectricTestRunner::class)
class Activity_Main_LoadingTest {
    /**
     * Builds the launcher, requires it to finish, and gives the intent it started.
     */
    private fun launch(): Intent {
        val loading = Robolectric.buildActivity(Activity_Main_Loading::class.java).setup().get()
        assertTrue(loading.isFinishing)
        return shadowOf(loading).nextStartedActivity
    }

    @Test
    fun firstRunOpensLanguageThenNoPinOpensCreatePin() {
        // Both launches share the test's state; the first must pick a language and the second,
        // still without a PIN, must create one.
        assertEquals(Language_Change::class.java.name, launch().component!!.className)
        assertEquals(Calculater_New_Passowrd::class.java.name, launch().component!!.className)
    }

    @Test
    fun storedPinOpensMainWhichLocksUntilUnlocked() {
        TestSupport.unlocked()
        val main = launch()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Clearing the verified flag makes the main screen ask for the PIN.
        calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd.reset_password_verified(TestSupport.app)
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // Collects every started activity until none is left, since the PIN prompt need not be the
        // first.
        val next = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(next.toString(), Calculater_Resume::class.java.name in next)
    }
}
