/*
 * Moves the photos picked on the folder list screen into the app's hidden photo folder, showing
 * progress and then a result dialog. onCreate takes the shared selected list and starts execute, a
 * coroutine on the main thread whose background step shows three timed messages on the IO
 * dispatcher and then runs hide_Files. hide_Files copies each file under a fresh hidden name,
 * removes the original and its MediaStore entry, stores a record for each moved file and ends in
 * show_result. Messages reach the screen through addMessage, which keeps the last three lines, and
 * the shared job ties this work to the activity's lifetime.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.folder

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
import calculater.photo.lock.calculatorphotolock.MainActivity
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
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Activity_Hide_Selected_Photos_From_Folder : Ask_Pin_AppCompatActivity(), CoroutineScope {

    lateinit var binding: ActivityHideSelectedPhotosBinding

    lateinit var TARGET_ALBUM : String

    lateinit var selected : ArrayList<File_Item>

    /**
     * Parent of every coroutine launched from this activity; cancelling it in onDestroy stops the
     * delays in doInBackground and makes the isActive check in hide_Files end the loop.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun cancel() {
        job.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /**
     * Runs the three steps in order on the main thread; doInBackground suspends while it works on
     * the IO dispatcher, so onPostExecute gets its string only after hide_Files has returned.
     */
    fun execute(): Job {
        return launch {
            onPreExecute()
            val result = doInBackground()
            onPostExecute(result)
        }
    }

    // Variable para mantener los últimos tres mensajes
    var cmd = arrayOf("...", "...", "...")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        Glide.with(this)
            .load(R.drawable.lock_gif)
            .into(binding.lockGifimageView)

        // The list is read from a static field of the folder list screen, so it must be filled
        // there before this activity starts; execute below reads it right away.
        selected = Activity_List_Folder_Photos.selected_list

        execute()

        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })
    }

    /**
     * Each 400 ms delay gives the user time to read a message, so about 1.2 seconds pass before
     * any file is touched.
     */
    private suspend fun doInBackground(): String {
        return withContext(Dispatchers.IO) {
            kotlinx.coroutines.delay(400)
            addMessage("Initializing encryption...")

            kotlinx.coroutines.delay(400)
            addMessage("android:~$ Analyzing ${selected.size} files")

            kotlinx.coroutines.delay(400)
            for (i in 0 until selected.size) {
                }

                // hide_Files runs here on an IO thread, which is why it and show_result route all
                // UI work through the main thread.
                hide_Files()
                "SomeResult"
            }
        }

    private fun onPreExecute() {

    }

    private fun onPostExecute(string: String) {
    }

    /**
     * Works through selected in order and removes an original only once its copy exists; an item
     * counts as a success only when the original is gone afterwards. With an empty list it returns
     * right after creating the folder, before any message, log or dialog.
     */
    fun hide_Files() {
        File(MainActivity.hide_location_photos).mkdirs()

        Log.d(MainActivity.TAG, "${MainActivity.hide_location_photos} - ${File(MainActivity.hide_location_photos).exists()}")

        if (selected.size == 0) {
            return
        }

        var successfiles = 0

        for (i in 0 until selected.size) {
            // Once the screen is destroyed the job is cancelled, and the files not yet moved stay.
            if (!isActive) return

            var item = Gallery_Item()

            item.name = selected.get(i).file.name

            item.original_location = selected.get(i).file.absolutePath

            addMessage("android:~$ File ${item.name}")
            // The count shown is the zero-based index, so the first file reads 0 and the last of
            // five reads 4.
            addMessage("\nandroid:~$ Encrypted file count $i")

            // parte hacer copia en carpeta nueva con nuevo nombre

            var source = File(item.original_location)
            // This call sets hidden_name, which becomes the destination file name.
            item.regen_encrypted_name(this)
            var destination =
            File(MainActivity.hide_location_photos+"/"+ item.hidden_name)

            Log.d(MainActivity.TAG, "source "+source.absolutePath)
            Log.d(MainActivity.TAG, "destination "+destination.absolutePath)

            var errorcopy = false

            try {

                // New names are drawn until one is free, so an existing hidden file is never
                // overwritten.
                while (destination.exists()){
                    item.regen_encrypted_name(this)
                    destination =
                        File(MainActivity.hide_location_photos+"/"+ item.hidden_name)
                }

                Log.d(MainActivity.TAG, "source size "+source.length())
                Log.d(MainActivity.TAG, "desti size "+destination.length())

                Utility.copyFile(source, destination)

                Log.d(MainActivity.TAG, "source size "+source.length())
                Log.d(MainActivity.TAG, "desti size "+destination.length())


            } catch (e: Exception) {
                Log.d(MainActivity.TAG, "error detail "+e)
                Log.d(MainActivity.TAG, "error exccep "+e)

                // A failed copy leaves the source untouched and the item uncounted; the loop moves
                // on to the next file.
                errorcopy = true
            }

            Log.d(MainActivity.TAG, "error detail "+errorcopy)

            if (errorcopy == false) {
                if (destination.exists()) {

                    // The MediaStore row is removed before the file itself, looked up by the
                    // source's absolute path.
                    deleteFile_inmediastore(source)
                    source.delete()

                    if (!source.exists()) {

                        // The record is keyed by the hidden name, the same name the copy was saved
                        // under, and holds the original location.
                        Utility_Item.put_obj(
                            this, item.hidden_name!!,
                            item
                        )

                        successfiles = successfiles + 1
                    }
                }
            }

        }

        addMessage("\nandroid:~$ $successfiles Files encrypted successfully...")
        // The success count is sent as a string together with a fixed category label.
        NetService.add_logs(this, "PHOTO FOLDER", "", successfiles.toString())
        show_result(successfiles)


    }

    /**
     * Called from the IO thread, so all view and dialog work is posted to the UI thread.
     */
    fun show_result(successfiles: Int) {
        runOnUiThread {

            // Animación para ocultar el GIF
            val hideGif =
                ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f).apply {
                        duration = 300
                    }

            val hideGifY =
                ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f).apply {
                    duration = 300
                }

            // Width and height shrink to zero together over 300 ms, so the GIF vanishes in one
            // motion; the card below does the same.
            AnimatorSet().apply {
                play(hideGif).with(hideGifY)
                start()
            }

            // Animación para ocultar el CardView
            val hideTextView =
                ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f).apply {
                    duration = 300
                }

            val hideTextViewY =
                ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f).apply {
                    duration = 300
                }

            AnimatorSet().apply {
                play(hideTextView).with(hideTextViewY)
                start()
            }

            // The description reports the success count against the full selection, so five
            // selected with two failed copies reads as completed 3 out of 5; the OK button calls
            // exit.
            CuteDialog.withIcon(this)
                .setIcon(R.drawable.ico_hide)
                .setTitle(getString(R.string.result)) // title of cutedialog
                .setTitleTextColor(Color.WHITE).setTitleTextStyle(Typeface.ITALIC)
                .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
                // below line is used for set description text of our cute dialog
                .setDescription(
                    getString(R.string.completed) + " "+successfiles + " " + this.getString(R.string.out_of) + " "+selected.size
                ).setDescriptionTextColor(Color.WHITE)
                .setPositiveButtonColor(getColor(R.color.button_blue_color))
                .setCloseIconColor(Color.WHITE).setCloseIconSize(40).hideNegativeButton(true)
                .setPositiveButtonText(getString(R.string.ok)) { view ->

                    exit()

                }
                // at last displaying our
                // cute dialog on below line.
                .show()

        }
    }

    @Throws(Exception::class)
    private fun copyFile(sourceFile: File, destFile: File) {
        var source: FileChannel? = null
        var destination: FileChannel? = null

        try {

            destination = FileOutputStream(destFile).getChannel()
            source = FileInputStream(sourceFile).getChannel()

            source.transferTo(0, source.size(), destination)

            source.close()

        } finally {
            if (source != null) {
                source.close()
            }
            if (destination != null) {
                destination.close()
            }
        }

    }

    /**
     * Looks up the image row whose stored path equals the file's absolute path and deletes only
     * the first match; with no match or a null cursor nothing happens.
     */
    fun deleteFile_inmediastore(f: File) {
        val projection = arrayOf(MediaStore.Files.FileColumns._ID)

        val selection = MediaStore.Files.FileColumns.DATA+" = ?"
        val selectionArgs = arrayOf(f.absolutePath)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        if ((uri != null) and (selection != null) and (selectionArgs != null)) {

            val cursor =
                contentResolver.query(uri, projection, selection, selectionArgs, null)

            cursor?.let {
                try {
                    if (it.moveToFirst()) {
                        val fileUri =
                            ContentUris.withAppendedId(uri, it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)))

                        contentResolver.delete(fileUri, null, null)
                    }
                } finally {
                    it.close()
                }
            }
        }
    }

    /**
     * Posting to the main looper keeps every change to cmd and the text view on the UI thread even
     * when this is called from IO work.
     */
    private fun addMessage(msg: String) {
        Handler(mainLooper).post {
            // Desplazar los mensajes hacia atrás y añadir el nuevo mensaje
            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            // After adding A, B, C and D the three lines show B, C, D, oldest at the top.
            cmd[2] = msg

            // Actualizar el TextView con el comando concatenado
            val displayText = "${cmd[0]}\n${cmd[1]}\n${cmd[2]}"
            binding.commandView.text = displayText
        }
    }


}
