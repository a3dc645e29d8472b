/*
 * Tests for the folder browser, which starts at the external storage root. names reads the
 * file_name text of the attached rows, sorted. tap clicks the row with a given name and idles.
 * text reads any TextView. The tests open folders, pick photos in two of them and hide them
 * through Activity_Hide_Selected_Photos_From_Folder. They also cover select-all, empty and
 * vanished folders, back navigation and leaving while a hide runs.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.folder

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.files.File_Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Folders browsed from the storage root, photos picked across folders and hidden. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Folder_PhotosTest {
    private val root = Environment.getExternalStorageDirectory()
    /**
     * Fake media rows from TestSupport; a photo that is hidden is expected to lose its row.
     */
    private lateinit var media: TestSupport.Media

    @Before
    fun setUp() {
        TestSupport.unlocked()
        TestSupport.storage()
        media = TestSupport.media()
    }

    private fun names(a: Activity): List<String> {
        val rv = a.findViewById<RecyclerView>(R.id.recycleview)
        // Only rows attached as children are seen, and sorting makes the check independent of
        // display order.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.file_name).text.toString() }.sorted()
    }

    private fun tap(a: Activity, name: String) {
        // first throws if no attached row has that name, which fails the test.
        val rv = a.findViewById<RecyclerView>(R.id.recycleview)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.file_name).text.toString() == name }
            .findViewById<View>(R.id.main_layout).performClick()
        TestSupport.idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun photosPickedInTwoFoldersAreHiddenWithTheirOriginalPaths() {
        val a = File(root, "DCIM/a.jpg").apply { parentFile!!.mkdirs(); writeText("a") }
        media.rows.add(mapOf("_id" to 1L, "_data" to a.absolutePath))
        File(root, "DCIM/notes.txt").writeText("n")
        val b = File(root, "Pictures/b.png").apply { parentFile!!.mkdirs(); writeText("b") }
        // A dot folder, expected to be left out of the root listing, so the toolbar reads "2
        // items".
        File(root, ".secret").mkdirs()
        val list = Robolectric.buildActivity(Activity_List_Folder_Photos::class.java).setup().get()
        TestSupport.idle()
        assertEquals(listOf("DCIM", "Pictures"), names(list))
        assertEquals("2 items", list.findViewById<Toolbar>(R.id.topAppBar).title)

        tap(list, "DCIM")
        assertEquals("/DCIM", text(list, R.id.current_path))
        assertEquals(listOf("a.jpg"), names(list))
        tap(list, "a.jpg")
        // Back from DCIM returns to the root, and the selection survives. Picking b.png in
        // Pictures then gives "Hide ( 2 )".
        list.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
        tap(list, "Pictures")
        tap(list, "b.png")
        assertEquals("Hide ( 2 )", text(list, R.id.hide_text))

        list.findViewById<View>(R.id.hide_button).performClick()
        TestSupport.confirm()
        val hide = TestSupport.follow(list, Activity_Hide_Selected_Photos_From_Folder::class.java)
        assertEquals("Completed 2 out of 2", TestSupport.resultText())
        // Vault names are a sequence prefix plus the original name: a.jpg becomes 1_a.jpg and
        // b.png becomes 2_b.png.
        assertEquals(listOf("1_a.jpg", "2_b.png"), File(MainActivity.hide_location_photos).list()!!.sorted())
        assertFalse(a.exists() || b.exists())
        assertTrue(media.rows.isEmpty())
        // Each record keeps the full original path so an unhide can put the file back there.
        assertEquals(a.absolutePath, Utility_Item.get_obj(TestSupport.app, "1_a.jpg").original_location)
        assertEquals(b.absolutePath, Utility_Item.get_obj(TestSupport.app, "2_b.png").original_location)
        TestSupport.confirm()
        assertTrue(hide.isFinishing)
    }

    @Test
    fun selectAllSkipsFoldersAndEmptySelectionsDoNothing() {
        File(root, "Empty/Sub").mkdirs()
        File(root, "top.jpg").writeText("t")
        val list = Robolectric.buildActivity(Activity_List_Folder_Photos::class.java).setup().get()
        TestSupport.idle()
        val bar = list.findViewById<Toolbar>(R.id.topAppBar)
        // At the root, select-all picks only top.jpg and skips the folder Empty, so the count is
        // 1. A second press clears it back to 0.
        bar.menu.performIdentifierAction(R.id.menu_select_all, 0)
        assertEquals("Hide ( 1 )", text(list, R.id.hide_text))
        bar.menu.performIdentifierAction(R.id.menu_select_all, 0)
        assertEquals("Hide ( 0 )", text(list, R.id.hide_text))
        // With nothing selected, the hide button opens no dialog.
        list.findViewById<View>(R.id.hide_button).performClick()
        assertNull(ShadowDialog.getLatestDialog())

        tap(list, "Empty")
        tap(list, "Sub")
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.empty_folder).visibility)
        // Select-all in an empty folder shows a toast instead of selecting.
        bar.menu.performIdentifierAction(R.id.menu_select_all, 0)
        assertEquals("No files found in this folder", ShadowToast.getTextOfLatestToast())
        // back climbs to the root, then leaves
        repeat(2) { list.onBackPressedDispatcher.onBackPressed(); TestSupport.idle() }
        // The two backs climb Sub to Empty and then Empty to the root, and a third back at the
        // root finishes the screen.
        assertEquals(listOf("Empty", "top.jpg"), names(list))
        assertFalse(list.isFinishing)
        list.onBackPressedDispatcher.onBackPressed()
        assertTrue(list.isFinishing)
    }

    @Test
    fun folderGoneBeforeItIsOpenedListsAsEmpty() {
        File(root, "Gone").mkdirs()
        val list = Robolectric.buildActivity(Activity_List_Folder_Photos::class.java).setup().get()
        TestSupport.idle()
        // The folder is removed after listing but before it is opened. The path still updates to
        // "/Gone" and the empty view shows.
        File(root, "Gone").delete()
        tap(list, "Gone")
        assertEquals("/Gone", text(list, R.id.current_path))
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.empty_folder).visibility)
    }

    @Test
    fun backWhileHidingStopsTheHiding() {
        val a = File(root, "DCIM/a.jpg").apply { parentFile!!.mkdirs(); writeText("a") }
        // Filling the static selection starts the hide screen directly.
        Activity_List_Folder_Photos.selected_list = arrayListOf(File_Item().apply { file = a })
        val hide = Robolectric.buildActivity(Activity_Hide_Selected_Photos_From_Folder::class.java).setup()
        hide.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(hide.get().isFinishing)
        // Destroying the screen, then sleeping and idling, gives any leftover hiding work time to
        // run. a.jpg must still exist and no result dialog may appear.
        hide.pause().stop().destroy()
        Thread.sleep(1500)
        TestSupport.idle()
        assertTrue(a.exists())
        assertNull(ShadowDialog.getLatestDialog())
    }
}
