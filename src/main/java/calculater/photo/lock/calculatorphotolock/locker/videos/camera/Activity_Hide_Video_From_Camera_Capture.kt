/*
 * Records a video with the camera app straight into the hidden-videos folder and registers it as a
 * hidden item. onCreate builds the target file, passes a FileProvider URI for it to
 * ACTION_VIDEO_CAPTURE and launches the capture. The result callback either starts the background
 * job or shows a toast and exits. That job runs on the activity's own scope, Main plus a Job
 * cancelled in onDestroy, and switches to IO to post terminal-style status lines, save a
 * Gallery_Item, log through NetService and finally shrink the views and show a result dialog whose
 * OK button exits. mediaFile is set in onCreate before any result can arrive.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos.camera

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityHideSelectedPhotosBinding
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.netapi.NetService
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd

import com.bumptech.glide.Glide

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class Activity_Hide_Video_From_Camera_Capture : Ask_Pin_AppCompatActivity(), CoroutineScope {

    /**
     * Parent of every coroutine launched from this scope, so a single cancel in onDestroy stops
     * delays and pending UI work together.
     */
    private var job: Job = Job()
    lateinit var binding: ActivityHideSelectedPhotosBinding
    /**
     * Launches start on the UI thread and become children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    lateinit var mediaFile: File
    lateinit var TARGET_ALBUM: String
    /**
     * Rolling three-line buffer shown in commandView; the placeholders scroll out as real messages
     * arrive.
     */
    var cmd: Array<String> = arrayOf("...", "...", "...")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Create the ACTION_VIDEO_CAPTURE intent
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // The name comes from the hide count, so a count of 7 gives 7_captured_video.mp4 inside
        // the hidden-videos folder.
        mediaFile = File(MainActivity.hide_location_videos
                + "/" + Utility.get_hide_count(this@Activity_Hide_Video_From_Camera_Capture) + "_captured_video.mp4")
        // The camera app cannot create the vault folder, so it must exist before the camera writes.
        File(MainActivity.hide_location_videos).mkdirs()
        // getUriForFile throws unless this authority matches a FileProvider declared for the app
        // whose paths cover the hidden-videos folder.
        val videoUri = FileProvider.getUriForFile(this@Activity_Hide_Video_From_Camera_Capture, "$packageName.fileprovider", mediaFile)
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)

        Utility_Passowrd.set_password_verified(this@Activity_Hide_Video_From_Camera_Capture)
        // resultLauncher is a property initializer, so it is registered during construction,
        // before the activity starts, which registerForActivityResult requires.
        resultLauncher.launch(takeVideoIntent)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })
    }

    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            // Success depends on an OK result and the file existing, not on the returned
            // data, which camera apps may leave out. Anything else says so and leaves.
            if (result.resultCode == Activity.RESULT_OK && mediaFile.exists()) {
                add_object_to_pref()
            } else {
                Toast.makeText(this@Activity_Hide_Video_From_Camera_Capture, getString(R.string.video_not_captured), Toast.LENGTH_LONG).show()
                exit()
            }
        }

    /**
     * Empty hooks that execute calls before and after doInBackground, keeping a pre, work, post
     * order.
     */
    private fun onPreExecute() {}
    private fun onPostExecute(result: String) {}
    /**
     * Runs on IO, with 400 ms pauses giving about 1.2 s of messages before saving; the returned
     * string is handed to onPostExecute, which ignores it.
     */
    private suspend fun doInBackground(): String = withContext(Dispatchers.IO) {

        delay(400)
        addMessage("Initializing encryption...")
        delay(400)
        addMessage("android:~$ Analyzing Camera Image")
        delay(400)
        // Still on the IO thread here, so every screen update inside goes through addMessage's
        // post or runOnUiThread.
        add_obj_to_pref()

        "SomeResult"
    }
    /**
     * Starts the lock animation on the UI thread before the job begins its delayed messages.
     */
    fun add_object_to_pref() {
        Glide.with(this@Activity_Hide_Video_From_Camera_Capture)
            .load(R.drawable.lock_gif).into(binding.lockGifimageView)

        execute()
    }

    /**
     * Nothing is moved, because the camera already wrote into the hidden folder. The item keeps
     * the file name as both name and hidden_name, is stored under hidden_name, and gets the same
     * name under default_unhide_location as its original location.
     */
    fun add_obj_to_pref() {
        val item = Gallery_Item()
        item.name = mediaFile.name
        item.hidden_name = mediaFile.name
        item.original_location = MainActivity.default_unhide_location + "/" + mediaFile.name

        addMessage("android:~$ File ${item.name}")
        addMessage("\nandroid:~$ Encrypted file count 1")
        Utility_Item.put_obj(this@Activity_Hide_Video_From_Camera_Capture, item.hidden_name!!, item)
        addMessage("\nandroid:~$ 1 Files encrypted successfully...")
        NetService.add_logs(this@Activity_Hide_Video_From_Camera_Capture, "VIDEO CAMERA", "", "1")
        // A capture always yields exactly one file, so the success count passed on is fixed at 1.
        show_result(1)
    }

    /**
     * Posting to the main looper makes this callable from the IO thread. Each call drops the
     * oldest line: a, b, c followed by d shows b, c, d.
     */
    private fun addMessage(msg: String) {
        Handler(mainLooper).post {
            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            cmd[2] = msg
            binding.commandView.text = cmd[0] + "\n" + cmd[1] + "\n" + cmd[2]
        }
    }
    /**
     * The gif and the card scale to zero together over 300 ms, while the dialog is built in the
     * same UI block. Its description reads the completed text, the count, the out-of text and 1.
     */
    fun show_result(successfiles:Int) {

        runOnUiThread {

            val animatorX: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f)
            val animatorY: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f)
            animatorX.setDuration(300)
            animatorY.setDuration(300)
            val animatorSet1 = AnimatorSet()
            animatorSet1.play(animatorX).with(animatorY)
            animatorSet1.start()


            val animatorX2: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f)
            val animatorY2: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f)
            animatorX2.setDuration(300)
            animatorY2.setDuration(300)
            val animatorSet2 = AnimatorSet()
            animatorSet2.play(animatorX2).with(animatorY2)
            animatorSet2.start()



        CuteDialog.withIcon(this@Activity_Hide_Video_From_Camera_Capture)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.result))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.completed)+" "+successfiles + " " + getString(R.string.out_of) + " 1")
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE).setCloseIconSize(40)
            .hideNegativeButton(true)
            .setPositiveButtonText(getString(R.string.ok), View.OnClickListener {
                exit()
            })
            .show()
        }
    }



    @Throws(Exception::class)
    private fun copyFile(sourceFile: File, destFile: File) {
        var source: FileChannel? = null
        var destination: FileChannel? = null
        try {
            destination = FileOutputStream(destFile).channel
            source = FileInputStream(sourceFile).channel
            source.transferTo(0, source.size(), destination)
            source.close()
        } finally {
            source?.close()
            destination?.close()
        }
    }

    /**
     * Finds the images-table entry whose DATA column equals f's absolute path and deletes only the
     * first match. A null cursor or no match deletes nothing.
     */
    fun deleteFile_inmediastore(f: File) {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        // Match on the file path
        val selection = MediaStore.Images.Media.DATA + " = ?"
        val selectionArgs = arrayOf(f.absolutePath)
        // Query for the ID of the media matching the file path
        val queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver: ContentResolver = contentResolver
        val c = contentResolver.query(queryUri, projection, selection, selectionArgs, null)
        if (c != null) {
            if (c.moveToFirst()) {
                // We found the ID; delete the item via the content provider
                val id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                val deleteUri = ContentUris.withAppendedId(queryUri, id)
                contentResolver.delete(deleteUri, null, null)
            }
            c.close()
        }
    }


    /**
     * Starts on the Main dispatcher; doInBackground suspends on IO without blocking the UI thread.
     */
    fun execute(): Job = launch {
        onPreExecute()
        val result = doInBackground()
        onPostExecute(result)
    }

    fun cancel() {
        // job is never replaced, so once cancelled, any later launch on this scope is cancelled
        // immediately.
        job.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The work ends in views and a dialog of this screen, so it stops with the screen.
        cancel()
    }
}
