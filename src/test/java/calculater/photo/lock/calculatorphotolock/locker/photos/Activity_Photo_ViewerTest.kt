/*
 * Robolectric tests of Activity_Photo_Viewer, opened by tapping a thumbnail in
 * Activity_List_Hidden_Photos. Photos are planted with records pointing at original paths under
 * external storage, and the list is paused while the viewer runs. The viewer and the list share
 * state through the static unhide_selected_list and photo_viewer_list. The test walks through
 * paging, the details dialog, share, unhide through Activity_UnHide_Selected_Photos, recycle and
 * close. It then resumes the list and checks that it reloaded and still selects items.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The viewer opened from the hidden photo list, its actions, and the list on return. */
@RunWith(RobolectricTestRunner::class)
class Activity_Photo_ViewerTest {
    /**
     * A getter, so the path is read when used rather than when the test class is built.
     */
    private val sdcard get() = Environment.getExternalStorageDirectory().absolutePath

    private fun hide(hidden: String, time: Long, origin: String) {
        val f = File(MainActivity.hide_location_photos, hidden)
        f.parentFile!!.mkdirs()
        f.writeText(hidden)
        f.setLastModified(time)
        // The record's origin is a full path under external storage; nothing is written at that
        // path.
        Utility_Item.put_obj(TestSupport.app, hidden, Gallery_Item(hidden.substringAfter('_'), hidden, "$sdcard/$origin", "", "", 0))
    }

    private fun rows(a: Activity_List_Hidden_Photos): RecyclerView {
        val rv: RecyclerView = a.findViewById(R.id.recyclerView)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return rv
    }

    @Test
    fun opensAtTappedPhotoSwipesShowsDetailsSharesUnhidesAndRecycles() {
        TestSupport.unlocked()
        TestSupport.storage()
        // By modification time the list order is b, c, d, a, so position 1 is c.
        hide("1_a.jpg", 1_000_000, "DCIM/a.jpg")
        hide("2_b.jpg", 4_000_000, "Pictures/b.jpg")
        hide("3_c.jpg", 3_000_000, "DCIM/c.jpg")
        hide("4_d.jpg", 2_000_000, "DCIM/d.jpg")
        val list = Robolectric.buildActivity(Activity_List_Hidden_Photos::class.java).setup()
        TestSupport.idleUntil { list.get().binding.topAppBar.title == "Hidden Photos (4)" }
        // Tapping position 1 must open the viewer's pager at index 1.
        rows(list.get()).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.thumb_image).performClick()
        val open = shadowOf(list.get()).nextStartedActivity
        // The list is paused so that its later resume reloads it after the viewer has changed the
        // vault.
        list.pause()
        val v = Robolectric.buildActivity(Activity_Photo_Viewer::class.java, open).setup().get()
        val pager = v.binding.viewPager
        assertEquals(1, pager.currentItem)

        pager.currentItem = 2
        v.findViewById<View>(R.id.detail_button).performClick()
        val details = ShadowDialog.getLatestDialog()
        assertEquals("d.jpg", details.findViewById<TextView>(R.id.name_textview).text.toString())
        // The content is the hidden name 4_d.jpg, seven characters, so the size reads 7 Bytes.
        assertEquals("7 Bytes", details.findViewById<TextView>(R.id.size_textview).text.toString())
        assertEquals("$sdcard/DCIM/d.jpg", details.findViewById<TextView>(R.id.origin_textview).text.toString())
        pager.currentItem = 0
        v.findViewById<View>(R.id.detail_button).performClick()
        // Page 0 is b, and its dialog shows the not-found text where d's showed its stored origin.
        assertEquals("Orign not found", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.origin_textview).text.toString())

        v.findViewById<View>(R.id.share_button).performClick()
        val share = shadowOf(v).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("2_b.jpg", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)

        pager.currentItem = 1
        v.findViewById<View>(R.id.unhide_button).performClick()
        TestSupport.confirm()
        // The confirmed unhide puts only the current page's photo, c, into the static
        // unhide_selected_list before the unhide screen starts.
        assertEquals(listOf("3_c.jpg"), Activity_List_Hidden_Photos.unhide_selected_list.map { it.file.name })
        val unhide = TestSupport.follow(v, Activity_UnHide_Selected_Photos::class.java)
        TestSupport.idleUntil { TestSupport.dialogText() == "Completed 1 out of 1" }
        TestSupport.confirm()
        assertTrue(unhide.isFinishing)

        // After c is unhidden the pager stays at 1, which now shows d, so the delete that follows
        // recycles d.
        assertEquals(1, pager.currentItem)
        v.findViewById<View>(R.id.delete_button).performClick()
        TestSupport.confirm()
        assertEquals("Moved to the recycle bin", ShadowToast.getTextOfLatestToast())
        assertTrue(File(MainActivity.hide_location_photos, "Rcyld_4_d.jpg").exists())
        assertEquals("d.jpg", Utility_Item.get_obj(v, "Rcyld_4_d.jpg").name)
        // After recycling, the viewer's shared list no longer holds d, leaving b and then a.
        assertEquals(listOf("2_b.jpg", "1_a.jpg"), Activity_List_Hidden_Photos.photo_viewer_list.map { it.file.name })
        v.findViewById<View>(R.id.action_close_button).performClick()
        assertTrue(v.isFinishing)

        // Resuming the paused list reloads it with the two photos left, and a long-press on
        // position 1 selects a.
        list.resume()
        TestSupport.idleUntil { list.get().binding.topAppBar.title == "Hidden Photos (2)" }
        val rv = rows(list.get())
        assertEquals(2, rv.childCount)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.thumb_image).performLongClick()
        assertEquals(listOf("1_a.jpg"), list.get().adapter.selected.map { it.file.name })
    }
}
