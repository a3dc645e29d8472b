/*
 * Browses the device's storage folders one level at a time and lets the user pick entries to hide
 * behind a PIN-guarded screen. On start, the reachable storage roots are found; one root is opened
 * directly, and several bring up a chooser. Each folder load rebuilds the item list, rebuilds the
 * adapter and updates the title, empty-folder view and path bar. Back navigation walks up through
 * parent folders until the chosen root is reached. Selections live in the shared companion list,
 * which is read when the hide confirmation leads on to the hiding screen.
 */
package calculater.photo.lock.calculatorphotolock.locker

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
import calculater.photo.lock.calculatorphotolock.locker.files.Activity_Hide_Selected_Files
import calculater.photo.lock.calculatorphotolock.locker.files.File_Item

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File
import java.util.ArrayList

class Activity_List_Files : Ask_Pin_AppCompatActivity() {
    /**
     * Set only by the two list-building methods; while it is uninitialized (no storage found or
     * chooser not answered), back simply exits.
     */
    lateinit var current_folder: File
    lateinit var adapter: RecyclerView_List_Files_Adapter
    lateinit var recyclerDataArrayList: ArrayList<File_Item>
    /**
     * Tracks the select-all toggle shown in the toolbar's first menu item; reset on each folder
     * change.
     */
    var is_all_seleted: Boolean = false

    lateinit var binding: ActivityListGalleryFilesBinding
    /**
     * Root chosen in check_external_storage_and_list; used to stop back navigation and to shorten
     * the displayed path.
     */
    lateinit var main_storage: File
    var album_list = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListGalleryFilesBinding.inflate(layoutInflater);
        setContentView(binding.root)

        binding.topAppBar.title = ""
        binding.topAppBar.setNavigationOnClickListener {
            onback()
        }


        binding.topAppBar.inflateMenu(R.menu.action_menu_select_all)
        binding.topAppBar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.menu_select_all) {
                select()
            }
            true
        }

        // The companion list outlives this activity, so it is emptied on each creation to drop
        // selections from an earlier visit.
        selected_list = ArrayList<File_Item>()
        is_all_seleted = false

        binding.includeLayout.hideButton.setOnClickListener {
            // An empty selection opens no dialog; hide_selected checks the count again before
            // leaving.
            if (get_all_selected_count() <= 0) {
                return@setOnClickListener
            }
            hide_confirmaction()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onback()
            }
        })
        check_external_storage_and_list()
    }

    private fun onback() {
        if (!::current_folder.isInitialized) {
            exit()
            return
        }
        // Reaching the chosen root ends the activity rather than climbing above it into folders
        // outside that storage.
        if (current_folder.absolutePath.equals(main_storage.absolutePath)) {
            exit()
            return
        }
        MYLOG.LOG("selected size = " + selected_list.size)

        val parentDir = current_folder.parentFile
        load_new_folder(parentDir)

    }

    /**
     * Toggles between selecting and unselecting every row of the current folder, swapping the
     * first menu item's icon to match. If selecting all leaves the adapter count at zero, only a
     * toast is shown and the flag stays false, so the next tap tries to select all again. The hide
     * button label is refreshed in every case.
     */
    fun select() {
        if (is_all_seleted) {
            adapter.set_All_Unselected()
            is_all_seleted = false
            binding.topAppBar.getMenu().getItem(0).setIcon(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.unselected
                )
            )
        } else {
            adapter.set_All_Selected()
            if (adapter.getSelected_count() <= 0) {
                Toast.makeText(
                    this,
                    getString(R.string.no_file_found_inthisfolder),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                is_all_seleted = true
                binding.topAppBar.getMenu().getItem(0).setIcon(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.selected
                    )
                )
            }
        }
        set_selected_count_button()
    }

    /**
     * Probes the primary external storage and four fixed mount paths, keeping display names and
     * roots in matching order so a chooser index maps straight to its root. With none found
     * nothing is loaded, leaving current_folder unset.
     */
    fun check_external_storage_and_list() {
        val storagesAvailable: ArrayList<File> = ArrayList<File>()
        val list: ArrayList<CharSequence> = ArrayList<CharSequence>()
        if (Environment.getExternalStorageDirectory().exists()) {
            list.add("Phone Storage")
            storagesAvailable.add(Environment.getExternalStorageDirectory())
        }
        val sdCard = File("/storage/extSdCard/")
        if (sdCard.exists()) {
            list.add("External SDCard")
            storagesAvailable.add(File("/storage/extSdCard/"))
        }

        val sdCard1 = File("/storage/sdcard1/")
        if (sdCard1.exists()) {
            list.add("SDCard 1")
            storagesAvailable.add(File("/storage/sdcard1/"))
        }

        val usbCard1 = File("/storage/usbcard1/")
        if (usbCard1.exists()) {
            list.add("Usb card 1")
            storagesAvailable.add(File("/storage/usbcard1/"))
        }

        val sdCard2 = File("/storage/sdcard0/")
        if (sdCard2.exists()) {
            list.add("SDcard 0")
            storagesAvailable.add(File("/storage/sdcard0/"))
        }

        if (storagesAvailable.size == 1) {
            main_storage = storagesAvailable.get(0)
            load_Gallery_Files()
        } else if (storagesAvailable.size > 1) {
            //choose which storage to open
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.choose_the_storage))

            val singledialogitem: Array<CharSequence> =
                list.toTypedArray<CharSequence>()

            builder.setItems(
                singledialogitem,
                DialogInterface.OnClickListener { dialog, which ->
                    main_storage = storagesAvailable.get(which)
                    load_Gallery_Files()
                    dialog.dismiss()
                })

            val alert = builder.create()
            alert.show()
        }
    }

    /**
     * Shows the chosen root's contents, mirroring load_new_folder but without resetting
     * is_all_seleted.
     */
    fun load_Gallery_Files() {
        recyclerDataArrayList = ArrayList()
        add_list_main_Storage_Folder()

        binding.topAppBar.title =
            recyclerDataArrayList.size.toString() + " " + getString(R.string.items)

        if (recyclerDataArrayList.size == 0) {
            binding.includeLayout.emptyFolder.visibility = View.VISIBLE
        } else {
            binding.includeLayout.emptyFolder.visibility = View.GONE
        }

        // A new adapter is built on each load rather than the old one being updated, so rows
        // always reflect the freshly built list.
        adapter = RecyclerView_List_Files_Adapter(recyclerDataArrayList, this)
        val gridLayoutManager = GridLayoutManager(this, 1)
        binding.includeLayout.recycleview.setLayoutManager(gridLayoutManager)
        binding.includeLayout.recycleview.setAdapter(adapter)
        binding.topAppBar.getMenu().getItem(0).setIcon(
            ContextCompat.getDrawable(
                this,
                R.drawable.unselected
            )
        )
    }

    /**
     * Lists the root with ">" as its path text, skipping names that begin with a dot. Each row
     * stores its count of non-hidden children; a plain file has no listing, so it gets 0 and is
     * marked empty, the same as an empty folder.
     */
    fun add_list_main_Storage_Folder() {
        current_folder = main_storage
        binding.includeLayout.currentPath.setText(">")
        val listFile: Array<File> = main_storage.listFiles() ?: arrayOf()
        for (file in listFile) {
            val fname = file.name
            if (!fname.startsWith(".")) {
                val single_file: File_Item = File_Item()
                single_file.setFile(file)

                var number_of_files_in_folder = listFiles_MY(single_file.getFile())

                single_file.set_empty_folder(true)

                if (number_of_files_in_folder > 0) {
                    single_file.set_empty_folder(false)
                }

                single_file.setNo_of_files_in_folder(number_of_files_in_folder)
                single_file.set_selected(false)

                recyclerDataArrayList.add(single_file)
            }
        }
    }


    /**
     * Counts the shared companion list, not the adapter's own count used in select.
     */
    fun get_all_selected_count(): Int {
        return selected_list.size
    }

    fun set_selected_count_button() {
        var selected = get_all_selected_count()
        binding.includeLayout.hideText.setText("Hide ( " + selected + " )")
    }

    fun hide_confirmaction() {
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
            .setPositiveButtonText(getString(R.string.confirm), {
                hide_selected()
            })
            .setNegativeButtonText(getString(R.string.cancel), {

            })
            .show()
    }

    /**
     * have_permission is checked first; no extras are put on the intent, and this activity
     * finishes so back from the next screen does not return here.
     */
    fun hide_selected() {
        if (!have_permission()) {
            return
        }
        if (selected_list.size <= 0) {
            Toast.makeText(this, getString(R.string.no_file_selected), Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(this, Activity_Hide_Selected_Files::class.java)
        start_activity(intent)
        finish()
    }

    /**
     * Replaces the view with one folder's contents, clearing the select-all state and resetting
     * the toolbar icon to unselected.
     */
    fun load_new_folder(file: File) {
        recyclerDataArrayList = ArrayList()
        add_list_Folder(file)

        binding.topAppBar.title =
            recyclerDataArrayList.size.toString() + " " + getString(R.string.items)
        if (recyclerDataArrayList.size == 0) {
            binding.includeLayout.emptyFolder.visibility = View.VISIBLE
        } else {
            binding.includeLayout.emptyFolder.visibility = View.GONE
        }

        adapter = RecyclerView_List_Files_Adapter(recyclerDataArrayList, this)
        val gridLayoutManager = GridLayoutManager(this, 1)
        binding.includeLayout.recycleview.setLayoutManager(gridLayoutManager)
        binding.includeLayout.recycleview.setAdapter(adapter)
        is_all_seleted = false
        binding.topAppBar.getMenu().getItem(0).setIcon(
            ContextCompat.getDrawable(
                this,
                R.drawable.unselected
            )
        )
    }

    fun add_list_Folder(file: File) {
        current_folder = file
        var main_location_text = current_folder.absolutePath
        // Strips the root prefix for display: root /storage/emulated/0 and folder
        // /storage/emulated/0/DCIM/Camera show as /DCIM/Camera.
        main_location_text =
            main_location_text.replace(main_storage.absolutePath, "")
        binding.includeLayout.currentPath.setText(main_location_text)

        val listFile: Array<File> = current_folder.listFiles() ?: arrayOf()
        for (child in listFile) {
            val fname = child.name
            if (!fname.startsWith(".")) {
                val single_file: File_Item = File_Item()
                single_file.setFile(child)

                var number_of_files_in_folder = listFiles_MY(single_file.getFile())

                single_file.set_empty_folder(true)
                if (number_of_files_in_folder > 0) {
                    single_file.set_empty_folder(false)
                }
                single_file.setNo_of_files_in_folder(number_of_files_in_folder)
                single_file.set_selected(false)
                recyclerDataArrayList.add(single_file)
            }
        }
    }

    companion object {
        /**
         * Shared by every instance and readable from outside this activity; onCreate clears it.
         */
        var selected_list = ArrayList<File_Item>()
    }
}

// Counts the non-hidden entries of a directory; 0 if it can't be listed.
fun listFiles_MY(parentDir: File): Int {
    // A null listing, as for a plain file or an unreadable folder, counts as 0. A folder holding
    // a.jpg and .nomedia yields 1 where isHidden treats dot-names as hidden.
    val files = parentDir.listFiles() ?: return 0
    var count_visible_true = 0

    for (i in files.indices) {
        val file = files.get(i)
        if (!file.isHidden) {
            count_visible_true += 1
        }
    }
    return count_visible_true
}
