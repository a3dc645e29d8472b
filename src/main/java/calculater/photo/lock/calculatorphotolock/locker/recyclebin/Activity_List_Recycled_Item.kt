/*
 * Shows recycled hidden items in a three-column grid and lets the user share, restore or
 * permanently delete a selection of them. Items are found by scanning the four hide folders for
 * files whose name starts with the recycled prefix, then sorted newest first. onResume, restore
 * and delete all rebuild the list and the adapter through load_recycled_files. The adapter holds
 * the selection and the action mode: each action reads adapter.selected by index and finishes the
 * action mode when it is done. Restore and delete also update the per-file record in Utility_Item,
 * which is looked up by the file's name.
 */
package calculater.photo.lock.calculatorphotolock.locker.recyclebin

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListRecycledItemsBinding
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.TYPE
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File
import java.util.Collections
import java.util.Comparator

class Activity_List_Recycled_Item : Ask_Pin_AppCompatActivity() {

    lateinit var binding: ActivityListRecycledItemsBinding

    /**
     * A new instance is set on each load_recycled_files call, and the action methods read the
     * selection from whichever instance is current.
     */
    lateinit var adapter: RecyclerView_List_Recycled_Item_Adapter
    /**
     * Replaced on each load rather than cleared, and the adapter is built on this same list
     * instance.
     */
    lateinit var hidden_list: ArrayList<Hidden_Item>


    /**
     * Only binds the layout and sets up listeners; the grid is first filled in onResume, which
     * runs after onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListRecycledItemsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topAppBar.setTitle(getString(R.string.recyclebin))

        binding.topAppBar.setNavigationOnClickListener {
            Utility_Passowrd.set_password_verified(this)
            finish()
        }

        set_menu()


        // Back presses go to exit() instead of the default finish.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    super.handleOnBackCancelled()
                    exit()

                }
            }
        )


    }


    /**
     * Without permission, only the empty-state view is shown and the previous adapter stays in
     * place. With permission, the folders are scanned again and a new adapter replaces the old one
     * even when the list is empty, so items that are gone leave the grid.
     */
    fun load_recycled_files() {



        if (!have_permission()) {
            visible_nofile_count()
            return
        } else {


            hidden_list = get_recycled_Files()
            // An empty result shows the empty-state view, but the grid still gets an empty adapter
            // below.
            if (!(hidden_list.size > 0)) {
                visible_nofile_count()
            } else {
                binding.includeLayout.noFileFoundLayout.visibility =(View.GONE)
            }

            adapter = RecyclerView_List_Recycled_Item_Adapter(hidden_list, this, this)
            val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 3)
            binding.includeLayout.recyclerView.layoutManager =(layoutManager)
            binding.includeLayout.recyclerView.adapter =(adapter)

        }
    }

    /**
     * A tap on the empty-state view calls have_permission() again; this listener ignores the
     * result and does not reload the list.
     */
    fun visible_nofile_count() {


        binding.includeLayout.noFileFoundLayout.visibility =(View.VISIBLE)
        binding.includeLayout.noFileFoundLayout.setOnClickListener(View.OnClickListener { v ->
            have_permission()
        })
    }


    /**
     * Each folder is scanned one level deep only, and a missing or unreadable folder, whose
     * listFiles gives null, counts as empty. Only regular files with the recycled prefix are
     * taken, each tagged with the type of its folder and left unselected.
     */
    fun get_recycled_Files(): ArrayList<Hidden_Item> {
        var hidden_list = ArrayList<Hidden_Item>()

        //photos
        for (f in File(MainActivity.hide_location_photos).listFiles() ?: emptyArray<File>()) {
            if (f.isFile) {
                if (f.name.startsWith(MainActivity.recyled_prefix_name)) {
                    val item = Hidden_Item()
                    item.item_type = TYPE.IMAGE
                    item.file = f
                    item.set_selected(false)
                    hidden_list.add(item)
                }
            }
        }

        //videos
        for (f in File(MainActivity.hide_location_videos).listFiles() ?: emptyArray<File>()) {
            if (f.isFile) {
                if (f.name.startsWith(MainActivity.recyled_prefix_name)) {
                    val item = Hidden_Item()
                    item.item_type = TYPE.VIDEO
                    item.file = f
                    item.set_selected(false)
                    hidden_list.add(item)
                }
            }
        }

        //audios
        for (f in File(MainActivity.hide_location_Audios).listFiles() ?: emptyArray<File>()) {
            if (f.isFile) {
                if (f.name.startsWith(MainActivity.recyled_prefix_name)) {
                    val item = Hidden_Item()
                    item.item_type = TYPE.AUDIO
                    item.file = f
                    item.set_selected(false)
                    hidden_list.add(item)
                }
            }
        }

        //files
        for (f in File(MainActivity.hide_location_files).listFiles() ?: emptyArray<File>()) {
            if (f.isFile) {
                if (f.name.startsWith(MainActivity.recyled_prefix_name)) {
                    val item = Hidden_Item()
                    item.item_type = TYPE.FILE
                    item.file = f
                    item.set_selected(false)
                    hidden_list.add(item)
                }
            }
        }

        // newest first
        Collections.sort(
            hidden_list,
            object : Comparator<Hidden_Item> {
                override fun compare(f1: Hidden_Item, f2: Hidden_Item): Int {
                    // Sorts by modification time, newest first. For example, f1 at 2000 ms and f2
                    // at 1000 ms give a diff of 1000 > 0, so -1 puts f1 first. Returning only the
                    // sign avoids cutting a Long difference down to an Int.
                    val diff: Long = f1.file.lastModified() - f2.file.lastModified()
                    return if (diff > 0) -1 else if (diff == 0L) 0 else 1
                }
            }
        )

        return hidden_list
    }


    /**
     * Restore and delete each go through a confirmation dialog first, while share runs at once.
     */
    fun set_menu() {


        binding.includeLayout.shareButton.setOnClickListener { v -> share_selected() }
        binding.includeLayout.restoreButton.setOnClickListener { v -> restore_confirmaction() }
        binding.includeLayout.deleteButton.setOnClickListener { v -> delete_confirmaction() }
    }

    /**
     * The delete runs only from the positive button; cancel does nothing.
     */
    fun delete_confirmaction() {
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_recyclebin)
            .setTitle(getString(R.string.delete_permanently))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.delete_permanently_desc))
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .setPositiveButtonText(getString(R.string.confirm)) { delete_selected() }
            .setNegativeButtonText(getString(R.string.cancel)) {}
            .show()
    }

    /**
     * Deletes each selected file from disk. Files that are already missing are skipped and not
     * counted. The result dialog reports the successes out of the selection size, for example 2
     * out of 3 when one delete fails.
     */
    fun delete_selected() {
        var deleted_successfully = 0
        // selected_list and adapter.selected hold the same items, read by index.
        val selected_list = adapter.selected
        Log.d(MainActivity.TAG, " " + selected_list?.size)
        for (i in 0 until selected_list!!.size) {
            var hidden_obj: Hidden_Item = adapter.selected!![i]
            val f = hidden_obj.file
            Log.d(MainActivity.TAG, " " + f.name)

            val context: Context = this
            // Fetched before the file is deleted; its hidden_name is the key later passed to
            // delete_obj.
            val obj = Utility_Item.get_obj(context, f.name)

            if (f.exists()) {
                f.delete()
                // The record is removed only when the file is really gone, so a failed delete
                // keeps both the file and its record.
                if (!f.exists()) {
                    deleted_successfully++

                    Utility_Item.delete_obj(context, obj!!.hidden_name!!)

                }
            }
        }
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.delete))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(
                getString(R.string.deleted) + " " + deleted_successfully + " " +
                        getString(R.string.out_of) + " " + selected_list.size
            )
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .hideNegativeButton(true)
            .setPositiveButtonText(getString(R.string.ok)) {}
            .show()


        // Ends selection mode, then rebuilds the list so the deleted files leave the grid.
        adapter.action_mode?.finish()
        load_recycled_files()
    }

    fun restore_confirmaction() {
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_restore)
            .setTitle(getString(R.string.restore))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.unhide_confirmation_dialog_text))
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .setPositiveButtonText(getString(R.string.confirm)) { restore_selected() }
            .setNegativeButtonText(getString(R.string.cancel)) {}
            .show()
    }

    /**
     * Restores in place: the file stays in its hide folder and only loses the recycled prefix,
     * which takes it out of the bin. original_location is only logged.
     */
    fun restore_selected() {
        var restored_successfully = 0
        val selected_list = adapter.selected
        Log.d(MainActivity.TAG, " " + selected_list?.size)
        for (i in 0 until selected_list!!.size) {
            var hidden_obj: Hidden_Item = adapter!!.selected!![i]
            val f = hidden_obj.file
            Log.d(MainActivity.TAG, " " + f.name)

            val context: Context = this
            val obj = Utility_Item.get_obj(context, f.name)

            Log.d(MainActivity.TAG, "org loc " + obj?.original_location)

            if (f.exists()) {
                // String.replace strips every occurrence of the prefix, not only the leading one.
                val originalName: String =
                    f.getName().replace(MainActivity.recyled_prefix_name, "")

                // For example, if "photo.jpg" is taken, "<count>_photo.jpg" is tried instead, and
                // the loop keeps asking get_hide_count until that name is free.
                var destinationFile = File(f.getParent() + "/" + originalName)
                // A hidden file already under that name is kept: the restored one takes a new name.
                while (destinationFile.exists()) {
                    destinationFile = File(f.getParent() + "/" + Utility.get_hide_count(context) + "_" + originalName)
                }

                Log.d(MainActivity.TAG, " " + destinationFile.absolutePath)
                // The parent is f's own folder, which exists because f exists.
                if (!File(destinationFile.getParent()).exists()) {
                    File(destinationFile.getParent()).mkdirs()
                }


                // Copy and then delete, not a rename. Success is judged only by whether the
                // destination exists, and the result of deleting the source is not checked.
                Utility.copyFile(f, destinationFile)
                if (destinationFile.exists()) {
                    restored_successfully++
                    f.delete()


                    // The record is moved to the new file name: it is removed under the old
                    // hidden_name, given the new name, and stored under that name.
                    Utility_Item.delete_obj(context, obj!!.hidden_name!!)
                    obj.hidden_name = destinationFile.name
                    Utility_Item.put_obj(context, obj.hidden_name!!, obj)
                    Log.d(MainActivity.TAG, " destination exists ")
                } else {
                    Log.d(MainActivity.TAG, " destination not exists ")
                }
                Log.d(MainActivity.TAG, " " + destinationFile.absolutePath)
            }
        }
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.result))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(
                getString(R.string.completed) + " " + restored_successfully + " " + getString(
                    R.string.out_of
                ) + " " + selected_list.size
            )
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .hideNegativeButton(true)
            .setPositiveButtonText(getString(R.string.ok)) {}
            .show()


        // Ends selection mode and reloads, so restored files drop out of the bin list.
        adapter.action_mode?.finish()
        load_recycled_files()
    }

    /**
     * Shares the selected files that still exist through the FileProvider authority
     * "<package>.fileprovider". Any exception while the URIs or the intent are built is only
     * logged. Selection mode ends afterwards unless nothing could be shared or permission is
     * missing.
     */
    fun share_selected() {


        if (!have_permission()) {
            return
        }

        val shareIntent = Intent()

        val fileList: ArrayList<Parcelable?> = ArrayList()
        val authority: String = packageName + ".fileprovider"
        try {
            val selected_list = adapter.selected!!
            for (i in 0 until selected_list.size) {
                val hidden_obj: Hidden_Item = adapter.selected!![i]
                val f: File = hidden_obj.file
                if (f.exists()) {
                    fileList.add(
                        FileProvider.getUriForFile(
                            this,
                            authority, f
                        )
                    )
                }
            }

            if (!(fileList.size > 0)) {
                Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_LONG).show()
                return
            }

            // One file uses ACTION_SEND with a single stream, and two or more use
            // ACTION_SEND_MULTIPLE with a list extra.
            if (fileList.size == 1) {
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileList.get(0))
            } else {
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList)
            }
            // The type is a wildcard because the selection can mix images, videos, audio and other
            // files.
            shareIntent.type = "*/*"
            // Lets the receiving app read the content URIs without any storage permission of its
            // own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(shareIntent)
        } catch (e: Exception) {
            Log.d(MainActivity.TAG, "" + e)
        }

        adapter.action_mode?.finish()
    }

    /**
     * Reloading here picks up permission changes and file changes made while the activity was
     * paused.
     */
    override fun onResume() {
        super.onResume()

        load_recycled_files()
    }




}
