/*
 * Robolectric tests of the general file vault. Files are picked by browsing in
 * Activity_List_Gallery_Files, hidden through Activity_Hide_Selected_Files, and then listed in
 * Activity_List_Hidden_Files by original name and size. In that list, long-press selection drives
 * share, recycle and unhide. Recycling renames the stored file with an Rcyld_ prefix and keeps its
 * original location in the record. Unhiding onto a path that is taken again produces a 1_ prefixed
 * name. The other tests cover a storage root that cannot be listed and recreating the hide or
 * unhide screen before its job runs, which must still act once.
 */
package calculater.photo.lock.calculatorphotolock.locker.files

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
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
import java.io.File

/** Hide any files by browsing, list them by original name and size, share, recycle, unhide. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Hidden_FilesTest {
    /**
     * Keys rows by file_name. The names within each listing here are distinct, so associateBy
     * loses no row.
     */
    private fun rows(rv: RecyclerView) = TestSupport.rows(rv).associateBy { it.findViewById<TextView>(R.id.file_name).text.toString() }

    /**
     * An extension that selects or opens a row found by name with one call.
     */
    private fun View.tap() = findViewById<View>(R.id.main_layout).performClick()

    @Test
    fun hidesByBrowsingThenListsSharesRecyclesAndUnhides() {
        TestSupport.unlocked(); TestSupport.storage()
        val root = Environment.getExternalStorageDirectory()
        val docs = File(root, "Docs").apply { mkdirs() }
        val report = File(docs, "my_report.pdf").apply { writeText("12345") }
        val list = File(docs, "list.txt").apply { writeText("abc") }
        val top = File(root, "top.zip").apply { writeText("z") }

        val ctl = Robolectric.buildActivity(Activity_List_Hidden_Files::class.java).setup()
        val hidden = ctl.get()
        hidden.binding.fab.performClick()
        val gallery = TestSupport.follow(hidden, Activity_List_Gallery_Files::class.java)
        val rv = gallery.binding.includeLayout.recycleview
        rows(rv)["Docs"]!!.tap()
        // The shown path is relative to the storage root, so entering Docs reads /Docs rather than
        // a full path.
        assertEquals("/Docs", gallery.binding.includeLayout.currentPath.text.toString())
        // Tapping every row in Docs picks both files. With top.zip added from the root, the count
        // becomes 3.
        rows(rv).values.forEach { it.tap() }
        gallery.onBackPressedDispatcher.onBackPressed()
        rows(rv)["top.zip"]!!.tap()
        assertEquals("Hide ( 3 )", gallery.binding.includeLayout.hideText.text.toString())
        gallery.binding.includeLayout.hideButton.performClick()
        TestSupport.confirm()
        TestSupport.follow(gallery, Activity_Hide_Selected_Files::class.java)
        assertEquals("Completed 3 out of 3", TestSupport.resultText())
        // Dismisses the result dialog before checking that all three sources are gone.
        TestSupport.confirm()
        assertFalse(report.exists() || list.exists() || top.exists())

        // back in the list: original names with sizes
        ctl.pause().resume()
        val hrv = hidden.binding.includeLayout.recyclerView
        var r = rows(hrv)
        assertEquals(setOf("my_report.pdf", "list.txt", "top.zip"), r.keys)
        // my_report.pdf was written as 12345, five characters, so the size line reads Size 5
        // Bytes.
        assertEquals("Size 5 Bytes", r["my_report.pdf"]!!.findViewById<TextView>(R.id.file_size).text.toString())

        r["my_report.pdf"]!!.findViewById<View>(R.id.main_layout).performLongClick()
        hidden.binding.includeLayout.shareButton.performClick()
        val share = shadowOf(hidden).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared URI ends in _my_report.pdf, so the stored name is the original name behind a
        // prefix.
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("_my_report.pdf"))

        rows(hrv)["list.txt"]!!.findViewById<View>(R.id.main_layout).performLongClick()
        hidden.binding.includeLayout.deleteButton.performClick()
        TestSupport.confirm()
        assertEquals("Completed 1 out of 1", TestSupport.dialogText())
        // The recycled copy is the only Rcyld_ file, and its record still points at list.txt's
        // original path.
        val recycled = File(MainActivity.hide_location_files).listFiles()!!.single { it.name.startsWith("Rcyld_") }
        assertEquals(list.absolutePath, Utility_Item.get_obj(hidden, recycled.name).original_location)
        assertEquals(setOf("my_report.pdf", "top.zip"), rows(hrv).keys)

        // a new file took the original place meanwhile: the unhidden one gets a numbered name
        report.writeText("new")
        // The original path now holds new content, so unhiding must not overwrite it.
        rows(hrv)["my_report.pdf"]!!.findViewById<View>(R.id.main_layout).performLongClick()
        hidden.binding.includeLayout.unhideButton.performClick()
        TestSupport.confirm()
        TestSupport.follow(hidden, Activity_UnHide_Selected_Files::class.java)
        assertEquals("Completed 1 out of 1", TestSupport.resultText())
        TestSupport.confirm()
        // The unhidden bytes, 12345, land under the first numbered name, while the file written in
        // the meantime keeps "new".
        assertEquals("12345", File(docs, "1_my_report.pdf").readText())
        assertEquals("new", report.readText())
        // Pause and resume reload the list, after which only top.zip is still hidden.
        ctl.pause().resume()
        assertEquals(setOf("top.zip"), rows(hrv).keys)
    }

    @Test
    fun aStorageRootThatCannotBeListedShowsEmpty() {
        TestSupport.unlocked()
        // the root still exists, but listFiles() gives null for it
        Environment.getExternalStorageDirectory().apply { deleteRecursively(); writeText("") }
        // The root is now a plain empty file, so listing it yields null, and the screen must
        // report 0 items rather than crash.
        val gallery = Robolectric.buildActivity(Activity_List_Gallery_Files::class.java).setup().get()
        assertEquals("0 items", gallery.binding.topAppBar.title.toString())
    }

    /** The result once the job of [screen], started from [from] and recreated before it runs, is done. */
    private fun recreated(from: android.app.Activity, screen: Class<out android.app.Activity>): String {
        // The screen is recreated right after create(). The looper is then idled after a pause, so
        // a job queued twice would have run before the final dialog text is returned.
        Robolectric.buildActivity(screen, shadowOf(from).nextStartedActivity).create().recreate()
        TestSupport.resultText()
        Thread.sleep(1500); TestSupport.idle()
        return TestSupport.dialogText()!!
    }

    @Test
    fun recreatingTheHideAndUnhideScreensActsOnce() {
        TestSupport.unlocked(); TestSupport.storage()
        val r = File(Environment.getExternalStorageDirectory(), "r.txt").apply { writeText("r") }
        val gallery = Robolectric.buildActivity(Activity_List_Gallery_Files::class.java).setup().get()
        rows(gallery.binding.includeLayout.recycleview)["r.txt"]!!.tap()
        gallery.binding.includeLayout.hideButton.performClick()
        TestSupport.confirm()
        assertEquals("Completed 1 out of 1", recreated(gallery, Activity_Hide_Selected_Files::class.java))
        // Exactly one stored file shows that the recreated hide screen hid r.txt once.
        assertEquals(1, File(MainActivity.hide_location_files).listFiles()!!.size)

        val hidden = Robolectric.buildActivity(Activity_List_Hidden_Files::class.java).setup().get()
        rows(hidden.binding.includeLayout.recyclerView)["r.txt"]!!.findViewById<View>(R.id.main_layout).performLongClick()
        hidden.binding.includeLayout.unhideButton.performClick()
        TestSupport.confirm()
        assertEquals("Completed 1 out of 1", recreated(hidden, Activity_UnHide_Selected_Files::class.java))
        // Only one name in the folder ends in r.txt, so no 1_r.txt copy was made, and r.txt holds
        // its content again.
        assertEquals(listOf("r.txt"), r.parentFile!!.list()!!.filter { it.endsWith("r.txt") })
        assertEquals("r", r.readText())
    }
}
