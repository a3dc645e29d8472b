/*
 * Moves the photos chosen in the gallery list into the hidden photo folder while showing
 * terminal-style progress text, then reports how many were moved. onCreate takes the shared
 * selection and calls execute, which runs doInBackground on the IO dispatcher; that calls
 * hide_Files, which copies each file under a fresh hidden name, removes the original from
 * MediaStore and disk, and stores the item through Utility_Item. Progress text reaches the screen
 * through addMessage, which posts to the main looper. show_result then switches to the UI thread
 * to shrink the views and open a result dialog whose button calls exit.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.gallery

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ContentUris
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import androidx.activity.OnBackPressedCallback
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityHideSelectedPhotosBinding
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.netapi.NetService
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

class Activity_Hide_Selected_Photos : Ask_Pin_AppCompatActivity() , CoroutineScope {
    /**
     * Parent of every coroutine launched from this activity-as-scope; cancel() cancels it, which
     * stops doInBackground at its next suspension point. The job is never replaced, so any later
     * launch starts out cancelled.
     */
    private var job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    fun cancel() {
        job.cancel()
    }
    /**
     * Runs the steps in order: onPreExecute and onPostExecute on Main, and doInBackground on IO
     * between them. The two Main steps are empty.
     */
    fun execute(): Job {
        return launch {
            onPreExecute()
            val result = doInBackground()
            onPostExecute(result)
        }
    }

    lateinit var binding: ActivityHideSelectedPhotosBinding
    lateinit var selected: ArrayList<Gallery_Item>
    lateinit var TARGET_ALBUM:String
    /**
     * Sliding window of the last three progress messages, shown as three lines; the placeholders
     * stay visible until three real messages have arrived.
     */
    var cmd = arrayOf("...","...","...")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Glide.with(this)
            .load(R.drawable.lock_gif)
            .into(binding.lockGifimageView)

        // The list must already be filled before this activity starts, because execute begins
        // hiding at once, inside onCreate.
        selected = Activity_List_Gallery_Photos.selected_list
        execute()

        // Back press calls exit instead of the default back action; it does not cancel the job
        // here, so the hiding keeps running.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })
    }

    /**
     * The delays only pace the messages. Calling addMessage from the IO thread works because it
     * posts to the main looper.
     */
    private suspend fun doInBackground(): String = withContext(Dispatchers.IO) {
        // Do a time-consuming operation in background
        delay(400)
        addMessage("Initializing encryption...")
        delay(400)
        addMessage("android:~$ Analyzing ${selected.size} files")
        delay(400)
        for (i in 0 until selected.size) {
        }
        // Running hide_Files here keeps the file copies off the UI thread.
        hide_Files()
        "SomeResult"
    }

    private fun onPreExecute() {
    }

    private fun onPostExecute(result: String) {
    }

    fun hide_Files() {
        // Creates the hidden folder if it is missing. The result is not checked, so a failure only
        // shows up later, as a copy exception for each file.
        File(MainActivity.hide_location_photos).mkdirs()
        Log.d(MainActivity.TAG, "${MainActivity.hide_location_photos} - ${File(MainActivity.hide_location_photos).exists()}")

        // An empty selection returns before any log entry or result dialog, so the screen stays as
        // it is.
        if(selected.isEmpty()) return

        // move them to hidden folder
        var success_count = 0 // 成功カウント

        for(i in 0 until selected.size){
            // add message
            addMessage("\nandroid:~$ Bucket ${selected[i].bucket_name}")
            addMessage("\nandroid:~$ File ${selected[i].name}")
            // Shows the zero-based index, so the first file reads "count 0".
            addMessage("\nandroid:~$ Encrypted file count $i")

            // filename
            val source = File(selected[i].original_location)
            // regen_encrypted_name changes the item's hidden_name, and the destination path is
            // built from that new name.
            selected[i].regen_encrypted_name(this)
            var destination = File(MainActivity.hide_location_photos + "/" + selected[i].hidden_name)

            var isError = false

            Log.d(MainActivity.TAG, "source ${source.absolutePath}")
            Log.d(MainActivity.TAG, "destination ${destination.absolutePath}")

            // Any exception from the name loop or the copy marks this file as failed, and the
            // original is left in place.
            try {
                // check if already exist destination
                while(destination.exists()){
                    selected[i].regen_encrypted_name(this)
                    destination = File(MainActivity.hide_location_photos + "/" + selected[i].hidden_name)
                }

                Log.d(MainActivity.TAG, "source size ${source.length()}")
                Log.d(MainActivity.TAG, "desti size ${destination.length()}")

                Utility.copyFile(source, destination)

                Log.d(MainActivity.TAG, "source size ${source.length()}")
                Log.d(MainActivity.TAG, "desti size ${destination.length()}")

            }catch (e: Exception){
                isError = true
                Log.d(MainActivity.TAG, "error detail $e")
                Log.d(MainActivity.TAG, "error exccep $e")
            }

            Log.d(MainActivity.TAG, "error detail $isError")

            // The original is removed only after a copy that did not throw and whose destination
            // exists. Its MediaStore row is deleted first, while the path can still be looked up.
            if(!isError && destination.exists()){
                deleteFile_inmediastore(source)
                source.delete()

                // The item is stored under its hidden_name and counted only once the original is
                // gone. If source.delete fails, the copy stays in the hidden folder but is neither
                // stored nor counted. Example: with 5 selected, one throwing copy and one failed
                // delete give success_count 3.
                if(!source.exists()) {
                    Utility_Item.put_obj(this, selected[i].hidden_name!!, selected[i])
                    success_count++
                }
            }
        }

        addMessage("\nandroid:~$ ${success_count} Files encrypted successfully...")

        // write logs
        NetService.add_logs(this@Activity_Hide_Selected_Photos, "PHOTO GALLERY", "", "${success_count}")

        // With the example above, the dialog reads 3 out of 5, since the total is selected.size.
        show_result(success_count)
    }

    /**
     * hide_Files runs on IO, so the view and dialog work is moved to the UI thread.
     */
    fun show_result(successfiles: Int){
        runOnUiThread {
            // Add scale animation for lock gif
            val gifScaleX = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f)
            val gifScaleY = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f)
            gifScaleX.duration = 300 // Adjust the duration as needed
            gifScaleY.duration = 300 // Adjust the duration as needed
            AnimatorSet().apply {
                play(gifScaleX).with(gifScaleY)
                start()
            }

            // add scale animation for card view
            val cardScaleX = ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f)
            val cardScaleY = ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f)
            cardScaleX.duration = 300 // Adjust the duration as needed
            cardScaleY.duration = 300 // Adjust the duration as needed
            AnimatorSet().apply {
                play(cardScaleX).with(cardScaleY)
                start()
            }

            // If the activity is already finishing, for example after back was pressed during the
            // copy, no result dialog appears.
            if (!isFinishing) { // check if the activity is still valid
                val dialog = CuteDialog
                    .withIcon(this)
                    .setIcon(R.drawable.ico_hide)
                    .setTitle(resources.getString(R.string.result))
                    .setTitleTextColor(Color.WHITE)
                    .setTitleTextStyle(Typeface.ITALIC)
                    .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
                    .setDescription("${resources.getString(R.string.completed)} ${successfiles} ${resources.getString(R.string.out_of)} ${selected.size}")
                    .setDescriptionTextColor(Color.WHITE)
                    .setPositiveButtonColor(getColor(R.color.button_blue_color))
                    .setCloseIconColor(Color.WHITE)
                    .setCloseIconSize(40)
                    .hideNegativeButton(true)
                    .setPositiveButtonText(resources.getString(R.string.ok)) {
                        // The only button, since the negative one is hidden, leaves through exit.
                        exit()
                    }
                dialog.show()
            }
        }
    }

    private fun copyFile(src: File, dst: File) {
        var `in`: FileChannel? = null
        var out: FileChannel? = null

        try {
            out = FileOutputStream(dst).channel
            `in` = FileInputStream(src).channel
            `in`.transferTo(0, `in`.size(), out)

            `in`.close()
        } finally {
            `in`?.close()
            out?.close()
        }
    }

    /**
     * Finds the Images row whose DATA column equals the file's absolute path and deletes it by the
     * content URI built from its _ID. Only the first match is deleted; with no match, or a null
     * cursor, nothing happens.
     */
    fun deleteFile_inmediastore(f: File) {
        val idCol = arrayOf(MediaStore.Images.Media._ID)
        val selection = arrayOf(f.absolutePath)

        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val queryagain = contentResolver.query(contentUri, idCol,
            MediaStore.Images.Media.DATA + " = ?", selection, null)

        queryagain?.let {
            if (it.moveToFirst()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                val deleteUri: Uri = ContentUris.withAppendedId(contentUri, id)
                this.contentResolver.delete(deleteUri, null, null)
            }
            it.close()
        }
    }

    /**
     * Shifts the window up one slot, dropping the oldest message. Posting to the main looper lets
     * IO code call this method and keeps every change to cmd on one thread, in call order.
     * Example: after messages A and B the view shows "...", A, B. hide_Files messages start with
     * "\n", so each adds a blank line within its slot.
     */
    private fun addMessage(msg: String) {
        Handler(mainLooper).post {
            // build encrypt command
            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            cmd[2] = msg
            binding.commandView.text = "${cmd[0]}\n${cmd[1]}\n${cmd[2]}"
        }
    }

}
