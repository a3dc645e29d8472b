/*
 * Moves the audio items chosen in Activity_List_Gallery_Audio into the hidden audio folder while a
 * three-line terminal-style log and a lock animation are shown. onCreate takes the selected list
 * and starts execute, which runs doInBackground on the IO dispatcher. doInBackground prints the
 * opening messages and calls hide_Files, which copies each file under a fresh hidden name, removes
 * the original from MediaStore and disk, and stores the item with Utility_Item. show_result then
 * shrinks the animation and opens a result dialog whose OK button calls exit. The coroutine is a
 * child of job, so onDestroy cancels any work still running.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio.gallery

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class Activity_Hide_Selected_Audio : Ask_Pin_AppCompatActivity(), CoroutineScope {

    lateinit var binding: ActivityHideSelectedPhotosBinding
    /**
     * Counts items whose copy exists and whose source is gone; hide_Files adds to it and the shown
     * code never resets it, so it covers one run per activity instance.
     */
    var successfiles: Int = 0

    lateinit var TARGET_ALBUM: String
    /**
     * Parent of every coroutine launched through this scope; cancelling it makes hide_Files leave
     * at its next isActive check.
     */
    private val job: Job = Job()

    private fun onPreExecute() {

    }

    private fun onPostExecute(result: String) {
    }


    /**
     * Taken from Activity_List_Gallery_Audio.selected_list in onCreate; hide_Files gives its items
     * new hidden names in place.
     */
    lateinit var selected:ArrayList<Gallery_Item>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Glide.with(this).load(R.drawable.lock_gif).into(binding.lockGifimageView)

        // Must be set before execute, because doInBackground reads selected.size straight away.
        selected = Activity_List_Gallery_Audio.selected_list

        execute()

        // Back presses only show a wait toast and do not close the screen, so the dialog's OK
        // button is the way out once the run ends.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled();
                Toast.makeText(
                    this@Activity_Hide_Selected_Audio,
                    getString(R.string.please_wait),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        })

    }

    /**
     * Main plus job: launched work starts on the main thread and is cancelled together with job.
     */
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
     * Starts the whole run; onCreate calls it once.
     */
    fun execute(): Job = launch {
        onPreExecute()
        val result = doInBackground()
        onPostExecute(result)
    }


    private suspend fun doInBackground(): String {

        // The IO dispatcher keeps file copying and MediaStore queries off the main thread; the
        // delays only space out the opening log lines.
        return withContext(Dispatchers.IO) {

            delay(400)
            addMessage("Initializing encryption...")
            delay(400)
            addMessage("android:~$ Analyzing " + selected.size + " files")

            delay(400)

            for (i in 0 until selected.size) {

            }

            hide_Files()

            "SomeResult"
        }

    }


    /**
     * Returns at once when nothing is selected, so in that case no count is logged and no result
     * dialog appears.
     */
    fun hide_Files(){

        if(selected.size==0){
            return
        }

        var f_hide = File(MainActivity.hide_location_Audios)
        // Creates the hidden folder and any missing parents; an existing folder is left as it is.
        f_hide.mkdirs()

        for(i in 0 until selected.size){
            // Checked once per item, so after cancellation the current file finishes but no
            // further file is started.
            if (!isActive) return
            addMessage("android:~$ Bucket " + selected[i].bucket_name)


            addMessage("android:~$ File " + selected[i].name)

            // i is zero-based, so this shows the count before the current file: 0 for the first
            // item, 1 for the second.
            addMessage("\nandroid:~$ Encrypted file count " + i)

            var f_source = File(selected[i].original_location)

            // Each item gets a new hidden name before the destination path is built from it.
            selected[i].regen_encrypted_name(this)

            var destination = MainActivity.hide_location_Audios + "/" +selected[i].hidden_name
            var f_desti = File(destination)


            Log.d(MainActivity.TAG, "source " + f_source.absolutePath)
            Log.d(MainActivity.TAG, "destination " + f_desti.absolutePath)

            var flag_error: Boolean = false

            try {

                // regenerate the hidden name until it does not collide with an existing file
                while (f_desti.exists()) {
                    selected[i].regen_encrypted_name(this)
                    destination = MainActivity.hide_location_Audios + "/" + selected[i].hidden_name
                    f_desti = File(destination)
                }

                Log.d(MainActivity.TAG, "source size " + f_source.length())
                Log.d(MainActivity.TAG, "desti size " + f_desti.length())

                // If anything here throws, flag_error is set and the delete step is skipped, so
                // the source stays in place.
                copyFile(f_source, f_desti)

                Log.d(MainActivity.TAG, "source size " + f_source.length())
                Log.d(MainActivity.TAG, "desti size " + f_desti.length())

            } catch (e: Exception) {
                Log.d(MainActivity.TAG, "error detail " + e)
                Log.d(MainActivity.TAG, "error exccep " + e)
                flag_error = true

            }

            Log.d(MainActivity.TAG, "error detail " + flag_error)

            if (flag_error == false) {

                if (f_desti.exists()) {


                    // The MediaStore row is removed first, while the path still matches its
                    // indexed DATA value.
                    deleteFile_inmediastore(f_source)
                    f_source.delete()

                    // The item is recorded and counted only once the source is really gone; for an
                    // undeletable source the copy is removed and the source indexed again.
                    if (!f_source.exists()) {
                        // Keyed by the hidden file name, and stored only once the source is really
                        // gone.
                        Utility_Item.put_obj(
                            this,
                            selected[i].hidden_name!!,
                            selected[i]
                        )

                        successfiles++
                    } else {
                        f_desti.delete()
                        // Rescanning puts the still-present source back into the media index after
                        // its row was deleted above.
                        Utility.scanFile(f_source.absolutePath, this)
                    }
                }
            }
        }

        addMessage("\nandroid:~$ " + successfiles + " Files encrypted successfully...")
        // Reports the category and the success count through NetService once per run.
        NetService.add_logs(this, "AUDIO", "", successfiles.toString() )

        show_result(successfiles)


    }
    /**
     * Wrapped in runOnUiThread because hide_Files calls it from the IO dispatcher. Both views
     * shrink to zero scale over 300 ms. The dialog reads completed N out of total, e.g. 3 out of 5
     * when two files failed.
     */
    fun show_result(successfiles: Int) {
        runOnUiThread {

            val scaleDownX =
                ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f)
            val scaleDownY =
                ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f)
            scaleDownX.duration = 300
            scaleDownY.duration = 300
            val scaleDown = AnimatorSet()
            scaleDown.play(scaleDownX).with(scaleDownY)
            scaleDown.start()

            val scaleDownX_a =
                ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f)
            val scaleDownY_a =
                ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f)
            scaleDownX_a.duration = 300
            scaleDownY_a.duration = 300
            val scaleDown_a = AnimatorSet()
            scaleDown_a.play(scaleDownX_a).with(scaleDownY_a)
            scaleDown_a.start()

            CuteDialog.withIcon(this@Activity_Hide_Selected_Audio)
                .setIcon(R.drawable.ico_hide)
                .setTitle(getString(R.string.result))
                .setTitleTextColor(Color.WHITE)
                .setTitleTextStyle(Typeface.ITALIC).setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
                .setDescription(
                    getString(R.string.completed) + " " + successfiles + " " +getString(
                        R.string.out_of
                    ) + " " + selected.size
                ).setDescriptionTextColor(Color.WHITE)
                .setPositiveButtonColor(getColor(R.color.button_blue_color))
                .setCloseIconColor(Color.WHITE).setCloseIconSize(40)
                .hideNegativeButton(true)
                .setPositiveButtonText(getString(R.string.ok))
                {
                    exit()
                }
                .show()
        }

    }

    /**
     * Copies the full byte range from offset 0 with FileChannel.transferTo; the finally block
     * closes whichever channels were opened, even when the copy throws.
     */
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
  * Finds audio rows whose DATA column equals the file's absolute path and deletes only the first
  * match; a null cursor or no match leaves MediaStore unchanged.
  */
 fun deleteFile_inmediastore(f:File){
        var projection= arrayOf(MediaStore.Audio.Media._ID)
        var selectionArgs:Array<String> = arrayOf(f.absolutePath)
        var contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

        var cr=contentResolver
        var cursor= cr.query(contentUri,projection,MediaStore.Audio.Media.DATA + " = ?",selectionArgs,null)
        if(cursor!=null){
            if(cursor.moveToFirst()){
                var id=cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                var uri= ContentUris.withAppendedId(contentUri,id)
                cr.delete(uri,null,null)
            }
            cursor.close()
        }
    }


    /**
     * Holds the last three log lines, oldest first; it starts as three placeholders.
     */
    lateinit var cmd:Array<String>

    init {
        cmd = arrayOf<String>("...", "...", "...")
    }


    /**
     * Posted to the main looper so it can be called from IO threads. Each call drops the oldest
     * line and appends msg: after messages A, B, C and D the view shows B, C, D.
     */
    private fun addMessage(msg: String) {

        Handler(mainLooper).post(Runnable {
            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            cmd[2] = msg
            binding.commandView
                ?.setText(
                    "\n" + cmd[0] + "\n" + cmd[1] + "\n" + cmd[2] + "\n"
                )
        })

    }

    fun countOccurrences(str: String, searchStr: String): Int {
        var count = 0
        var index = 0
        while (index < str.length) {
            val nextIndex = str.indexOf(searchStr, index)
            if (nextIndex < 0) break
            count++
            index = nextIndex + searchStr.length
        }
        return count
    }

}
