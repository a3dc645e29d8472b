/*
 * Moves the media items chosen on the WhatsApp status list into the app's hidden photo and video
 * folders, then reports the outcome. onCreate takes the shared selection and starts a coroutine
 * whose IO-side work runs hide_Files. For each item, hide_Files copies the file under a
 * regenerated hidden name, removes the source's image MediaStore row, rewrites its restore path
 * and saves the item keyed by that hidden name. Progress reaches the screen as a rolling
 * three-line console through addMessage, and show_result ends the run with a counts dialog.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.whatsappstatusimages

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ContentUris
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log

import androidx.activity.OnBackPressedCallback

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.TAG
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.default_unhide_location
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.hide_location_photos
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.hide_location_videos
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

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Activity_Hide_Selected_Photos : Ask_Pin_AppCompatActivity(), CoroutineScope {

    lateinit var binding: ActivityHideSelectedPhotosBinding
    /**
     * This is the same list object as Activity_List_Whatsapp_Status_Photos.selected_list, not a
     * copy, so the original_location rewrites in hide_Files are visible through that list as well.
     */
    lateinit var selected: ArrayList<Gallery_Item>
    lateinit var TARGET_ALBUM: String
    private val job = Job()
    /**
     * Main plus job means launch starts on the UI thread, and cancel() stops every coroutine
     * started from this activity.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Rolling buffer of the last three console lines; index 2 is the newest and addMessage shifts
     * the others up.
     */
    var cmd: Array<String> = arrayOf("...", "...", "...")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Glide.with(this).load(R.drawable.lock_gif).into(binding.lockGifimageView)
        // Must be assigned before execute(), because doInBackground and hide_Files read it as soon
        // as the coroutine runs.
        selected = Activity_List_Whatsapp_Status_Photos.selected_list
        execute()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })
    }

    fun cancel() {
        job.cancel()
    }

    /**
     * Launched on Main; the three steps run in order, and onPostExecute waits for doInBackground
     * to return.
     */
    fun execute() = launch {
        onPreExecute()
        val result = doInBackground() // runs in background thread without blocking the Main Thread
        onPostExecute(result)
    }

    /**
     * Everything in this block, hide_Files included, runs on the IO dispatcher, which is why
     * addMessage and show_result hand their UI work back to the main thread.
     */
    private suspend fun doInBackground(): String = withContext(Dispatchers.IO) {


        // The pauses only pace the console lines so each stays visible; they suspend without
        // blocking a thread.
        delay(400)
        addMessage("Initializing encryption...")
        delay(400)
        addMessage("android:~$ Analyzing ${selected.size} files")
        delay(400)
        for (i in 0 until selected.size) {
        }
        hide_Files()

        return@withContext "SomeResult"
    }

    private fun onPreExecute() { // Runs on the UI thread before doInBackground

    }

    private fun onPostExecute(result: String) { // Runs on the UI thread after doInBackground
    }

    fun hide_Files() {

        // Both folders are created up front, so a selection mixing photos and videos finds each
        // destination already in place.
        File(hide_location_photos).mkdirs()
        File(hide_location_videos).mkdirs()

        Log.d(TAG, hide_location_photos + " - " + File(hide_location_photos).exists())
        /**--- Hide Photos ---*/
        if (selected.size == 0)
            // An empty selection returns here, before the summary log, the NetService call and the
            // result dialog.
            return

        // Totals for the dialog: move_count counts items fully hidden, split into image_count and
        // video_count.
        var move_count = 0
        var image_count = 0
        var video_count = 0
        var destination_location = ""
        for (n in selected.indices) {

            addMessage(" android:~$ Bucket ${selected.get(n).bucket_name}")
            addMessage("android:~$ File ${selected.get(n).name}")
            addMessage("\nandroid:~$ Encrypted file count ${n}")

            var org_file = File(selected.get(n).original_location)

            destination_location = hide_location_photos
            var dest_file = File(destination_location)

            var error = false
            Log.d(TAG, "source ${org_file.absolutePath}")
            Log.d(TAG, "destination ${dest_file.absolutePath}")

            // One pass per attempt: a taken destination name jumps back to regenerate the name,
            // while a finished copy or a thrown exception reaches the break and ends the loop.
            while (true) {
                try {
                    // Gives the item a new hidden_name on every pass, so a retry after a name
                    // clash tries a different file name.
                    selected.get(n).regen_encrypted_name(this)

                    if (Utility.isimageFile(File(selected.get(n).original_location!!)))
                        destination_location = hide_location_photos + "/" + selected.get(n).hidden_name

                    else if (Utility.isvideoFile(File(selected.get(n).original_location!!)))
                        destination_location = hide_location_videos + "/" + selected.get(n).hidden_name

                    dest_file = File(destination_location)

                    // Name already taken: generate a new encrypted name and try again
                    if (dest_file.exists())
                        continue

                    Log.d(TAG, "source size ${org_file.length()}")
                    Log.d(TAG, "desti size ${dest_file.length()}")

                    // Uses Utility.copyFile, not this class's private copyFile; the source file is
                    // not removed by this step.
                    Utility.copyFile(org_file, dest_file)

                    Log.d(TAG, "source size ${org_file.length()}")
                    Log.d(TAG, "desti size ${dest_file.length()}")

                    error = false
                } catch (e: Exception) {
                    Log.d(TAG, "error detail $e")
                    Log.d(TAG, "error exccep $e")
                    // A failed copy marks the item and moves on to the next one, so one bad file
                    // does not stop the batch.
                    error = true
                }
                break
            }
            Log.d(TAG, "error detail $error")
            // The original's MediaStore entry is touched only after the copy succeeded and the
            // hidden file exists.
            if (!error) {
                if (dest_file.exists()) {

                    // Removes the image row matching the original path from MediaStore; for a
                    // video the lookup on the images table finds nothing to delete.
                    deleteFile_inmediastore(org_file)

                    if (dest_file.exists()) {
                        if (Utility.isimageFile(File(selected.get(n).original_location!!))) {
                            image_count++
                        } else if (Utility.isvideoFile(File(selected.get(n).original_location!!))) {
                            video_count++
                        }

                        /**  Destination location  after hide file */
                        selected.get(n).original_location = default_unhide_location + "/" + selected.get(n).name

                        // Saved after original_location has been rewritten, so the stored record
                        // points at the restore path; for name "a.jpg" that is
                        // default_unhide_location + "/a.jpg".
                        Utility_Item.put_obj(this, selected.get(n).hidden_name!!, selected.get(n))

                        MYLOG.LOG("org loc : " + selected.get(n).original_location)
                        MYLOG.LOG("hidden loc : " + selected.get(n).hidden_name)
                        MYLOG.LOG("name : " + selected.get(n).name)

                        move_count++
                    }

                }
            }

        }


        addMessage("\nandroid:~$ " + move_count.toString() + " Files encrypted successfully...")
        // Reports the batch size under the WHATSAPP_STATUS label, including when the count is
        // zero.
        NetService.add_logs(this, "WHATSAPP_STATUS", "", move_count.toString())
        show_result(move_count, image_count, video_count)

    }

    /**
     * Called from the IO thread, so all animation and dialog work is posted through runOnUiThread.
     */
    fun show_result(successfiles: Int, image_count: Int, video_count: Int) {
        runOnUiThread {


            // Shrinks the lock animation and the card to zero scale over 300 ms each so the dialog
            // replaces them.
            val scaleX1 = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f)
            val scaleY1 = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f)
            scaleX1.setDuration(300);
            scaleY1.setDuration(300);
            val scaleDown11 = AnimatorSet()
            scaleDown11.play(scaleX1).with(scaleY1)
            scaleDown11.start()

            val scaleX = ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f)
            val scaleY = ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f)
            scaleX.setDuration(300);
            scaleY.setDuration(300);
            val scaleDown1 = AnimatorSet()
            scaleDown1.play(scaleX).with(scaleY)
            scaleDown1.start()

            // Skips the dialog when the activity is already closing, since showing a dialog on a
            // finishing activity can fail.
            if (!isFinishing) {
                CuteDialog.withIcon(this)
                    .setIcon(R.drawable.ico_hide)
                    .setTitle(
                        getString(
                            R.string.result
                        )
                    )
                    .setTitleTextColor(Color.WHITE)
                    .setTitleTextStyle(Typeface.ITALIC)
                    .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
                    .setDescription(
                        getString(
                            R.string.completed
                        )
                            + " " + successfiles
                            + " " + getString(R.string.out_of) + " " + selected.size + "\n\n" +
                            getString(R.string.photos) + " : " + image_count + "\n" +
                            getString(R.string.videos) + " : " + video_count + "\n\n" +
                            getString(R.string.status_hide_hint)
                    )
                    .setDescriptionTextColor(Color.WHITE)
                    .setPositiveButtonColor(getColor(R.color.button_blue_color))
                    .setCloseIconColor(Color.WHITE)
                    .setCloseIconSize(40)
                    .hideNegativeButton(true)
                    .setPositiveButtonText(getString(R.string.ok)) { view ->
                        Utility_Passowrd.set_password_verified(this)
                        // Marks the PIN as verified before closing, so returning to the previous
                        // screen does not ask for the PIN again.
                        finish()
                    }
                    .show()
            }
        }
    }

    /**
     * Streams the whole file with FileChannel.transferTo; the finally block closes both channels
     * even when opening or transferring throws.
     */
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
     * Looks up the media row by absolute path and deletes it through its content URI.
     */
    fun deleteFile_inmediastore(f: File) {
        val projection = arrayOf(MediaStore.Images.Media._ID)

        // Match on the file path
        val selection = MediaStore.Images.Media.DATA + " = ?"
        // Matches the DATA column exactly, so a file not indexed at that exact path finds no row
        // and nothing is deleted.
        val selectionArgs = arrayOf(f.getAbsolutePath())

        // Query for the ID of the media matching the file path
        val queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val c = contentResolver.query(queryUri, projection, selection, selectionArgs, null)
        if (c != null) {
            try {
                // Only the first matching row is deleted.
                if (c.moveToFirst()) {
                    // We found the ID; delete the matching media entry
                    val id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    val deleteUri = ContentUris.withAppendedId(queryUri, id)
                    contentResolver.delete(deleteUri, null, null)

                }
            } finally {
                c.close()
            }
        }
    }

    /**
     * Safe to call from the IO coroutine because the update runs on the main looper; after
     * messages A, B, C, then D, the view shows B, C, D.
     */
    private fun addMessage(msg: String) {
        Handler(mainLooper).post {
            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            cmd[2] = msg
            binding.commandView.setText(cmd[0] + "\n" + cmd[1] + "\n" + cmd[2])
        }
    }

}
