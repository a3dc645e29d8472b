/*
 * Tests for the screen that hides a picture taken with the camera. shoot opens the screen, checks
 * that it asked for ACTION_IMAGE_CAPTURE, and feeds back a result code and intent as the camera
 * app would. An OK result with a bitmap under "data" must produce the vault file
 * "1_Camera_Pick.jpg" with its record and a result dialog. A cancelled camera or an unwritable
 * vault must leave no dialog and no record. A recreated screen must not ask the camera again.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import calculater.photo.lock.calculatorphotolock.MainActivity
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
import java.io.File

/** The camera app's picture is written into the vault with its record. */
@RunWith(RobolectricTestRunner::class)
class Activity_Hide_Photo_From_Camera_PickTest {
    @Before
    fun setUp() {
        TestSupport.unlocked()
        TestSupport.storage()
    }

    /** Opens the screen, checks it asked the camera, and gives the camera app's answer. */
    private fun shoot(code: Int, data: Intent?): Activity_Hide_Photo_From_Camera_Pick {
        val screen = Robolectric.buildActivity(Activity_Hide_Photo_From_Camera_Pick::class.java).setup().get()
        // receiveResult is given this same pending intent so that its request code matches the one
        // the screen started with.
        val asked = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
        shadowOf(screen).receiveResult(asked, code, data)
        return screen
    }

    @Test
    fun cameraPictureIsWrittenIntoVaultWithItsRecord() {
        val screen = shoot(Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        assertEquals("Completed 1 out of 1", TestSupport.resultText())
        // The vault name is the prefix "1_" plus "Camera_Pick.jpg".
        val hidden = File(MainActivity.hide_location_photos, "1_Camera_Pick.jpg")
        assertTrue(hidden.length() > 0)
        val item = Utility_Item.get_obj(TestSupport.app, "1_Camera_Pick.jpg")
        assertEquals("Camera_Pick.jpg", item.name)
        // With no real origin, the record points into default_unhide_location under the prefixed
        // name.
        assertEquals(MainActivity.default_unhide_location + "/1_Camera_Pick.jpg", item.original_location)
        TestSupport.confirm()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun cancelledCameraWritesNothingAndUnwritableVaultClosesWithoutDialog() {
        val cancelled = shoot(Activity.RESULT_CANCELED, null)
        // Sleeping and then idling lets any delayed work run, so the missing dialog and the
        // still-open screen are real results.
        Thread.sleep(1500)
        TestSupport.idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(cancelled.isFinishing)
        // A cancelled capture does not even create the vault's Photos folder.
        assertFalse(File(MainActivity.hide_location_photos).exists())

        // the vault's Photos path is taken by a plain file, so the picture cannot be written
        File(MainActivity.hide_location).mkdirs()
        // The parent is created first so that a plain file can sit at the Photos path.
        File(MainActivity.hide_location_photos).writeText("x")
        val failed = shoot(Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        TestSupport.idleUntil { failed.isFinishing }
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(TestSupport.app.getSharedPreferences("Gallery_ITEM", 0).all.isEmpty())
    }

    @Test
    fun recreatedScreenDoesNotOpenTheCameraAgain() {
        val c = Robolectric.buildActivity(Activity_Hide_Photo_From_Camera_Pick::class.java).setup()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(c.get()).nextStartedActivityForResult.intent.action)
        // Recreating simulates a configuration change, and the new instance must not start a
        // second capture request.
        c.recreate()
        assertNull(shadowOf(c.get()).nextStartedActivityForResult)
    }
}
