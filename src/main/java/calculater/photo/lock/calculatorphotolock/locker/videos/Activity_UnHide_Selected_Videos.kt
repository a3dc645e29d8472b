/*
 * Restores hidden video files from the shared selection list to the locations recorded for them,
 * shows the progress on a three-line console, then shows a result dialog. onCreate takes the list
 * and calls execute, which runs unhide_Files on the IO dispatcher. Work on the background thread
 * reaches the screen only through addMessage, which posts to the main looper, and show_result,
 * which uses runOnUiThread. Back presses only show a wait toast, so the screen is left through the
 * dialog's OK button, which calls exit.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.Utility_Log
import calculater.photo.lock.calculatorphotolock.databinding.ActivityHideSelectedPhotosBinding
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.netapi.NetService

import com.bumptech.glide.Glide

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class Activity_UnHide_Selected_Videos : Ask_Pin_AppCompatActivity() ,CoroutineScope {

    /**
     * Every coroutine started by execute is a child of this job, so cancel stops them all; the
     * Main dispatcher means launch starts on the UI thread.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    fun cancel() {
        job.cancel() // Cancel the coroutines
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, while doInBackground suspends the
     * coroutine without blocking that thread.
     */
    fun execute() = launch { // launch new coroutine and continue
        onPreExecute()
        val result = doInBackground() // runs in background thread without blocking the Main Thread
        onPostExecute(result)
    }

    private fun onPreExecute() {
    }

    /**
     * unhide_Files runs here on an IO thread, so anything it does to views must be posted back to
     * the main thread.
     */
    private suspend fun doInBackground(): String = withContext(Dispatchers.IO) { // to run code in Background Thread

        for (i in selected) {
        }

       unhide_Files()
        return@withContext "SomeResult"
    }

    private fun onPostExecute(result: String) {

    }

    /**
     * Rolling buffer for the three console lines; the initial strings stay on screen until three
     * messages have replaced them.
     */
    var cmd = arrayOf("one","two","three")

    lateinit var binding: ActivityHideSelectedPhotosBinding
    lateinit var TARGET_ALBUM: String
    /**
     * Holds the same list object as Activity_List_Hidden_Videos.unhide_selected_list and must be
     * assigned before execute reads it.
     */
    lateinit var selected: ArrayList<Hidden_Item>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Glide.with(this).load(R.drawable.lock_gif).into(binding.lockGifimageView)

        selected = Activity_List_Hidden_Videos.unhide_selected_list

        execute()

        // The enabled callback consumes every back press, so the activity cannot be closed while
        // files are being moved.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                Toast.makeText(this@Activity_UnHide_Selected_Videos,getString(R.string.please_wait),Toast.LENGTH_LONG).show()
            }
        })

    }

    fun unhide_Files() {

        // With nothing selected it returns before any count, log or dialog is written.
        if(selected.size == 0){
            return
        }

        var unhide_log = ""
        var successfiles = 0
        for (i in selected.indices) {
            var temp_file = selected[i].file
            Log.d(MainActivity.TAG, " " + temp_file.name)
            //this is for to get the ori loc of the file

            var obj = Utility_Item.get_obj(this@Activity_UnHide_Selected_Videos, temp_file.name)

            addMessage("android:~$ target location " + obj.original_location)
            addMessage("android:~$ File " + obj.name)
            // i is zero-based, so the first file shows a count of 0.
            addMessage("\nandroid:~$ Decrypted file count " + i)

            Log.d(MainActivity.TAG, "org loc " +obj.original_location)
            // Hidden files that no longer exist are skipped and not counted.
            if (temp_file.exists()) {
                var dest = File(obj.original_location!!)
                // prefix a counter until the restore name is free
                var r = 0
                // For an original of /x/a.mp4 that exists, it tries /x/1_a.mp4, then /x/2_a.mp4,
                // and so on; the prefix is always put on the original name, so prefixes do not
                // pile up.
                while (dest.exists()) {
                    r++
                    dest = File(File(obj.original_location!!).parent + "/" + r + "_" + File(obj.original_location!!).name)
                }
                if (!File(dest.parent).exists()) {
                    File(dest.parent).mkdirs()
                }

                // If mkdirs could not create the folder, the file goes to the default restore path
                // built from its hidden name.
                if (!File(dest.parent).exists()) {
                    var new_path = Utility_Item.get_restore_default_path(temp_file.name)
                    dest = File(new_path)
                }

               Utility.copyFile(temp_file, dest)
                 // Success is judged only by the destination existing after the copy; if it does
                 // not exist, the hidden file and its record are kept for a later try.
                 if(dest.exists()){
                     successfiles++

                     temp_file.delete()
                     unhide_log += "\n\n$ -> " + dest.absolutePath
                    Utility.scanFile(dest.absolutePath, this@Activity_UnHide_Selected_Videos)
                     Utility_Item.delete_obj(this@Activity_UnHide_Selected_Videos, temp_file.name)

                     Log.d(MainActivity.TAG," destination exists ")

                }else{
                    Log.d(MainActivity.TAG," destination not exists ")
                }

                Log.d(MainActivity.TAG, " " + dest.absolutePath)
            }

        }

        addMessage("\nandroid:~$ "+ successfiles + " Files encrypted successfully...")

        // Stores how many files were restored in this run.
        Utility.put_unhide_count(this@Activity_UnHide_Selected_Videos,successfiles)

        NetService.add_logs(this,"VIDEO",successfiles.toString(),"")


        show_result(successfiles)

        // Each entry starts with blank lines, so trim drops the leading ones before the log is
        // saved.
        Utility_Log.put_log(this@Activity_UnHide_Selected_Videos, unhide_log.trim())
    }

    /**
     * Called from the IO thread, hence runOnUiThread; the lock image and card shrink to zero
     * together over 300 ms while the dialog reports, for example, "3 out of 5".
     */
    fun show_result(successfiles: Int){
        runOnUiThread {

            val scaleXAnimator1 =
                ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f)
            val scaleYAnimator1 =
                ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f)

            scaleXAnimator1.duration = 300
            scaleYAnimator1.duration = 300

            val scaleAnimatorSet1 = AnimatorSet()
            scaleAnimatorSet1.play(scaleXAnimator1).with(scaleYAnimator1)
            scaleAnimatorSet1.start()


            val scaleXAnimator2 =
                ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f)
            val scaleYAnimator2 =
                ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f)

            scaleXAnimator2.duration = 300
            scaleYAnimator2.duration = 300

            val scaleAnimatorSet2 = AnimatorSet()
            scaleAnimatorSet2.play(scaleXAnimator2).with(scaleYAnimator2)
            scaleAnimatorSet2.start()

            CuteDialog.withIcon(this@Activity_UnHide_Selected_Videos)
                .setIcon(R.drawable.ico_hide)
                .setTitle(this.getString(R.string.result))
                .setTitleTextColor(Color.WHITE)
                .setTitleTextStyle(Typeface.ITALIC)
                .setDialogBackgroundColor(this.getColor(R.color.button_dark_blue_color))
                .setDescription(this.getString(R.string.completed)+" "+successfiles +" "+this.getString(R.string.out_of)+" "+selected.size)
                .setDescriptionTextColor(Color.WHITE)
                .setPositiveButtonColor(this.getColor(R.color.button_blue_color))
                .setCloseIconColor(Color.WHITE)
                .setCloseIconSize(40)
                .hideNegativeButton(true)
                .setPositiveButtonText(this.getString(R.string.ok)) {

                    exit()

                }
                .show()
        }
    }

    /**
     * The destination is opened first, so it is created or truncated even when the source fails to
     * open; finally closes both channels on any path.
     */
    @Throws(Exception::class)
    private fun copyFile(src: File, dst: File) {
        var `in`: FileChannel? = null
        var out: FileChannel? = null
        try {
            out = FileOutputStream(dst).channel
            `in` = FileInputStream(src).channel

            // Transfer bytes from in to out
            `in`.transferTo(0, `in`.size(), out)
            `in`.close()
        } finally {
            `in`?.close()
            out?.close()
        }
    }

    /**
     * Looks up the audio media table for a row whose DATA column equals the file's absolute path
     * and deletes only the first match by its id; a null cursor or no rows does nothing.
     */
    fun deleteFile_inmediastore(f: File) {
        val projection = arrayOf(MediaStore.Audio.Media._ID)
        val selection = MediaStore.Audio.Media.DATA + " = ?"
        val selectionArgs = arrayOf(f.absolutePath)
        val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val cr: ContentResolver = contentResolver
        val c: Cursor? = cr.query(uri, projection, selection, selectionArgs, null)
        if (c != null) {
            if (c.moveToFirst()) {
                val deleteUri: Uri = ContentUris.withAppendedId(
                    uri,
                    c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                )
                // use the result to delete
                cr.delete(deleteUri, null, null)
            }
            c.close()
        }
    }


    /**
     * Runs the update on the main looper because callers are on the IO thread; each message shifts
     * the buffer up, so after A, B, C a new D shows B, C, D.
     */
    private fun addMessage(msg: String) {
        val handler = Handler(mainLooper)
        handler.post(Runnable {

            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            cmd[2] = msg

            var txt = cmd[0] + "\n" + cmd[1] + "\n" + cmd[2]
            binding.commandView.text = txt
        })
    }


    /**
     * Counts matches that do not overlap, because the search resumes after each match: "aaaa" with
     * "aa" gives 2.
     */
    fun countOccurrences(str: String, searchStr: String): Int {
        var count = 0
        var startIndex = 0

        while (startIndex < str.length) {
            val index = str.indexOf(searchStr, startIndex)
            if (index >= 0) {
                count++
                startIndex = index + searchStr.length
            } else {
                break
            }
        }

        return count
    }
}
