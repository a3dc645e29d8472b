package calculater.photo.lock.calculatorphotolock.locker.files

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import io.github.valvavik.cutedialog.R as CuteR

/** J29: hide any files by browsing, list them by original name and size, share, recycle, unhide. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Hidden_FilesTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun rows(rv: RecyclerView): Map<String, View> {
        idle(); rv.measure(0, 0); rv.layout(0, 0, 480, 1600)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.file_name).text.toString() }
    }

    private fun View.tap() = findViewById<View>(R.id.main_layout).performClick()

    private fun dialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    private fun text() = (dialog(CuteR.id.desc_text) as TextView?)?.text?.toString() ?: ""

    private fun waitForResult(): String {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            idle()
            if (text().startsWith("Completed")) return text()
            Thread.sleep(20)
        }
        throw AssertionError("no result dialog")
    }

    @Test
    fun hidesByBrowsingThenListsSharesRecyclesAndUnhides() {
        TestSupport.unlocked(); TestSupport.storage()
        // FileProvider keeps its paths per process; each test has its own external storage.
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
        val root = Environment.getExternalStorageDirectory()
        val docs = File(root, "Docs").apply { mkdirs() }
        val report = File(docs, "my_report.pdf").apply { writeText("12345") }
        val list = File(docs, "list.txt").apply { writeText("abc") }
        val top = File(root, "top.zip").apply { writeText("z") }

        val ctl = Robolectric.buildActivity(Activity_List_Hidden_Files::class.java).setup()
        val hidden = ctl.get()
        hidden.binding.fab.performClick()
        val next = shadowOf(hidden).nextStartedActivity
        assertEquals(Activity_List_Gallery_Files::class.java.name, next.component!!.className)
        val gallery = Robolectric.buildActivity(Activity_List_Gallery_Files::class.java, next).setup().get()
        val rv = gallery.binding.includeLayout.recycleview
        rows(rv)["Docs"]!!.tap()
        assertEquals("/Docs", gallery.binding.includeLayout.currentPath.text.toString())
        rows(rv).values.forEach { it.tap() }
        gallery.onBackPressedDispatcher.onBackPressed()
        rows(rv)["top.zip"]!!.tap()
        assertEquals("Hide ( 3 )", gallery.binding.includeLayout.hideText.text.toString())
        gallery.binding.includeLayout.hideButton.performClick()
        dialog(CuteR.id.positive_button).performClick()
        val hide = shadowOf(gallery).nextStartedActivity
        assertEquals(Activity_Hide_Selected_Files::class.java.name, hide.component!!.className)
        Robolectric.buildActivity(Activity_Hide_Selected_Files::class.java, hide).setup()
        assertEquals("Completed 3 out of 3", waitForResult())
        dialog(CuteR.id.positive_button).performClick()
        assertFalse(report.exists() || list.exists() || top.exists())

        // back in the list: original names with sizes
        ctl.pause().resume()
        val hrv = hidden.binding.includeLayout.recyclerView
        var r = rows(hrv)
        assertEquals(setOf("my_report.pdf", "list.txt", "top.zip"), r.keys)
        assertEquals("Size 5 Bytes", r["my_report.pdf"]!!.findViewById<TextView>(R.id.file_size).text.toString())

        r["my_report.pdf"]!!.findViewById<View>(R.id.main_layout).performLongClick()
        hidden.binding.includeLayout.shareButton.performClick()
        val share = shadowOf(hidden).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("_my_report.pdf"))

        rows(hrv)["list.txt"]!!.findViewById<View>(R.id.main_layout).performLongClick()
        hidden.binding.includeLayout.deleteButton.performClick()
        dialog(CuteR.id.positive_button).performClick()
        assertEquals("Completed 1 out of 1", text())
        val recycled = File(MainActivity.hide_location_files).listFiles()!!.single { it.name.startsWith("Rcyld_") }
        assertEquals(list.absolutePath, Utility_Item.get_obj(hidden, recycled.name).original_location)
        assertEquals(setOf("my_report.pdf", "top.zip"), rows(hrv).keys)

        // a new file took the original place meanwhile: the unhidden one gets a numbered name
        report.writeText("new")
        rows(hrv)["my_report.pdf"]!!.findViewById<View>(R.id.main_layout).performLongClick()
        hidden.binding.includeLayout.unhideButton.performClick()
        dialog(CuteR.id.positive_button).performClick()
        val unhide = shadowOf(hidden).nextStartedActivity
        assertEquals(Activity_UnHide_Selected_Files::class.java.name, unhide.component!!.className)
        Robolectric.buildActivity(Activity_UnHide_Selected_Files::class.java, unhide).setup()
        assertEquals("Completed 1 out of 1", waitForResult())
        dialog(CuteR.id.positive_button).performClick()
        assertEquals("12345", File(docs, "1_my_report.pdf").readText())
        assertEquals("new", report.readText())
        ctl.pause().resume()
        assertEquals(setOf("top.zip"), rows(hrv).keys)
    }
}
