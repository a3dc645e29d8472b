/*
 * Moves the audio files picked in Activity_List_Folder_Audio into the hidden audio folder while
 * showing terminal-style progress lines and a lock animation. onCreate starts a coroutine on the
 * main dispatcher, and doInBackground switches to IO to run hide_Files. Each file is copied under
 * a fresh hidden name; its MediaStore entry and original are deleted, and a Gallery_Item record
 * keyed by the hidden name is stored. When the loop ends, show_result animates the views away and
 * shows a dialog with the success count. All coroutines share one Job, which onDestroy cancels.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio.folder

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ContentUris
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View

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
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Activity_Hide_Selected_Audio_From_Folder : Ask_Pin_AppCompatActivity(), CoroutineScope {
	/**
	 * Every coroutine launched here inherits this Job. Cancelling it in onDestroy is what makes
	 * the isActive checks in hide_Files stop the loop.
	 */
	private val job = Job()
	override val coroutineContext: CoroutineContext
		get() = Dispatchers.Main + job
	
	lateinit var binding: ActivityHideSelectedPhotosBinding
	lateinit var TARGET_ALBUM: String
	lateinit var selected: ArrayList<File_Item>
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityHideSelectedPhotosBinding.inflate(layoutInflater)
		setContentView(binding.root)
		Glide.with(this).load(R.drawable.lock_gif).into(binding.lockGifimageView)
		
		// This reads a list held by the other activity. It must be assigned before execute,
		// because doInBackground and show_result read it.
		selected = Activity_List_Folder_Audio.selected_list
		
		execute()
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
	 * The coroutine starts on Main. doInBackground suspends while its IO block runs, so
	 * onPostExecute runs back on the main thread once hiding finishes.
	 */
	fun execute() = launch {
		onPreExecute()
		onPostExecute(doInBackground())
	}
	
	private fun onPreExecute() {
	
	}
	
	private fun onPostExecute(result: String) {
	
	}
	
	private suspend fun doInBackground(): String {
		return withContext(Dispatchers.IO) {
			// These three delays pace the opening messages, adding about 1.2 seconds before any
			// file is touched.
			delay(400)
			addMessage("Initializing encryption...")
			delay(400)
			addMessage("android:~$ Analyzing " + selected.size + " files")
			delay(400)
			for (c in selected.indices) {
			}
			hide_Files()
			"SomeResult"
		}
	}
	
	/**
	 * This holds the last three progress lines shown in commandView. addMessage shifts it by one
	 * line per message.
	 */
	var cmd: Array<String> = arrayOf("...", "...", "...")
	fun hide_Files() {
		val maindir = File(MainActivity.hide_location_Audios)
		maindir.mkdirs()
		var destfile: File
		Log.d(MainActivity.TAG, MainActivity.hide_location_photos + " - " + File(MainActivity.hide_location_photos).exists())
		// With an empty selection, the method returns before show_result. No dialog appears, and
		// the activity stays open until back is pressed.
		if (selected.size == 0) return
		
		var count = 0
		
		for (i in 0 until selected.size) {
			// This is the scope's isActive, so it reflects the activity Job. Cancellation takes
			// effect between files, and a copy already in progress completes.
			if (!isActive) return
			val hfile = Gallery_Item()
			hfile.name = selected.get(i).file.getName()
			hfile.original_location = selected.get(i).file.getAbsolutePath()
			addMessage("android:~$ File " + hfile.name)
			addMessage("\nandroid:~$ Encrypted file count $i")
			val source = File(hfile.original_location)
			// The destination path is built from the hidden_name this call produces.
			hfile.regen_encrypted_name(this)
			destfile = File(MainActivity.hide_location_Audios + "/" + hfile.hidden_name)
			Log.d(MainActivity.TAG,"source "+ source.absolutePath)
			Log.d(MainActivity.TAG,"destination "+ destfile.absolutePath)
			var error: Boolean
			try {
				// pick a fresh hidden name until it doesn't collide with an existing file
				while (destfile.exists()) {
					run { hfile.regen_encrypted_name(this) }
					
					destfile = File(MainActivity.hide_location_Audios + "/" + hfile.hidden_name)
				}
				
				Log.d(MainActivity.TAG,"source size "+ source.length())
				Log.d(MainActivity.TAG,"desti size "+ destfile.length())
				Utility.copyFile(source,destfile)
				Log.d(MainActivity.TAG,"source size "+ source.length())
				Log.d(MainActivity.TAG,"desti size "+ destfile.length())
				error = false
			} catch (ex: Exception) {
				Log.d(MainActivity.TAG, "error detail $ex")
				Log.d(MainActivity.TAG, "error exccep $ex")
				error = true
			}
			Log.d(MainActivity.TAG, "error detail $error")
			
			// The original is removed only when the copy succeeded and the destination exists. The
			// MediaStore row goes first, while the path still matches its _data value.
			if (!error) {
				if (destfile.exists()) {
					deleteFile_inmediastore(source)
					source.delete()
					// If the original cannot be deleted, the copy is removed and the original
					// indexed again, and it is not counted.
					if (!source.exists()) {
						// The stored record carries the original name and path under its hidden
						// name.
						Utility_Item.put_obj(this, hfile.hidden_name!!, hfile)
						count++
					} else {
						destfile.delete()
						Utility.scanFile(source.absolutePath, this)
					}
				}
			}
		}
		// For example, with 5 files selected and 4 moved, this prints "4 Files encrypted
		// successfully" and the dialog reads completed 4 out of 5.
		addMessage("\nandroid:~$ $count Files encrypted successfully...")
		NetService.add_logs(this, "AUDIO", "", count.toString())
		show_result(count)
	}
	
	fun show_result(successfiles: Int) {
		// hide_Files runs on an IO thread, so the animations and dialog must be posted to the UI
		// thread.
		runOnUiThread {
			
			// Creating an object animator for scaleX and scaleY
			val lock_scaleX = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleX", 0f)
			val lock_scaleY = ObjectAnimator.ofFloat(binding.lockGifimageView, "scaleY", 0f)
			lock_scaleX.duration = 300
			lock_scaleY.duration = 300
			val lock_scaleDown = AnimatorSet()
			lock_scaleDown.play(lock_scaleX).with(lock_scaleY)
			lock_scaleDown.start()
			
			// Creating an object animator for scaleX and scaleY
			val scaleX = ObjectAnimator.ofFloat(binding.cardview, "scaleX", 0f)
			val scaleY = ObjectAnimator.ofFloat(binding.cardview, "scaleY", 0f)
			scaleX.duration = 300
			scaleY.duration = 300
			
			// Creating a animator set to contain both
			// the animator events and play
			// the animation simultaneously
			val scaleDown = AnimatorSet()
			scaleDown.play(scaleX).with(scaleY)
			scaleDown.start()
			
			// The success count is shown against selected.size, so files that failed or were
			// skipped after cancellation appear as the difference.
			CuteDialog.withIcon(this).setIcon(R.drawable.ico_hide).setTitle(getString(R.string.result)).setTitleTextColor(Color.WHITE).setTitleTextStyle(Typeface.ITALIC).setDialogBackgroundColor(getColor(R.color.button_dark_blue_color)).setDescription(getString(R.string.completed) + " " + successfiles + " " + getString(R.string.out_of) + " " + selected.size).setDescriptionTextColor(Color.WHITE)
				.setPositiveButtonColor(getColor(R.color.button_blue_color)).setCloseIconColor(Color.WHITE).setCloseIconSize(40)
				.hideNegativeButton(true)
				.setPositiveButtonText(getString(R.string.ok), fun(_: View){
					// The password is marked verified before the activity finishes.
					Utility_Passowrd.set_password_verified(this)
					finish()
				})
				.show()
		}
	}
	
	
	@Throws(Exception::class)
	private fun copyFile(sourceFile: File, destFile: File) {
		var source: FileChannel? = null
		var destination: FileChannel? = null
		try {
			destination = FileOutputStream(destFile).channel
			source = FileInputStream(sourceFile).channel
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
	
	// delete from gallery
	fun deleteFile_inmediastore(file: File) {
		// This looks up the audio row whose _data column equals the absolute path. Only the first
		// match is deleted; with no cursor or no row, nothing is removed.
		val projection = arrayOf("_id")
		// Match on the file path
		val selection = "_data = ?"
		val selectionArgs = arrayOf(file.absolutePath)
		// Query for the ID of the media matching the file path
		val queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
		val cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null)
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				val id: Long = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
				contentResolver.delete(ContentUris.withAppendedId(queryUri, id), null, null)
			}
			cursor.close()
		}
	}
	
	
	private fun addMessage(msg: String) {
		// addMessage is called from the IO thread, so cmd and the text view are changed only
		// inside runnables on the main looper. For example, with lines A, B, C, adding D shows B,
		// C, D.
		val mainHandler = Handler(this@Activity_Hide_Selected_Audio_From_Folder.mainLooper)
		mainHandler.post {
			cmd[0] = cmd[1]
			cmd[1] = cmd[2]
			cmd[2] = msg
			binding.commandView.text = cmd[0] + "\n" + cmd[1] + "\n" + cmd[2]
		}
	}
}
