/*
 * Shows the videos in the hidden videos folder as a three-column grid. It lets the user share,
 * unhide or move selected videos to the recycle bin, or pick a source to hide more. Each onResume
 * reloads the list: the folder is read on the IO dispatcher in doInBackground, then the
 * empty-state view, title and a NetService log are updated on the main dispatcher. The adapter
 * holds the selection, and share, unhide and recycle each read adapter.getSelected() and then
 * finish the adapter's action mode. Unhiding passes the selection to another activity through the
 * companion list unhide_selected_list, which is set before that activity starts.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos

import android.content.Intent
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
import androidx.recyclerview.widget.RecyclerView.LayoutManager

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListHiddenPhotosBinding
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.photos.whatsappstatusimages.Activity_List_Whatsapp_Status_Photos
import calculater.photo.lock.calculatorphotolock.locker.videos.camera.Activity_Hide_Video_From_Camera_Capture
import calculater.photo.lock.calculatorphotolock.locker.videos.folder.Activity_List_Folder_Videos
import calculater.photo.lock.calculatorphotolock.locker.videos.gallery.Activity_List_Gallery_Videos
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

class Activity_List_Hidden_Videos  : Ask_Pin_AppCompatActivity(),
    CoroutineScope {
    lateinit var binding: ActivityListHiddenPhotosBinding
    lateinit var adapter: RecyclerView_List_Hidden_Videos_Adapter
    /**
     * One item per hidden file, in the newest-first order from get_hidden_Files. When the files
     * change it is replaced by a new list rather than edited in place, and its size drives both
     * the title and the empty-state view.
     */
    var hidden_list: ArrayList<Hidden_Item> = ArrayList<Hidden_Item>()

    /**
     * Companion lists exist once per process, so they can carry data between activities without
     * intent extras, and they keep whatever was last stored until it is replaced.
     */
    companion object {
        var video_viewer_list: ArrayList<Hidden_Item> = ArrayList<Hidden_Item>()
        // Holds the adapter's selection at the moment unhide was confirmed; it is set in
        // unhide_selected_activity just before Activity_UnHide_Selected_Videos starts.
        var unhide_selected_list: ArrayList<Hidden_Item> = ArrayList<Hidden_Item>()
    }

    /**
     * The title first shows a count of 0 because hidden_list is still empty. The first load comes
     * from onResume, which runs after onCreate. The fab opens the source chooser only when
     * have_permission() returns true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListHiddenPhotosBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        setmytitle()
        binding.topAppBar.setNavigationOnClickListener(View.OnClickListener { v: View? -> exit() })

        binding.fab.setOnClickListener {
            if (!have_permission()) {
                return@setOnClickListener
            }

            choose_videos_from()
        }

        set_menu()

        // The back press and the toolbar navigation icon both end in exit(), so leaving this
        // screen always takes the same path.
        this.onBackPressedDispatcher
            .addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    super.handleOnBackCancelled()
                    exit()
                }
            })
    }

    /**
     * Reloading on every resume picks up videos hidden or unhidden by the activities started from
     * this screen once the user comes back.
     */
    override fun onResume() {
        super.onResume()
        load_hidden_files()
    }

    /**
     * For example, with 4 hidden files the title is the hidden_videos string followed by " (4)".
     * It is called after each load because hidden_list only changes there.
     */
    private fun setmytitle() {
        binding.topAppBar
            .setTitle(getString(R.string.hidden_videos) + " (" + hidden_list.size + ")")
    }

    /**
     * Opens a bottom sheet offering four sources; each option starts its activity through
     * start_activity and then dismisses the sheet. The views are looked up with a nullable
     * findViewById, so an option missing from the layout simply gets no listener.
     */
    fun choose_videos_from() {

        val view: View = getLayoutInflater().inflate(R.layout.gallery_folder_select, null)
        val dialog: BottomSheetDialog = BottomSheetDialog(
            this, R.style.AppBottomSheetDialogTheme
        )
        dialog.setContentView(view)
        dialog.show()
        val whastapp_status_layout: LinearLayout? = dialog.findViewById(R.id.whastapp_status_layout)
        val gallery_layout: LinearLayout? = dialog.findViewById(R.id.gallery_layout)
        val folder_layout: LinearLayout? = dialog.findViewById(R.id.folder_layout)
        val camera_layout: LinearLayout? = dialog.findViewById(R.id.camera_layout)
        camera_layout?.setOnClickListener {
            start_activity(Intent(this, Activity_Hide_Video_From_Camera_Capture::class.java))
            dialog.dismiss()
        }


        folder_layout?.setOnClickListener {
            start_activity(Intent(this, Activity_List_Folder_Videos::class.java))
            dialog.dismiss()
        }

        gallery_layout?.setOnClickListener {
            start_activity(Intent(this, Activity_List_Gallery_Videos::class.java))
            dialog.dismiss()
        }
        whastapp_status_layout?.setOnClickListener {
            start_activity(Intent(this, Activity_List_Whatsapp_Status_Photos::class.java))
            dialog.dismiss()
        }

    }
    /**
     * Without permission the folder is not read, and only the empty-state view is refreshed
     * against hidden_list, which keeps its earlier contents.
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
     * The coroutine starts on Dispatchers.Main from coroutineContext. After doInBackground returns
     * from the IO dispatcher, the empty-state update, title and log call run on the main thread in
     * that order. The returned Job is not used by load_files_in_background.
     */
    fun execute(): Job {
        return launch {
            doInBackground()
            visible_nofile_count()
            setmytitle()
            NetService.add_open_view_logs(
                this@Activity_List_Hidden_Videos,
                "Hidden Video list " + hidden_list.size
            )

        }
    }


    private suspend fun doInBackground(): String = withContext(Dispatchers.IO)
    {
        // Runs on the IO dispatcher. Only hidden_list and adapter are built here; views are only
        // touched inside runOnUiThread below.
        var all_files: ArrayList<File> = get_hidden_Files()
        // The list and adapter are rebuilt only when the files change. With the same files, the
        // existing list and adapter are kept as they are.
        if (hidden_list != null && hidden_list.map { it.file } == all_files) {
            runOnUiThread() { visible_nofile_count() }
            return@withContext "SomeResult"
        }
        // New items start unselected, so a selection made in the old adapter does not carry over
        // when the set of files changes.
        hidden_list = ArrayList<Hidden_Item>()
        for (file in all_files) {
            val item = Hidden_Item()
            item.file = file
            item.set_selected(false)
            hidden_list.add(item)
        }
        // The adapter is built off the main thread but is attached to the RecyclerView only inside
        // runOnUiThread. The GridLayoutManager places three items per row.
        adapter = RecyclerView_List_Hidden_Videos_Adapter(
            hidden_list,
            this@Activity_List_Hidden_Videos,
            this@Activity_List_Hidden_Videos
        )
        val mLayoutManager: LayoutManager = GridLayoutManager(this@Activity_List_Hidden_Videos, 3)
        runOnUiThread() {
            binding.includeLayout.recyclerView.setLayoutManager(mLayoutManager)
            binding.includeLayout.recyclerView.setAdapter(adapter)
        }
        "SomeResult";
    }


    /**
     * Shows the empty-state layout when hidden_list has size 0 and hides it otherwise. That layout
     * also acts as a button that opens the source chooser, again only with permission. Each call
     * sets a new listener, replacing the previous one.
     */
    fun visible_nofile_count() {
        if (hidden_list.size <= 0) {
            binding.includeLayout.noFileFoundLayout.setVisibility(View.VISIBLE)
        } else {
            binding.includeLayout.noFileFoundLayout.setVisibility(View.GONE)
        }
        binding.includeLayout.noFileFoundLayout.setOnClickListener(View.OnClickListener { v: View? ->
            if (!have_permission()) {
                return@OnClickListener
            }
            choose_videos_from()
        })
    }

    /**
     * Collects the regular files in MainActivity.hide_location_videos, skipping subfolders and any
     * name starting with recyled_prefix_name, which is the prefix recycle_selected gives to
     * recycled files. If the folder is missing or unreadable, listFiles returns null and the
     * result is an empty list.
     */
    fun get_hidden_Files(): ArrayList<File> {
        var filelist: ArrayList<File> = ArrayList<File>()
        var directory = File(MainActivity.hide_location_videos)
        var files: Array<File>? = directory.listFiles()
        if (files == null) {
            return filelist
        }
        for (file in files) {
            if (!file.isFile) {
                continue
            }
            if (file.name.startsWith(MainActivity.recyled_prefix_name)) {
                continue
            }
            filelist.add(file)
        }
        // newest first
        Collections.sort(filelist, object : Comparator<File> {
            // The Long difference is reduced to -1, 0 or 1 rather than cast to Int. For example,
            // o1 modified at 2000 and o2 at 1000 gives l = 1000, so the result is -1 and o1 sorts
            // first.
            override fun compare(o1: File, o2: File): Int {
                var l = o1.lastModified() - o2.lastModified()
                return if (l > 0) -1 else if (l == 0L) 0 else 1
            }
        })
        return filelist
    }


    /**
     * Each button acts on the adapter's current selection.
     */
    fun set_menu() {
        binding.includeLayout.shareButton
            .setOnClickListener { v: View? -> share_selected() }
        binding.includeLayout.unhideButton
            .setOnClickListener { v: View? -> unhide_confirmaction()  }

        var deleteButton = binding.includeLayout.deleteButton
        deleteButton
            .setOnClickListener({ v: View? -> recycle_confirmaction() })
    }

    /**
     * Only the confirm button does anything; it runs recycle_selected, and cancel just closes the
     * dialog.
     */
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
                recycle_selected()
            }
            .setNegativeButtonText(getString(R.string.cancel)) {

            }
            .show()


    }

    /**
     * Recycles each selected file by copying it to a sibling file named recyled_prefix_name plus
     * its old name. The stored Gallery_Item record is read by the file name, removed under its old
     * hidden_name and stored again under the new name. For example, if 3 files are selected and
     * one copy fails, the dialog reports 2 out of 3.
     */
    fun recycle_selected() {

        var total_selected: Int = 0
        val selected_List = adapter.getSelected()
        Log.d(MainActivity.TAG, " " + selected_List.size)
        for (i in selected_List.indices) {
            var selected_item: Hidden_Item = adapter.getSelected()[i]
            var file = selected_item.file
            Log.d(MainActivity.TAG, " " + file.name)
            var item_obj: Gallery_Item = Utility_Item.get_obj(this, file.name)
            if (file.exists()) {
                var temp_name = MainActivity.recyled_prefix_name + file.name
                var destination_file = File(file.parent + "/" + temp_name)
                Utility.copyFile(file, destination_file)
                // The original is deleted only once the copy is seen on disk. A failed copy leaves
                // both the file and its record as they were, and it is not counted.
                if (destination_file.exists()) {
                    total_selected += 1
                    file.delete()
                    Utility_Item.delete_obj(this, item_obj.hidden_name!!)
                    item_obj.hidden_name = temp_name
                    Utility_Item.put_obj(this, item_obj.hidden_name!!, item_obj)
                    Log.d(MainActivity.TAG, " destination exists ")
                } else {
                    Log.d(MainActivity.TAG, " destination not exists ")
                }
                Log.d(MainActivity.TAG, " " + destination_file.absolutePath)
            }
        }
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.recyclebin))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.completed) + " " + total_selected + " "
                    + getString(R.string.out_of) + " " + selected_List.size)
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .hideNegativeButton(true)
            .setPositiveButtonText(getString(R.string.ok)) {

            }
            .show()
        // After the action mode ends, the reload drops the recycled files from the grid, since
        // get_hidden_Files skips prefixed names. The result dialog is shown before this reload.
        adapter.get_action_mode()?.finish()
        load_hidden_files()
    }

    fun unhide_confirmaction() {

        CuteDialog.withIcon(this).setIcon(R.drawable.ico_hide)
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
                unhide_selected_activity()
            }
            .setNegativeButtonText(getString(R.string.cancel)) {

            }
            .show()

    }

    /**
     * The selection is stored in the companion list before the start call so the started activity
     * can reach it; the action mode is finished after the start.
     */
    fun unhide_selected_activity() {
        unhide_selected_list = adapter.getSelected();
        start_activity(Intent(this, Activity_UnHide_Selected_Videos::class.java));

        adapter.get_action_mode()?.finish()
    }


    /**
     * Builds content URIs through the FileProvider authority packageName + ".fileprovider" for
     * each selected file that still exists. One URI is sent with ACTION_SEND and a single
     * EXTRA_STREAM; two or more use ACTION_SEND_MULTIPLE with a list.
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the URIs. If no file exists, a
     * toast is shown and the method returns before the action mode is finished.
     */
    fun share_selected() {
        if (!have_permission()) {
            return
        }
        var videoUris: ArrayList<Uri> = ArrayList<Uri>()
        var file: File
        var videoURI: Uri
        var selected_item: Hidden_Item

        var AUTHORITY: String = getPackageName() + ".fileprovider"
        try {
            for (i in adapter.getSelected().indices) {
                selected_item = adapter.getSelected()[i]
                file = selected_item.file
                if (file.exists()) {
                    videoURI = FileProvider.getUriForFile(this, AUTHORITY, file)
                    videoUris.add(videoURI)
                }
            }
            if (videoUris.size <= 0) {
                Toast.makeText(
                    this,
                    this.getString(R.string.something_wrong),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            val share = Intent()
            if (videoUris.size == 1) {
                share.setAction(Intent.ACTION_SEND)
                share.putExtra(Intent.EXTRA_STREAM, videoUris[0])
            } else {
                share.setAction(Intent.ACTION_SEND_MULTIPLE)
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videoUris)
            }
            share.setType("video/*")
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(share)
        } catch (exception: Exception) {
            Log.d(MainActivity.TAG, "" + exception)
        }
        adapter.get_action_mode()?.finish()
    }

    /**
     * A single Job per activity instance acts as the parent of every coroutine started through
     * launch in execute.
     */
    private val job: Job // Job for managing coroutine

    init {
        job = Job()
    }

    /**
     * Dispatchers.Main plus job makes launch start on the main thread; the switch to IO happens
     * only inside doInBackground.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
}
