/*
 * Test screen that asks for the CAMERA permission and, once it is held, starts
 * PictureCapturingServiceImpl with itself as the listener. The service reports each saved picture
 * through onCaptureDone and the whole run through onDoneCapturingAllPhotos. Both callbacks may
 * arrive off the main thread, so view updates and toasts are posted with runOnUiThread. Only a
 * picture whose path contains "1_pic.jpg" is scaled and shown in uploadBackPhoto.
 */
package calculater.photo.lock.calculatorphotolock

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ImageReader
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import calculater.photo.lock.calculatorphotolock.settings.cameraservice.PictureCapturingListener
import calculater.photo.lock.calculatorphotolock.settings.cameraservice.PictureCapturingServiceImpl
import java.util.TreeMap

class Activity_Camera_Capture_Test : AppCompatActivity(), PictureCapturingListener {


    private lateinit var uploadBackPhoto: ImageView
    private var imageReader: ImageReader? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_capture_test)

        uploadBackPhoto = findViewById<ImageView>(R.id.uploadBackPhoto)

        // The launcher is registered in onCreate because ActivityResult launchers must be
        // registered before the activity is started. On a grant, its callback starts the capture
        // that would otherwise never run.
        val requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    capturecamera()
                    Toast.makeText(this, "Permission is tested", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "Permission is denied", Toast.LENGTH_SHORT).show()
                }
            }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            capturecamera()
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }


    private fun capturecamera() {
        showToast("start")
        MYLOG.LOG("start camera")
        val pictureService =
            PictureCapturingServiceImpl.getInstance(this)
        pictureService.startCapturing(this)
    }


    override fun onCaptureDone(pictureUrl: String?, pictureData: ByteArray?) {
        MYLOG.LOG("inside capture done")
        if (pictureData != null && pictureUrl != null) {
            runOnUiThread {
                val bitmap = BitmapFactory.decodeByteArray(pictureData, 0, pictureData.size)
                // Scales to a fixed width of 512 while keeping the aspect ratio: a 1024×768
                // picture gives nh = 768 × (512 / 1024) = 384.
                val nh = (bitmap.height * (512.0 / bitmap.width)).toInt()
                val scaled = Bitmap.createScaledBitmap(bitmap, 512, nh, true)
                if (pictureUrl.contains("0_pic.jpg")) {
                } else if (pictureUrl.contains("1_pic.jpg")) {
                    uploadBackPhoto.setImageBitmap(scaled)
                }
            }
            showToast("Picture saved to $pictureUrl")
        }
    }


    override fun onDoneCapturingAllPhotos(picturesTaken: TreeMap<String, ByteArray?>?) {
        MYLOG.LOG("inside done capture all")
        // A null or empty map means no picture was taken at all, and that is reported as no
        // camera.
        if (picturesTaken != null && !picturesTaken.isEmpty()) {
            showToast("Done capturing all photos!")
            return
        }
        showToast("No camera detected!")
    }

    /**
     * Uses the application context and runOnUiThread so it can be called from the service's
     * callback threads.
     */
    private fun showToast(text: String) {
        runOnUiThread {
            Toast.makeText(
                applicationContext,
                text,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
