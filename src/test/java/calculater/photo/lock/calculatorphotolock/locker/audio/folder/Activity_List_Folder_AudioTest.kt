/*
 * Robolectric tests of the audio folder browser. Each one starts from the hidden-audio list's add
 * sheet or opens the browser directly. The tests walk the storage tree and check that only folders
 * and audio files are listed. They also check that picks survive moving between folders and that
 * the picks are hidden through Activity_Hide_Selected_Audio_From_Folder. Each test writes real
 * files under the external storage directory, then checks both the moved files and the
 * Utility_Item records, which are looked up by hidden file name. The last two tests cover a folder
 * deleted after it was listed and a hide screen left before its work runs.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio.folder

import android.os.Environment
import android.view.View
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.audio.Activity_List_Hidden_Audio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Browse folders showing only folders and audio, keep picks across folders, hide them. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Folder_AudioTest {
    /**
     * Maps each visible row by its file_name text, so a name that is not listed gives null, and
     * for a duplicate name associateBy keeps only the last row.
     */
    private fun rows(a: Activity_List_Folder_Audio) =
        TestSupport.rows(a.binding.includeLayout.recycleview).associateBy { it.findViewById<TextView>(R.id.file_name).text.toString() }

    /**
     * Clicks the row's main_layout rather than the row view; the !! makes the test fail at once
     * when the name is not listed.
     */
    private fun tap(a: Activity_List_Folder_Audio, name: String) =
        rows(a)[name]!!.findViewById<View>(R.id.main_layout).performClick()

    @Test
    fun browsesFoldersKeepsPicksAcrossThemAndHidesWithRecords() {
        TestSupport.unlocked(); TestSupport.storage()
        val root = Environment.getExternalStorageDirectory()
        val music = File(root, "Music").apply { mkdirs() }
        val a = File(music, "a.mp3").apply { writeText("a") }
        File(music, "notes.txt").writeText("not audio")
        // A dot-prefixed mp3 and a txt sit beside a.mp3. The later check that Music shows only
        // a.mp3 means the listing must drop both.
        File(music, ".hidden.mp3").writeText("dot")
        val b = File(root, "b.ogg").apply { writeText("b") }
        File(root, "c.pdf").writeText("pdf")

        val hidden = Robolectric.buildActivity(Activity_List_Hidden_Audio::class.java).setup().get()
        hidden.binding.fab.performClick()
        // The add sheet's folder entry launches the browser, so the list is reached the same way a
        // user reaches it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.folder_layout).performClick()
        val list = TestSupport.follow(hidden, Activity_List_Folder_Audio::class.java)

        assertFalse("c.pdf" in rows(list).keys)
        tap(list, "Music")
        assertEquals(setOf("a.mp3"), rows(list).keys)
        // Picks a.mp3 inside Music, goes back up to the root and picks b.ogg. The counter reads 2
        // only if the pick made inside Music survived leaving that folder.
        tap(list, "a.mp3")
        list.onBackPressedDispatcher.onBackPressed()
        tap(list, "b.ogg")
        assertEquals("Hide ( 2 )", list.binding.includeLayout.hideText.text.toString())
        // Reopening Music must still mark a.mp3 as selected, so the selection is held outside the
        // rows built for one folder.
        tap(list, "Music")
        assertEquals(View.VISIBLE, rows(list)["a.mp3"]!!.findViewById<View>(R.id.selected_image).visibility)

        list.binding.includeLayout.hideButton.performClick()
        TestSupport.confirm()
        TestSupport.follow(list, Activity_Hide_Selected_Audio_From_Folder::class.java)
        assertEquals("Completed 2 out of 2", TestSupport.resultText())
        assertFalse(a.exists() || b.exists())
        // Reads each stored file's record by its file name and pairs the original path with the
        // stored contents. This one map checks both the move and the record.
        val stored = File(MainActivity.hide_location_Audios).listFiles()!!.associate {
            Utility_Item.get_obj(TestSupport.app, it.name).original_location to it.readText()
        }
        assertEquals(mapOf(a.absolutePath to "a", b.absolutePath to "b"), stored)
    }

    @Test
    fun aFolderGoneSinceListedOpensEmpty() {
        TestSupport.unlocked(); TestSupport.storage()
        val music = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
        val list = Robolectric.buildActivity(Activity_List_Folder_Audio::class.java).setup().get()
        val row = rows(list)["Music"]!!
        // The row was built while Music existed. Deleting the folder before the tap checks that
        // opening a vanished folder gives an empty listing titled 0 items.
        music.delete()
        row.findViewById<View>(R.id.main_layout).performClick()
        assertEquals("0 items", list.binding.topAppBar.title.toString())
    }

    @Test
    fun leavingTheHideScreenStopsItsWork() {
        TestSupport.unlocked(); TestSupport.storage()
        val a = File(Environment.getExternalStorageDirectory(), "a.mp3").apply { writeText("a") }
        val list = Robolectric.buildActivity(Activity_List_Folder_Audio::class.java).setup().get()
        tap(list, "a.mp3")
        list.binding.includeLayout.hideButton.performClick()
        TestSupport.confirm()
        // Builds the hide screen from the intent the list started, so it can be torn down while
        // its work may still be pending.
        val hide = Robolectric.buildActivity(Activity_Hide_Selected_Audio_From_Folder::class.java, shadowOf(list).nextStartedActivity).setup()
        hide.get().onBackPressedDispatcher.onBackPressed()
        hide.pause().stop().destroy()
        // Waits and drains the main looper so that any delayed job would have run. The source must
        // still hold its text, and the hidden folder must be missing or empty.
        Thread.sleep(2500); TestSupport.idle()
        assertEquals("a", a.readText())
        assertEquals(null, File(MainActivity.hide_location_Audios).listFiles()?.firstOrNull())
    }
}
