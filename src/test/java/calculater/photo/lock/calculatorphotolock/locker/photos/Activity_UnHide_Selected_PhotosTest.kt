/*
 * Robolectric tests for unhiding photos from the vault. The hide helper plants a vault file and,
 * optionally, its Gallery_Item record, which the tests read back from the "Gallery_ITEM"
 * preferences. One test drives the hidden-photo list to select two items and start unhiding. The
 * other fills Activity_List_Hidden_Photos.unhide_selected_list directly. finishWith runs the
 * unhide screen until its result dialog shows the expected text, confirms it and checks the screen
 * closes. The tests then check restored paths and contents, the removed vault files and records,
 * the unhide counter and the main screen's log.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Selected hidden photos go back to where they came from, and the main screen logs them. */
@RunWith(RobolectricTestRunner::class)
class Activity_UnHide_Selected_PhotosTest {
    /**
     * A getter, so every use reads the external storage path that exists after
     * TestSupport.storage() has run in setUp.
     */
    private val sdcard get() = Environment.getExternalStorageDirectory().absolutePath
    /**
     * The tests treat this preferences file as the store behind Utility_Item records, so
     * contains() shows whether a record was removed or kept.
     */
    private val prefs get() = TestSupport.app.getSharedPreferences("Gallery_ITEM", 0)

    @Before
    fun setUp() {
        TestSupport.unlocked()
        TestSupport.storage()
    }

    /**
     * Writes the hidden name as the file's content so a restored file can be identified by reading
     * it. time sets the last-modified stamp. With a null origin no record is stored. Otherwise the
     * record's name is the text after the first underscore, e.g. "5_a.jpg" gives "a.jpg", with
     * origin "$sdcard/DCIM/a.jpg".
     */
    private fun hide(hidden: String, time: Long, origin: String?): File {
        val f = File(MainActivity.hide_location_photos, hidden)
        f.parentFile!!.mkdirs()
        f.writeText(hidden)
        f.setLastModified(time)
        if (origin != null) Utility_Item.put_obj(TestSupport.app, hidden, Gallery_Item(hidden.substringAfter('_'), hidden, "$sdcard/$origin", "", "", 0))
        return f
    }

    /**
     * Builds the unhide screen from the given intent and idles until the result dialog reads
     * exactly result. It confirms that dialog and requires the screen to be finishing.
     */
    private fun finishWith(result: String, intent: Intent): Activity_UnHide_Selected_Photos {
        val a = Robolectric.buildActivity(Activity_UnHide_Selected_Photos::class.java, intent).setup().get()
        TestSupport.idleUntil { TestSupport.dialogText() == result }
        TestSupport.confirm()
        assertTrue(a.isFinishing)
        return a
    }

    @Test
    fun selectionFromTheListGoesBackToItsOriginAndShowsInTheMainLog() {
        File("$sdcard/DCIM").mkdirs()
        File("$sdcard/DCIM/a.jpg").writeText("mine")
        File("$sdcard/DCIM/1_a.jpg").writeText("mine")
        hide("5_a.jpg", 2_000_000, "DCIM/a.jpg")
        hide("6_b.jpg", 1_000_000, "DCIM/new/b.jpg")
        // The counter starts at 3, so after two successful unhides it must read 5.
        Utility.put_unhide_count(TestSupport.app, 3)
        val list = Robolectric.buildActivity(Activity_List_Hidden_Photos::class.java).setup().get()
        // The list loads asynchronously, so the test waits for the title count before touching
        // rows.
        TestSupport.idleUntil { list.binding.topAppBar.title == "Hidden Photos (2)" }
        val rv: RecyclerView = list.findViewById(R.id.recyclerView)
        fun thumb(i: Int): View {
            // A RecyclerView binds view holders only after measure and layout, so without this
            // findViewHolderForAdapterPosition would return null.
            rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
            return rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.thumb_image)
        }
        // A long press starts selection mode with the first photo, and a plain tap adds the
        // second.
        thumb(0).performLongClick()
        thumb(1).performClick()
        list.findViewById<View>(R.id.unhide_button).performClick()
        TestSupport.confirm()

        finishWith("Completed 2 out of 2", shadowOf(list).nextStartedActivity)
        assertEquals("mine", File("$sdcard/DCIM/a.jpg").readText())
        assertEquals("5_a.jpg", File("$sdcard/DCIM/2_a.jpg").readText())
        assertEquals("6_b.jpg", File("$sdcard/DCIM/new/b.jpg").readText())
        // The vault files of both photos are gone after the restore.
        assertFalse(File(MainActivity.hide_location_photos, "5_a.jpg").exists() || File(MainActivity.hide_location_photos, "6_b.jpg").exists())
        assertFalse(prefs.contains("5_a.jpg") || prefs.contains("6_b.jpg"))
        // 3 at the start plus 2 unhidden gives 5.
        assertEquals(5L, Utility.get_unhide_count(TestSupport.app))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.logs_layout).visibility)
        // Each entry shows "$ -> " and the path relative to the storage root, and the two entries
        // are separated by a blank line.
        assertEquals("$ -> /DCIM/2_a.jpg\n\n$ -> /DCIM/new/b.jpg", main.findViewById<TextView>(R.id.log_textview).text.toString())
    }

    @Test
    fun vanishedFileIsNotCountedAndPhotoWithoutRecordGoesToPictures() {
        // This item has a record but no file on disk, so unhiding it fails. The result counts 1 of
        // 2, DCIM/gone.jpg is never created and the record stays.
        val gone = Hidden_Item().apply { file = File(MainActivity.hide_location_photos, "7_gone.jpg") }
        Utility_Item.put_obj(TestSupport.app, "7_gone.jpg", Gallery_Item("gone.jpg", "7_gone.jpg", "$sdcard/DCIM/gone.jpg", "", "", 0))
        val orphan = Hidden_Item().apply { file = hide("8_orphan.jpg", 1, null) }
        // Filling the static selection directly skips the list screen, so a plain intent is enough
        // to start the unhide screen.
        Activity_List_Hidden_Photos.unhide_selected_list = arrayListOf(gone, orphan)

        finishWith("Completed 1 out of 2", Intent(TestSupport.app, Activity_UnHide_Selected_Photos::class.java))
        assertFalse(File("$sdcard/DCIM/gone.jpg").exists())
        assertTrue(prefs.contains("7_gone.jpg"))
        assertEquals("8_orphan.jpg", File(MainActivity.default_unhide_location, "8_orphan.jpg").readText())
        assertEquals(1L, Utility.get_unhide_count(TestSupport.app))
    }
}
