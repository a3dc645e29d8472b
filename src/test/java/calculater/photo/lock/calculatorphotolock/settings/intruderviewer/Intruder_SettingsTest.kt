/*
 * Tests intruder capture with Robolectric's camera shadows, extended by two shadows declared here
 * and enabled through @Config. One makes a capture draw a frame on each target surface so the
 * ImageReader delivers an image. The other makes that image a single plane holding a generated
 * JPEG. Before each test, cameras "0" and "1" are registered, and switchOn drives the switch, its
 * confirmation sheet and the permission result by hand. The tests check that a wrong PIN writes
 * one file per camera, that capture off stops this, that a denied camera reverts the switch, and
 * that the capture test screen shows a picture.
 */
package calculater.photo.lock.calculatorphotolock.settings.intruderviewer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.os.Handler
import android.view.Surface
import android.widget.ImageView
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.Activity_Camera_Capture_Test
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.settings.security.Calculater_Resume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import javax.imageio.ImageIO

/** The host's camera: a capture draws one frame on each target surface (so the ImageReader fires). */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
class FrameCaptureSession : ShadowCameraCaptureSessionImpl() {
    /**
     * Locks and posts a canvas on every target surface; the post is what makes a surface-backed
     * ImageReader deliver an image. getTargets is not public API, so it is called by reflection.
     * The callback and handler are never used, and 1 is returned as the sequence id.
     */
    @Implementation
    override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        ReflectionHelpers.callInstanceMethod<Collection<Surface>>(request, "getTargets").forEach { it.unlockCanvasAndPost(it.lockCanvas(null)) }
        return 1
    }
}

/** The host's camera: the frame read from the ImageReader is one plane of JPEG bytes. */
@Implements(className = "android.media.ImageReader\$SurfaceImage")
class JpegSurfaceImage : ShadowImageReader.ShadowSurfaceImage() {
    /**
     * Returns one plane whose buffer wraps JPEG; ByteBuffer.wrap shares the array, so saved files
     * can be compared to JPEG byte for byte. Both strides are 0 because the data is compressed
     * bytes, not a pixel grid.
     */
    @Implementation
    fun getPlanes(): Array<Image.Plane> = arrayOf(object : Image.Plane() {
        override fun getRowStride() = 0
        override fun getPixelStride() = 0
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(JPEG)
    })

    companion object {
        // Encodes an all-black 640x480 RGB image once with ImageIO; every captured frame yields
        // exactly these bytes.
        val JPEG: ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
    }
}

/** The intruder switch and its camera permission; a wrong PIN captures one JPEG per camera into Intruder/. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameCaptureSession::class, JpegSurfaceImage::class])
class Intruder_SettingsTest {
    /**
     * A getter, so the static path is read at each use.
     */
    private val intruder get() = File(MainActivity.hide_location_intruder_images)

    @Before
    fun cameras() {
        TestSupport.unlocked()
        TestSupport.storage()
        val manager = TestSupport.app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Two cameras, so each wrong PIN is expected to write two pictures.
        listOf("0", "1").forEach { shadowOf(manager).addCamera(it, ShadowCameraCharacteristics.newCameraCharacteristics()) }
    }

    /** Turns the switch on, taps "Give" in the sheet and answers the system prompt. */
    private fun switchOn(granted: Boolean): Intruder_Settings {
        val settings = Robolectric.buildActivity(Intruder_Settings::class.java).setup().get()
        settings.binding.intruderSwitch.performClick()
        // Clicking the sheet's confirmation view leads to the camera permission request read
        // below.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.hideit_confirmation).performClick()
        // The request is recorded instead of shown as a system dialog, so its result is delivered
        // by hand below.
        val request = shadowOf(settings).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        // Granting in the shadow application as well keeps later permission checks consistent with
        // the result passed to the callback.
        if (granted) shadowOf(TestSupport.app).grantPermissions(Manifest.permission.CAMERA)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The callback gets back the same request code and permission array that were requested.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        return settings
    }

    @Test
    fun switchOnThenWrongPinCapturesEveryCamera() {
        val settings = switchOn(granted = true)
        assertTrue(settings.binding.intruderSwitch.isChecked)
        assertTrue(Utility.get_Intruder_Capture(settings))
        settings.binding.viewIntruderLayout.performClick()
        // The view-intruder row starts the list of intruder pictures.
        assertEquals(Activity_List_Intruders_Photos::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        val resume = Robolectric.buildActivity(Calculater_Resume::class.java).setup().get()
        // A PIN other than the stored one counts as wrong and triggers capture.
        TestSupport.type(resume, "5678=")
        // Capture runs asynchronously; idling lets both pictures be written.
        TestSupport.idle()
        // Sorted because listFiles gives no fixed order.
        val pictures = intruder.listFiles()!!.map { it.name }.sorted()
        assertEquals(listOf("1_0_pic.jpg", "2_1_pic.jpg"), pictures)
        // The saved file holds exactly the JPEG bytes of the shadow image.
        assertTrue(File(intruder, "2_1_pic.jpg").readBytes().contentEquals(JpegSurfaceImage.JPEG))

        // With capture off a wrong PIN takes no picture.
        settings.binding.intruderSwitch.performClick()
        // The same lock screen takes a second wrong PIN after capture is switched off, and the
        // folder still holds 2 files.
        TestSupport.type(resume, "5679=")
        TestSupport.idle()
        assertEquals(2, intruder.listFiles()!!.size)
    }

    @Test
    fun deniedCameraTurnsTheSwitchOff() {
        val settings = switchOn(granted = false)
        // A denial shows this toast and leaves both the switch and the stored flag off.
        assertEquals(settings.getString(R.string.camera_permission_denied), ShadowToast.getTextOfLatestToast())
        assertFalse(settings.binding.intruderSwitch.isChecked)
        assertFalse(Utility.get_Intruder_Capture(settings))
    }

    @Test
    fun captureTestScreenShowsTheSecondCamerasPicture() {
        // The permission is granted up front because this screen is opened directly, not through
        // the switch.
        shadowOf(TestSupport.app).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(Activity_Camera_Capture_Test::class.java).setup().get()
        TestSupport.idle()
        val shown = screen.findViewById<ImageView>(R.id.uploadBackPhoto).drawable as BitmapDrawable
        // The shown bitmap is 512 wide although the captured frame is 640 wide, so the screen
        // shows a scaled picture.
        assertEquals(512, shown.bitmap.width)
        assertEquals("Done capturing all photos!", ShadowToast.getTextOfLatestToast())
        // This screen also stores one picture per camera in the intruder folder.
        assertEquals(2, intruder.listFiles()!!.size)
    }
}
