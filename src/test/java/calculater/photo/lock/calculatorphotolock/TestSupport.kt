package calculater.photo.lock.calculatorphotolock

import android.app.AppOpsManager
import android.app.Application
import android.os.Environment
import android.os.Process
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.language.Utility_Language
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** What the tests share: the app's state after its first run, and the host's storage. */
object TestSupport {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** First run done, language chosen, [pin] stored and unlocked. */
    fun unlocked(pin: String = "1234") {
        Utility_Load_Activity_Pref.is_First_Time_Load_APP(app)
        Utility_Language.put_Selected_Language(app, "en")
        Utility_Passowrd.put_password(app, pin)
        Utility_Passowrd.set_password_verified(app)
    }

    /**
     * Storage access granted (the host's part), and the vault paths, which MainActivity's companion
     * builds once per process, rebuilt on this test's external storage; FileProvider's per-process
     * cache of storage roots is emptied for the same reason.
     */
    fun storage() {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().absolutePath)
        val appOps = app.getSystemService(AppOpsManager::class.java)
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val pictures = Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_PICTURES
        MainActivity.default_unhide_location = pictures
        MainActivity.hide_org_location = "$pictures/.calculator_lock_dontdelete"
        MainActivity.hide_fake_location = "$pictures/.calculator_fake_lock_dontdelete"
        MainActivity.hide_location = MainActivity.hide_org_location
        MainActivity.hide_location_photos = MainActivity.hide_location + "/Photos/"
        MainActivity.hide_location_videos = MainActivity.hide_location + "/Videos/"
        MainActivity.hide_location_Audios = MainActivity.hide_location + "/Audios/"
        MainActivity.hide_location_files = MainActivity.hide_location + "/Files/"
        MainActivity.hide_location_intruder_images = MainActivity.hide_location + "/Intruder/"
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }
}
