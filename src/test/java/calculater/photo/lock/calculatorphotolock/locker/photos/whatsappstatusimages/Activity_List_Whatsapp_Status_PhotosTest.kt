/*
 * Tests for the WhatsApp status picker. status writes a file under storage whose content is its
 * own name. The first test lists images and videos from two status folders, hides them all and
 * checks where each lands, its record and the split in the result text. The second test has no
 * statuses: the empty view and the floating button open a chooser that starts WhatsApp or shows a
 * not-installed toast.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.whatsappstatusimages

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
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

/** WhatsApp status images and videos listed and hidden; the open-WhatsApp chooser. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Whatsapp_Status_PhotosTest {
    private val root = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() {
        TestSupport.unlocked()
        TestSupport.storage()
    }

    /**
     * The file's content is its own name, so it can be identified after copying.
     */
    private fun status(path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText(name) }

    private fun open() = Robolectric.buildActivity(Activity_List_Whatsapp_Status_Photos::class.java).setup().get()
        .also { TestSupport.idle() }

    @Test
    fun statusImagesAndVideosAreHiddenIntoPhotosAndVideos() {
        val s1 = status("Android/media/com.WhatsApp/WhatsApp/Media/.Statuses/s1.jpg")
        status("Android/media/com.WhatsApp/WhatsApp/Media/.Statuses/s2.mp4")
        // .nomedia is not a status, so 3 items are expected, not 4.
        status("Android/media/com.WhatsApp/WhatsApp/Media/.Statuses/.nomedia")
        status("WhatsApp Business/Media/.Statuses/s3.jpg")
        val list = open()
        assertEquals(3, list.findViewById<RecyclerView>(R.id.recycleview).adapter!!.itemCount)
        assertEquals(6, list.findViewById<Spinner>(R.id.dropdown).adapter.count)

        list.findViewById<View>(R.id.selectall).performClick()
        assertEquals("Hide ( 3 )", list.findViewById<TextView>(R.id.hide_text).text.toString())
        list.findViewById<View>(R.id.hide_button).performClick()
        TestSupport.confirm()
        val hide = TestSupport.follow(list, Activity_Hide_Selected_Photos::class.java)
        // The summary splits by kind: 2 images and 1 video. startsWith allows further text after
        // it.
        assertTrue(TestSupport.resultText().startsWith("Completed 3 out of 3\n\nPhotos : 2\nVideos : 1"))
        // Vault prefixes are not asserted, so they are stripped with substringAfter('_').
        assertEquals(listOf("s1.jpg", "s3.jpg"), File(MainActivity.hide_location_photos).list()!!.map { it.substringAfter('_') }.sorted())
        assertEquals(listOf("s2.mp4"), File(MainActivity.hide_location_videos).list()!!.map { it.substringAfter('_') })
        val name = File(MainActivity.hide_location_photos).list()!!.first { it.endsWith("s1.jpg") }
        // The record points into default_unhide_location, not back to the status folder.
        assertEquals(MainActivity.default_unhide_location + "/s1.jpg", Utility_Item.get_obj(TestSupport.app, name).original_location)
        // The status itself stays in place: it is copied into the vault, not moved.
        assertTrue(s1.exists())
        TestSupport.confirm()
        assertTrue(hide.isFinishing)
    }

    @Test
    fun noStatusOffersWhatsAppWhichOpensWhenInstalledOrSaysNotInstalled() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp")
        // Only the plain package gets a launcher entry, so the business option must fail and the
        // plain one must open.
        shadowOf(TestSupport.app.packageManager).addResolveInfoForIntent(launch, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.whatsapp"; name = "com.whatsapp.Main" }
        })
        val list = open()
        // Select-all on an empty list selects nothing, so hide shows the "Nothing selected" toast.
        list.findViewById<View>(R.id.selectall).performClick()
        list.findViewById<View>(R.id.hide_button).performClick()
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        val empty = list.findViewById<View>(R.id.no_file_found_layout)
        assertEquals(View.VISIBLE, empty.visibility)
        empty.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.open_business_whastapp_layout).performClick()
        assertEquals("This app is not installed", ShadowToast.getTextOfLatestToast())
        list.findViewById<View>(R.id.fab).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.open_whastapp_layout).performClick()
        assertEquals("com.whatsapp", shadowOf(list).nextStartedActivity.component!!.packageName)
    }
}
