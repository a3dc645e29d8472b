/*
 * Shows the photos in the hidden photos folder as a three-column grid and lets the user share,
 * unhide or move selected photos to the recycle bin, or open a source picker to add more. Each
 * onResume calls load_hidden_files, which launches a main-thread coroutine. That coroutine lists
 * the folder on the IO dispatcher, rebuilds hidden_list and the adapter only when the files
 * changed, then refreshes the empty placeholder and title. Every action reads the selection from
 * adapter.selected and ends the adapter's action mode. Recycling renames each file with a prefix
 * and re-keys its stored Utility_Item record, and unhiding passes the selection to another
 * activity through a companion-object list.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos

import android.content.Intent
import android.content.Intent.ACTION_SEND
import android.content.Intent.ACTION_SEND_MULTIPLE
import android.content.Intent.EXTRA_STREAM
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListHiddenPhotosBinding
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.photos.camera.Activity_Hide_Photo_From_Camera_Pick
import calculater.photo.lock.calculatorphotolock.locker.photos.folder.Activity_List_Folder_Photos
import calculater.photo.lock.calculatorphotolock.locker.photos.gallery.Activity_List_Gallery_Photos
import calculater.photo.lock.calculatorphotolock.locker.photos.whatsappstatusimages.Activity_List_Whatsapp_Status_Photos
import calculater.photo.lock.calculatorphotolock.netapi.NetService

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File
import java.util.Collections

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is its own CoroutineScope, so launch inside it starts coroutines bound to job.
 */
class Activity_List_Hidden_Photos : Ask_Pin_AppCompatActivity(), CoroutineScope {

    /**
     * Assigned only by doInBackground when the file set changes, so a load must run before the
     * share, unhide or delete buttons read adapter.selected.
     */
    lateinit var adapter: RecyclerView_List_Hidden_Photo_Adapter
    /**
     * Replaced with a new list on each rebuild rather than changed in place. The adapter keeps the
     * list instance it was constructed with.
     */
    var hidden_list: ArrayList<Hidden_Item> = ArrayList()
    private val job: Job = Job()
    /**
     * Coroutines start on the main thread; only doInBackground switches to IO.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    lateinit var binding: ActivityListHiddenPhotosBinding

    companion object {
        /**
         * Set just before Activity_UnHide_Selected_Photos is started, so that activity can read
         * the chosen items.
         */
        var unhide_selected_list: ArrayList<Hidden_Item> = ArrayList()
        var photo_viewer_list: ArrayList<Hidden_Item> = ArrayList()
    }

    /**
     * Loading happens in onResume, not here, so the grid refreshes every time the user returns,
     * for example after hiding photos from another screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListHiddenPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setmytitle()
        binding.topAppBar.setNavigationOnClickListener { exit() }
        binding.fab.setOnClickListener {
            // Does nothing when have_permission() returns false.
            if (!have_permission()) return@setOnClickListener
            choose_image_from()
        }

        set_menu()

        // Back presses and the toolbar navigation icon both end in exit().
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })
    }

    /**
     * Without permission no listing happens; only the placeholder is refreshed from whatever
     * hidden_list already holds.
     */
    fun load_hidden_files() {
        if (!have_permission()) {
            visible_nofile_count()
            return
        }
        load_files_in_background()
    }

    fun load_files_in_background() {
        execute()
    }

    /**
     * The body runs on Main. After doInBackground resumes, the view updates and the logged count
     * reflect the freshly loaded list.
     */
    fun execute() = launch {
        doInBackground()
        visible_nofile_count()
        setmytitle()
        NetService.add_open_view_logs(
            this@Activity_List_Hidden_Photos,
            "Hidden Photo list " + hidden_list.size
        )
    }

    /**
     * Runs on IO. The check compares files by path and in order, so a change in modification order
     * also forces a rebuild. Five unchanged files only refresh the placeholder; if one is removed,
     * four new items and a new adapter are made.
     */
    private suspend fun doInBackground(): String = withContext(Dispatchers.IO) {
        var fileList: ArrayList<File> = get_hidden_Files()
        // The list is rebuilt only when the files differ from the current list; the same files
        // keep the existing adapter and items.
        if (hidden_list.map { it.file } == fileList) {
            // The code is on an IO thread here, so the view change is posted to the UI thread.
            runOnUiThread(Runnable { visible_nofile_count() })
        } else {
            hidden_list = ArrayList()
            for (i in fileList.indices) {
                val item = Hidden_Item()
                item.file = fileList[i]
                // Each rebuilt item starts unselected, so any selection is lost whenever the file
                // set changes.
                item.is_selected = false
                hidden_list.add(item)
            }
            adapter = RecyclerView_List_Hidden_Photo_Adapter(
                hidden_list,
                this@Activity_List_Hidden_Photos,
                this@Activity_List_Hidden_Photos
            )
            // The layout manager and adapter are attached on the UI thread because views must not
            // be touched from IO.
            val layoutManager: GridLayoutManager = GridLayoutManager(this@Activity_List_Hidden_Photos, 3)
            runOnUiThread(Runnable {
                binding.includeLayout.recyclerView.layoutManager = layoutManager
                binding.includeLayout.recyclerView.adapter = adapter
            })
        }
        return@withContext "SomeResult"

    }

    /**
     * The placeholder appears for zero items and doubles as an add button. Its click listener is
     * replaced on every call.
     */
    fun visible_nofile_count() {
        if (hidden_list.size <= 0) {
            binding.includeLayout.noFileFoundLayout.visibility = View.VISIBLE
        } else binding.includeLayout.noFileFoundLayout.visibility = View.GONE

        binding.includeLayout.noFileFoundLayout.setOnClickListener {
            if (!have_permission()) return@setOnClickListener
            choose_image_from()
        }
    }

    override fun onResume() {
        super.onResume()
        load_hidden_files()
    }

    /**
     * listFiles returns null when the path is not a readable directory, and that gives an empty
     * list. Subfolders and names carrying the recycle prefix are excluded.
     */
    fun get_hidden_Files(): ArrayList<File> {
        var hidden_folder_files: ArrayList<File> = ArrayList()
        var folder_files = File(MainActivity.hide_location_photos).listFiles()
        if (folder_files == null) return hidden_folder_files
        for (file in folder_files) {
            if (file.isFile()) {
                var file_name = file.getName()
                // Files already moved to the recycle bin are skipped
                if (file_name.startsWith(MainActivity.recyled_prefix_name)) {
                } else {
                    hidden_folder_files.add(file)
                }
            }
        }

        // Newest files first
        Collections.sort(hidden_folder_files, object : Comparator<File?> {
            override fun compare(lhs: File?, rhs: File?): Int {
                // Newest first: lhs at 2000 and rhs at 1000 give a diff of 1000, so the result is
                // -1 and lhs sorts first. Mapping the Long difference to -1, 0 or 1 avoids
                // truncating it to Int.
                val diff: Long = lhs!!.lastModified() - rhs!!.lastModified()
                return if (diff > 0) -1
                else if (diff == 0L) 0
                else 1
            }
        })

        return hidden_folder_files
    }


    /**
     * Unhide and delete go through confirmation dialogs; share acts at once.
     */
    fun set_menu() {
        binding.includeLayout.shareButton.setOnClickListener { share_selected() }
        binding.includeLayout.unhideButton.setOnClickListener { unhide_confirmaction() }
        binding.includeLayout.deleteButton.setOnClickListener { recycle_confirmaction() }
    }

    fun recycle_confirmaction() {
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_recyclebin)
            .setTitle(getString(R.string.recyclebin))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.recycle_confirm_text))
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .setPositiveButtonText(getString(R.string.confirm)) {
                // The recycling work runs only when the user confirms.
                recycle_selected()
            }
            .setNegativeButtonText(getString(R.string.cancel)) {
            }
            .show()
    }

    /**
     * For each selected file that still exists, the file is copied beside itself under a prefixed
     * name. The original is deleted only if the copy exists. For example, a.jpg becomes the prefix
     * followed by a.jpg in the same folder.
     */
    fun recycle_selected() {
        val selected = adapter.selected
        Log.d(MainActivity.TAG, " " + selected?.size)
        var sucess = 0
        for (i in selected.indices) {
            var file: File = selected[i].file
            Log.d(MainActivity.TAG, " " + file.getName())
            // The stored record is looked up by the current file name before the existence check,
            // so it is fetched even for files that are gone.
            var item = Utility_Item.get_obj(this, file.getName())
            if (file.exists()) {
                // Recycled files keep their folder and get the recycle prefix
                var destination_file: File = File(
                    file.getParent() + "/"
                            + MainActivity.recyled_prefix_name + file.getName()
                )
                Utility.copyFile(file, destination_file)
                if (destination_file.exists()) {
                    sucess += 1
                    file.delete()
                    // Requires the record to have a hidden_name, otherwise the !! throws. The old
                    // key is removed before the record is stored again.
                    Utility_Item.delete_obj(this, item.hidden_name!!)
                    item.hidden_name =
                        MainActivity.recyled_prefix_name + file.getName()
                    // Storing under the prefixed name keeps the record reachable by the file's new
                    // name.
                    Utility_Item.put_obj(this, item.hidden_name!!, item);

                    Log.d(MainActivity.TAG, " destination exists ")
                } else Log.d(MainActivity.TAG, " destination not exists ")
                Log.d(MainActivity.TAG, " " + destination_file.absolutePath)
            }
        }

        // The summary counts only copies that succeeded against the whole selection, so files
        // missing from disk show as a shortfall, e.g. "completed 2 out of 3".
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.recyclebin))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(
                getString(R.string.completed) + " " + sucess + " "
                        + getString(R.string.out_of) + " " + selected.size
            )
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .hideNegativeButton(true)
            .setPositiveButtonText(getString(R.string.ok)) {
            }
            .show()
        // The dialog does not block, so selection ends and the reload runs at once. The prefixed
        // files are then filtered out and the grid is rebuilt.
        adapter.action_mode?.finish()
        load_hidden_files()
    }


    fun unhide_confirmaction() {
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.unhide_confirm_title))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.unhide_confirmation_dialog_text))
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .setPositiveButtonText(getString(R.string.confirm)) {
                // The actual unhiding happens in the started activity; this one reloads in
                // onResume when the user comes back.
                unhide_selected_activity()
            }
            .setNegativeButtonText(getString(R.string.cancel)) {
            }
            .show()
    }

    /**
     * The static list is filled before the activity starts so that the target can read it on
     * creation.
     */
    fun unhide_selected_activity() {
        unhide_selected_list = adapter.selected
        start_activity(Intent(this, Activity_UnHide_Selected_Photos::class.java))
        adapter.action_mode?.finish()
    }

    fun share_selected() {
        if (!have_permission()) return
        var imageUris: ArrayList<Uri> = ArrayList()
        // This authority must match a FileProvider declared for the app, or getUriForFile throws
        // and the catch below logs it.
        var FILEPROVIDER = packageName + ".fileprovider"
        try {
            val selected = adapter.selected
            for (i in selected.indices) {
                val file = selected[i].file
                // Files deleted since selection are skipped rather than shared.
                if (file.exists()) {
                    val uri: Uri = FileProvider.getUriForFile(
                        this,
                        FILEPROVIDER,
                        file
                    )
                    imageUris.add(uri)
                }
            }
            // When no URI was produced, this returns before the action mode is finished, so the
            // selection stays active.
            if (imageUris.size <= 0) {
                Toast.makeText(
                    this,
                    getString(R.string.something_wrong), Toast.LENGTH_LONG
                )
                    .show()
                return
            }
            val shareIntent = Intent()
            // One URI goes as a single EXTRA_STREAM with ACTION_SEND; several go as a list with
            // ACTION_SEND_MULTIPLE.
            if (imageUris.size == 1) {
                shareIntent.action = ACTION_SEND
                shareIntent.putExtra(EXTRA_STREAM, imageUris[0])
            } else {
                shareIntent.action = ACTION_SEND_MULTIPLE
                shareIntent.putParcelableArrayListExtra(EXTRA_STREAM, imageUris)
            }
            shareIntent.type = "image/*"
            // Grants the receiving app read access to the content URIs for this share.
            shareIntent.addFlags(FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(shareIntent)
        } catch (exception: Exception) {
            Log.d(MainActivity.TAG, "" + exception)
        }
        adapter.action_mode?.finish()
    }

    /**
     * Opens a bottom sheet of photo sources. Each option is null-checked because findViewById on
     * the dialog returns a nullable view, and each starts its activity and then dismisses the
     * sheet.
     */
    fun choose_image_from() {
        val view = layoutInflater.inflate(R.layout.gallery_folder_select, null)
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(view)
        dialog.show()
        var camera_layout: LinearLayout? = dialog.findViewById(R.id.camera_layout)
        var folder_layout: LinearLayout? = dialog.findViewById(R.id.folder_layout)
        var gallery_layout: LinearLayout? = dialog.findViewById(R.id.gallery_layout)
        var whatsapp_layout: LinearLayout? = dialog.findViewById(R.id.whastapp_status_layout)
        if (camera_layout != null) {
            camera_layout.setOnClickListener {
                start_activity(Intent(this, Activity_Hide_Photo_From_Camera_Pick::class.java))
                dialog.dismiss()
            }
        }

        if (folder_layout != null) {
            folder_layout.setOnClickListener {
                start_activity(
                    Intent(
                        this,
                        Activity_List_Folder_Photos::class.java
                    )
                )
                dialog.dismiss()
            }
        }
        if (gallery_layout != null) {
            gallery_layout.setOnClickListener {
                start_activity(
                    Intent(
                        this,
                        Activity_List_Gallery_Photos::class.java
                    )
                )
                dialog.dismiss()
            }
        }

        if (whatsapp_layout != null) {
            whatsapp_layout.setOnClickListener {
                start_activity(
                    Intent(
                        this,
                        Activity_List_Whatsapp_Status_Photos::class.java
                    )
                )
                dialog.dismiss()
            }
        }
    }

    /**
     * Shows the hidden_Photos string followed by the item count in parentheses. It reads 0 in
     * onCreate before any load, and 12 items give "(12)" after one.
     */
    private fun setmytitle() {
        binding.topAppBar.title = "${getString(R.string.hidden_Photos)} (${hidden_list.size})"
    }
}
