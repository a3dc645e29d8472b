/*
 * Tests the media-store picker for hiding videos. The first test fills TestSupport's media
 * provider with two rows in different albums, each backed by a real file. It picks one video under
 * All Videos, switches the album dropdown to DCIM and selects all there, checking that the pick
 * from the other album is kept, then hides both. The second registers a provider that returns
 * empty cursors and keeps them, to show the picker closes the cursor it queries.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos.gallery

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Videos of the media store, picked across albums, move into the vault. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Gallery_VideosTest {
    @Test
    fun picksAcrossAlbumsAndHidesThem() {
        TestSupport.unlocked(); TestSupport.storage()
        val media = TestSupport.media()
        val root = Environment.getExternalStorageDirectory()
        // Row ids count from 1, each album is the parent folder's name, and each file's content is
        // its relative path, later used to match vault files to their origins.
        val videos = listOf("Movies/a.mp4", "DCIM/b.mp4").mapIndexed { i, path ->
            File(root, path).apply { parentFile!!.mkdirs(); writeText(path) }.also {
                media.rows.add(mapOf("_id" to i + 1L, "_display_name" to it.name, "bucket_display_name" to it.parentFile!!.name,
                    "duration" to "61000", "datetaken" to 0L, "_data" to it.absolutePath))
            }
        }
        val list = Robolectric.buildActivity(Activity_List_Hidden_Videos::class.java).setup().get()
        list.binding.fab.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.gallery_layout).performClick()
        val gallery = TestSupport.follow(list, Activity_List_Gallery_Videos::class.java)
        TestSupport.idle()
        val grid = gallery.binding.recycleview
        assertEquals(2, grid.childCount)
        // A duration of 61000 ms is 61 s, shown as 00:01:01 in hours, minutes and seconds.
        assertEquals("00:01:01", grid.getChildAt(0).findViewById<TextView>(R.id.play_time).text.toString())

        gallery.binding.hideButton.performClick()
        // Hiding with nothing chosen only shows a toast.
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast())
        // A pick in "All Videos" stays when another album is shown and all of that one is selected.
        grid.getChildAt(0).findViewById<View>(R.id.thumb_image).performClick()
        assertEquals("Hide ( 1 )", gallery.binding.hideText.text.toString())
        // Switching albums reloads the grid, and DCIM holds only b.
        gallery.binding.dropdown.setSelection(gallery.album_list.indexOf("DCIM"), false)
        TestSupport.idle()
        assertEquals(1, grid.childCount)
        gallery.binding.selectall.performClick()
        // Select all adds b to the earlier pick of a, giving 2.
        assertEquals("Hide ( 2 )", gallery.binding.hideText.text.toString())

        gallery.binding.hideButton.performClick()
        TestSupport.confirm()
        assertTrue(gallery.isFinishing)
        val hide = TestSupport.follow(gallery, Activity_Hide_Selected_Videos::class.java)
        assertEquals("Completed 2 out of 2", TestSupport.resultText())
        videos.forEach { assertFalse(it.exists()) }
        // Hiding removes both rows from the media store as well as moving the files.
        assertEquals(2, media.deleted.size)
        val hidden = File(MainActivity.hide_location_videos).listFiles()!!
        assertEquals(setOf("Movies/a.mp4", "DCIM/b.mp4"), hidden.map { it.readText() }.toSet())
        // Each vault file's content is its relative path, and the stored origin with the storage
        // root removed must equal it.
        hidden.forEach { assertEquals(it.readText(), Utility_Item.get_obj(hide, it.name).original_location!!.removePrefix("$root/")) }
    }

    /** A media provider with no videos that keeps the cursors it gives out. */
    private class Cursors : ContentProvider() {
        /**
         * Every cursor handed out, so the test can check that it was closed.
         */
        val given = ArrayList<Cursor>()
        override fun onCreate() = true
        /**
         * Returns an empty cursor with the requested columns.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = MatrixCursor(p).also { given.add(it) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun closesTheMediaCursor() {
        TestSupport.unlocked(); TestSupport.storage()
        // Registering under the media authority makes this provider answer the picker's queries.
        val media = Robolectric.buildContentProvider(Cursors::class.java).create("media").get()
        Robolectric.buildActivity(Activity_List_Gallery_Videos::class.java).setup()
        // The picker made exactly one query and closed that cursor by the end of setup.
        assertTrue(media.given.single().isClosed)
    }
}
