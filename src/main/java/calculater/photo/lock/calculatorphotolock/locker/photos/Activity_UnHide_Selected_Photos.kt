/*
 * Restores a chosen set of hidden photos to their recorded original folders, shows progress as it
 * goes, then reports how many were restored. onCreate takes the list shared by
 * Activity_List_Hidden_Photos and launches a coroutine on the main dispatcher, which switches to
 * the IO dispatcher to run unhide_Files. Each file is copied to a destination that does not clash
 * with an existing file. Only when that copy exists is the hidden file deleted and its stored
 * record removed. Progress lines reach the main thread through addMessage, and show_result ends in
 * a dialog whose OK button calls exit, while back presses are intercepted and only show a wait
 * message.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ContentUris
import android.graphics.Color
import android.graphics.Typeface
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

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Activity_UnHide_Selected_Photos : Ask_Pin_AppCompatActivity(), CoroutineScope {

    /**
     * Parent of every coroutine launched here; cancel() cancels it and with it any running
     * execute().
     */
    private val job: Job = Job()

    /**
     * Main dispatcher plus job, so launch starts on the UI thread unless a block switches context.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    lateinit var selected: ArrayList<Hidden_Item>
    lateinit var binding: ActivityHideSelectedPhotosBinding
    lateinit var TARGET_ALBUM:String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)


        Glide.with(this).load(R.drawable.lock_gif).into(binding.lockGifimageView)


        // The list reference is shared, not copied, and must be set before execute() because the
        // worker reads it.
        selected = Activity_List_Hidden_Photos.unhide_selected_list
        execute()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                Toast.makeText(
                    this@Activity_UnHide_Selected_Photos,
                    getString(R.string.please_wait),
                    Toast.LENGTH_LONG
                ).show()            }
        })
    }

    fun cancel() {
        job.cancel()
    }
    /**
     * Runs the three stages in order on the main dispatcher; only doInBackground leaves the main
     * thread.
     */
    fun execute(): Job = launch {
        onPreExecute()
        val result = doInBackground()
        onPostExecute(result)
    }

    private fun onPreExecute() {
    }

    /**
     * File work runs on the IO dispatcher so copying does not block the UI; the returned string is
     * passed to onPostExecute, which ignores it.
     */
    private suspend fun doInBackground(): String = withContext(Dispatchers.IO) {

        for (ii in 0 until selected.size) {

        }
        unhide_Files()

        "SomeResult"
    }

    private fun onPostExecute(result: String) {
    }


    /**
     * For each selected item it looks up the stored record by file name, picks a destination,
     * copies, and on success deletes the hidden copy, rescans the destination and drops the
     * record; afterwards it stores the success count, logs, shows the result and saves the
     * restored paths.
     */
    fun unhide_Files() {

        // With nothing selected it returns before any count, dialog or log, leaving the lock
        // animation on screen.
        if (selected.size == 0) return
        val file_len=selected.size


        var successfiles: Int = 0;
        var temp_msg = ""

        for (ii in 0 until file_len)
        {
            val f = selected.get(ii).getFile()

            Log.d(MainActivity.TAG, " " + f.getName());
            Log.d(MainActivity.TAG, " " + f.getAbsolutePath());


            // The !! throws when the lookup yields null, which ends the loop for all remaining
            // items.
            var gallery_item =
                f.getName()?.let { Utility_Item.get_obj(this@Activity_UnHide_Selected_Photos, it) }!!
            addMessage("android:~$ target location " + gallery_item.original_location);
            addMessage("android:~$ File " + gallery_item.name);


            addMessage("\nandroid:~$ Decrypted file count " + (ii));


            Log.d(
                MainActivity.TAG,
                "org loc " + gallery_item.original_location
            );


            // A missing hidden file is skipped without being counted, and its record is left in
            // place.
            if (f.exists()) {
                var destination_location = File(gallery_item.original_location)
                Log.d(
                    MainActivity.TAG,
                    "destination_location " + gallery_item.original_location
                );

                // Prefix a counter to the name until it no longer clashes with an existing file
                var index: Int = 0
                // Each candidate is built from the original path, so prefixes never stack: if
                // /DCIM/a.jpg exists it tries /DCIM/1_a.jpg, then /DCIM/2_a.jpg.
                while (destination_location.exists()) {
                    val basePath =
                        File(gallery_item.original_location).parent + "/" + (++index) + "_" + File(gallery_item.original_location).name
                    destination_location = File(basePath)
                }

                // mkdirs creates every missing parent folder; its result is not checked, and the
                // existence test below decides instead.
                if (!File(destination_location.parent!!).exists()) {
                    File(destination_location.parent!!).mkdirs()
                }

                // Fall back to the default restore folder when the original one can't be created
                if (!File(destination_location.parent!!).exists()) {
                    // The fallback path is derived from the hidden file's name alone.
                    destination_location = File(f.getName()?.let {
                        Utility_Item.get_restore_default_path(it)
                    })
                }


                Utility.copyFile(f, destination_location)


                // Success is judged only by the destination existing after the copy, so a failed
                // copy leaves the item hidden and can be restored again later.
                if (destination_location.exists()) {
                    successfiles++

                    f.delete()

                    // One destination path per success, written as a single log entry at the end.
                    temp_msg += "\n\n$ -> " + destination_location.absolutePath
                    Utility.scanFile(
                        destination_location.getAbsolutePath(),
                        this@Activity_UnHide_Selected_Photos
                    )


                    f.name?.let {
                        Utility_Item.delete_obj(
                            this@Activity_UnHide_Selected_Photos,
                            it
                        )
                    }

                    Log.d(MainActivity.TAG, " destination exists ");
                } else {
                    Log.d(MainActivity.TAG, " destination not exists ");
                }

                Log.d(MainActivity.TAG, " " + destination_location.absolutePath);

            }
        }



        addMessage("\nandroid:~$ " + (successfiles) + " Files encrypted successfully...");
        Utility.put_unhide_count(
            this@Activity_UnHide_Selected_Photos,
            successfiles
        );
        NetService.add_logs(this, "PHOTO", successfiles.toString(), "")

        // show_result posts its work to the UI thread itself, so it may be called from this IO
        // thread.
        show_result(successfiles)



        // trim drops the leading blank lines of the first entry, and the entry is empty when
        // nothing succeeded.
        Utility_Log.put_log(this@Activity_UnHide_Selected_Photos, temp_msg.trim())
    }

    /**
     * Shrinks the lock animation and the card view to zero scale together over 300 ms, then shows
     * a dialog built from the success count and selected.size; for example, 3 restored out of 4
     * gives the counts 3 and 4.
     */
    fun show_result(successfiles: Int) {


        runOnUiThread {
            val scaleDownX = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0.0F)
            val scaleDownY = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0.0F)
            scaleDownX.duration = 300
            scaleDownY.duration = 300
            val scaleDown = AnimatorSet()
            scaleDown.play(scaleDownX).with(scaleDownY)
            scaleDown.start()


            var scaleDownX_temp = ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0.0F)
            var scaleDownY_temp = ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0.0F)
            scaleDownX_temp.duration = 300
            scaleDownY_temp.duration = 300
            var scaleDown_temp = AnimatorSet()
            scaleDown_temp.play(scaleDownX_temp).with(scaleDownY_temp)
            scaleDown_temp.start()


            CuteDialog.withIcon(this)
                .setIcon(R.drawable.ico_hide)
                .setTitle(getString(R.string.result))
                .setTitleTextColor(Color.WHITE)
                .setTitleTextStyle(Typeface.ITALIC)
                .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
                .setDescription(
                    getString(R.string.completed) + " " + successfiles + " " + getString(R.string.out_of) + " " + (selected.size)
                )
                .setDescriptionTextColor(Color.WHITE)
                .setPositiveButtonColor(getColor(R.color.button_blue_color))
                .setCloseIconColor(Color.WHITE)
                .setCloseIconSize(40)
                .hideNegativeButton(true)
                .setPositiveButtonText(getString(R.string.ok)) { view ->

                    exit()


                }
                .show()
        }

    }

    /**
     * Copies the whole source with FileChannel.transferTo from position 0, and closes both
     * channels in finally even when the copy throws. The destination stream is opened first, so
     * the destination file is created even if the source then fails to open.
     */
    private fun copyFile(sourceFile: File, destFile: File) {
        var source: FileChannel? = null
        var destination: FileChannel? = null
        try {
            destination = FileOutputStream(destFile).channel
            source = FileInputStream(sourceFile).channel
            source.transferTo(0, source.size(), destination)
        } finally {
            source?.close()
            destination?.close()
        }
    }

    /**
     * Finds a row in the external audio collection whose data column equals the file's absolute
     * path, deletes the first match by its id, and closes the cursor.
     */
    fun deleteFile_inmediastore(file: File) {
        val filePart = arrayOf(MediaStore.Audio.AudioColumns._ID)
        val where = MediaStore.Video.VideoColumns.DATA + "=?"
        val whereVal = arrayOf(file.absolutePath)
        val audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val query =
            this.getContentResolver().query(audioUri, filePart, where, whereVal, null);
        if (query != null) {
            if (query.moveToFirst()) {
                val id =
                    query.getLong(query.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID));
                val deleteUri = ContentUris.withAppendedId(audioUri, id);
                this.getContentResolver().delete(deleteUri, null, null);
            }
            query.close();
        }
    }


    /**
     * Three-line rolling buffer shown in commandView; the placeholders shift out as messages
     * arrive, so after one message the view shows "two", "three" and that message.
     */
    var cmd = arrayOf("one", "two", "three")

    private fun addMessage(msg: String) {
        // Called from the background worker, so the view update is posted to the main thread
        val handler = Handler(mainLooper)
        handler.post {
            // Shifting happens only inside runnables posted to the main looper, so the buffer is
            // never touched by two threads at once.
            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            cmd[2] = msg
            binding.commandView.setText(cmd[0] + "\n" + cmd[1] + "\n" + cmd[2])

        }
    }


    /**
     * Counts non-overlapping matches by resuming after each one; for example, "aaaa" searched for
     * "aa" gives 2. An empty str gives 0.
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
