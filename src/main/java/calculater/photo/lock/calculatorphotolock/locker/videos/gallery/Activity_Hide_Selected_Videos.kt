/*
 * Moves the videos picked in the gallery list into the app's hidden video folder while a lock
 * animation and a three-line, terminal-style log run on screen. onCreate takes the shared
 * selection and calls execute(), which starts a coroutine on the main dispatcher that switches to
 * the IO dispatcher for doInBackground. doInBackground prints a few status lines and then calls
 * hide_Files. For each item, hide_Files copies the file to a new hidden name, deletes the source
 * file and its media store row, and saves the item record. It ends by calling show_result, which
 * animates the views away and opens a result dialog whose button finishes the activity.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos.gallery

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
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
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

class Activity_Hide_Selected_Videos : Ask_Pin_AppCompatActivity(), CoroutineScope {

    /**
     * Holds the last three log lines shown by addMessage, oldest at index 0 and newest at index 2.
     */
    var cmd = arrayOf("...", "...", "...")
    /**
     * The same list object as Activity_List_Gallery_Videos.selected_list, assigned in onCreate
     * before execute() reads it.
     */
    lateinit var selected : ArrayList<Gallery_Item>
    lateinit var TARGET_ALBUM:String
    lateinit var binding: ActivityHideSelectedPhotosBinding

    /**
     * Parent job of every coroutine launched here, so cancel() stops them all when the activity is
     * destroyed.
     */
    private var job: Job = Job()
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
     * onPreExecute runs on the main thread, doInBackground suspends onto the IO dispatcher, and
     * onPostExecute runs back on the main thread once that work returns.
     */
    fun execute() = launch {
        onPreExecute()
        val result = doInBackground() // runs in background thread without blocking the Main Thread
        onPostExecute(result)
    }

    private fun onPreExecute() {
    }

    /**
     * All file work runs here on an IO thread; the UI is only reached through addMessage and
     * show_result, which both post to the main thread.
     */
    private suspend fun doInBackground(): String = withContext(Dispatchers.IO) { // to run code in Background Thread


        // The delays space the first status lines so each one stays visible before the next
        // replaces it.
        delay(400L)
        addMessage("Initializing encryption...")
        delay(400L)
        addMessage("android:~$ Analyzing "+selected.size+" files")
        delay(400L)

        for(i in 0 until selected.size) {

        }

        hide_Files()
        "SomeResult"
    }

    private fun onPostExecute(result: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Glide.with(this).load(R.drawable.lock_gif).into(binding.lockGifimageView)

        // The list is shared by reference, so this screen reads the items chosen on the list
        // screen without copying them.
        selected = Activity_List_Gallery_Videos.selected_list

         execute()

        // The callback is enabled and consumes every back press, so the only way out of the screen
        // is the dialog's button.
        onBackPressedDispatcher.addCallback(
            this /* lifecycle owner */,
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    super.handleOnBackCancelled()
                    // Handle the back button event
                    Toast.makeText(this@Activity_Hide_Selected_Videos, getString(R.string.please_wait), Toast.LENGTH_LONG).show()
                }
            })



    }

    /**
     * Handles one item at a time: it picks a free hidden name, copies the file, and only removes
     * the source once the copy exists. It updates the media store and the item record only after
     * the source is gone.
     */
    fun hide_Files(){

        var errror = false
        var successfiles = 0

        // The folder is created before the empty check, so it exists even with nothing selected.
        // An empty selection returns before show_result, so no dialog appears.
        val directory = File(MainActivity.hide_location_videos)
        directory.mkdirs()
        if(selected.size == 0) return


        for(i in 0 until selected.size)
        {
            // The flag is reset for each file, so a failed copy does not mark the files after it.
            errror = false

            addMessage("\nandroid:~$ Bucket ${selected[i].bucket_name}")
            addMessage("\nandroid:~$ File ${selected[i].name}")
            // i is zero-based, so the first file prints 0, which is the number of files handled
            // before it.
            addMessage("\nandroid:~$ Encrypted file count ${i}")


            val file_from = File(selected.get(i).original_location)
            selected[i].regen_encrypted_name(this)

            var file_to = File(MainActivity.hide_location_videos+"/"+ selected[i].hidden_name)

            Log.d(MainActivity.TAG,"source "+file_from.absolutePath)
            Log.d(MainActivity.TAG,"destination "+file_to.absolutePath)

            try {
                // A new name is drawn until none exists in the folder, so an earlier hidden file
                // is never overwritten.
                while(file_to.exists())
                {
                    selected[i].regen_encrypted_name(this)

                    file_to = File(MainActivity.hide_location_videos+"/"+ selected[i].hidden_name)
                }
               copyFile(file_from,file_to)

             } catch (e: Exception) {
                Log.d(MainActivity.TAG,"error detail "+e.toString())
                errror = true
             }

            Log.d(MainActivity.TAG,"error detail "+errror.toString())

            // This step requires both that the copy did not throw and that the destination exists.
            if(!errror && file_to.exists())
            {
                file_from.delete()
                if(!file_from.exists())
                {
                    // The gallery row is looked up by the source path, which still finds it
                    // after the file is gone. Only the first matching row is deleted.
                    deleteFile_inmediastore(file_from)
                    // The item is saved under its hidden name as the key, which links the hidden
                    // file back to its details.
                    Utility_Item.put_obj(this, selected[i].hidden_name!!, selected[i])
                    successfiles++
                }
                else
                {
                    // The original could not be deleted, so the copy is dropped again.
                    file_to.delete()
                }
             }

        }

        // successfiles counts only files whose source was removed. For example, if 4 are selected
        // and one source cannot be deleted, this prints 3.
        addMessage("\nandroid:~$ $successfiles Files encrypted successfully...")
        NetService.add_logs(this, "VIDEO GALLERY","",successfiles.toString())
        show_result(successfiles)
    }

    /**
     * Called from the IO thread, so all view and dialog work is wrapped in runOnUiThread.
     */
    fun show_result(successfiles:Int)
    {
        runOnUiThread(java.lang.Runnable {

            // The lock image and the log card both shrink to zero scale over 300 ms, while the
            // dialog opens right away.
            val mScaleX = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f)
            val mScaleY = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f)

            mScaleX.setDuration(300)
            mScaleY.setDuration(300)

            val scaleDown = AnimatorSet()
            scaleDown.play(mScaleX).with(mScaleY)


            scaleDown.start()

            val mScaleX1 = ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f)
            val mScaleY1 = ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f)

            mScaleX1.setDuration(300)
            mScaleY1.setDuration(300)

            val scaleDown1 = AnimatorSet()
            scaleDown1.play(mScaleX1).with(mScaleY1)

            scaleDown1.start()

            // The text reads as the completed count out of the selection size, for example 3 out
            // of 4. The OK button marks the password as verified and then finishes the activity.
            CuteDialog.withIcon(this)
                .setIcon(R.drawable.ico_hide)//set dialog's icon
                .setTitle(getString(R.string.result))
                .setTitleTextColor(Color.WHITE)//set title'color(Color Int)
                .setTitleTextStyle(Typeface.ITALIC)//set title's style(Typeface Style)
                .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))// set dialog's background color(Color Int)
                .setDescription(getString(R.string.completed)+" "+successfiles+" "+getString(R.string.out_of)+" "+selected.size)//set dialog's description
                .setDescriptionTextColor(Color.WHITE)//set description's color(Color Int)
                .setPositiveButtonColor(getColor(R.color.button_blue_color))//set the positive btn color(Color  Int)
                .setCloseIconColor(Color.WHITE)
                .setCloseIconSize(40)
                .hideNegativeButton(true)
                .setPositiveButtonText(getString(R.string.ok)) { Utility_Passowrd.set_password_verified(this);finish() }//called when positive button be clicked
                .show()


        })
    }
    /**
     * Both channels are closed in the finally block, whether the copy succeeds or throws. Any
     * exception reaches the catch in hide_Files, which then leaves that source in place.
     */
    @Throws(Exception::class)
    private fun copyFile(file: File, dest: File) {
        var srcChannel: FileChannel? = null
        var dstChannel: FileChannel? = null
        try {
            dstChannel = FileOutputStream(dest).channel
            srcChannel = FileInputStream(file).channel
            // One transfer call may move fewer bytes than asked (about 2 GB at most), so it
            // repeats from where the last one stopped until the whole source is copied.
            var position = 0L
            while (position < srcChannel.size()) position += srcChannel.transferTo(position, srcChannel.size() - position, dstChannel)
        } finally {
            srcChannel?.close()
            dstChannel?.close()
        }
    }

    /**
     * Finds the video row whose DATA column equals the file's absolute path, reads its _ID, builds
     * the content URI, and deletes that row. A null cursor or no match leaves the media store
     * unchanged.
     */
    fun deleteFile_inmediastore(f : File)
    {

        val projection = arrayOf(MediaStore.MediaColumns._ID)

        val selection = MediaStore.MediaColumns.DATA + " = ?"
        val selectionArgs = arrayOf(f.absolutePath)
        val externalUri = MediaStore.Video.Media.
                            EXTERNAL_CONTENT_URI
        val contentResolver = contentResolver
        var c = contentResolver.query(externalUri, projection, selection, selectionArgs, null)
        if (c != null) {
            if (c.moveToFirst()) {
                val id: Long = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                val deleteUri: Uri = ContentUris.withAppendedId(externalUri, id)
                contentResolver.delete(deleteUri, null, null)
            }
            c.close()
        }
    }

    /**
     * The update is posted to the main looper, so this can be called from the IO coroutine. Each
     * call shifts the window by one line: after A, B, C, adding D shows B, C, D.
     */
    private fun addMessage(msg: String) {
        Handler(this.mainLooper).post(Runnable {
            cmd.set(0, cmd.get(1))
            cmd.set(1, cmd.get(2))
            cmd.set(2, msg)

            binding.commandView.setText(cmd.get(0)+"\n"+cmd.get(1)+"\n"+cmd.get(2))
        }
        )

    }

}
