package calculater.photo.lock.calculatorphotolock.locker.photos.folder

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

/** The host's media provider: image rows (_id, _data) found by "_data = ?" and deleted by id. */
private class Media : ContentProvider() {
    val rows = LinkedHashMap<Long, String>()
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
        MatrixCursor(arrayOf("_id", "_data")).apply { rows.filterValues { it == a!![0] }.forEach { addRow(arrayOf(it.key, it.value)) } }
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** J19: folders browsed from the storage root, photos picked across folders and hidden. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Folder_PhotosTest {
    private val root = Environment.getExternalStorageDirectory()
    private lateinit var media: Media

    @Before
    fun setUp() {
        TestSupport.unlocked()
        TestSupport.storage()
        media = Robolectric.buildContentProvider(Media::class.java).create("media").get()
    }

    /** Idles the main looper until the hide screen's background job shows its result dialog; gives its text. */
    private fun resultText(): String {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val d = ShadowDialog.getLatestDialog()
            val text = d?.findViewById<TextView>(CuteR.id.desc_text)?.text?.toString() ?: ""
            if (d != null && d.isShowing && text.startsWith("Completed")) return text
            check(System.currentTimeMillis() < end) { "no result dialog" }
            Thread.sleep(50)
        }
    }

    private fun ok() = ShadowDialog.getLatestDialog().findViewById<View>(CuteR.id.positive_button).performClick()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun names(a: Activity): List<String> {
        val rv = a.findViewById<RecyclerView>(R.id.recycleview)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.file_name).text.toString() }.sorted()
    }

    private fun tap(a: Activity, name: String) {
        val rv = a.findViewById<RecyclerView>(R.id.recycleview)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.file_name).text.toString() == name }
            .findViewById<View>(R.id.main_layout).performClick()
        idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun photosPickedInTwoFoldersAreHiddenWithTheirOriginalPaths() {
        val a = File(root, "DCIM/a.jpg").apply { parentFile!!.mkdirs(); writeText("a") }
        media.rows[1] = a.absolutePath
        File(root, "DCIM/notes.txt").writeText("n")
        val b = File(root, "Pictures/b.png").apply { parentFile!!.mkdirs(); writeText("b") }
        File(root, ".secret").mkdirs()
        val list = Robolectric.buildActivity(Activity_List_Folder_Photos::class.java).setup().get()
        idle()
        assertEquals(listOf("DCIM", "Pictures"), names(list))
        assertEquals("2 items", list.findViewById<Toolbar>(R.id.topAppBar).title)

        tap(list, "DCIM")
        assertEquals("/DCIM", text(list, R.id.current_path))
        assertEquals(listOf("a.jpg"), names(list))
        tap(list, "a.jpg")
        list.onBackPressedDispatcher.onBackPressed()
        idle()
        tap(list, "Pictures")
        tap(list, "b.png")
        assertEquals("Hide ( 2 )", text(list, R.id.hide_text))

        list.findViewById<View>(R.id.hide_button).performClick()
        ok()
        val hide = Robolectric.buildActivity(Activity_Hide_Selected_Photos_From_Folder::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("Completed 2 out of 2", resultText())
        assertEquals(listOf("1_a.jpg", "2_b.png"), File(MainActivity.hide_location_photos).list()!!.sorted())
        assertFalse(a.exists() || b.exists())
        assertTrue(media.rows.isEmpty())
        assertEquals(a.absolutePath, Utility_Item.get_obj(TestSupport.app, "1_a.jpg").original_location)
        assertEquals(b.absolutePath, Utility_Item.get_obj(TestSupport.app, "2_b.png").original_location)
        ok()
        assertTrue(hide.isFinishing)
    }

    @Test
    fun selectAllSkipsFoldersAndEmptySelectionsDoNothing() {
        File(root, "Empty/Sub").mkdirs()
        File(root, "top.jpg").writeText("t")
        val list = Robolectric.buildActivity(Activity_List_Folder_Photos::class.java).setup().get()
        idle()
        val bar = list.findViewById<Toolbar>(R.id.topAppBar)
        bar.menu.performIdentifierAction(R.id.menu_select_all, 0)
        assertEquals("Hide ( 1 )", text(list, R.id.hide_text))
        bar.menu.performIdentifierAction(R.id.menu_select_all, 0)
        assertEquals("Hide ( 0 )", text(list, R.id.hide_text))
        list.findViewById<View>(R.id.hide_button).performClick()
        assertNull(ShadowDialog.getLatestDialog())

        tap(list, "Empty")
        tap(list, "Sub")
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.empty_folder).visibility)
        bar.menu.performIdentifierAction(R.id.menu_select_all, 0)
        assertEquals("No files found in this folder", ShadowToast.getTextOfLatestToast())
        // back climbs to the root, then leaves
        repeat(2) { list.onBackPressedDispatcher.onBackPressed(); idle() }
        assertEquals(listOf("Empty", "top.jpg"), names(list))
        assertFalse(list.isFinishing)
        list.onBackPressedDispatcher.onBackPressed()
        assertTrue(list.isFinishing)
    }
}
