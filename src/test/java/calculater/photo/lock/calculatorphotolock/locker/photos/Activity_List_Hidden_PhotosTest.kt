/*
 * Robolectric tests of Activity_List_Hidden_Photos. Hidden files and their Utility_Item records
 * are written straight into MainActivity.hide_location_photos, the screen is opened, and the test
 * idles until the title shows the expected count. The tests check newest-first order by
 * modification time and that Rcyld_ files are kept out of the list. They also check multi-select
 * sharing through the app's FileProvider, and recycling that renames the file and moves its record
 * to the new key. The rest cover the add sheet's four sources and an empty state drawn before the
 * first listing ends.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.recyclebin.Activity_List_Recycled_Item
import calculater.photo.lock.calculatorphotolock.locker.photos.camera.Activity_Hide_Photo_From_Camera_Pick
import calculater.photo.lock.calculatorphotolock.locker.photos.folder.Activity_List_Folder_Photos
import calculater.photo.lock.calculatorphotolock.locker.photos.gallery.Activity_List_Gallery_Photos
import calculater.photo.lock.calculatorphotolock.locker.photos.whatsappstatusimages.Activity_List_Whatsapp_Status_Photos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The hidden photo list, its add sheet, selection, share and recycle. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Hidden_PhotosTest {
    /**
     * Every test needs the vault unlocked and storage set up before any screen starts.
     */
    @Before
    fun setUp() {
        TestSupport.unlocked()
        TestSupport.storage()
    }

    /**
     * Writes the hidden file with its own name as content and the given modification time. It then
     * stores a Gallery_Item under that name whose name is the part after the first underscore, so
     * 1_a.jpg gives a.jpg.
     */
    private fun hide(hidden: String, time: Long) {
        val f = File(MainActivity.hide_location_photos, hidden)
        f.parentFile!!.mkdirs()
        f.writeText(hidden)
        f.setLastModified(time)
        Utility_Item.put_obj(TestSupport.app, hidden, Gallery_Item(hidden.substringAfter('_'), hidden, "/sdcard/DCIM/x.jpg", "DCIM", "", 0))
    }

    /**
     * The title is waited on rather than read once, because the list fills in after setup.
     */
    private fun open(count: Int): Activity_List_Hidden_Photos {
        val a = Robolectric.buildActivity(Activity_List_Hidden_Photos::class.java).setup().get()
        TestSupport.idleUntil { a.binding.topAppBar.title == "Hidden Photos ($count)" }
        return a
    }

    private fun thumb(a: Activity_List_Hidden_Photos, i: Int): View {
        val rv: RecyclerView = a.findViewById(R.id.recyclerView)
        // Measure and layout at 1000 by 2000 create view holders, so adapter positions can be
        // looked up.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.thumb_image)
    }

    @Test
    fun listsNewestFirstSharesAndRecyclesTheSelection() {
        // The times give the newest-first order b, c, a. The Rcyld_ file is newest but must not be
        // listed, so the title reads 3.
        hide("1_a.jpg", 1_000_000)
        hide("2_b.jpg", 3_000_000)
        hide("3_c.jpg", 2_000_000)
        hide("Rcyld_0_old.jpg", 4_000_000)
        val a = open(3)
        assertEquals(listOf("2_b.jpg", "3_c.jpg", "1_a.jpg"), a.adapter.list.map { it.file.name })
        assertEquals(View.GONE, a.findViewById<View>(R.id.no_file_found_layout).visibility)

        // A long-press on b starts selection, and a tap on a adds it. The shared URIs follow list
        // order, b then a, and the selection bar is gone after sharing.
        thumb(a, 0).performLongClick()
        thumb(a, 2).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.menubutton).visibility)
        a.findViewById<View>(R.id.share_button).performClick()
        val share = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        val uris = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(listOf("2_b.jpg", "1_a.jpg"), uris.map { it.lastPathSegment })
        assertTrue(uris.all { it.authority == "calculater.photo.lock.calculatorphotolock.fileprovider" })
        assertEquals(View.GONE, a.findViewById<View>(R.id.menubutton).visibility)

        // Position 1 is c.jpg. Recycling renames it to Rcyld_3_c.jpg, stores its record under that
        // key with the name c.jpg kept, and removes the 3_c.jpg key from Gallery_ITEM.
        thumb(a, 1).performLongClick()
        a.findViewById<View>(R.id.delete_button).performClick()
        TestSupport.confirm()
        TestSupport.idle()
        assertEquals("Completed 1 out of 1", TestSupport.dialogText())
        assertFalse(File(MainActivity.hide_location_photos, "3_c.jpg").exists())
        assertTrue(File(MainActivity.hide_location_photos, "Rcyld_3_c.jpg").exists())
        assertEquals("Rcyld_3_c.jpg", Utility_Item.get_obj(a, "Rcyld_3_c.jpg").hidden_name)
        assertEquals("c.jpg", Utility_Item.get_obj(a, "Rcyld_3_c.jpg").name)
        assertFalse(a.getSharedPreferences("Gallery_ITEM", 0).contains("3_c.jpg"))
        TestSupport.idleUntil { a.binding.topAppBar.title == "Hidden Photos (2)" }
        assertEquals(listOf("2_b.jpg", "1_a.jpg"), a.adapter.list.map { it.file.name })
        // The bin lists both the older Rcyld_ file and the one just recycled.
        val bin = Robolectric.buildActivity(Activity_List_Recycled_Item::class.java).setup().get()
        assertEquals(setOf("Rcyld_3_c.jpg", "Rcyld_0_old.jpg"), bin.hidden_list.map { it.file.name }.toSet())
    }

    @Test
    fun emptyVaultShowsEmptyStateAndTheAddSheetOpensEachSource() {
        val a = open(0)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.no_file_found_layout).visibility)
        val sources = mapOf(
            R.id.camera_layout to Activity_Hide_Photo_From_Camera_Pick::class.java,
            R.id.folder_layout to Activity_List_Folder_Photos::class.java,
            R.id.gallery_layout to Activity_List_Gallery_Photos::class.java,
            R.id.whastapp_status_layout to Activity_List_Whatsapp_Status_Photos::class.java
        )
        // Each entry must close the sheet and start its own screen, so the fab reopens the sheet
        // every round.
        for ((id, screen) in sources) {
            a.findViewById<View>(R.id.fab).performClick()
            val sheet = ShadowDialog.getLatestDialog()
            sheet.findViewById<View>(id).performClick()
            assertFalse(sheet.isShowing)
            assertEquals(screen.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun emptyVaultDrawnBeforeItsFirstListingEndsKeepsLoading() {
        // the screen is laid out before the listing ends, as when listing takes longer than a frame
        val c = Robolectric.buildActivity(Activity_List_Hidden_Photos::class.java).create().start().postCreate(null).visible().resume()
        // The empty state shows first. After a file is hidden, resuming must list it, so an early
        // empty result does not block later loads.
        TestSupport.idleUntil { c.get().findViewById<View>(R.id.no_file_found_layout).visibility == View.VISIBLE }
        hide("1_a.jpg", 1_000_000)
        c.pause().resume()
        TestSupport.idleUntil { c.get().binding.topAppBar.title == "Hidden Photos (1)" }
    }
}
