/*
 * Moves files picked in the gallery list into a hidden folder under generated names, while a lock
 * animation plays and a three-line terminal-style log scrolls. onCreate takes the shared selection
 * and starts a coroutine. That coroutine does the copying on the IO dispatcher. Each file is
 * copied, its image media entry and original are deleted, and it is then recorded through
 * Utility_Item. The activity's Job ties the work to its lifetime: onDestroy cancels it, and the
 * loop checks isActive before each file. Afterwards the success count goes to NetService and a
 * result dialog appears on the UI thread.
 */
package calculater.photo.lock.calculatorphotolock.locker.files

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ContentUris
import android.database.Cursor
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
import java.util.ArrayList

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Activity_Hide_Selected_Files : Ask_Pin_AppCompatActivity(), CoroutineScope {
    /**
     * Parent of every coroutine launched from this activity, so cancelling it stops them all
     * together.
     */
    private val job: Job = Job()
    /**
     * Coroutines start on the main thread, and doInBackground switches to IO for the file work.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun cancel() {
        this.job.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /**
     * Runs the steps in AsyncTask order: onPreExecute, then doInBackground suspending on IO, then
     * onPostExecute back on Main with its result.
     */
    fun execute(): Job {
        return launch {
            onPreExecute()
            onPostExecute(doInBackground())
        }
    }

    /**
     * Holds the last three log lines shown in commandView, and addMessage shifts them left.
     */
    var cmd: Array<String> = arrayOf("...", "...", "...")
    lateinit var selected: ArrayList<File_Item>
    lateinit var binding: ActivityHideSelectedPhotosBinding
    lateinit var TARGET_ALBUM: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Glide.with(this).load(R.drawable.lock_gif)
            .into(binding.lockGifimageView)

        // Assigns the same list object, not a copy, so later changes to selected_list show here.
        // This must happen before execute(), since doInBackground reads selected.
        selected = Activity_List_Gallery_Files.selected_list

        execute()

        // The enabled callback takes every back press and hands it to exit().
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    super.handleOnBackCancelled()
                    exit()
                }
            })
    }

    private suspend fun doInBackground(): String {
        return withContext(Dispatchers.IO) {

            // delay is cancellable, so destroying the activity during these pauses stops the run
            // before any file is touched.
            delay(400)
            addMessage("Initializing encryption...")
            delay(400)
            addMessage("android:~$ Analyzing " + selected.size + " files")
            delay(400)


            for (i in 0 until selected.size) {
            }

            hide_Files()

            "SomeResult" // Return a result to onPostExecute
        }
    }

    /**
     * Runs on the IO thread. isActive here is the activity scope's check on job. The bare return
     * leaves hide_Files entirely, so a cancelled run skips the summary, the NetService log and the
     * dialog.
     */
    fun hide_Files() {
        var file_hidden_succesfully = 0

        // The result of mkdirs is ignored. If the folder can't be made, each copy throws and that
        // file is counted as an error.
        val outputDir = File(MainActivity.hide_location_files)
        outputDir.mkdirs()
        Log.d(
            MainActivity.TAG,
            "" + MainActivity.hide_location_files + " - " + File(MainActivity.hide_location_photos).exists()
        )

        // An empty selection returns before the summary, so no result dialog appears.
        if (selected.size == 0) {
            return
        }


        selected.forEachIndexed { index, file_item ->
            if (!isActive) return
            var item = Gallery_Item()

            item.name = selected.get(index).file.name
            item.original_location = selected.get(index).file.absolutePath
            addMessage("android:~$ File " + item.name)

            // index is zero-based and printed before the copy, so the first file logs 0 and the
            // third logs 2.
            addMessage("\nandroid:~$ Encrypted file count " + index)
            val source = File(item.original_location)
            item.regen_encrypted_name(this)
            // The destination name comes from item.hidden_name after regen_encrypted_name has run.
            var destination_location = MainActivity.hide_location_files + "/" + item.hidden_name

            var destination_file = File(destination_location)

            var error = false
            try {
                Log.d(MainActivity.TAG, "source " + source?.absolutePath)
                Log.d(MainActivity.TAG, "destination " + destination_file?.absolutePath)
                // Pick a new hidden name until it doesn't collide with an existing file
                while (destination_file.exists()) {
                    item.regen_encrypted_name(this)
                    destination_location = MainActivity.hide_location_files + "/" + item.hidden_name
                    destination_file = File(destination_location)


                }
                Log.d(MainActivity.TAG, "source size " + source?.length())
                Log.d(MainActivity.TAG, "desti size " + destination_file?.length())

                // Copies with Utility.copyFile, not the private copyFile below.
                Utility.copyFile(source, destination_file)

                Log.d(MainActivity.TAG, "source size " + source?.length())
                Log.d(MainActivity.TAG, "desti size " + destination_file?.length())
            } catch (exception: Exception) {
                Log.d(MainActivity.TAG, "error detail " + exception)

                error = true
                Log.d(MainActivity.TAG, "error exccep " + exception)
            }

            Log.d(MainActivity.TAG, "error detail " + error)
            // The source is deleted only after the copy raised no exception and the destination
            // exists. The item is recorded and counted only once the source is gone. A failed
            // delete removes the copy again and returns the source to the media index.
            if (!error) {
                if (destination_file.exists()) {
                    // The media row is looked up by the source path, so it has to go before the
                    // file itself is deleted.
                    deleteFile_inmediastore(source)
                    source.delete()
                    if (!source.exists()) {
                        // Stores the item, including original_location, under its hidden name.
                        Utility_Item.put_obj(this, item.hidden_name!!, item)
                        file_hidden_succesfully = file_hidden_succesfully + 1
                    } else {
                        destination_file.delete()
                        Utility.scanFile(source.absolutePath, this)
                    }
                }
            }
        }

        // With 5 selected and one failing, this logs "4 Files encrypted successfully...", and the
        // dialog reads 4 out of 5.
        addMessage("\nandroid:~$ " + file_hidden_succesfully + " Files encrypted successfully...")

        NetService.add_logs(
            this,
            "FILE",
            "",
            file_hidden_succesfully.toString()
        )

        show_result(file_hidden_succesfully)

    }


    /**
     * Called from the IO thread, so all view work is posted with runOnUiThread. The gif and card
     * shrink to zero scale over 300 ms, and then a dialog shows the count against selected.size.
     * Its OK button calls exit().
     */
    fun show_result(successfiles: Int) {

        runOnUiThread {


            val scaleDownX: ObjectAnimator = ObjectAnimator.ofFloat(
                binding.lockGifimageView,
                "scaleX",
                0f
            )
            val scaleDownY: ObjectAnimator = ObjectAnimator.ofFloat(
                binding.lockGifimageView,
                "scaleY",
                0f
            )
            scaleDownX.duration = 300
            scaleDownY.duration = 300

            val scaleDown = AnimatorSet()
            // play().with() starts the X and Y scales together, so each view shrinks evenly.
            scaleDown.play(scaleDownX).with(scaleDownY)

            scaleDown.start()


            val scaleDownX2: ObjectAnimator = ObjectAnimator.ofFloat(
                binding.cardview,
                "scaleX",
                0f
            )
            val scaleDownY2: ObjectAnimator = ObjectAnimator.ofFloat(
                binding.cardview,
                "scaleY",
                0f
            )
            scaleDownX2.duration = 300
            scaleDownY2.duration = 300

            val scaleDown2 = AnimatorSet()
            scaleDown2.play(scaleDownX2).with(scaleDownY2)

            scaleDown2.start()

            CuteDialog.withIcon(this)
                .setIcon(R.drawable.ico_hide)
                .setTitle(getString(R.string.result))
                .setTitleTextColor(Color.WHITE)
                .setTitleTextStyle(Typeface.ITALIC)
                .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
                .setDescription((getString(R.string.completed) + " " + successfiles + " " + getString(
                    R.string.out_of
                ) + " " + selected.size))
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

    @Throws(Exception::class)
    private fun copyFile(source: File, destination: File) {
        var input_channel: FileChannel? = null
        var output_channel: FileChannel? = null
        try {
            output_channel = FileOutputStream(destination).channel
            input_channel = FileInputStream(source).channel
            val count = input_channel.size();
            input_channel.transferTo(0, count, output_channel);
            input_channel.close()
        } finally {
            input_channel?.close()
            output_channel?.close()
        }
    }


    /**
     * Finds the external Images row whose DATA column equals the file's absolute path and deletes
     * only the first match by its ID. Files with no image row leave the media store unchanged.
     */
    fun deleteFile_inmediastore(fdelete: File) {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        val selection = MediaStore.Images.Media.DATA + " = ?"
        val selectionArgs = arrayOf(fdelete.absolutePath)
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val cursor: Cursor? = contentResolver.query(uri, projection, selection, selectionArgs, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val imageId: Long = cursor.getLong(columnIndex)
                val deleteUri: Uri =
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId)
                contentResolver.delete(deleteUri, null, null)
            }
            cursor.close()
        }

    }

    /**
     * Posts to the main looper, so callers on the IO thread can use it and cmd only changes on the
     * main thread. Each call drops the oldest line: ["a","b","c"] plus "d" gives ["b","c","d"].
     */
    private fun addMessage(msg: String) {
        Handler(mainLooper).post(Runnable {
            cmd = arrayOf(cmd[1], cmd[2], msg)
            binding.commandView.text = cmd[0] + "\n" + cmd[1] + "\n" + cmd[2]
        })
    }


    /**
     * Receives the string returned by doInBackground on the main thread.
     */
    private fun onPostExecute(result: String) {
        // Use the result in the UI thread
    }

    private fun onPreExecute() {
        // Prepare for background work
    }


}
