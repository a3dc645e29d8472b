package calculater.photo.lock.calculatorphotolock

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.language.Utility_Language
import androidx.core.content.FileProvider
import io.github.valvavik.cutedialog.R as CuteR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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

    /** Runs what is due on the main looper. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (work on other threads finishing), failing after 15 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** The activity [from] started next, checked to be [screen], created and set up. */
    fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, next.component!!.className)
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    /** Clicks the positive button of the latest dialog (the CuteDialog stand-in's). */
    fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(CuteR.id.positive_button).performClick()

    /** The latest dialog's description text (CuteDialog), null without one. */
    fun dialogText(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(CuteR.id.desc_text)?.text?.toString()

    /** Idles until the latest dialog shows a job's result ("Completed ..."), and gives its text. */
    fun resultText(): String {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && dialogText()?.startsWith("Completed") == true }
        return dialogText()!!
    }

    private val keys = mapOf('+' to R.id.textView_add, '-' to R.id.textView_sub, '*' to R.id.textView_multi,
        '=' to R.id.textView_equal, 'C' to R.id.textView_clear) + ('0'..'9').zip(listOf(R.id.textView0, R.id.textView1,
        R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9))

    /** Types [text] (digits, "+-*=", "C" to clear) on a calculator screen by clicking its keys. */
    fun type(screen: Activity, text: String) = text.forEach { screen.findViewById<View>(keys.getValue(it)).performClick() }

    /** Idles, lays [list] out in 480x1600 and gives its row views. */
    fun rows(list: RecyclerView): List<View> {
        idle(); list.measure(0, 0); list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The host's media provider, registered as "media": [rows] by column, found by "_data = ?", deleted by id into [deleted]. */
    fun media(): Media = Robolectric.buildContentProvider(Media::class.java).create("media").get()

    class Media : ContentProvider() {
        val rows = ArrayList<Map<String, Any?>>()
        val deleted = ArrayList<String>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, s: String?, args: Array<out String>?, o: String?) =
            MatrixCursor(projection).apply { rows.filter { args == null || it["_data"] == args[0] }.forEach { row -> addRow(projection!!.map { row[it] }) } }
        override fun delete(uri: Uri, s: String?, a: Array<out String>?): Int {
            deleted.add(uri.toString())
            return if (rows.removeAll { it["_id"] == ContentUris.parseId(uri) }) 1 else 0
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
