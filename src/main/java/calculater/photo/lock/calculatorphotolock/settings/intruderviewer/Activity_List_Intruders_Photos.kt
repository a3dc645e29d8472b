/*
 * Shows the photos in the MainActivity.hide_location_intruder_images folder as a three-column
 * grid, newest first, and lets the user share or delete the ones picked in the adapter. Each
 * onResume rebuilds the list from disk, and deleting reloads it as well. The selection lives in
 * RecyclerView_List_Intruders_Photo_Adapter and is read through getSelected(). Both actions close
 * the adapter's action_mode when they finish.
 */
package calculater.photo.lock.calculatorphotolock.settings.intruderviewer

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
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListHiddenPhotosBinding
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.netapi.NetService
import io.github.valvavik.cutedialog.CuteDialog
import java.io.File

class Activity_List_Intruders_Photos: Ask_Pin_AppCompatActivity() {
    lateinit var binding: ActivityListHiddenPhotosBinding
    companion object{
        var unhide_selected_list = ArrayList<Hidden_Item>()
        var photo_viewer_list = ArrayList<Hidden_Item>()
    }
    lateinit var adapter: RecyclerView_List_Intruders_Photo_Adapter
    /**
     * Replaced by a fresh list on each successful load. Until the first load it is empty, so the
     * no-file placeholder shows.
     */
    var hidden_list : ArrayList<Hidden_Item> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListHiddenPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.title = getString(R.string.view_intruders)
        binding.topAppBar.setNavigationOnClickListener {
            exit()
        }
        // This screen only shares or deletes, so the add button is hidden here and the unhide
        // button in set_menu.
        binding.fab.visibility = View.GONE
        set_menu()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })
    }
    override fun onResume() {
        super.onResume()

        load_hidden_files()
    }

    fun visible_nofile_count() {
        if (hidden_list.size <= 0) {
            binding.includeLayout.noFileFoundLayout.visibility = View.VISIBLE
        } else binding.includeLayout.noFileFoundLayout.visibility = View.GONE
    }
    /**
     * If permission is missing, the adapter is not rebuilt and the placeholder reflects whatever
     * list is already held.
     */
    fun load_hidden_files(){
        if (!have_permission())
        {
            visible_nofile_count()
            return
        }


        val files = get_hidden_Files();

        hidden_list = ArrayList()

        // Every file starts unselected, because the adapter is replaced below and any old
        // selection is dropped.
        for(i in 0..<files.size) {
            val item = Hidden_Item()
            item.file = files.get(i)
            item.is_selected = false
            hidden_list.add(item)
        }
        if (hidden_list.size <= 0) {
            visible_nofile_count()
        } else {
            binding.includeLayout.noFileFoundLayout.visibility = View.GONE
        }



        // A new adapter is built on every load, which is why callers can read the current list
        // only through this field.
        adapter = RecyclerView_List_Intruders_Photo_Adapter(hidden_list, this, this)

        val gridLayoutManager = GridLayoutManager(this, 3)
        binding.includeLayout.recyclerView.layoutManager = gridLayoutManager

        binding.includeLayout.recyclerView.adapter = adapter
        NetService.add_open_view_logs(this, "Hidden Photo list " + hidden_list.size)

    }
    fun get_hidden_Files(): ArrayList<File> {
        val files = ArrayList<File>()
        // listFiles() returns null when the folder is missing or cannot be read; that yields an
        // empty list rather than an error.
        val allFiles = File(MainActivity.hide_location_intruder_images).listFiles() ?: return files
        for (f in allFiles) {
            if (f.isFile) {
                // Sub-folders are skipped, and so are files whose names start with
                // MainActivity.recyled_prefix_name.
                if (!f.name.startsWith(MainActivity.recyled_prefix_name)) files.add(f)
            }
        }
        // Sort newest → oldest
        files.sortWith { o1, o2 ->
            val diff = o1.lastModified() - o2.lastModified()
            (if (diff > 0) -1 else if (diff == 0L) 0 else 1)
        }
        // Comparator example: o1 modified at 2000 and o2 at 1000 gives diff 1000, so the result is
        // -1 and o1 sorts first.
        return files
    }
    fun set_menu() {
        binding.includeLayout.shareButton.setOnClickListener {
            share_selected()
        }
        binding.includeLayout.unhideButton.visibility = View.GONE

        binding.includeLayout.deleteButton.setOnClickListener {
            recycle_confirmaction()
        }


    }

    fun recycle_confirmaction() {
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
            .setPositiveButtonText(getString(R.string.confirm))
            { recycle_selected() }
            .setNegativeButtonText(getString(R.string.cancel))
            { }
            .show()
    }
    /**
     * Deletes the files outright and reports how many actually disappeared out of how many were
     * selected.
     */
    fun recycle_selected() {
        val selectedList = adapter.getSelected()
        var count = 0;
        Log.d(MainActivity.TAG, " " + selectedList?.size)

        for (i in 0..<selectedList!!.size) {
            val file: File? = adapter.getSelected()!!.get(i).file
            Log.d(MainActivity.TAG, " " + file!!.name)
            Utility_Item.get_obj(this, file.name)
            if (file.exists()) {
                file.delete()
                // Only files that existed and are gone after delete() are counted. With 3 selected
                // and one already missing, the dialog reads 2 out of 3.
                if (file.exists().not()) count++

            }
        }

        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ic_delete_white)
            .setTitle(getString(R.string.deleted))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.deleted) + " " + count + " " + getString(R.string.out_of) + " " + selectedList.size)
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .hideNegativeButton(true)

            .setPositiveButtonText(getString(R.string.ok))
            { }
            .show()
        // Closing the action mode and reloading drops the deleted files from the grid; the result
        // dialog stays on top.
        adapter.action_mode?.finish()
        load_hidden_files()
    }


    fun share_selected() {
        if (!have_permission())
            return


        val uriList = ArrayList<Uri>()
        // The authority must match a FileProvider declared in the manifest. A file outside its
        // configured paths makes getUriForFile throw, which the catch below logs, and nothing is
        // shared.
        val authority = packageName + ".fileprovider"

        try {
            for (i in 0..<adapter.getSelected()!!.size) {
                val file: File? = adapter.getSelected()!!.get(i).file
                if (file!!.exists()) {
                    uriList.add(FileProvider.getUriForFile(this, authority, file))
                }
            }

            if (uriList.size <= 0) {
                Toast.makeText(
                    this,
                    getString(R.string.something_wrong),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            val intent = Intent()
            // One file goes out as a single EXTRA_STREAM with ACTION_SEND; more files go as a list
            // with ACTION_SEND_MULTIPLE.
            if (uriList.size == 1) {
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, uriList.get(0))
            } else {
                intent.action = Intent.ACTION_SEND_MULTIPLE
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
            }
            intent.type = "image/*"
            // Lets the receiving app read the content URIs; without it, the app cannot open them.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)

        } catch (e: Exception) {
            // This also catches ActivityNotFoundException when no app accepts the share intent.
            Log.d(MainActivity.TAG, "" + e)

        }
        // Runs whether the share succeeded or not, so the selection is always cleared.
        adapter.action_mode?.finish()

    }

}
