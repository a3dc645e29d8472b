/*
 * Captures one photo with the system camera and stores it in the hidden photos folder. onCreate
 * launches the capture intent, and the result callback hands the returned bitmap to hide_bitmap.
 * hide_bitmap starts a coroutine that switches to the IO dispatcher, posts progress lines and
 * calls hide_Files. hide_Files writes the bitmap under a hidden name not yet on disk, records a
 * Gallery_Item through Utility_Item, logs the count through NetService and shows a result dialog
 * whose button exits. camera_pick_bitmap is set before execute runs and is read later on the IO
 * thread, while cmd holds the last three progress lines shown in commandView.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.camera

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.TAG
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.default_unhide_location
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.hide_location_photos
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

/**
 * Acts as its own CoroutineScope, so every launch from this class is a child of job and can be
 * stopped together through cancel.
 */
class Activity_Hide_Photo_From_Camera_Pick : Ask_Pin_AppCompatActivity(), CoroutineScope {
    private val job = Job()

    /**
     * Launched coroutines start on the UI thread unless they switch dispatchers, as doInBackground
     * does.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Set only in hide_bitmap, so reading it before a camera result arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var camera_pick_bitmap: Bitmap
    lateinit var TARGET_ALBUM: String
    lateinit var binding: ActivityHideSelectedPhotosBinding

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    // Without EXTRA_OUTPUT, the camera returns a small thumbnail Bitmap under the
                    // "data" extra, so the stored image has thumbnail resolution.
                    hide_bitmap(result.data?.extras?.get("data") as Bitmap)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)


        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        Utility_Passowrd.set_password_verified(this)
        // A recreated screen has already asked the camera, so it does not ask again.
        if (savedInstanceState == null) resultLauncher.launch(intent)



        // Back presses are routed to exit() instead of the default back behaviour.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    super.handleOnBackCancelled()

                    exit()
                }
            })
    }


    /**
     * Starts the lock animation in lockGifimageView, then stores the bitmap so hide_Files can read
     * it on the IO thread.
     */
    fun hide_bitmap(bitmap: Bitmap){
        Glide.with(this)
            .load(R.drawable.lock_gif)
            .into(binding.lockGifimageView)

        camera_pick_bitmap=bitmap
        execute()


    }


    fun cancel() {
        job.cancel()
    }


    /**
     * Follows an AsyncTask-like flow: a pre step on the main thread, suspending IO work, then a
     * post step back on the main thread with its result.
     */
    fun execute() = launch {
        onPreExecute()
        val result = doInBackground() // runs in background thread without blocking the Main Thread
        onPostExecute(result)
    }

    /**
     * Three-line rolling buffer for commandView; addMessage shifts the entries up so the newest
     * message is always last.
     */
    var cmd=arrayOf("...","...","...")
    /**
     * The 400 ms pauses space out the progress lines. The returned string only goes to
     * onPostExecute, which does nothing with it.
     */
    private suspend fun doInBackground(): String = withContext(Dispatchers.IO) { // to run code in Background Thread


        delay(400)
        addMessage("Initializing encryption...")
        delay(400)
        addMessage("android:~$ Analyzing Camera Image")
        delay(400)
        hide_Files()


        "SomeResult"


    }

    private fun onPreExecute() {


    }

    private fun onPostExecute(result: String) {
        // runs in main thread
    }

    /**
     * Runs on the IO dispatcher, so all UI work goes through addMessage and show_result, which
     * post to the main thread. For example, if the first generated name already exists and the
     * second does not, the loop regenerates once and writes to the second path.
     */
    fun hide_Files() {
        var destination: File
        var is_error = false

        // mkdirs returns false when the folder already exists; the log line reports whether it
        // exists in either case.
        File(hide_location_photos).mkdirs()
        Log.d(TAG, hide_location_photos + " - " + File(hide_location_photos).exists())

        var item = Gallery_Item()
                    var inited_count = 0

                    // The name is fixed, so every camera pick is recorded as Camera_Pick.jpg,
                    // while the file on disk uses the hidden name.
                    item.name = "Camera_Pick" + ".jpg"
                    addMessage("android:~$ File ${item.name}")
                    addMessage("\nandroid:~$ Encrypted file count " + (inited_count + 1))
                        item.regen_encrypted_name(this)
                        destination = File(
                            hide_location_photos + "/" + item.hidden_name
                        )
                        Log.d(TAG, "destination " + destination.absolutePath)
                        is_error = false
                        try {
                            // pick a hidden name that is not taken yet
                            var done = false
                            // Repeats regen_encrypted_name until the resulting path has no
                            // existing file; the loop ends only once such a name comes up.
                            while (!done) {
                                if (destination.exists()) {
                                    item.regen_encrypted_name(this)
                                    destination = File(
                                        hide_location_photos + "/" + item.hidden_name
                                    )
                                } else {
                                    done = true
                                }
                            }
                            Log.d(TAG, "desti size " + destination.length())

                            // use closes the stream even when writing throws.
                            FileOutputStream(destination).use { out ->
                                camera_pick_bitmap.compress(Bitmap.CompressFormat.PNG, 85, out)
                                out.flush()
                            }
                            Log.d(TAG, "desti size " + destination.length())
                        } catch (e: Exception) {
                            Log.d(TAG, "error detail " + e)
                            Log.d(TAG, "error exccep " + e)
                            is_error = true
                        }

                Log.d(TAG, "error detail " + is_error)
                        if (!is_error) {
                            // inited_count becomes 1 here and is set back to 0 below if the file
                            // is absent, so the dialog shows either 1 or 0 out of 1.
                            inited_count = +1

                            if (destination.exists()) {
                                // original_location is the default unhide folder plus the hidden
                                // name, and the item is saved with hidden_name as its key.
                                item.original_location =
                                    default_unhide_location + "/" + item.hidden_name
                                Utility_Item.put_obj(this, item.hidden_name!!, item)
                            } else {
                                inited_count = +0
                            }

                            addMessage("\nandroid:~$ $inited_count Files encrypted successfully...")


                // Runs after the success message is queued; show_result then posts the dialog to
                // the UI thread.
                NetService.add_logs(this, "PHOTO CAMERA", "",inited_count.toString())
                show_result(inited_count)
                        } else {

                            exit()
                        }
                    }





    /**
     * Shrinks the GIF and the card to zero scale over 300 ms, with both pairs starting together.
     * It then shows a dialog whose description joins the completed string, the count and out_of
     * with a fixed total of 1. The OK button exits.
     */
    fun show_result(successfiles: Int) {


        this@Activity_Hide_Photo_From_Camera_Pick.runOnUiThread(java.lang.Runnable {
            val fadeout_gif = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f)
            val fadeout_gif1 = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f)
            fadeout_gif.duration = 300
            fadeout_gif1.duration = 300
            val animatorSet = AnimatorSet()
            animatorSet.play(fadeout_gif).with(fadeout_gif1)
            animatorSet.start()
            val fadeout_card = ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f)
            val fadeout_card1 = ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f)
            fadeout_card.duration = 300
            fadeout_card1.duration = 300
            val animatorSet2 = AnimatorSet()
            animatorSet2.play(fadeout_card).with(fadeout_card1)
            animatorSet2.start()

            CuteDialog.withIcon(this@Activity_Hide_Photo_From_Camera_Pick)
                .setIcon(R.drawable.ico_hide)
                .setTitle(getString(R.string.result))
                .setTitleTextColor(Color.WHITE)
                .setTitleTextStyle(Typeface.ITALIC)
                .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
                .setDescription(getString(R.string.completed) + " " + successfiles + " " + getString(R.string.out_of) + " 1")
                .setDescriptionTextColor(Color.WHITE)
                .setPositiveButtonColor(getColor(R.color.button_blue_color))
                .setCloseIconColor(Color.WHITE)
                .setCloseIconSize(40)
                .hideNegativeButton(true)
                .setPositiveButtonText(getString(R.string.ok)) { view ->

                    exit()
                }
                .show()
        })
    }

    /**
     * Copies the whole source file with one transferTo call starting at position 0. The finally
     * block closes both channels even when opening or the transfer fails.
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
     * Finds the media store row whose _data column equals the file's absolute path and deletes
     * that row by its _id. When no row matches, nothing is deleted.
     */
    fun deleteFile_inmediastore(f: File) {
        val where = "_id"
        val filePathColumn = arrayOf(where)
        val filePath = f.absolutePath
        val filePathArgument = arrayOf(filePath)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Look for the file in the media store
        val cursor = contentResolver.query(uri, filePathColumn, "_data = ?", filePathArgument, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // File exists. Delete it
                val columnIndex = cursor.getColumnIndexOrThrow(where)
                val rowId = cursor.getLong(columnIndex)
                val deleteUri = ContentUris.withAppendedId(uri, rowId)
                contentResolver.delete(deleteUri, null, null)
            }
            cursor.close()
        }
    }


    /**
     * Can be called from any thread, since the update is posted to the main looper and messages
     * appear in call order. Example: after messages A, B, C and then D, cmd holds B, C, D.
     */
    private fun addMessage(msg: String) {
        val uiHandler = Handler(Looper.getMainLooper())

        uiHandler.post(Runnable {
            cmd[0] = cmd[1]
            cmd[1] = cmd[2]
            cmd[2]=msg
            binding.commandView.setText(cmd[0]+"\n"+cmd[1]+"\n"+cmd[2])
        })

    }

}
