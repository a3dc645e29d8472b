/*
 * Lets the user browse one storage root's folders, list the subfolders and image files in each,
 * select entries and go on to a hide screen. onCreate wires the toolbar, hide button and back
 * handling, then check_external_storage_and_list picks a root (directly, or through a chooser
 * dialog). load_Gallery_Files and load_new_folder rebuild the list, and through their add_list
 * helpers they set current_folder, which onback uses to walk up toward main_storage. Selections
 * sit in the companion selected_list, which the hide button checks before a confirm dialog hands
 * over to the next activity.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.folder

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListGalleryFilesBinding
import calculater.photo.lock.calculatorphotolock.locker.files.File_Item
import io.github.valvavik.cutedialog.CuteDialog
import java.io.File

class Activity_List_Folder_Photos : Ask_Pin_AppCompatActivity() {
    lateinit var binding: ActivityListGalleryFilesBinding
    var album_list = ArrayList<String>()

    lateinit var main_storage: File
    lateinit var current_folder: File
    lateinit var recyclerDataArrayList: ArrayList<File_Item>
    lateinit var adapter: RecyclerView_List_Folder_Adapter

    /**
     * Tracks whether the select-all menu item is in its selected state, so select() knows which
     * way to toggle.
     */
    var is_all_seleted = false

    companion object{
        /**
         * A companion list, so it outlives any one instance and can be read from other classes;
         * onCreate replaces it with an empty list.
         */
        var selected_list = ArrayList<File_Item>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListGalleryFilesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.title = ""
        binding.topAppBar.setNavigationOnClickListener { onback() }
        binding.topAppBar.inflateMenu(R.menu.action_menu_select_all)
        binding.topAppBar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_select_all) {
                select()
            }
            true
        }
        selected_list = ArrayList()
        is_all_seleted = false
        binding.includeLayout.hideButton.setOnClickListener {
            // Taps are ignored while nothing is selected, so the confirm dialog only opens with a
            // non-empty selection.
            if (get_all_selected_count()<=0){
                return@setOnClickListener
            }
            hide_confirmaction()

        }
        // Back presses and the toolbar's navigation icon both go through onback().
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onback()
            }
        })
        check_external_storage_and_list()
    }

    /**
     * Only candidate roots that exist are offered. storage_name_list and storage_list are filled
     * in the same order, so the dialog's `which` index picks the matching File. Example: if the
     * phone storage and /storage/sdcard1 exist, both lists have two entries, and picking index 1
     * selects /storage/sdcard1. If no root exists, nothing is loaded and main_storage stays
     * uninitialized.
     */
    fun check_external_storage_and_list() {
        val storage_list = ArrayList<File?>()
        val storage_name_list = ArrayList<String>()
        if (Environment.getExternalStorageDirectory().exists()) {
            storage_name_list.add("Phone Storage")
            storage_list.add(Environment.getExternalStorageDirectory())
        }
        if (File("/storage/extSdCard/").exists()) {
            storage_name_list.add("External SDCard")

            storage_list.add(File("/storage/extSdCard/"))
        }
        if (File("/storage/sdcard1/").exists()) {
            storage_name_list.add("SDCard 1")

            storage_list.add(File("/storage/sdcard1/"))
        }
        if (File("/storage/usbcard1/").exists()) {
            storage_name_list.add("Usb card 1")

            storage_list.add(File("/storage/usbcard1/"))
        }
        if (File("/storage/sdcard0/").exists()) {
            storage_name_list.add("SDcard 0")
            storage_list.add(File("/storage/sdcard0/"))
        }
        if (storage_list.size == 1) {
            main_storage = storage_list[0]!!
            load_Gallery_Files()
        } else if (storage_list.size > 1) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.choose_the_storage))
            builder.setItems(storage_name_list.toTypedArray()) { dialog, which ->
                main_storage = storage_list[which]!!
                load_Gallery_Files()
                dialog.dismiss()
            }

            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Before any folder is loaded, for example while the storage chooser is still open,
     * current_folder is uninitialized and back simply exits. At the root it also exits. Otherwise
     * it reloads the parent folder, so one press goes up one level.
     */
    private fun onback() {
        if(!::current_folder.isInitialized){
            exit()
            return
        }
        if (current_folder.absolutePath == main_storage.absolutePath) {
            exit()
            return
        }
        MYLOG.LOG("selected size = " + selected_list.size)

        val parent_folder = current_folder.parentFile

        load_new_folder(parent_folder)

    }


    /**
     * Toggles select-all. If set_All_Selected leaves adapter.selected_count at zero, the folder
     * has nothing selectable: the flag and icon stay unselected and a toast is shown. Menu item 0
     * is the select-all item inflated in onCreate.
     */
    fun select() {
        if (is_all_seleted) {
            adapter.set_All_Unselected()
            is_all_seleted = false
            binding.topAppBar.menu.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.unselected)
        } else {
            adapter.set_All_Selected()
            if (adapter.selected_count<=0){
                Toast.makeText(this,getString(R.string.no_file_found_inthisfolder),Toast.LENGTH_SHORT).show()
            }else{
                is_all_seleted = true
                binding.topAppBar.menu.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.selected)
            }
        }
        // The hide button's label is refreshed after either branch, so it shows the current size
        // of selected_list.
        set_selected_count_button()

    }

    /**
     * Lists the storage root. A new adapter is built from freshly created items, all with
     * is_selected false, so no earlier check state is carried into the view.
     */
    fun load_Gallery_Files() {
        recyclerDataArrayList = ArrayList<File_Item>()
        add_list_main_Storage_Folder()

        binding.topAppBar.title = "" + recyclerDataArrayList.size + " " + getString(R.string.items)

        if (recyclerDataArrayList.size == 0) {
            binding.includeLayout.emptyFolder.visibility = View.VISIBLE
        } else {
            binding.includeLayout.emptyFolder.visibility = View.GONE
        }


        this.adapter = RecyclerView_List_Folder_Adapter(recyclerDataArrayList, this)
        val manager =
            GridLayoutManager(this, 1)
        this.binding.includeLayout.recycleview.layoutManager = manager
        this.binding.includeLayout.recycleview.adapter = adapter
        binding.topAppBar.menu.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.unselected)
    }

    /**
     * Hidden dot-entries are skipped. Only directories and files whose extension maps to an image
     * MIME type are kept, and each keeps its count of visible subfolders and images.
     */
    fun add_list_main_Storage_Folder() {
        current_folder = main_storage
        // At the root, the path bar shows ">" rather than an empty relative path.
        binding.includeLayout.currentPath.text = ">"
        for (file in main_storage.listFiles() ?: emptyArray()) {
            val file_name=file.name

            if(file_name.startsWith(".")){
                continue
            }

            val item = File_Item()
            item.file = file

            // For an image file, listFiles() returns null, so the count is 0 and the item is also
            // flagged as an empty folder.
            val inside_files_count = item.file.listFiles_MY()

            item.is_empty_folder = true
            if (inside_files_count > 0) {
                item.is_empty_folder = false
            }
            item.no_of_files_in_folder = inside_files_count
            item.is_selected = false
            if (isimageFile(file) || file.isDirectory) {
                recyclerDataArrayList.add(item)
            }

        }

    }
    fun get_all_selected_count(): Int {
        return selected_list.size
    }
    fun set_selected_count_button() {
        binding.includeLayout.hideText.text = "Hide ( " + get_all_selected_count()+" )"
    }

    fun hide_confirmaction(){

        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.hide_confirm_title))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.hide_confirmation_dialog_text))
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE).setCloseIconSize(40)
            .setPositiveButtonText(getString(R.string.confirm)) {
                hide_selected()
            }
            .setNegativeButtonText(getString(R.string.cancel)) {  }
            .show()




    }

    /**
     * Returns with no action when have_permission() is false. Otherwise it opens the hide screen
     * and finishes this one, so this screen is not left on the back stack behind it.
     */
    fun hide_selected() {
        if (!have_permission()){
            return
        }
        if (selected_list.size <= 0) {
            Toast.makeText(this, getString(R.string.no_file_selected), Toast.LENGTH_SHORT).show()
        } else {
            val intent1 = Intent(this, Activity_Hide_Selected_Photos_From_Folder::class.java)
            start_activity(intent1)
            finish()

        }

    }


    /**
     * Same rebuild as load_Gallery_Files, but for any folder; it also resets the select-all flag
     * to match the reset icon.
     */
    fun load_new_folder(select_folder: File) {
        recyclerDataArrayList = ArrayList<File_Item>()
        add_list_Folder(select_folder)

        binding.topAppBar.title = recyclerDataArrayList.size.toString() + " " + getString(R.string.items)
        if (recyclerDataArrayList.size == 0) {
            binding.includeLayout.emptyFolder.visibility = View.VISIBLE
        } else {
            binding.includeLayout.emptyFolder.visibility = View.GONE
        }

        this.adapter = RecyclerView_List_Folder_Adapter(recyclerDataArrayList, this)
        val manager =
            GridLayoutManager(this, 1)
        this.binding.includeLayout.recycleview.layoutManager = manager
        this.binding.includeLayout.recycleview.adapter = adapter
        binding.topAppBar.menu.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.unselected)
        // The new folder's items start unselected, as the icon now shows.
        is_all_seleted = false


    }


    fun add_list_Folder(select_folder: File) {
        current_folder = select_folder
        var path_text = current_folder.absolutePath
        // Shows the path relative to the root. Example: root /storage/emulated/0 and folder
        // /storage/emulated/0/DCIM/Camera give "/DCIM/Camera".
        path_text = path_text.replace(main_storage.absolutePath, "")
        binding.includeLayout.currentPath.text = path_text

        for (file in current_folder.listFiles() ?: emptyArray()) {
            val file_name=file.name

            if(file_name.startsWith(".")){
                continue
            }
            val item = File_Item()
            item.file = file
            val inside_files_count = item.file.listFiles_MY()
            item.is_empty_folder = true
            if (inside_files_count > 0) {
                item.is_empty_folder = false
            }
            item.no_of_files_in_folder = inside_files_count
            item.is_selected = false
            if (isimageFile(file) || file.isDirectory) {
                recyclerDataArrayList.add(item)
            }
        }
    }
}

/**
 * Looks up the MIME type from the name's extension only, not the file's content, and returns null
 * when the extension has no mapping.
 */
fun File.mimeType() : String?{
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.extension)
}

/**
 * Counts visible directories plus visible image files directly inside this File. It returns 0 when
 * listFiles() is null, for example for a plain file or an unreadable folder. Example: 2
 * subfolders, 3 .jpg files, 1 .txt file and 1 hidden folder give 5.
 */
internal fun File.listFiles_MY(): Int {
    val files =listFiles() ?: return 0
    var count = 0
    for (f in files) {

        if (!f.isHidden) {
            if (f.isDirectory) {
                count++
            }
            if (isimageFile(f)) {
                count++
            }
        }
    }

    return count
}



fun isimageFile(f: File): Boolean {
    val fileMimeType = f.mimeType()
    return fileMimeType != null && fileMimeType.contains("image")
}
