/*
 * Shows the files in the hide directory, leaving out the ones renamed into the recycle bin, as a
 * newest-first single-column list, and lets the user share, unhide or recycle the selected
 * entries. Each onResume calls load_hidden_files, which reads the directory through
 * get_hidden_Files and rebuilds hidden_list and the adapter only when the file set has changed.
 * The action buttons open confirmation dialogs. Their actions read adapter.selected, then finish
 * the adapter's action mode, and recycling also reloads the list. The selection for unhiding goes
 * to Activity_UnHide_Selected_Files through the companion field unhide_selected_list.
 */
package calculater.photo.lock.calculatorphotolock.locker.files

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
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
import calculater.photo.lock.calculatorphotolock.netapi.NetService

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File
import java.util.ArrayList
import java.util.Collections

class Activity_List_Hidden_Files : Ask_Pin_AppCompatActivity() {
    lateinit var binding: ActivityListHiddenPhotosBinding
    lateinit var adapter: RecyclerView_List_Hidden_Files_Adapter
    /**
     * Holds the entries currently shown. It starts empty, so when the directory has no visible
     * files the comparison in load_hidden_files matches and returns early.
     */
    var hidden_list: ArrayList<Hidden_Item> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListHiddenPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setmytitle()
        // The toolbar's navigation icon and the back callback below both end in exit().
        binding.topAppBar.setNavigationOnClickListener { exit() }
        binding.fab.setOnClickListener {
            //Start gallery activity
            if (!have_permission()) {
                return@setOnClickListener
            }
            start_activity(Intent(this, Activity_List_Gallery_Files::class.java))
        }

        set_menu()
        // The callback is created enabled, so it takes every back press while this activity is
        // started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()

                exit()
            }
        })
    }

    fun load_hidden_files() {
        if (!have_permission()) {
            visible_nofile_count()
            return
        }
        // The shown files are compared with the directory contents in order, so renaming, deleting
        // or reordering any file forces a rebuild.
        val file_list = get_hidden_Files()
        // Skip rebuilding the list when the hidden files are unchanged
        if (hidden_list.map { it.file } == file_list) {
            visible_nofile_count()
            return
        }
        // Each rebuild makes new items with selection cleared and a new adapter, so any selection
        // held by the previous adapter is dropped.
        hidden_list = ArrayList()
        for (i in file_list.indices) {
            val item = Hidden_Item()
            item.file = file_list[i]
            item.set_selected(false)
            hidden_list.add(item)
        }

        visible_nofile_count()
        adapter = RecyclerView_List_Hidden_Files_Adapter(hidden_list, this, this)
        // A span count of 1 gives one entry per row.
        val gridLayoutManager = GridLayoutManager(this, 1)
        binding.includeLayout.recyclerView.layoutManager = gridLayoutManager
        binding.includeLayout.recyclerView.adapter = adapter

        // The title is refreshed here because its count comes from hidden_list, which was just
        // replaced.
        setmytitle()

        //add log
        NetService.add_open_view_logs(this, "Hidden Files viewer " + hidden_list.size)
    }

    /**
     * Shows the empty placeholder only when hidden_list has no entries. The click listener is set
     * again on every call and mirrors the floating button's gallery action.
     */
    fun visible_nofile_count() {
        if (hidden_list.size <= 0) {
            binding.includeLayout.noFileFoundLayout.visibility = View.VISIBLE
        } else {
            binding.includeLayout.noFileFoundLayout.visibility = View.GONE
        }
        binding.includeLayout.noFileFoundLayout.setOnClickListener {
            //Start gallery activity
            if (!have_permission()) {
                return@setOnClickListener
            }
            start_activity(Intent(this, Activity_List_Gallery_Files::class.java))
        }
    }

    fun get_hidden_Files(): ArrayList<File> {
        val target_files: ArrayList<File> = ArrayList()
        val directory: File = File(MainActivity.hide_location_files)
        // listFiles returns null when the path is not a readable directory, and that case yields
        // an empty list.
        val files = directory.listFiles() ?: return target_files
        for (file in files) {
            // Subdirectories are skipped, and so is any name starting with the recycle prefix.
            if (file.isFile) {
                val name = file.name
                // Files carrying the recycle prefix belong to the recycle bin
                if (!name.startsWith(MainActivity.recyled_prefix_name)) {
                    target_files.add(file)
                }
            }
        }
        // Newest files first
        Collections.sort(target_files) { f1: File, f2: File ->
            val diff: Long = f1.lastModified() - f2.lastModified()
            if (diff > 0) -1 else if (diff == 0L) 0 else 1
        }
        return target_files
    }

    /**
     * All three buttons act on the adapter's current selection.
     */
    fun set_menu() {
        binding.includeLayout.shareButton.setOnClickListener { share_selected() }
        binding.includeLayout.unhideButton.setOnClickListener { unhide_confirmaction() }
        binding.includeLayout.deleteButton.setOnClickListener { recycle_confirmaction() }
    }

    /**
     * Only the Confirm button calls recycle_selected, and Cancel does nothing.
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
            .setPositiveButtonText(getString(R.string.confirm)) { recycle_selected() }
            .setNegativeButtonText(getString(R.string.cancel)) {}
            .show()
    }

    /**
     * Each selected file is copied to the recycle-prefixed name in the same folder. The original
     * is deleted only if the copy exists. For example, "a.jpg" becomes the prefix plus "a.jpg",
     * which get_hidden_Files then leaves out of this list.
     */
    fun recycle_selected() {
        val selected_list = adapter.selected
        Log.d(MainActivity.TAG, " " + selected_list.size)
        var recycled_count = 0
        for (i in selected_list.indices) {
            val file = adapter.selected[i].file
            Log.d(MainActivity.TAG, " " + file.name)

            // The stored item is looked up by the file's current name before the existence check.
            val item = Utility_Item.get_obj(this, file.name)
            // Files that are already gone are skipped and not counted as recycled.
            if (!file.exists()) continue
            //Change file Name
            val new_filename = MainActivity.recyled_prefix_name + file.name
            val destination_file = File(file.parent + "/" + new_filename)
            Utility.copyFile(file, destination_file)
            if (destination_file.exists()) {
                // recycled_count counts the files that were recycled successfully. The
                // dialog below shows it against the number selected.
                recycled_count++
                file.delete()
                // Re-register the stored item under its recycled name
                Utility_Item.delete_obj(this, item.hidden_name!!)
                // The stored item is removed under its old key and saved again under the prefixed
                // name, so its record follows the renamed file.
                item.hidden_name = new_filename
                Utility_Item.put_obj(this, item.hidden_name!!, item)

                Log.d(MainActivity.TAG, " destination exists ")
            } else {
                Log.d(MainActivity.TAG, " destination not exists ")
            }
            Log.d(MainActivity.TAG, " " + destination_file.absolutePath)
        }

        // With 3 files selected and 2 copied, the description reads as completed 2 out of 3.
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.recyclebin))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(
                getString(R.string.completed) + " " + recycled_count + " "
                        + getString(R.string.out_of) + " " + selected_list.size
            )
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .hideNegativeButton(true)
            .setPositiveButtonText(getString(R.string.ok)) { }
            .show()
        // Reloading after the renames makes the file list differ from hidden_list, so the list and
        // title are rebuilt.
        adapter.action_mode?.finish()
        load_hidden_files()
    }

    fun unhide_confirmaction() {
        // Only Confirm goes on to unhide_selected_activity.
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
            .setPositiveButtonText(getString(R.string.confirm)) { unhide_selected_activity() }
            .setNegativeButtonText(getString(R.string.cancel)) {}
            .show()
    }

    fun unhide_selected_activity() {
        // The selection is handed over through the companion field rather than the Intent, and it
        // is assigned before the activity is started.
        unhide_selected_list = adapter.selected
        start_activity(Intent(this, Activity_UnHide_Selected_Files::class.java))
        adapter.action_mode?.finish()
    }

    /**
     * Builds content URIs for the selected files that still exist, under the authority packageName
     * plus ".fileprovider". It shows an error toast when none remain.
     */
    fun share_selected() {
        if (!have_permission()) {
            return
        }
        val files_uri: ArrayList<Uri> = ArrayList()
        val provider = "$packageName.fileprovider"
        try {
            for (i in adapter.selected.indices) {
                val file = adapter.selected[i].file
                if (!file.exists()) {
                    continue
                }
                files_uri.add(FileProvider.getUriForFile(this, provider, file))
            }
            if (files_uri.size <= 0) {
                Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_LONG).show()
                return
            }

            val intent = Intent()
            // A single file goes as one EXTRA_STREAM with ACTION_SEND, and several go as a list
            // with ACTION_SEND_MULTIPLE.
            if (files_uri.size == 1) {
                intent.setAction(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_STREAM, files_uri[0])
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE)
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files_uri)
            }

            // The wildcard type allows mixed file kinds. The read grant lets the receiving app
            // open the content URIs.
            intent.setType("*/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Here start activity
            this.startActivity(intent)
        } catch (ex: Exception) {
            // Any failure while building URIs or starting the chooser target is logged and shown
            // as a toast. The action mode is still finished below.
            Log.d(MainActivity.TAG, "" + ex)
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_LONG).show()
        }

        adapter.action_mode?.finish()
    }

    private fun setmytitle() {
        // Shows the entry count, for example "(5)", after the localized title.
        binding.topAppBar.title = getString(R.string.hidden_files) + " (" + hidden_list.size + ")"
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up files hidden, unhidden or recycled on other screens.
        load_hidden_files()
    }


    companion object {
        /**
         * This is static state that outlives this activity instance. It keeps the last selection
         * passed to the unhide screen.
         */
        var unhide_selected_list: ArrayList<Hidden_Item> = ArrayList()
    }
}
