/*
 * Lets the user browse device storage as a one-column list, pick entries and pass the picks on to
 * a hiding screen. onCreate wires the toolbar, the select-all menu item, the hide button and back
 * handling, then check_external_storage_and_list picks a root folder and load_Gallery_Files lists
 * it. Each folder change rebuilds recyclerDataArrayList and builds a new adapter over it, while
 * current_folder and main_storage track the position so that back climbs toward the root and exits
 * there. Picks are kept in the companion selected_list, which onCreate clears and which the hide
 * button and hide_selected read.
 */
package calculater.photo.lock.calculatorphotolock.locker.files

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListGalleryFilesBinding
import io.github.valvavik.cutedialog.CuteDialog
import java.io.File

class Activity_List_Gallery_Files : Ask_Pin_AppCompatActivity() {
    /**
     * Replaced on every folder load; the adapter in use is always built over the latest list.
     */
    lateinit var recyclerDataArrayList: ArrayList<File_Item>
    var album_list: ArrayList<String> = ArrayList()
    /**
     * Set by select(); load_new_folder clears it so the select-all state begins unselected in each
     * new folder.
     */
    var is_all_seleted: Boolean = false


    /**
     * Root chosen at startup. onback exits when current_folder matches it, and add_list_Folder
     * strips it from the shown path.
     */
    lateinit var main_storage: File
    lateinit var adapter: RecyclerView_List_Gallery_Files_Adapter
    lateinit var binding: ActivityListGalleryFilesBinding
    lateinit var current_folder: File

    companion object {
        /**
         * Lives in the companion object, so it outlives this activity instance. Its size drives
         * the hide button label and the hide checks.
         */
        var selected_list: ArrayList<File_Item> = ArrayList()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListGalleryFilesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topAppBar.setTitle("")
        binding.topAppBar.setNavigationOnClickListener {
            onback()
        }
        binding.topAppBar.inflateMenu(R.menu.action_menu_select_all)

        binding.topAppBar.setOnMenuItemClickListener { menuItem -> // Handle menu item selection
            when (menuItem.getItemId()) {
                R.id.menu_select_all -> {
                    select()
                }
            }
            true
        }
        // Clears any picks left over from an earlier instance of this screen.
        selected_list = ArrayList<File_Item>()
        is_all_seleted = false

        binding.includeLayout.hideButton.setOnClickListener {
            // Tapping hide does nothing while no entry is picked.
            if (get_all_selected_count() <= 0) return@setOnClickListener
            hide_confirmaction()
        }

        // The back gesture and the toolbar navigation icon both go through onback.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onback()
                }
            })

        check_external_storage_and_list()
    }

    /**
     * Builds two parallel lists, display names and roots, so dialog index i picks the matching
     * folder. With one root it loads that root directly. With several it asks the user. With none
     * nothing loads and current_folder stays uninitialised, so back just exits.
     */
    fun check_external_storage_and_list() {
        val all_storages = ArrayList<File?>()

        var storage_name_list = ArrayList<String>()

        if (Environment.getExternalStorageDirectory().exists()) {
            storage_name_list.add("Phone Storage")
            all_storages.add(Environment.getExternalStorageDirectory())
        }
        if (File("/storage/extSdCard/").exists()) {
            storage_name_list.add("External SDCard")
            all_storages.add(File("/storage/extSdCard/"))
        }
        if (File("/storage/sdcard1/").exists()) {
            storage_name_list.add("SDCard 1")
            all_storages.add(File("/storage/sdcard1/"))
        }
        if (File("/storage/usbcard1/").exists()) {
            storage_name_list.add("Usb card 1")
            all_storages.add(File("/storage/usbcard1/"))
        }

        if (File("/storage/sdcard0/").exists()) {
            storage_name_list.add("SDcard 0")
            all_storages.add(File("/storage/sdcard0/"))
        }
        if (all_storages.size == 1) {
            main_storage = all_storages.get(0)!!
            load_Gallery_Files()
        } else if (all_storages.size > 1) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.choose_the_storage))
            builder.setItems(
                storage_name_list.toTypedArray<CharSequence?>(),
                DialogInterface.OnClickListener { dialog: DialogInterface?, i: Int ->
                    main_storage = (all_storages.get(i))!!
                    load_Gallery_Files()
                    dialog!!.dismiss()

                })
            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Back closes the screen before any folder is shown (for example while the storage dialog is
     * still open) or when already at the root. Otherwise it goes up one level: with root
     * /storage/emulated/0 and current /storage/emulated/0/DCIM/Camera, it loads
     * /storage/emulated/0/DCIM.
     */
    private fun onback() {
        //is first time loading
        if (!::current_folder.isInitialized) {
            exit()
            return
        }
        if (current_folder.getAbsolutePath() == main_storage.getAbsolutePath()) {
            exit()
            return
        }

        MYLOG.LOG("selected size = " + selected_list.size)

        val parent_folder = current_folder.getParentFile()
        load_new_folder(parent_folder)
    }

    /**
     * Toggles select-all on the adapter. If select-all picks nothing, a toast appears and the flag
     * stays false, so the next tap tries again. The hide button count is refreshed in both
     * branches.
     */
    fun select() {
        if (is_all_seleted) {
            adapter.set_All_Unselected()
            is_all_seleted = false
            binding.topAppBar.getMenu().getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.unselected))
        } else {
            adapter.set_All_Selected()
            if (adapter.getSelected_count() <= 0) {
                Toast.makeText(this, getString(R.string.no_file_found_inthisfolder), Toast.LENGTH_SHORT).show()
            } else {
                is_all_seleted = true
                binding.topAppBar.getMenu().getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.selected))
            }
        }
        set_selected_count_button()
    }

    /**
     * Shows the root folder: fills the list, sets the title to the count followed by the items
     * string, toggles the empty-folder view and swaps in a new adapter.
     */
    fun load_Gallery_Files() {
        recyclerDataArrayList = ArrayList<File_Item>()
        add_list_main_Storage_Folder()

        binding.topAppBar.setTitle(recyclerDataArrayList.size.toString() + " " + getString(R.string.items))

        if (recyclerDataArrayList.size == 0) binding.includeLayout.emptyFolder.setVisibility(View.VISIBLE)
        else binding.includeLayout.emptyFolder.setVisibility(View.GONE)

        adapter = RecyclerView_List_Gallery_Files_Adapter(recyclerDataArrayList, this)
        binding.includeLayout.recycleview.setLayoutManager(GridLayoutManager(this, 1))
        binding.includeLayout.recycleview.setAdapter(adapter)
        binding.topAppBar.getMenu().getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.unselected))
    }

    /**
     * Lists the root, skipping names that start with a dot. Each entry stores its count of
     * non-hidden children. Plain files and unreadable folders count 0 and are marked empty. The
     * path label shows ">" at the root.
     */
    fun add_list_main_Storage_Folder() {
        current_folder = main_storage
        binding.includeLayout.currentPath.setText(">")
        for (file in main_storage.listFiles().orEmpty()) {
            if (file.getName().startsWith(".")) continue

            val item = File_Item()
            item.file = file
            // A count above zero is the only case that clears the empty flag set on the next line.
            val file_count_inFolder: Int = item.file.listFiles_MY()
            item.set_empty_folder(true)
            if (file_count_inFolder > 0) item.set_empty_folder(false)
            item.no_of_files_in_folder = file_count_inFolder
            item.set_selected(false)
            recyclerDataArrayList.add(item)
        }
    }

    fun get_all_selected_count(): Int {
        return selected_list.size
    }

    fun set_selected_count_button() {
        binding.includeLayout.hideText.setText("Hide ( " + get_all_selected_count() + " )")
    }

    /**
     * Confirm runs hide_selected. Cancel closes the dialog and does nothing else.
     */
    fun hide_confirmaction() {
        CuteDialog.withIcon(this) // Set icon drawable
            .setIcon(R.drawable.ico_hide) // Title string ID
            .setTitle(getString(R.string.hide_confirm_title)).setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC) // Dialog background color
            .setDialogBackgroundColor(
                getColor(R.color.button_dark_blue_color)
            ) // Description string ID
            .setDescription(getString(R.string.hide_confirmation_dialog_text))
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .setPositiveButtonText(getString(R.string.confirm)) { view: View? ->
                this.hide_selected()
            } // Set negative button text with listener
            .setNegativeButtonText(getString(R.string.cancel)) { view: View? -> }
            .show()
    }


    /**
     * Stops silently when have_permission() returns false, and shows a toast when nothing is
     * picked. Otherwise it opens the hide screen and finishes this one. The picks are not put in
     * the intent; they remain in the companion selected_list.
     */
    fun hide_selected() {
        if (!have_permission()) return

        if (selected_list.size <= 0) {
            Toast.makeText(this, getString(R.string.no_file_selected), Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(this, Activity_Hide_Selected_Files::class.java)

        start_activity(intent)
        finish()
    }

    /**
     * Works like load_Gallery_Files, but for any folder, and also clears the select-all flag,
     * because the new adapter starts with nothing selected.
     */
    fun load_new_folder(file: File) {
        recyclerDataArrayList = java.util.ArrayList<File_Item>()
        add_list_Folder(file)

        binding.topAppBar.setTitle(recyclerDataArrayList.size.toString() + " " + getString(R.string.items))

        if (recyclerDataArrayList.size == 0) binding.includeLayout.emptyFolder.setVisibility(View.VISIBLE)
        else binding.includeLayout.emptyFolder.setVisibility(View.GONE)

        adapter = RecyclerView_List_Gallery_Files_Adapter(recyclerDataArrayList, this)
        binding.includeLayout.recycleview.setLayoutManager(GridLayoutManager(this, 1))
        binding.includeLayout.recycleview.setAdapter(adapter)
        is_all_seleted = false
        binding.topAppBar.getMenu().getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.unselected))

    }

    fun add_list_Folder(file: File) {
        current_folder = file
        var relative_path = current_folder.getAbsolutePath()
        // Derives the label shown for the current path. Example: root /storage/emulated/0 and
        // current /storage/emulated/0/DCIM give /DCIM. replace removes every occurrence of the
        // root path, not only the leading one.
        relative_path = relative_path.replace(main_storage.getAbsolutePath(), "")

        binding.includeLayout.currentPath.setText(relative_path)
        val file_list = current_folder.listFiles()
        // listFiles returns null for unreadable folders or for a path that is not a directory; the
        // list then stays empty and the empty view is shown.
        if (file_list != null) {
            for (file in file_list) {
                if (file.getName().startsWith(".")) continue

                val item = File_Item()
                item.file = file
                val file_count_inFolder: Int = item.file.listFiles_MY()
                item.set_empty_folder(true)
                if (file_count_inFolder > 0) item.set_empty_folder(false)
                item.no_of_files_in_folder = file_count_inFolder
                item.set_selected(false)
                recyclerDataArrayList.add(item)
            }
        }
    }
}

/**
 * Counts the entries whose isHidden is false. It returns 0 when listFiles gives null, which covers
 * plain files and unreadable folders.
 */
fun File.listFiles_MY(): Int {
    var count = 0
    for (f in this.listFiles() ?: return 0) {
        if (!f.isHidden) count++
    }
    return count
}
