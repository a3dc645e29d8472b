/*
 * Covers the camera path for hiding a video. The list screen's add button opens a source sheet,
 * and its camera entry starts the capture screen, which asks a camera app for a recording with an
 * output URI inside the vault. Each test fakes the camera's reply through Robolectric's result
 * delivery: a written file with the URI returned, a written file with no intent, an OK reply with
 * nothing written, or a cancel. Stored recordings get a record whose origin is in the default
 * unhide folder. An empty reply or a cancel gives a toast and closes the screen, and leaving
 * mid-work must leave no dialog behind.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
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

/** The videos' source sheet opens the camera, whose recording lands in the vault. */
@RunWith(RobolectricTestRunner::class)
class Activity_Hide_Video_From_Camera_CaptureTest {
    /** Storage access, and the camera screen opened from the list's source sheet, with its camera request. */
    private fun openCamera(): Pair<Activity_Hide_Video_From_Camera_Capture, Intent> {
        TestSupport.unlocked(); TestSupport.storage()
        val list = Robolectric.buildActivity(Activity_List_Hidden_Videos::class.java).setup().get()
        list.binding.fab.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.camera_layout).performClick()
        val capture = TestSupport.follow(list, Activity_Hide_Video_From_Camera_Capture::class.java)
        // The capture screen starts the camera for a result as soon as it opens, so the request is
        // already queued.
        val request = shadowOf(capture).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, request.action)
        return capture to request
    }

    @Test
    fun recordsIntoTheVaultAndStoresTheRecord() {
        val (capture, request) = openCamera()
        val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera app (the host) writes the recording where the URI points ("vault": the vault root).
        assertEquals("vault", output.pathSegments[0])
        // Maps the URI path under /vault/ onto the vault folder and writes 64 bytes where the
        // camera would.
        File(MainActivity.hide_location, output.path!!.removePrefix("/vault/")).writeBytes(ByteArray(64))
        shadowOf(capture).receiveResult(request, Activity.RESULT_OK, Intent().setData(output))
        assertEquals("Completed 1 out of 1", TestSupport.resultText())
        // Exactly one file lands in the videos folder, keeping all 64 bytes.
        val video = File(MainActivity.hide_location_videos).listFiles()!!.single()
        assertEquals(64L, video.length())
        // A camera recording has no earlier location, so its record points into the default unhide
        // folder under the same name.
        assertEquals(MainActivity.default_unhide_location + "/" + video.name, Utility_Item.get_obj(capture, video.name).original_location)
        TestSupport.confirm()
        assertTrue(capture.isFinishing)
    }

    @Test
    fun nothingRecordedSaysSoAndLeaves() {
        val (capture, request) = openCamera()
        // An OK reply whose intent has no data, with nothing written, is treated as not captured.
        shadowOf(capture).receiveResult(request, Activity.RESULT_OK, Intent())
        assertEquals("The video was not captured", ShadowToast.getTextOfLatestToast())
        assertTrue(capture.isFinishing)
    }

    @Test
    fun recordingReturnedWithoutResultDataIsStored() {
        val (capture, request) = openCamera()
        // Writes the recording straight to the screen's output file, since the reply below carries
        // no intent.
        capture.mediaFile.writeBytes(ByteArray(64))
        shadowOf(capture).receiveResult(request, Activity.RESULT_OK, null)
        assertEquals("Completed 1 out of 1", TestSupport.resultText())
        // The record is keyed by, and named after, the output file's name.
        assertEquals(capture.mediaFile.name, Utility_Item.get_obj(capture, capture.mediaFile.name).hidden_name)
    }

    @Test
    fun cancelledRecordingSaysSoAndLeaves() {
        val (capture, request) = openCamera()
        shadowOf(capture).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertEquals("The video was not captured", ShadowToast.getTextOfLatestToast())
        assertTrue(capture.isFinishing)
    }

    /** Leaving while the record is being stored closes the screen without a result dialog on it. */
    @Test
    fun leavingDuringTheWorkShowsNoDialog() {
        TestSupport.unlocked(); TestSupport.storage()
        // Built without the list screen, so the camera request comes from setup itself.
        val screen = Robolectric.buildActivity(Activity_Hide_Video_From_Camera_Capture::class.java).setup()
        val capture = screen.get()
        capture.mediaFile.writeBytes(ByteArray(64))
        shadowOf(capture).receiveResult(shadowOf(capture).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        TestSupport.idle()
        // Goes back and destroys the screen while storing may still be running; the 2 s sleep and
        // idle let any late work post a dialog, and none must appear.
        capture.onBackPressedDispatcher.onBackPressed()
        screen.pause().stop().destroy()
        Thread.sleep(2_000); TestSupport.idle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
