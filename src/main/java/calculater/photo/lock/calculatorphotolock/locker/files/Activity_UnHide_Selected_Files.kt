/*
 * Restores the hidden items chosen on the list screen to their recorded original paths, working
 * one item at a time on the IO dispatcher inside a coroutine scope tied to this activity's Job.
 * onCreate takes the shared selection list and starts execute(), and from then on a back press
 * only shows a wait toast. unhide_Files copies each file to a free destination and removes the
 * hidden copy and its record only once that destination exists. It posts progress lines to a
 * three-line console, then stores counts and logs before show_result shrinks the views and opens
 * the result dialog.
 */
package calculater.photo.lock.calculatorphotolock.locker.files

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
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.TAG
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

class Activity_UnHide_Selected_Files : Ask_Pin_AppCompatActivity(),
    CoroutineScope {

    lateinit var TARGET_ALBUM: String

    /**
     * Parent of every coroutine launched here; cancelling it in cancel() turns isActive false,
     * which unhide_Files checks before each item.
     */
    private var job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    lateinit var binding: ActivityHideSelectedPhotosBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Glide.with(this).load(R.drawable.lock_gif).into(binding.lockGifimageView)

        // The list is shared by reference with Activity_List_Hidden_Files and must be set before
        // execute(), because the lateinit field is read by doInBackground and show_result.
        selected = Activity_List_Hidden_Files.unhide_selected_list

        execute()
        // Back presses are swallowed while the restore runs, so the result dialog's OK button is
        // the way out of this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                Toast.makeText(this@Activity_UnHide_Selected_Files,
                    getString(R.string.please_wait),Toast.LENGTH_LONG).show()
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

    fun execute(): Job {
        return launch {
            onPreExecute()
            val result: String = doInBackground()
            onPostExecute(result)
        }
    }

    /**
     * Rolling buffer of the three newest console lines; addMessage shifts it left, so the initial
     * entries are gone after three messages.
     */
    var cmd = arrayOf<String>("one","two","three")
    /**
     * Keeps all file copying off the main thread; the returned string is only handed to
     * onPostExecute.
     */
    private suspend fun doInBackground() : String =
        withContext(Dispatchers.IO) {
            for(x in selected.indices) {
            }
            unhide_Files()
            "SomeResult"
        }


    private fun onPreExecute() {
    }

    private fun onPostExecute(result: String) {
    }

    lateinit var selected : ArrayList<Hidden_Item>

    /**
     * An empty selection returns at once, so no counts, logs or dialog are produced; otherwise,
     * with 5 selected and 4 copied, the dialog shows 4 against selected.size of 5.
     */
    fun unhide_Files() {

        if(selected.size == 0)
            return
        var successfiles = 0
        var unhide_log = ""
        for(index in selected.indices) {
            // Cancellation is only noticed between items, so a copy already under way finishes
            // first.
            if (!isActive) return
            var hidden_file = selected[index].file
            Log.d(TAG," ${hidden_file.name}")
            // get_obj never gives null: a name without a record gets the default restore path.
            var item = Utility_Item.get_obj(this, hidden_file.name)
            addMessage("android:~$ target location ${item.original_location}")
            addMessage("android:~$ File ${item.name}")
            addMessage("\nandroid:~$ Decrypted file count $index")

            Log.d(TAG,"org loc ${item.original_location}")
            // An item whose hidden file is missing is skipped without counting, though its console
            // lines were already posted.
            if (hidden_file.exists()) {
                // prefix the name with a counter until it no longer collides
                var file: File = File(item.original_location)
                var count =0
                // Each pass rebuilds from the original name, so prefixes don't stack: if /x/a.jpg
                // is taken it tries /x/1_a.jpg, then /x/2_a.jpg, and so on.
                while (file.exists()) {
                    var f1 = File(item.original_location)
                    count++
                    file = File(f1.parent + "/" + count + "_" + f1.name)
                }

                if(!File(file.parent).exists()) File(file.parent).mkdirs()
                // If the folder could not be created, the default restore path for this name is
                // used instead, and that path is not checked for collisions.
                if(!File(file.parent).exists()){
                    file = File(Utility_Item.get_restore_default_path(hidden_file.name))
                }

                Utility.copyFile(hidden_file, file)

                // Success is judged only by the destination existing; a failed copy leaves the
                // hidden file and its record in place.
                if (file.exists()) {

                    ++successfiles
                    hidden_file.delete()
                    // Each restored destination path is added to the log string that is saved once
                    // after the loop.
                    unhide_log = unhide_log + "\n\n$ -" + "> " + file.absolutePath
                    Utility.scanFile(file.absolutePath, this@Activity_UnHide_Selected_Files)
                    Utility_Item.delete_obj(this@Activity_UnHide_Selected_Files,hidden_file.getName())

                    Log.d(TAG, " destination exists ")
                } else {
                    Log.d(TAG, " destination not exists ")
                }
                Log.d(TAG," ${file.absolutePath}")
            }

        }
        addMessage("\nandroid:~$ ${successfiles} Files encrypted successfully...")
        // The stored count, the network log and the dialog all use only the items that were
        // actually restored.
        Utility.put_unhide_count(this,successfiles)
        NetService.add_logs(this,"FILE",successfiles.toString(),"")
        show_result(successfiles)
        Utility_Log.put_log(this,unhide_log.trim())

    }


    /**
     * Called from the IO coroutine, so all view work is moved to the UI thread.
     */
    fun show_result(successfiles : Int) {
        runOnUiThread {

            val scaleXAnimator = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f).setDuration(300)
            val scaleYAnimator = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f).setDuration(300)
            AnimatorSet().apply {
                play(scaleXAnimator).with(scaleYAnimator)
                start()
            }

            val scaleXAnimator1 = ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f).setDuration(300)
            val scaleYAnimator1 = ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f).setDuration(300)
            AnimatorSet().apply {
                play(scaleXAnimator1).with(scaleYAnimator1)
                start()
            }

            CuteDialog.withIcon(this@Activity_UnHide_Selected_Files)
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
                }.show()
        }
    }

    /**
     * Transfers the whole source through file channels; the finally block closes both channels
     * even when opening or transferring throws.
     */
    private fun copyFile(src: File, dst: File) {
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            outChannel = FileOutputStream(dst).channel
            inChannel = FileInputStream(src).channel
            inChannel.transferTo(0, inChannel.size(), outChannel)
            inChannel.close()
        } finally {
            inChannel?.close()
            outChannel?.close()
        }
    }

    /**
     * Looks up the audio MediaStore row whose DATA column equals the file's absolute path and
     * deletes only the first match; a null cursor or no match does nothing.
     */
    fun deleteFile_inmediastore(f: File) {
        val projection = arrayOf(MediaStore.Audio.Media._ID)
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val cr = contentResolver
        val selection = MediaStore.Audio.Media.DATA + " = ?"
        val selectionArgs = arrayOf(f.absolutePath)
        val cursor = cr.query(uri, projection, selection, selectionArgs, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                val deleteUri: Uri = ContentUris.withAppendedId(uri, id)
                cr.delete(deleteUri, null, null)
            }
            cursor.close()
        }
    }

    // keeps only the last three messages on screen
    private fun addMessage(msg: String) {
        // addMessage is called from the IO thread, so the rotation and setText are posted to the
        // main looper, and cmd is only changed there.
        val mainHandler = Handler(mainLooper)
        mainHandler.post {
            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            cmd[2] = msg
            binding.commandView.setText(cmd[0] + "\n" + cmd[1] + "\n" + cmd[2])
        }
    }

    /**
     * Counts non-overlapping matches by jumping past each hit, so "aaaa" with "aa" gives 2, not 3.
     */
    fun countOccurrences(str: String, searchStr: String): Int {
        var count = 0
        var i = 0
        while (i < str.length) {
            i = str.indexOf(searchStr, i)
            if (i < 0) break
            count++
            i += searchStr.length
        }
        return count
    }

}
