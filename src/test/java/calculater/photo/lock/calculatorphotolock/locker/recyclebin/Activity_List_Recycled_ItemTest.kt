/*
 * Tests for the recycle bin. recycled places a file and its record in a vault folder the way the
 * vault lists do. rows lays the list out and returns the attached rows' main layouts. select
 * enters selection mode over chosen rows. confirm presses a button, confirms and returns the
 * result text. One test shares, restores and deletes in turn. The other covers denied storage
 * access, a file that vanished after selection, and a restore whose hidden name is already taken.
 */
package calculater.photo.lock.calculatorphotolock.locker.recyclebin

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.TYPE
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The recycle bin lists what the vault screens recycled, and restores, deletes and shares it. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Recycled_ItemTest {
    /**
     * A getter, so each use reads the application context that TestSupport holds at the time.
     */
    private val app get() = TestSupport.app

    /** Recycles [name] into [folder] the way the vault lists do: file and record under "Rcyld_" + hidden name. */
    private fun recycled(folder: String, hidden: String, name: String, age: Long, play_time: String = ""): File {
        val recycled = MainActivity.recyled_prefix_name + hidden
        val f = File(folder, recycled)
        f.parentFile!!.mkdirs()
        f.writeText(name)
        // Subtracting age from a fixed base gives distinct stamps: age 0 is the newest and 3000
        // the oldest.
        f.setLastModified(1_700_000_000_000 - age)
        Utility_Item.put_obj(app, recycled, Gallery_Item(name, recycled, "/sdcard/DCIM/$name", "DCIM", play_time, 7))
        return f
    }

    private fun rows(bin: Activity_List_Recycled_Item): List<View> {
        val rv = bin.findViewById<RecyclerView>(R.id.recyclerView)
        TestSupport.idle()
        // An exact 1080x4000 measure leaves room to lay out every row, so childCount covers all of
        // them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById(R.id.main_layout) }
    }

    /** Long-presses the first row and taps the others: selection mode with all [indices] selected. */
    private fun select(bin: Activity_List_Recycled_Item, vararg indices: Int) {
        val rows = rows(bin)
        // performLongClick returns true only if the long press was handled, which is what starts
        // selection mode.
        assertTrue(rows[indices[0]].performLongClick())
        indices.drop(1).forEach { rows[it].performClick() }
        assertEquals(View.VISIBLE, bin.findViewById<View>(R.id.menubutton).visibility)
        assertEquals(indices.size, bin.adapter.selected!!.size)
    }

    /** Clicks [button], confirms the CuteDialog and returns the result dialog's description. */
    private fun confirm(bin: Activity_List_Recycled_Item, button: Int): String {
        bin.findViewById<View>(button).performClick()
        TestSupport.confirm()
        TestSupport.idle()
        // The !! makes the test fail if no result dialog text is present.
        return TestSupport.dialogText()!!
    }

    @Test
    fun listsRecycledItemsThenSharesRestoresAndDeletes() {
        TestSupport.unlocked()
        TestSupport.storage()
        val photo = recycled(MainActivity.hide_location_photos, "1_a.jpg", "a.jpg", 0)
        val video = recycled(MainActivity.hide_location_videos, "2_b.mp4", "b.mp4", 1000, "5000")
        val audio = recycled(MainActivity.hide_location_Audios, "3_c.mp3", "c.mp3", 2000, "65000")
        val doc = recycled(MainActivity.hide_location_files, "4_d.pdf", "d.pdf", 3000)
        // A plain hidden file without the recycle prefix; it must not show in the bin, which lists
        // exactly 4 items.
        File(MainActivity.hide_location_photos, "5_e.jpg").writeText("still hidden")

        val bin = Robolectric.buildActivity(Activity_List_Recycled_Item::class.java).setup().get()
        assertEquals(listOf(TYPE.IMAGE, TYPE.VIDEO, TYPE.AUDIO, TYPE.FILE), bin.adapter.list.map { it.item_type })
        assertEquals(View.GONE, bin.findViewById<View>(R.id.no_file_found_layout).visibility)
        val names = rows(bin).map { it.findViewById<TextView>(R.id.file_name).text.toString() }
        // Rows show the hidden name without the recycle prefix. Only rows 3 and 4 are checked
        // here.
        assertEquals(listOf("3_c.mp3", "4_d.pdf"), names.drop(2))

        // Rows 0 and 3 are the photo and the document. Sharing sends both as file-provider URIs
        // whose last segment is the recycled file name, and selection mode ends.
        select(bin, 0, 3)
        bin.findViewById<View>(R.id.share_button).performClick()
        val share: Intent = shadowOf(bin).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        val uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(listOf(photo.name, doc.name), uris.map { it.lastPathSegment })
        assertEquals("calculater.photo.lock.calculatorphotolock.fileprovider", uris[0].authority)
        assertEquals(View.GONE, bin.findViewById<View>(R.id.menubutton).visibility)

        // Sharing removed nothing, so rows 0 and 1 are still the photo and the video.
        select(bin, 0, 1)
        assertEquals("Completed 2 out of 2", confirm(bin, R.id.restore_button))
        for ((f, name) in listOf(photo to "1_a.jpg", video to "2_b.mp4")) {
            assertFalse(f.exists())
            // Restoring renames the file back to its hidden name in the same folder, so the
            // content is unchanged.
            assertEquals(name.substringAfter('_'), File(f.parent, name).readText())
            val record = Utility_Item.get_obj(app, name)
            assertEquals(name, record.hidden_name)
            assertEquals("/sdcard/DCIM/" + name.substringAfter('_'), record.original_location)
            // The record now sits under the hidden name, and the old recycled key reads as empty.
            assertEquals("", app.getSharedPreferences("Gallery_ITEM", 0).getString(f.name, ""))
        }
        assertEquals(listOf(audio, doc), bin.adapter.list.map { it.file })

        // The remaining two rows are the audio and the document. Deleting removes their files and
        // records and leaves the empty view showing.
        select(bin, 0, 1)
        assertEquals("Deleted 2 out of 2", confirm(bin, R.id.delete_button))
        assertFalse(audio.exists() || doc.exists())
        assertFalse(app.getSharedPreferences("Gallery_ITEM", 0).contains(audio.name))
        assertFalse(app.getSharedPreferences("Gallery_ITEM", 0).contains(doc.name))
        assertEquals(0, bin.adapter.list.size)
        assertEquals(View.VISIBLE, bin.findViewById<View>(R.id.no_file_found_layout).visibility)
    }

    @Test
    fun withoutAccessNothingIsListedVanishedFilesAreNotCountedAndRestoringKeepsANamesake() {
        TestSupport.unlocked()
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().absolutePath)
        // The storage path exists, but the all-files access op is set to errored. The bin then
        // lists nothing and opens a dialog holding hideit_confirmation.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val denied = Robolectric.buildActivity(Activity_List_Recycled_Item::class.java).setup().get()
        assertEquals(View.VISIBLE, denied.findViewById<View>(R.id.no_file_found_layout).visibility)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.hideit_confirmation))

        TestSupport.storage()
        val photo = recycled(MainActivity.hide_location_photos, "1_a.jpg", "a.jpg", 0)
        val bin = Robolectric.buildActivity(Activity_List_Recycled_Item::class.java).setup().get()
        select(bin, 0)
        // The file is deleted after it was selected. Sharing shows an error toast and keeps
        // selection mode, and deleting counts 0 of 1 yet still empties the list.
        photo.delete()
        bin.findViewById<View>(R.id.share_button).performClick()
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, bin.findViewById<View>(R.id.menubutton).visibility)
        assertEquals("Deleted 0 out of 1", confirm(bin, R.id.delete_button))
        assertEquals(View.VISIBLE, bin.findViewById<View>(R.id.no_file_found_layout).visibility)

        // The restore target 5_e.jpg is already taken by a hidden file, so the restore must keep
        // that file and choose another name.
        val clash = recycled(MainActivity.hide_location_photos, "5_e.jpg", "e.jpg", 0)
        File(MainActivity.hide_location_photos, "5_e.jpg").writeText("still hidden")
        val again = Robolectric.buildActivity(Activity_List_Recycled_Item::class.java).setup().get()
        select(again, 0)
        assertEquals("Completed 1 out of 1", confirm(again, R.id.restore_button))
        assertFalse(clash.exists())
        assertEquals("still hidden", File(MainActivity.hide_location_photos, "5_e.jpg").readText())
        // single requires exactly one other file in the folder, which is the restored one. Its
        // record is filed under its new name.
        val restored = File(MainActivity.hide_location_photos).listFiles()!!.single { it.name != "5_e.jpg" }
        assertEquals("e.jpg", restored.readText())
        assertEquals(restored.name, Utility_Item.get_obj(app, restored.name).hidden_name)
    }
}
