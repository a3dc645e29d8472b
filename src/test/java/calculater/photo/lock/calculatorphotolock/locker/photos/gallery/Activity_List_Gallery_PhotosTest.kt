/*
 * Tests for the gallery picker. add writes a file and a media row with its bucket, and open builds
 * the list and idles. The spinner switches albums, and the tests check that select-all covers only
 * the album shown and that the selection survives going back to "All Photos". hideScreen confirms
 * the hide and follows to Activity_Hide_Selected_Photos. The second test covers an empty
 * selection, a photo whose file vanished, and a vault name that is already taken.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.gallery

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Gallery photos listed by album, selected and hidden into the vault. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Gallery_PhotosTest {
    private val root = Environment.getExternalStorageDirectory()
    private lateinit var media: TestSupport.Media

    @Before
    fun setUp() {
        TestSupport.unlocked()
        TestSupport.storage()
        media = TestSupport.media()
        // the real Spinner reports a choice after layout, with its view (Robolectric's default calls at once with none)
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun tearDown() {
        // Clears the property so the real spinner mode does not leak into other tests.
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    /** A photo in the gallery: the file and its media row. */
    private fun add(id: Long, f: File, bucket: String?) = f.also {
        it.parentFile!!.mkdirs(); it.writeText("img$id")
        media.rows.add(mapOf("_id" to id, "_display_name" to it.name, "bucket_display_name" to bucket, "datetaken" to 0L, "_data" to it.absolutePath))
    }

    private fun open(): Activity_List_Gallery_Photos =
        Robolectric.buildActivity(Activity_List_Gallery_Photos::class.java).setup().get().also { TestSupport.idle() }

    private fun Activity.grid() = findViewById<RecyclerView>(R.id.recycleview)

    /**
     * Hiding confirms a prompt and closes the list, and the result screen is then taken from what
     * the list started.
     */
    private fun hideScreen(list: Activity): Activity_Hide_Selected_Photos {
        findHide(list).performClick()
        TestSupport.confirm()
        assertTrue(list.isFinishing)
        return TestSupport.follow(list, Activity_Hide_Selected_Photos::class.java)
    }

    private fun findHide(a: Activity) = a.findViewById<View>(R.id.hide_button)

    @Test
    fun albumSelectAllThenHideMovesChosenPhotosIntoVault() {
        val a = add(1, File(root, "DCIM/Camera/a.jpg"), "Camera")
        val b = add(2, File(root, "Pictures/Screens/b.png"), "Screens")
        val c = add(3, File(root, "DCIM/Camera/c.jpg"), "Camera")
        add(4, File(root, "DCIM/x.jpg"), null)
        val list = open()
        val spinner = list.findViewById<Spinner>(R.id.dropdown)
        val albums = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        // "All Photos" must come first, and the album order after it is not asserted, so the rest
        // is sorted.
        assertEquals(listOf("All Photos", "Camera", "Screens"), albums.take(1) + albums.drop(1).sorted())
        assertEquals(3, list.grid().adapter!!.itemCount)

        // Camera holds a.jpg and c.jpg, so 2 items.
        spinner.setSelection(albums.indexOf("Camera"))
        TestSupport.idle()
        assertEquals(2, list.grid().adapter!!.itemCount)
        list.findViewById<View>(R.id.selectall).performClick()
        spinner.setSelection(0)
        TestSupport.idle()
        // Back on "All Photos", the count stays 2, so select-all covered only the Camera album and
        // the selection outlived the switch.
        assertEquals("Hide ( 2 )", list.findViewById<TextView>(R.id.hide_text).text.toString())

        val hide = hideScreen(list)
        assertEquals("Completed 2 out of 2", TestSupport.resultText())
        // a.jpg and c.jpg get prefixes 1_ and 2_ in that order.
        assertEquals(listOf("1_a.jpg", "2_c.jpg"), File(MainActivity.hide_location_photos).list()!!.sorted())
        assertFalse(a.exists() || c.exists())
        assertTrue(b.exists())
        // The rows of the hidden photos are removed, while b.png and the bucketless x.jpg keep
        // theirs.
        assertEquals(listOf(2L, 4L), media.rows.map { it["_id"] })
        assertEquals(a.absolutePath, Utility_Item.get_obj(TestSupport.app, "1_a.jpg").original_location)
        TestSupport.confirm()
        assertTrue(hide.isFinishing)
    }

    @Test
    fun nothingSelectedIsRefusedAndFailedOrTakenNamesAreHandled() {
        val a = add(1, File(root, "DCIM/a.jpg"), "DCIM")
        val gone = add(2, File(root, "DCIM/gone.jpg"), "DCIM")
        gone.delete()
        val list = open()
        // With nothing selected the hide button shows a toast and no dialog.
        findHide(list).performClick()
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        // a vault file already holds the next name: it must not be overwritten
        File(MainActivity.hide_location_photos).mkdirs()
        File(MainActivity.hide_location_photos, "1_a.jpg").writeText("old")
        list.findViewById<View>(R.id.selectall).performClick()
        hideScreen(list)
        // The vanished gone.jpg counts as the one failure of 2.
        assertEquals("Completed 1 out of 2", TestSupport.resultText())
        assertEquals("old", File(MainActivity.hide_location_photos, "1_a.jpg").readText())
        assertEquals("img1", File(MainActivity.hide_location_photos, "2_a.jpg").readText())
        assertFalse(a.exists())
        // gone.jpg's row stays because its hide failed, and a.jpg's row is removed.
        assertEquals(listOf(2L), media.rows.map { it["_id"] })
    }
}
