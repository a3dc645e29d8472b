package calculater.photo.lock.calculatorphotolock.locker.photos.gallery

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import io.github.valvavik.cutedialog.R as CuteR

/** The host's media provider: image rows (_id, name, bucket, _data); query by "_data = ?", delete by id. */
private class FakeMediaStore : ContentProvider() {
    val rows = ArrayList<Array<Any?>>()
    fun add(id: Long, f: File, bucket: String?) = f.also { it.parentFile!!.mkdirs(); it.writeText("img$id"); rows.add(arrayOf(id, it.name, bucket, 0L, it.absolutePath)) }
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, sel: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf("_id", "_display_name", "bucket_display_name", "datetaken", "_data")).apply {
            rows.filter { sel == null || it[4] == args!![0] }.forEach { addRow(it) }
        }
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = if (rows.removeIf { it[0] == ContentUris.parseId(uri) }) 1 else 0
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    companion object {
        fun register(): FakeMediaStore = Robolectric.buildContentProvider(FakeMediaStore::class.java).create("media").get()

        /** Idles the main looper until the hide screen's background job shows its result dialog. */
        fun resultDialog(): Dialog {
            val end = System.currentTimeMillis() + 15000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                val d = ShadowDialog.getLatestDialog()
                if (d != null && d.isShowing && desc(d).startsWith("Completed")) return d
                check(System.currentTimeMillis() < end) { "no result dialog" }
                Thread.sleep(50)
            }
        }

        fun desc(d: Dialog) = d.findViewById<TextView>(CuteR.id.desc_text).text.toString()
        fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(CuteR.id.positive_button).performClick()
    }
}

/** J18: gallery photos listed by album, selected and hidden into the vault. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Gallery_PhotosTest {
    private val root = Environment.getExternalStorageDirectory()
    private lateinit var media: FakeMediaStore

    @Before
    fun setUp() {
        TestSupport.unlocked()
        TestSupport.storage()
        media = FakeMediaStore.register()
        // the real Spinner reports a choice after layout, with its view (Robolectric's default calls at once with none)
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    private fun open(): Activity_List_Gallery_Photos =
        Robolectric.buildActivity(Activity_List_Gallery_Photos::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun Activity.grid() = findViewById<RecyclerView>(R.id.recycleview)

    private fun hideScreen(list: Activity): Activity_Hide_Selected_Photos {
        findHide(list).performClick()
        FakeMediaStore.confirm()
        assertTrue(list.isFinishing)
        val next = shadowOf(list).nextStartedActivity
        return Robolectric.buildActivity(Activity_Hide_Selected_Photos::class.java, next).setup().get()
    }

    private fun findHide(a: Activity) = a.findViewById<View>(R.id.hide_button)

    @Test
    fun albumSelectAllThenHideMovesChosenPhotosIntoVault() {
        val a = media.add(1, File(root, "DCIM/Camera/a.jpg"), "Camera")
        val b = media.add(2, File(root, "Pictures/Screens/b.png"), "Screens")
        val c = media.add(3, File(root, "DCIM/Camera/c.jpg"), "Camera")
        media.add(4, File(root, "DCIM/x.jpg"), null)
        val list = open()
        val spinner = list.findViewById<Spinner>(R.id.dropdown)
        val albums = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        assertEquals(listOf("All Photos", "Camera", "Screens"), albums.take(1) + albums.drop(1).sorted())
        assertEquals(3, list.grid().adapter!!.itemCount)

        spinner.setSelection(albums.indexOf("Camera"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.grid().adapter!!.itemCount)
        list.findViewById<View>(R.id.selectall).performClick()
        spinner.setSelection(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Hide ( 2 )", list.findViewById<TextView>(R.id.hide_text).text.toString())

        val hide = hideScreen(list)
        assertEquals("Completed 2 out of 2", FakeMediaStore.desc(FakeMediaStore.resultDialog()))
        assertEquals(listOf("1_a.jpg", "2_c.jpg"), File(MainActivity.hide_location_photos).list()!!.sorted())
        assertFalse(a.exists() || c.exists())
        assertTrue(b.exists())
        assertEquals(listOf(2L, 4L), media.rows.map { it[0] })
        assertEquals(a.absolutePath, Utility_Item.get_obj(TestSupport.app, "1_a.jpg").original_location)
        FakeMediaStore.confirm()
        assertTrue(hide.isFinishing)
    }

    @Test
    fun nothingSelectedIsRefusedAndFailedOrTakenNamesAreHandled() {
        val a = media.add(1, File(root, "DCIM/a.jpg"), "DCIM")
        val gone = media.add(2, File(root, "DCIM/gone.jpg"), "DCIM")
        gone.delete()
        val list = open()
        findHide(list).performClick()
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        // a vault file already holds the next name: it must not be overwritten
        File(MainActivity.hide_location_photos).mkdirs()
        File(MainActivity.hide_location_photos, "1_a.jpg").writeText("old")
        list.findViewById<View>(R.id.selectall).performClick()
        hideScreen(list)
        assertEquals("Completed 1 out of 2", FakeMediaStore.desc(FakeMediaStore.resultDialog()))
        assertEquals("old", File(MainActivity.hide_location_photos, "1_a.jpg").readText())
        assertEquals("img1", File(MainActivity.hide_location_photos, "2_a.jpg").readText())
        assertFalse(a.exists())
        assertEquals(listOf(2L), media.rows.map { it[0] })
    }
}
