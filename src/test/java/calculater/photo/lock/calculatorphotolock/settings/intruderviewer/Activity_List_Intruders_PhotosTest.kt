/*
 * Covers the intruder picture list and viewer, using files written straight into
 * MainActivity.hide_location_intruder_images. pictures gives the files rising modification times,
 * so the newest-first order can be checked. thumb idles and fetches a row's thumbnail through its
 * view holder, and confirm answers the pending confirmation through TestSupport and idles again.
 * The tests go from the list to the viewer, share there and delete until the viewer finishes. They
 * then select several pictures in the list to share and delete, cancelling once first, and finally
 * check the empty state with and without storage access. Before each test the app is marked
 * unlocked with storage available.
 */
package calculater.photo.lock.calculatorphotolock.settings.intruderviewer

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.view.View
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import io.github.valvavik.cutedialog.R as CuteR

/** The intruder pictures newest first, the viewer at the tapped one, share and delete in both. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Intruders_PhotosTest {
    /**
     * A getter, so the static path is read at each use rather than once when the test object is
     * built.
     */
    private val intruder get() = File(MainActivity.hide_location_intruder_images)

    @Before
    fun vault() {
        TestSupport.unlocked()
        TestSupport.storage()
    }

    /** Writes the pictures oldest first. */
    private fun pictures(vararg names: String) {
        // Times are 1,000,000 ms plus 1000 per index: for two names the first gets 1,000,000 and
        // the second 1,001,000, so the last name is the newest. The three bytes are arbitrary
        // content.
        intruder.mkdirs()
        names.forEachIndexed { i, name -> File(intruder, name).apply { writeBytes(byteArrayOf(1, 2, 3)); setLastModified(1_000_000L + i * 1000) } }
    }

    /**
     * Idles after setup so work queued on the main looper while the screen was created has run
     * before the test reads the list.
     */
    private fun open(): Activity_List_Intruders_Photos =
        Robolectric.buildActivity(Activity_List_Intruders_Photos::class.java).setup().get().also { TestSupport.idle() }

    private fun thumb(list: Activity_List_Intruders_Photos, position: Int): View {
        TestSupport.idle()
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !!
        // fails the test if the row is not on screen.
        return list.binding.includeLayout.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.thumb_image)
    }

    private fun confirm() {
        TestSupport.confirm()
        TestSupport.idle()
    }

    @Test
    fun listOpensTheViewerWhichSharesAndDeletesUntilNoneIsLeft() {
        pictures("1_0_pic.jpg", "2_1_pic.jpg")
        val list = open()
        val adapter = list.binding.includeLayout.recyclerView.adapter as RecyclerView_List_Intruders_Photo_Adapter
        // Newest first: 2_1_pic.jpg has the later modification time.
        assertEquals(listOf("2_1_pic.jpg", "1_0_pic.jpg"), adapter.list.map { it.file.name })
        assertEquals(View.GONE, list.binding.includeLayout.noFileFoundLayout.visibility)

        // Position 1 is the older picture, 1_0_pic.jpg, which the viewer shares and deletes next.
        thumb(list, 1).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(1, next.getIntExtra("USER_CLICKED_POSITION", -1))
        // The viewer is built from the captured intent, so it starts at the tapped position.
        val viewer = Robolectric.buildActivity(Activity_Intruder_Photo_Viewer::class.java, next).setup().get()
        assertEquals(1, viewer.binding.viewPager.currentItem)

        viewer.binding.shareButton.performClick()
        val share = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Scheme and file name are compared as a pair: the picture is shared through a content
        // URI, not a file path.
        assertEquals("content" to "1_0_pic.jpg", uri.scheme to uri.lastPathSegment)

        viewer.binding.deleteButton.performClick()
        confirm()
        assertFalse(File(intruder, "1_0_pic.jpg").exists())
        assertEquals(viewer.getString(R.string.deleted), ShadowToast.getTextOfLatestToast())
        // After the picture at position 1 is deleted, the pager falls back to position 0, the one
        // picture left.
        assertEquals(0, viewer.binding.viewPager.currentItem)
        assertFalse(viewer.isFinishing)
        viewer.binding.deleteButton.performClick()
        confirm()
        // Deleting the last remaining picture finishes the viewer and empties the folder.
        assertTrue(viewer.isFinishing)
        assertEquals(0, intruder.listFiles()!!.size)
    }

    @Test
    fun selectedPicturesAreSharedThenDeletedAfterTheConfirm() {
        pictures("1_0_pic.jpg", "2_1_pic.jpg", "3_0_pic.jpg")
        val list = open()
        // With files 1_0, 2_1, 3_0 in that age order, row 0 is 3_0_pic.jpg. The long click starts
        // selection there, and the plain click on row 2 adds 1_0_pic.jpg.
        thumb(list, 0).performLongClick()
        thumb(list, 2).performClick()
        list.binding.includeLayout.shareButton.performClick()
        val share = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        val uris = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(listOf("3_0_pic.jpg", "1_0_pic.jpg"), uris.map { it.lastPathSegment })

        // Rows 0 and 1 are 3_0_pic.jpg and 2_1_pic.jpg, the two removed below, which leaves only
        // 1_0_pic.jpg.
        thumb(list, 0).performLongClick()
        thumb(list, 1).performClick()
        list.binding.includeLayout.deleteButton.performClick()
        // The negative button cancels, so all three files remain.
        ShadowDialog.getLatestDialog().findViewById<View>(CuteR.id.negative_button).performClick()
        assertEquals(3, intruder.listFiles()!!.size)
        list.binding.includeLayout.deleteButton.performClick()
        confirm()
        // The result dialog reports 2 deleted out of 2 selected.
        assertEquals("Deleted 2 out of 2", TestSupport.dialogText())
        assertEquals(listOf("1_0_pic.jpg"), intruder.list()!!.toList())
        // The adapter's list drops the deleted entries too, not only the files on disk.
        assertEquals(listOf("1_0_pic.jpg"), (list.binding.includeLayout.recyclerView.adapter as RecyclerView_List_Intruders_Photo_Adapter).list.map { it.file.name })
    }

    @Test
    fun noStorageAccessOrNoPicturesShowsTheEmptyState() {
        val appOps = shadowOf(TestSupport.app.getSystemService(AppOpsManager::class.java))
        // Marks the all-files-access app-op as errored for this app's uid, so the screen has no
        // storage access.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), TestSupport.app.packageName, AppOpsManager.MODE_ERRORED)
        val denied = open()
        assertEquals(View.VISIBLE, denied.binding.includeLayout.noFileFoundLayout.visibility)
        // Without access the empty state shows and a dialog is left open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Access is granted again; with an empty folder the screen still shows the empty state and
        // an adapter with 0 items.
        TestSupport.storage()
        val list = open()
        assertEquals(View.VISIBLE, list.binding.includeLayout.noFileFoundLayout.visibility)
        assertEquals(0, list.binding.includeLayout.recyclerView.adapter!!.itemCount)
    }
}
