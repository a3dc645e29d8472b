package calculater.photo.lock.calculatorphotolock.locker.videos.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import io.github.valvavik.cutedialog.R as CuteR

/** J25 (camera): the videos' source sheet opens the camera, whose recording lands in the vault. */
@RunWith(RobolectricTestRunner::class)
class Activity_Hide_Video_From_Camera_CaptureTest {
    /** Storage access, and the camera screen opened from the list's source sheet, with its camera request. */
    private fun openCamera(): Pair<Activity_Hide_Video_From_Camera_Capture, Intent> {
        TestSupport.unlocked(); TestSupport.storage()
        // FileProvider keeps the storage root of the run's first test; this test's storage is another.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val list = Robolectric.buildActivity(Activity_List_Hidden_Videos::class.java).setup().get()
        list.binding.fab.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.camera_layout).performClick()
        val capture = Robolectric.buildActivity(Activity_Hide_Video_From_Camera_Capture::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val request = shadowOf(capture).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, request.action)
        return capture to request
    }

    private fun desc() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(CuteR.id.desc_text)?.text?.toString()

    @Test
    fun recordsIntoTheVaultAndStoresTheRecord() {
        val (capture, request) = openCamera()
        val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera app (the host) writes the recording where the URI points ("vault": the vault root).
        assertEquals("vault", output.pathSegments[0])
        File(MainActivity.hide_location, output.path!!.removePrefix("/vault/")).writeBytes(ByteArray(64))
        shadowOf(capture).receiveResult(request, Activity.RESULT_OK, Intent().setData(output))
        val end = System.currentTimeMillis() + 10_000
        while (desc()?.startsWith("Completed") != true) {
            assertTrue(System.currentTimeMillis() < end); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals("Completed 1 out of 1", desc())
        val video = File(MainActivity.hide_location_videos).listFiles()!!.single()
        assertEquals(64L, video.length())
        assertEquals(MainActivity.default_unhide_location + "/" + video.name, Utility_Item.get_obj(capture, video.name).original_location)
        ShadowDialog.getLatestDialog().findViewById<View>(CuteR.id.positive_button).performClick()
        assertTrue(capture.isFinishing)
    }

    @Test
    fun nothingRecordedSaysSoAndLeaves() {
        val (capture, request) = openCamera()
        shadowOf(capture).receiveResult(request, Activity.RESULT_OK, Intent())
        assertEquals("The video was not captured", ShadowToast.getTextOfLatestToast())
        assertTrue(capture.isFinishing)
    }
}
