/*
 * Lets the user browse a storage root folder by folder, listing subfolders and audio files in a
 * one-column list, and pick audio files to hide. onCreate wires the toolbar, the back handling and
 * the hide button, then check_external_storage_and_list picks a root and load_Gallery_Files lists
 * it. load_new_folder lists any other folder, and onback walks up through parent folders until
 * current_folder equals main_storage. The companion selected_list holds the selection that the
 * hide button reads, and confirming opens Activity_Hide_Selected_Audio_From_Folder. The extension
 * functions at the end classify audio by MIME type and count visible entries for each row.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio.folder

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListGalleryFilesBinding
import calculater.photo.lock.calculatorphotolock.locker.files.File_Item

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File

class Activity_List_Folder_Audio : Ask_Pin_AppCompatActivity() {
    lateinit var binding: ActivityListGalleryFilesBinding
    var album_list = ArrayList<String>()
    lateinit var main_storage: File
    /**
     * Folder currently listed; it stays uninitialized until a root is loaded, which onback checks
     * before comparing paths.
     */
    lateinit var current_folder: File
    lateinit var recyclerDataArrayList: ArrayList<File_Item>
    /**
     * Starts with an empty list so select() has an adapter before any folder is loaded; each
     * listing replaces it.
     */
    var adapter = RecyclerView_List_Folder_Adapter(ArrayList(), this)
    /**
     * Mirrors the select-all toolbar toggle; load_new_folder resets it to false.
     */
    private var is_all_seleted = false

    fun is_all_seleted(): Boolean {
        return is_all_seleted
    }

    fun set_all_seleted(is_all_seleted: Boolean) {
        this.is_all_seleted = is_all_seleted
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListGalleryFilesBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())


        binding.topAppBar.setTitle("")
        binding.topAppBar.setNavigationOnClickListener(View.OnClickListener { v: View? ->
            onback()
        })

        binding.topAppBar.inflateMenu(R.menu.action_menu_select_all)
        binding.topAppBar.setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener { item: MenuItem ->
            if (item.getItemId() == R.id.menu_select_all) {
                select()
                return@OnMenuItemClickListener true
            }
            true
        })




        // selected_list lives in the companion object, so it outlives activity instances;
        // resetting it here starts each opening of this screen with no selection.
        selected_list = ArrayList()

        is_all_seleted = false

        binding.includeLayout.hideButton.setOnClickListener {
            // With nothing selected the button does nothing, so no confirmation dialog appears.
            if (get_all_selected_count() <= 0) return@setOnClickListener
            hide_confirmaction()
        }

        // Routes back presses to onback, so back climbs the folder tree before leaving the screen.
        this.onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onback()
                }
            })
        // Runs last because it may call load_Gallery_Files at once, which needs binding and the
        // toolbar menu in place.
        check_external_storage_and_list()
    }

    fun check_external_storage_and_list() {
        val storege_list = ArrayList<File>()
        val list = ArrayList<String>()


        // list and storege_list are filled in step, so a dialog position maps a label to its File;
        // for example, with phone storage and /storage/sdcard1 present, position 1 picks sdcard1.
        if (Environment.getExternalStorageDirectory().exists()) {
            list.add("Phone Storage")
            storege_list.add(Environment.getExternalStorageDirectory())
        }

        if (File("/storage/extSdCard/").exists()) {
            list.add("External SDCard")
            storege_list.add(File("/storage/extSdCard/"))
        }

        if (File("/storage/sdcard1/").exists()) {
            list.add("SDCard 1")
            storege_list.add(File("/storage/sdcard1/"))
        }

        if (File("/storage/usbcard1/").exists()) {
            list.add("Usb card 1")
            storege_list.add(File("/storage/usbcard1/"))
        }

        if (File("/storage/sdcard0/").exists()) {
            list.add("SDcard 0")
            storege_list.add(File("/storage/sdcard0/"))
        }


        // If no location exists, neither branch runs, main_storage stays uninitialized and nothing
        // is listed.
        if (storege_list.size == 1) {
            main_storage = storege_list.get(0)
            load_Gallery_Files()
        } else if (storege_list.size > 1) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.choose_the_storage))
            builder.setItems(list.toTypedArray()) { dialog: DialogInterface, position: Int ->
                main_storage = storege_list.get(position)
                load_Gallery_Files()
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        }
    }
    private fun onback() {
        // Back pressed before a root was chosen, for example while the storage dialog is still
        // open, simply exits.
        if (!::current_folder.isInitialized) {
            exit()
            return

        }

        // Paths are compared as strings; at the root, back leaves the screen instead of going up.
        if (current_folder.absolutePath == main_storage.absolutePath) {
            exit()
            return
        }

        MYLOG.LOG("selected size = " + selected_list.size)

        val parent_folder = current_folder.parentFile

        load_new_folder(parent_folder)
    }
    companion object {
        /**
         * Shared by every instance of this activity; only onCreate here empties it, and folder
         * changes keep it.
         */
        var selected_list = ArrayList<File_Item>()
    }
    fun select() {
        // A second tap clears the selection through the adapter and restores the unselected icon,
        // which is expected as menu item 0.
        if (is_all_seleted) {
            adapter.set_All_Unselected()

            is_all_seleted = false
            binding.topAppBar.getMenu().getItem(0)
                .setIcon(ContextCompat.getDrawable(this, R.drawable.unselected))
        } else {
            adapter.set_All_Selected()
            // The adapter's count after selecting all decides the state: if it is zero, the flag
            // stays false and a toast is shown.
            if (adapter.selected_count <= 0) {
                Toast.makeText(this, getString(R.string.no_file_found_inthisfolder), Toast.LENGTH_SHORT)
                    .show()
            } else {
                is_all_seleted = true
                binding.topAppBar.getMenu().getItem(0)
                    .setIcon(ContextCompat.getDrawable(this, R.drawable.selected))
            }
        }
        // The label is refreshed in both branches and reads selected_list, not the adapter's
        // count.
        set_selected_count_button()
    }
    fun load_Gallery_Files() {
        recyclerDataArrayList = ArrayList()

        add_list_main_Storage_Folder()
        // The title counts kept rows; for example, 3 folders and 2 audio files give "5 items".
        binding.topAppBar.setTitle(recyclerDataArrayList.size.toString() + " " + getString(R.string.items))


        if (recyclerDataArrayList.size == 0) {
            binding.includeLayout.emptyFolder.setVisibility(View.VISIBLE)
        } else {
            binding.includeLayout.emptyFolder.setVisibility(View.GONE)
        }


        adapter = RecyclerView_List_Folder_Adapter(recyclerDataArrayList, this)


        val gridLayoutManager = GridLayoutManager(this, 1)
        binding.includeLayout.recycleview.setLayoutManager(gridLayoutManager)
        binding.includeLayout.recycleview.setAdapter(adapter)


        // The select-all icon is reset because the new adapter starts with nothing selected.
        binding.topAppBar.getMenu().getItem(0)
            .setIcon(ContextCompat.getDrawable(this, R.drawable.unselected))
    }
    fun add_list_main_Storage_Folder() {
        // Setting current_folder to the root is what lets onback exit from here.
        current_folder = main_storage

        binding.includeLayout.currentPath.setText(">")

        // listFiles returns null for an unreadable folder, and orEmpty turns that into an empty
        // listing.
        val filesAndFolders = main_storage.listFiles()
        for (file_inside in filesAndFolders.orEmpty()) {
            val name = file_inside.getName()
            // Names starting with a dot are skipped here, while listFiles_MY skips by isHidden
            // instead.
            if (name.startsWith(".")) continue


            val file_item = File_Item()
            file_item.file = (file_inside)
            // For a plain file, listFiles returns null, so audio files get a count of 0 and are
            // flagged as empty.
            val files_count = file_item.file.listFiles_MY()

            file_item.set_empty_folder(true)
            if (files_count > 0) {
                file_item.set_empty_folder(false)
            }

            file_item.setNo_of_files_in_folder(files_count)
            file_item.set_selected(false)

            // An item is built for every visible entry but kept only if it is an audio file or a
            // folder.
            if (file_inside.isaudioFile() || file_inside.isDirectory) {
                recyclerDataArrayList.add(file_item)
            }
        }
    }
    /**
     * Counts the shared selected_list, which neither folder loader clears.
     */
    fun get_all_selected_count(): Int {
        return selected_list.size
    }

    fun set_selected_count_button() {
        val count = get_all_selected_count()
        // For example, 3 selected entries give "Hide ( 3 )".
        binding.includeLayout.hideText.setText("Hide ( " + count + " )")
    }

    fun hide_confirmaction() {
        // Confirm runs hide_selected, and Cancel only closes the dialog.
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.hide_confirm_title))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.hide_confirmation_dialog_text))
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .setPositiveButtonText(getString(R.string.confirm), View.OnClickListener { view: View? ->
                hide_selected()
            })
            .setNegativeButtonText(getString(R.string.cancel), View.OnClickListener { view: View? -> })
            .show()
    }
    fun hide_selected() {
        // Returns silently when have_permission is false; the empty-selection toast comes only
        // after that check.
        if (!have_permission()) return
        if (selected_list.size <= 0) {
            Toast.makeText(this, getString(R.string.no_file_selected), Toast.LENGTH_SHORT).show()
            return
        }
        // selected_list is left filled for the next screen, and finish removes this browser so it
        // is not returned to.
        start_activity(Intent(this, Activity_Hide_Selected_Audio_From_Folder::class.java))
        finish()
    }
    /**
     * Same steps as load_Gallery_Files for any folder, except that it also resets is_all_seleted.
     */
    fun load_new_folder(folder: File) {
        recyclerDataArrayList = ArrayList()


        add_list_Folder(folder)


        binding.topAppBar.setTitle(recyclerDataArrayList.size.toString() + " " + getString(R.string.items))


        if (recyclerDataArrayList.size == 0) {
            binding.includeLayout.emptyFolder.setVisibility(View.VISIBLE)
        } else {
            binding.includeLayout.emptyFolder.setVisibility(View.GONE)
        }



        adapter = RecyclerView_List_Folder_Adapter(recyclerDataArrayList, this)
        val gridLayoutManager = GridLayoutManager(this, 1)
        binding.includeLayout.recycleview.setLayoutManager(gridLayoutManager)
        binding.includeLayout.recycleview.setAdapter(adapter)
        is_all_seleted = false
        binding.topAppBar.getMenu().getItem(0)
            .setIcon(ContextCompat.getDrawable(this, R.drawable.unselected))
    }
    fun add_list_Folder(folder: File) {
        current_folder = folder


        val path = current_folder.absolutePath
        val root_path = main_storage.absolutePath
        // Shows the path below the root; for example, root /storage/emulated/0 and folder
        // /storage/emulated/0/Music/Rock give "/Music/Rock".
        val relative_path = path.replace(root_path, "")
        binding.includeLayout.currentPath.setText(relative_path)

        val filesAndFolders = current_folder.listFiles()
        for (file_inside in filesAndFolders.orEmpty()) {
            val name = file_inside.name
            if (name.startsWith(".")) continue

            val file_item = File_Item()
            file_item.file = (file_inside)
            val files_count = file_item.file.listFiles_MY()

            file_item.set_empty_folder(true)
            if (files_count > 0) {
                file_item.set_empty_folder(false)
            }
            file_item.setNo_of_files_in_folder(files_count)
            file_item.set_selected(false)
            if (file_inside.isaudioFile() || file_inside.isDirectory) {
                recyclerDataArrayList.add(file_item)
            }
        }
    }

}

/**
 * Looks up the MIME type from the file name's extension only, returning null for an unknown or
 * missing extension.
 */
fun File.mimeType(): String? {
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}

// Counts visible entries: one for each folder and one for each audio file
internal fun File.listFiles_MY(): Int {
    // listFiles is null for plain files and unreadable folders, so these count 0; a folder holding
    // 2 subfolders, a.mp3, b.txt and a hidden entry gives 3.
    var length = 0
    val filesAndFolders = listFiles() ?: return 0
    for (files in filesAndFolders) {
        if (files.isHidden) continue
        if (files.isDirectory) {
            length += 1
        }
        if (files.isaudioFile()) {
            length += 1

        }
    }
    return length
}

/**
 * Accepts any MIME type containing "audio", for example "audio/mpeg" for an .mp3 name; the file's
 * contents are never read.
 */
fun File.isaudioFile(): Boolean {
    val type = this.mimeType()
    return type != null && type.contains("audio")
}
