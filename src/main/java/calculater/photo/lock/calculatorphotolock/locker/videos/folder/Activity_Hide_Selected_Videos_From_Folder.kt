/*
 * Moves the videos picked on the folder list screen into hide_location_videos while a three-line
 * terminal-style log shows progress. execute starts a coroutine on the main thread that switches
 * to IO for doInBackground, which posts paced messages and then calls hide_Files. For each file,
 * hide_Files copies it to a freshly generated hidden name, deletes the original, removes its
 * MediaStore row and stores the item through Utility_Item. show_result then shrinks the lock image
 * and card and opens a result dialog whose OK button calls exit. cmd is the shared log state, and
 * addMessage changes it only on the main thread.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos.folder

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log

import androidx.activity.OnBackPressedCallback

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.TAG
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.hide_location_videos
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityHideSelectedPhotosBinding
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.files.File_Item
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

class Activity_Hide_Selected_Videos_From_Folder : Ask_Pin_AppCompatActivity(),
    CoroutineScope {
    /**
     * Parent of every coroutine this activity launches, so cancelling it in onDestroy also cancels
     * the coroutine started by execute.
     */
    private val job: Job = Job()//kotlin coroutines

    /**
     * Main plus job makes launch start on the UI thread and tie its lifetime to job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    lateinit var binding: ActivityHideSelectedPhotosBinding
    /**
     * Holds the last three log lines shown in commandView; addMessage shifts the entries up and
     * writes the newest one into index 2.
     */
    var cmd = arrayOf("...", "...", "...")
    lateinit var TARGET_ALBUM: String
    /**
     * Holds a reference to the static list of the folder screen, so that list has to be filled
     * before this activity starts.
     */
    lateinit var  selected: ArrayList<File_Item>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)


        Glide.with(this)
            .load(R.drawable.lock_gif)
            .into(binding.lockGifimageView)

        // Has to run before execute, because doInBackground reads selected.size.
        selected = Activity_List_Folder_Videos.selected_list
        execute()//async task in coroutine scope

        //onbackpressed callback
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

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /**
     * Runs on the main thread, so onPreExecute and onPostExecute touch views directly, while
     * doInBackground suspends here until the IO work ends.
     */
    fun execute() = launch {
        onPreExecute()
        val result = doInBackground() // runs in background thread without blocking the Main Thread
        onPostExecute(result)
    }

    private fun onPreExecute() {

    }

    /**
     * Each delay is a suspension point, so cancelling job here stops the work before any file is
     * moved. hide_Files has no suspension point, so once it starts it runs to the end even if the
     * activity is destroyed.
     */
    private suspend fun doInBackground(): String = withContext(Dispatchers.IO) { // to run code in Background Thread
        // do async work
        delay(400)
        addMessage("Initializing encryption...")
        delay(400)
        addMessage("android:~\$ Analyzing ${selected.size} files")
        delay(400)
        for (i in selected.indices) {
        }

        hide_Files()

        "SomeResult"
    }

    private fun onPostExecute(result: String) {

    }

    /**
     *
     * Primary hiding files logic
     *
     */
    fun hide_Files() {
        // The folder is created before the empty check. With an empty selection nothing is logged
        // and no result dialog opens.
        val folder = File(hide_location_videos)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        if (selected.size == 0) {
            return
        }
        var successfiles = 0
        for (i in selected.indices) {
            val obj = Gallery_Item()
            obj.name = selected[i].file.name
            obj.original_location = selected[i].file.absolutePath

            addMessage("android:~\$ File ${obj.name}")

            addMessage("\nandroid:~\$ Encrypted file count ${i}")
            var source = File(obj.original_location)

            // Fills hidden_name; the loop below draws new names until none collides, so an already
            // hidden file is never overwritten.
            obj.regen_encrypted_name(this)
            var desti =
                File("${hide_location_videos}/${obj.hidden_name}")
            Log.d(TAG, "source ${source.absolutePath}")
            Log.d(TAG, "destination ${desti.absolutePath}")
            var error = false

            try {

                //keep changing name if file with same name exists
                while (desti.exists()) {
                    obj.regen_encrypted_name(this)
                    desti = File("${hide_location_videos}/${obj.hidden_name}")
                }


                Log.d(TAG, "source size ${source.length()}")
                Log.d(TAG, "desti size ${desti.length()}")

                //copy; the source is deleted below only if the copy exists
                Utility.copyFile(source, desti)
                Log.d(TAG, "source size ${source.length()}")
                Log.d(TAG, "desti size ${desti.length()}")


            } catch (e: Exception) {
                Log.d(TAG, "error detail ${e}")
                Log.d(TAG, "error exccep ${e}")
                error = true
            }
            Log.d(TAG, "error detail ${error}")
            // The original is removed only after an error-free copy that exists. For example, with
            // three files where the second copy throws, successfiles ends at 2 and the dialog
            // reads "2 out of 3".
            if (!error) {
                if (desti.exists()) {

                    source.delete()

                    //if success
                    if (!source.exists()) {
                        // The MediaStore row is matched on the source's absolute path, which
                        // still finds it after the file is gone, so gallery apps stop listing the
                        // moved video.
                        deleteFile_inmediastore(source)
                        //put object in map and write to disk method will do
                        Utility_Item.put_obj(this, obj.hidden_name!!, obj)
                        // Counts only files whose original is gone and whose metadata has been
                        // stored.
                        successfiles = successfiles + 1
                    } else {
                        // The original could not be deleted, so the copy is dropped again.
                        desti.delete()
                    }


                }
            }


        }
        addMessage("\nandroid:~\$ ${successfiles} Files encrypted successfully...")
        // Reports the success count as a string under the "VIDEO FOLDER" label.
        NetService.add_logs(this, "VIDEO FOLDER", "", successfiles.toString())
        show_result(successfiles)

    }

    /**
     * hide_Files calls this from an IO thread, so all view and dialog work is wrapped in
     * runOnUiThread. Each view's X and Y scale animators play together over 300 ms, shrinking it
     * to zero.
     */
    fun show_result(successfiles: Int) {
        runOnUiThread {
            val scaleXAnimator: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f)
            val scaleYAnimator: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f)

            scaleXAnimator.setDuration(300)
            scaleYAnimator.setDuration(300)

            val animatorSet = AnimatorSet()
            animatorSet.play(scaleXAnimator).with(scaleYAnimator)
            animatorSet.start()

            val scaleXAnimator2: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f)
            val scaleYAnimator2: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f)

            scaleXAnimator2.setDuration(300)
            scaleYAnimator2.setDuration(300)

            val animatorSet2 = AnimatorSet()
            animatorSet2.play(scaleXAnimator2).with(scaleYAnimator2)
            animatorSet2.start()

            CuteDialog.withIcon(this)
                .setIcon(R.drawable.ico_hide)
                .setTitle(getString(R.string.result))
                .setTitleTextColor(Color.WHITE)
                .setTitleTextStyle(Typeface.ITALIC)
                .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
                .setDescription("${getString(R.string.completed)} ${successfiles} ${getString(R.string.out_of)} ${selected.size}")
                .setDescriptionTextColor(Color.WHITE)

                .setPositiveButtonColor(getColor(R.color.button_blue_color))
                .setCloseIconColor(Color.WHITE)
                .setCloseIconSize(40)
                .hideNegativeButton(true)
                .setPositiveButtonText(getString(R.string.ok)) {
                    exit()
                }
                .show();
        }

    }


    /**
     * Copies the whole file with one transferTo call from position 0 for source.size() bytes;
     * FileOutputStream creates or truncates destFile. The finally block closes both channels even
     * when the transfer throws, and the exception still reaches the caller.
     */
    @Throws(Exception::class)
    private fun copyFile(sourceFile: File, destFile: File?) {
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
     * Deletes only the first row whose DATA column equals the file's absolute path, addressed by
     * appending its _ID to the external video URI. A null cursor or an empty result leaves
     * MediaStore unchanged.
     */
    fun deleteFile_inmediastore(f: File) {
        val projection = arrayOf(MediaStore.Video.Media._ID)

        // Match on the file path
        val selection: String = MediaStore.Video.Media.DATA + " = ?"
        val selectionArgs = arrayOf<String>(f.absolutePath)

        // Query for the ID of the media matching the file path
        val queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val contentResolver: ContentResolver = this.contentResolver


        val c: Cursor? =
            contentResolver.query(queryUri, projection, selection, selectionArgs, null)
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    // We found the ID; delete the MediaStore entry
                    val id: Long = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                    val deleteUri = ContentUris.withAppendedId(queryUri, id)
                    contentResolver.delete(deleteUri, null, null)
                }
            } finally {
                c.close()
            }
        }

    }

    /**
     * Posting to the main looper lets the IO thread log safely, and posts run in order, so lines
     * appear in call order. For example, after messages A, B, C and D the view shows B, C and D.
     */
    private fun addMessage(msg: String) {
        Handler(Looper.getMainLooper()).post {
            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            cmd[2] = msg

            binding.commandView.setText(cmd[0] + "\n" + cmd[1] + "\n" + cmd[2])
        }


    }


}
