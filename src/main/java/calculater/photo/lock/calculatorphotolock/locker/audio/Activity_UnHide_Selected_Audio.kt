/*
 * Restores a list of hidden audio files to their recorded original locations on a background
 * coroutine, shows progress in a three-line console view, then reports the result in a dialog.
 * onCreate takes the selection from Activity_List_Hidden_Audio, and execute then runs
 * doInBackground, which switches to IO and calls unhide_Files. For each restored file,
 * unhide_Files deletes the hidden copy and its table record and posts progress through addMessage.
 * All coroutines share one Job that onDestroy cancels, and unhide_Files checks isActive before
 * each item.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ContentUris
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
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

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Activity_UnHide_Selected_Audio : Ask_Pin_AppCompatActivity(), CoroutineScope {
    /**
     * Parent of every coroutine launched from this activity, so cancelling it also stops a restore
     * in progress.
     */
    private val job = Job()

    /**
     * Main plus job means launch starts on the UI thread; file work must switch dispatcher, as
     * doInBackground does.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    lateinit var TARGET_ALBUM: String

     lateinit var binding: ActivityHideSelectedPhotosBinding


    /**
     * Assigned in onCreate before execute runs; both unhide_Files and show_result read it.
     */
    lateinit var selected: ArrayList<Hidden_Item>

    /**
     * Holds the last three console lines; the placeholders stay visible until three messages have
     * been posted.
     */
    var cmd = arrayOf("one", "two", "three")

    fun cancel() {
        job.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /**
     * The three steps run in order inside one coroutine: the hooks run on Main, and doInBackground
     * suspends it without blocking the UI thread.
     */
    fun execute(): Job = launch {
        onPreExecute()
        val result = doInBackground()
        onPostExecute(result)
    }

    private suspend fun doInBackground(): String = withContext(Dispatchers.IO) { // runs in background thread without blocking the Main Thread
        val count = selected.size
        for (i in 0 until count) {

        }

        // Start unhiding
        unhide_Files()

        "SomeResult"
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding= ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Glide.with(this)
            .load(R.drawable.lock_gif)
            .into(binding.lockGifimageView)
        // This must happen before execute(), because doInBackground reads selected.
        selected = Activity_List_Hidden_Audio.unhide_selected_list

        execute()

        // The enabled callback consumes every back press, so the user cannot leave mid-restore;
        // the only way out is the result dialog's OK button.
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    super.handleOnBackCancelled()
                    Toast.makeText(this@Activity_UnHide_Selected_Audio,getString(R.string.please_wait),Toast.LENGTH_LONG).show()
                }
            })
    }



    /**
     * Runs on the IO thread and reaches the UI only through addMessage and show_result, which post
     * to the main thread. An empty list returns at once, so no count is stored, no log is sent and
     * no dialog is shown.
     */
    fun unhide_Files() {
        if (selected.size == 0) return

        var dest: File

        var unhiding_count = 0
        var unhide_log=""

        var hidden_item: Hidden_Item

        for (i in selected.indices) {
            // This resolves to the activity's own job. After onDestroy cancels it, the loop stops
            // before the next item and also skips the summary, count, network log and dialog.
            if (!isActive) return
            hidden_item = selected[i]
            var file = hidden_item.file

            // get the item from the table

            Log.d(MainActivity.TAG, " " + file.name)
            // get_obj never gives null: a name without a record gets the default restore path.
            var item = Utility_Item.get_obj(this, file.name)

            addMessage("android:~$ target location " + item.original_location)
            addMessage("android:~$ File " + item.name)
            // The index is zero-based, so the first item prints 0.
            addMessage("\nandroid:~$ Decrypted file count " + i)

            Log.d(MainActivity.TAG, "org loc " + item.original_location)

            // A missing hidden file is skipped and its table record is left in place.
            if (!file.exists()) {  // waste file
                continue
            }

            var destpath: String = item.original_location.toString()
            dest = File(destpath)
            var clash_count = 0
            // Each pass builds the name from the original path, not the previous candidate, so
            // prefixes never pile up. For example, /Music/a.mp3 taken gives /Music/1_a.mp3, and if
            // that is also taken, /Music/2_a.mp3.
            while (dest.exists()) {
                clash_count = clash_count + 1

                val p = item.original_location
                val file = File(p)

                val parent = file.parent // Get the parent directory

                val newName =
                    parent + "/" + clash_count + "_" + file.name

                dest = File(newName) // Create a new File instance with the updated path
            }

            if (!File(dest.parent).exists()) {
                File(dest.parent).mkdirs() // Creates all necessary parent directories
            }

            // If mkdirs could not create the folder, the file goes to the default restore path
            // built from the hidden file's name.
            if (!File(dest.parent).exists()) {
                val restoredstr = Utility_Item.get_restore_default_path(file.name)
                dest = File(restoredstr)
            }


            Utility.copyFile(file, dest)

            // Success is judged only by the destination existing after the copy, so a failed copy
            // leaves the hidden file and its record in place.
            if (dest.exists()) {
                unhiding_count = unhiding_count + 1

                file.delete()

                unhide_log += "\n\n$ -> " + dest.absolutePath
                Utility.scanFile(dest.absolutePath, this)

                // delete from table
                Utility_Item.delete_obj(this, file.name)
                Log.d(MainActivity.TAG, " destination exists ")
            } else {
                Log.d(MainActivity.TAG, " destination not exists ")
            }

            Log.d(MainActivity.TAG, " " + dest.absolutePath)
        }

        addMessage("\nandroid:~$ $unhiding_count Files encrypted successfully...")
        // The restored count is stored and sent to NetService under "AUDIO" before the dialog
        // appears.
        Utility.put_unhide_count(this, unhiding_count)

        //put to server

        NetService.add_logs(this, "AUDIO", unhiding_count.toString(), "")

        //show result
        show_result(unhiding_count)

        // Each entry starts with two newlines, and trim drops the leading ones; the log is empty
        // when nothing was restored.
        unhide_log = unhide_log.trim()
        Utility_Log.put_log(this, unhide_log)
    }



    /**
     * Called from the IO thread, so all view work is posted with runOnUiThread. The gif and the
     * card shrink to zero over 300 ms, then the dialog shows restored against selected.size, which
     * includes skipped items.
     */
    fun show_result(successfiles: Int) {
        runOnUiThread {

            val scaleX = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f)
            val scaleY = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f)
            scaleX.setDuration(300)
            scaleY.setDuration(300)

            val scaleDown = AnimatorSet()
            scaleDown.play(scaleX).with(scaleY)
            scaleDown.start()

            val scaleXView = ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f)
            val scaleYView = ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f)
            scaleXView.setDuration(300)
            scaleYView.setDuration(300)

            val scaleDownView = AnimatorSet()
            scaleDownView.play(scaleXView).with(scaleYView)
            scaleDownView.start()


            val buttonnav=getColor(R.color.button_blue_color)
            val buttonbg=getColor(R.color.button_dark_blue_color)

            CuteDialog.withIcon(this)
                .setIcon(R.drawable.ico_hide)
                .setTitle(getString(R.string.result))
                .setTitleTextColor(Color.WHITE)
                .setTitleTextStyle(Typeface.ITALIC)
                .setDialogBackgroundColor(buttonbg)
                .setDescription("${getString(R.string.completed)} ${successfiles} ${getString(R.string.out_of)} ${selected.size}")
                .setDescriptionTextColor(Color.WHITE)
                .setPositiveButtonColor(buttonnav)
                .setCloseIconColor(Color.WHITE)
                .setCloseIconSize(40)
                .hideNegativeButton(true)
                .setPositiveButtonText(this.getString(R.string.ok)) { view: View? -> this.exit() }
                .show()

        }
    }


    @Throws(Exception::class)
    private fun copyFile(src: File, dst: File) {
        var inStream: FileInputStream? = null
        var outStream: FileOutputStream? = null
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null

        try {
            outStream = FileOutputStream(dst)
            outChannel = outStream.channel
            inStream = FileInputStream(src)
            inChannel = inStream.channel
            inChannel.transferTo(0, inChannel.size(), outChannel)
            inChannel.close()
        } finally {
            inChannel?.close()
            outChannel?.close()
        }
    }



    /**
     * Looks up audio MediaStore rows whose DATA column equals the absolute path and deletes only
     * the first, by its _ID URI. A null cursor or no match does nothing.
     */
    fun deleteFile_inmediastore(f: File) {
        val columnIndex = MediaStore.MediaColumns._ID
        val columns = arrayOf(columnIndex)

        val whereClause = MediaStore.Audio.Media.DATA + " = ?"
        val whereArgs = arrayOf(f.absolutePath)

        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

        val cr = contentResolver
        val cursor =
            cr.query(uri, columns, whereClause, whereArgs, null)

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val _id = cursor.getLong(cursor.getColumnIndexOrThrow(columns[0]))
                val deleteUri = ContentUris.withAppendedId(uri, _id)
                cr.delete(deleteUri, null, null)
            }
            cursor.close()
        }
    }


    /**
     * Callable from any thread because the shift and the text update both run on the main looper,
     * so cmd is only touched there. After messages A, B, C and D, the view shows B, C and D.
     */
    private fun addMessage(msg: String) {
        val handler = Handler(mainLooper)
        handler.post {
            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            cmd[2] = msg

            binding.commandView.text=cmd[0]+"\n"+cmd[1]+"\n"+cmd[2]
        }
    }


    /**
     * Counts non-overlapping matches, because each search resumes after the end of the last match:
     * "aaa" with "aa" gives 1.
     */
    fun countOccurrences(str: String, searchStr: String): Int {
        var count = 0
        var fromIndex = 0

        // an empty search string would never advance the index
        if (searchStr.isEmpty()) return 0

        while (fromIndex < str.length) {
            val occurrence = str.indexOf(searchStr, fromIndex)
            if (occurrence >= 0) {
                count++
                fromIndex = occurrence + searchStr.length
            } else {
                break
            }
        }

        return count
    }





    private fun onPreExecute() {

    }

    /**
     * Receives the string doInBackground returns and runs on the main dispatcher once the restore
     * has finished.
     */
    private fun onPostExecute(result: String) {

    }
}
