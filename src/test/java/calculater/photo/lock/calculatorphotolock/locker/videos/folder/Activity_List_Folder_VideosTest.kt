/*
 * Drives the folder browser reached from the list's source sheet. It opens Movies, shows a
 * subfolder and a video while leaving out a text file, and uses select all, which picks only
 * videos. Hiding confirms, closes the browser and starts the hide screen, which moves the file
 * into the vault and records its full original path.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos.folder

import android.os.Environment
import android.view.View
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.videos.Activity_List_Hidden_Videos
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Browsing shows folders and videos only; the picked videos move into the vault. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Folder_VideosTest {
    /** The rows on screen by name, each its clickable layout. */
    private fun rows(folder: Activity_List_Folder_Videos) = folder.binding.includeLayout.recycleview.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .associate { it.findViewById<TextView>(R.id.file_name).text.toString() to it.findViewById<View>(R.id.main_layout) }
    }

    @Test
    fun browsesPicksVideosOnlyAndHidesThem() {
        TestSupport.unlocked(); TestSupport.storage()
        // Movies holds a folder, a video and a non-video, so the listing shows which kinds are
        // kept.
        val movies = File(Environment.getExternalStorageDirectory(), "Movies").apply { File(this, "Sub").mkdirs() }
        val clip = File(movies, "clip.mp4").apply { writeText("clip") }
        File(movies, "notes.txt").writeText("not a video")
        val list = Robolectric.buildActivity(Activity_List_Hidden_Videos::class.java).setup().get()
        list.binding.fab.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.folder_layout).performClick()
        val folder = TestSupport.follow(list, Activity_List_Folder_Videos::class.java)
        // Lets the first listing load before any rows are read.
        TestSupport.idle()

        rows(folder).getValue("Movies").performClick()
        TestSupport.idle()
        // notes.txt is filtered out, and the title counts the two rows shown.
        assertEquals(setOf("Sub", "clip.mp4"), rows(folder).keys)
        assertEquals("2 items", folder.binding.topAppBar.title.toString())
        // Select all takes the videos, not the folders.
        folder.binding.topAppBar.menu.performIdentifierAction(R.id.menu_select_all, 0)
        // One video is selected; the Sub folder is not counted.
        assertEquals("Hide ( 1 )", folder.binding.includeLayout.hideText.text.toString())

        folder.binding.includeLayout.hideButton.performClick()
        TestSupport.confirm()
        // The browser finishes as soon as it hands off to the hide screen.
        assertTrue(folder.isFinishing)
        val hide = TestSupport.follow(folder, Activity_Hide_Selected_Videos_From_Folder::class.java)
        assertEquals("Completed 1 out of 1", TestSupport.resultText())
        assertFalse(clip.exists())
        val hidden = File(MainActivity.hide_location_videos).listFiles()!!.single()
        // The vault file keeps the original content, so the file was moved rather than recreated.
        assertEquals("clip", hidden.readText())
        // The record stores the exact absolute path, which unhide later returns the file to.
        assertEquals(clip.absolutePath, Utility_Item.get_obj(hide, hidden.name).original_location)
    }
}
