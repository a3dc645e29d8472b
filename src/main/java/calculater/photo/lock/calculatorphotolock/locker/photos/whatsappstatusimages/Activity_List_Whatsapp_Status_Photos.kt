/*
 * Lists the photos and videos found in the status folders of several WhatsApp variants, lets the
 * user select some, and passes them to a hide screen. Each onResume rescans the folders through
 * add_list_toarray into recyclerDataArrayList, sorts it newest first and binds it to a
 * three-column grid. The album spinner then rebuilds the grid adapter over one album's slice of
 * that same list. Selection lives on the Gallery_Item objects, so counts are taken over the full
 * list whichever album is shown. Hiding runs in this order: a count check, a confirmation dialog,
 * a permission check, then copying the selected items into the companion selected_list before
 * Activity_Hide_Selected_Photos starts and this activity finishes.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.whatsappstatusimages

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.GridLayoutManager

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListWhatsappStatusBinding
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File
import java.util.Collections

class Activity_List_Whatsapp_Status_Photos : Ask_Pin_AppCompatActivity() {

    lateinit var binding : ActivityListWhatsappStatusBinding
    /**
     * Every status file found by the last scan, across all albums; replaced on each rescan, and
     * the list that selection counts and the hide step read.
     */
    lateinit var recyclerDataArrayList : ArrayList<Gallery_Item>
    /**
     * Adapter currently bound to the grid; replaced on each rescan and each album change, so its
     * selected_count and itemCount describe only the album on screen.
     */
    lateinit var adapter : RecyclerView_List_Whatsapp_Photo_Adapter

    companion object {
        /**
         * Held in the companion object so the chosen items stay reachable after this activity
         * finishes; hide_selected rebuilds it before starting the hide screen.
         */
        var selected_list = ArrayList<Gallery_Item>()
    }

    /**
     * Album display names; index i pairs with index i of the two location lists below.
     */
    private var album_list = ArrayList<String>()
    private var album_list_location = ArrayList<String>()
    /**
     * Legacy status folder for each album, directly under external storage rather than under
     * Android/media.
     */
    private var album_old_list_location = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListWhatsappStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeLayout.selectall.setOnClickListener {

            // When everything shown is selected, a tap clears the selection; otherwise it selects
            // all. Clearing walks the full list, so items of albums not on screen are deselected
            // too, while selecting all is left to the adapter for its own list.
            if (adapter.selected_count == adapter.itemCount) {
                adapter.set_All_Unselected()
                recyclerDataArrayList.forEach {
                    it.set_selected(false)
                }
            } else {
                adapter.set_All_Selected()
            }

            // The icon is refreshed from the adapter's counts and the Hide label from the full
            // list.
            update_select_all_checkbox()
            set_selected_count_button()
        }

        binding.includeLayout.hideButton.setOnClickListener {

            // Counted over the full list, so selections made while another album was shown still
            // allow hiding.
            if (get_all_selected_count() <= 0) {
                Toast.makeText(this@Activity_List_Whatsapp_Status_Photos,getString(R.string.none_selected),Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            hide_confirmaction()
        }

        binding.includeLayout.actionCloseButton.setOnClickListener {
            exit()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })

        binding.fab.setOnClickListener {

            show_openwhatsapp_option()
        }
    }

    override fun onResume() {
        super.onResume()

        // Rescanning here picks up status files added while the app was in the background. It also
        // replaces every item with a new object, so flags on the old objects are not carried over.
        load_Gallery_Images()
    }

    fun load_Gallery_Images(){

        // Must run before the adapter is built, because it replaces recyclerDataArrayList, which
        // the adapter wraps.
        add_list_toarray()
        adapter = RecyclerView_List_Whatsapp_Photo_Adapter(recyclerDataArrayList,this)
        // The rescanned items start unselected, so the count starts again from them.
        set_selected_count_button()
        // With no files, the grid gets the empty adapter but the spinner is not replaced. Tapping
        // the empty view offers to open a WhatsApp app instead.
        if (recyclerDataArrayList.size == 0) {
            binding.includeLayout.noFileFoundLayout.visibility = View.VISIBLE
            binding.includeLayout.recycleview.adapter = adapter

            binding.includeLayout.noFileFoundLayout .setOnClickListener {
                show_openwhatsapp_option()
            }
            return
        }
        binding.includeLayout.noFileFoundLayout.visibility = View.GONE
        val layoutManager = GridLayoutManager(this, 3)

        binding.includeLayout.recycleview.layoutManager = layoutManager
        binding.includeLayout.recycleview.adapter = adapter
    }

    fun getAlbum_list(): ArrayList<String> {
        return album_list
    }

    /**
     * add_list_toarray assigns a fresh album_list on every scan, so a list set here lasts only
     * until the next onResume.
     */
    fun setAlbum_list(album_list: ArrayList<String>) {
        this.album_list = album_list
    }

    fun getAlbum_list_location(): ArrayList<String> {
        return album_list_location
    }

    /**
     * The scan appends to this list and reads its entries at indices 1 to 5 by position, so those
     * indices hold the paths that are actually scanned.
     */
    fun setAlbum_list_location(album_list_location: ArrayList<String>) {
        this.album_list_location = album_list_location
    }

    fun getAlbum_old_list_location(): ArrayList<String> {
        return album_old_list_location
    }

    fun setAlbum_old_list_location(album_old_list_location: ArrayList<String>) {
        this.album_old_list_location = album_old_list_location
    }

    fun add_list_toarray() {
        // The item list and the album names start empty on every scan.
        recyclerDataArrayList = ArrayList<Gallery_Item>()
        album_list = ArrayList<String>()

        // Index 0 is a pseudo-album standing for all the others; its empty paths are never scanned
        // because the loop starts at 1.
        album_list.add("All WhatsApp Status")
        album_list_location.add("")
        album_old_list_location.add("")

        album_list.add("WhatsApp Status")
        album_list_location.add(Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.WhatsApp/WhatsApp/Media/.Statuses/")
        album_old_list_location.add(Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp/Media/.Statuses")

        album_list.add("Business Status")
        album_list_location.add(Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/")
        album_old_list_location.add(Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp Business/Media/.Statuses")

        album_list.add("GBWhatsApp Status")
        album_list_location.add(Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses/")
        album_old_list_location.add(Environment.getExternalStorageDirectory().absolutePath + "/GBWhatsApp/Media/.Statuses")

        album_list.add("Parallel Status")
        album_list_location.add(Environment.getExternalStorageDirectory().absolutePath + "/Android/media/parallel_intl/0/WhatsApp/Media/.Statuses")
        album_old_list_location.add(Environment.getExternalStorageDirectory().absolutePath + "/parallel_intl/0/WhatsApp/Media/.Statuses")

        album_list.add("Parallel Business Status")
        album_list_location.add(Environment.getExternalStorageDirectory().absolutePath + "/Android/media/parallel_intl/0/WhatsApp Business/Media/.Statuses")
        album_old_list_location.add(Environment.getExternalStorageDirectory().absolutePath + "/parallel_intl/0/WhatsApp Business/Media/.Statuses")

        // Each album is scanned in both its current and its legacy status folder
        for (i in 1..<album_list.size) {
            // With the six names added above, i runs from 1 to 5.
            var location = album_list_location.get(i)
            MYLOG.LOG(location)
            var dir = File(location)
            MYLOG.LOG(dir.exists().toString() + " exist")
            // listFiles() returns null for a missing or unreadable folder, and the safe call then
            // skips that folder.
            dir.listFiles()?.forEach { file ->

                if (Utility.isimageFile(file) || Utility.isvideoFile(file)) {
                    // album_list.get(i) is passed so each item carries the name of the album it
                    // was found in; load_album_Images filters bucket_name against those same
                    // names.
                    recyclerDataArrayList.add(
                        Gallery_Item(
                            file.name,
                            "",
                            file.absolutePath,
                            album_list.get(i),
                            "",
                            0
                        )
                    )
                }
            }

            // A file present in both the current and the legacy folder is added twice, once for
            // each path.
            location = album_old_list_location.get(i)
            dir = File(location)
            dir.listFiles()?.forEach { file ->

                if (Utility.isimageFile(file) || Utility.isvideoFile(file)) {
                    recyclerDataArrayList.add(
                        Gallery_Item(
                            file.name,
                            "",
                            file.absolutePath,
                            album_list.get(i),
                            "",
                            0
                        )
                    )
                }
            }
        }

        if (recyclerDataArrayList.size > 0)
        {
            // Newest files first
            Collections.sort<Gallery_Item?>(
                recyclerDataArrayList,
                Comparator { f1, f2 ->
                    val diff: Long = File(f1!!.original_location!!).lastModified() - File(f2!!.original_location!!).lastModified()
                    // Example: f1 modified at 5000 ms and f2 at 3000 ms give diff 2000, so -1 puts
                    // f1 first. Comparing the sign of the Long difference avoids narrowing it to
                    // Int. A file deleted since the scan reads lastModified as 0 and sorts last.
                    if (diff > 0) -1 else if (diff == 0L) 0 else 1
                }
            )

            // Spinner entries are the album_list names in order, so position 0 is the all-albums
            // entry.
            val albumSpinnerAdapter = ArrayAdapter<String?>(
                this,
                R.layout.gallery_list_album_spinner,
                album_list
            )
            albumSpinnerAdapter.setDropDownViewResource(R.layout.gallery_list_album_spinner)

            binding.includeLayout.dropdown.adapter = albumSpinnerAdapter

            binding.includeLayout.dropdown.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                // The entry's text, not its position, is passed on, so filtering depends on the
                // spinner names matching the names stored during the scan.
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    load_album_Images(
                        parent.getItemAtPosition(position).toString()
                    )
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            })
        }
    }

    fun load_album_Images(album_name:String) {

        var arrayList = ArrayList<Gallery_Item>()
        for (item in recyclerDataArrayList) {
            // Exact string match on bucket_name. The filtered list holds the same item objects as
            // the full list, so any selection flag set on them is what get_all_selected_count
            // reads.
            if (item.bucket_name.equals(album_name)) {
                arrayList.add(
                    item
                )
            }
        }
        // No item carries the all-albums name as its bucket, so filtering on it would give
        // nothing; that entry binds the full list instead.
        if (album_name.equals("All WhatsApp Status")) {
            adapter = RecyclerView_List_Whatsapp_Photo_Adapter(recyclerDataArrayList, this)
        }
        else
        {
            adapter = RecyclerView_List_Whatsapp_Photo_Adapter(arrayList, this)
        }
        // The Hide label is not refreshed here, because its count comes from the full list, which
        // an album change does not alter.
        update_select_all_checkbox()

        val layoutManager = GridLayoutManager(this, 3)
        binding.includeLayout.recycleview.layoutManager = layoutManager
        binding.includeLayout.recycleview.adapter = adapter
    }

    /**
     * Counts flags over every scanned item, not just the album shown; for example, 2 selected in
     * WhatsApp Status and 1 in Business Status give 3.
     */
    fun get_all_selected_count(): Int
    {
        var all_selected_count = 0
        recyclerDataArrayList.forEach {
            if (it.is_selected()) {
                all_selected_count++
            }
        }
        return all_selected_count
    }


    fun set_selected_count_button()
    {
        val all_selected_count = get_all_selected_count()

        binding.includeLayout.hideText .text = "Hide ( $all_selected_count )"
    }



    fun update_select_all_checkbox()
    {
        // Equal counts show the selected icon, which also covers an empty album where both counts
        // are zero.
        if (adapter.selected_count == adapter.itemCount) {
            binding.includeLayout.selectall.setImageResource(R.drawable.selected)
        }
        else {
            binding.includeLayout.selectall.setImageResource(R.drawable.unselected)
        }
    }


    /**
     * The positive button runs hide_selected; the negative button only closes the dialog.
     */
    fun hide_confirmaction()
    {
        CuteDialog
            .withIcon(this)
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
            .setPositiveButtonText(getString(R.string.confirm)){
                hide_selected()
            }
            .setNegativeButtonText(getString(R.string.cancel)){
            }
            .show()
    }

    fun hide_selected()
    {
        // Returns without collecting anything when have_permission() reports false.
        if (!have_permission()) {
            return
        }

        // A new list replaces the companion one, so items from an earlier hide attempt never carry
        // over.
        selected_list = ArrayList<Gallery_Item>()
        recyclerDataArrayList.forEach {
            if (it.is_selected()) {
                selected_list.add(it)
            }
        }

        if (selected_list.size > 0)
        {
            val intent = Intent(this, Activity_Hide_Selected_Photos::class.java)
            start_activity(intent)

            // Finishing removes this screen from the back stack, so leaving the hide screen does
            // not return to this list.
            finish()
            return
        }

        // Reached when no item is flagged at the moment of confirmation.
        Toast.makeText(this,getString(R.string.no_file_selected),Toast.LENGTH_SHORT).show()
    }

    fun show_openwhatsapp_option()
    {
        // Inflated with no parent because the bottom sheet becomes its container.
        val view = layoutInflater.inflate(R.layout.open_whatsapp_dialog, null)
        val bottomsheetdialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        bottomsheetdialog.setContentView(view)
        bottomsheetdialog.show()

        // A row missing from the layout comes back null and simply gets no click handler; the same
        // holds for each row below.
        val open_whatsapp_layout = bottomsheetdialog.findViewById<LinearLayout>(R.id.open_whastapp_layout)
        if (open_whatsapp_layout != null)
        {
            open_whatsapp_layout.setOnClickListener {
                startApplication("com.whatsapp")
                // The sheet closes whether or not the app actually launched.
                bottomsheetdialog.dismiss()
            }
        }

        val open_w4b_whatsapp_layout = bottomsheetdialog.findViewById<LinearLayout>(R.id.open_business_whastapp_layout)
        if (open_w4b_whatsapp_layout != null)
        {
            open_w4b_whatsapp_layout.setOnClickListener {
                startApplication("com.whatsapp.w4b")
                bottomsheetdialog.dismiss()
            }
        }

        val open_gb_whatsapp_layout = bottomsheetdialog.findViewById<LinearLayout>(R.id.open_gbwhastapp_layout)
        if (open_gb_whatsapp_layout != null)
        {
            open_gb_whatsapp_layout.setOnClickListener {
                startApplication( "com.gbwhatsapp")
                bottomsheetdialog.dismiss()
            }
        }

        val open_parallel_whats_layout = bottomsheetdialog.findViewById<LinearLayout>(R.id.open_parallel_whastapp_layout)
        if (open_parallel_whats_layout != null)
        {
            open_parallel_whats_layout.setOnClickListener {
                startApplication( "com.lbe.parallel.intl")
                bottomsheetdialog.dismiss()
            }
        }

        val open_parallel_business_layout = bottomsheetdialog.findViewById<LinearLayout>(R.id.open_parallel_business_whastapp_layout)
        if (open_parallel_business_layout != null)
        {
            open_parallel_business_layout.setOnClickListener {
                startApplication( "com.lbe.parallel.intl.w4b")
                bottomsheetdialog.dismiss()
            }
        }
    }

    fun startApplication(pkg: String) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, and the toast is shown instead.
        val launchIntent = packageManager.getLaunchIntentForPackage(pkg)
        if (launchIntent != null) {
            startActivity(launchIntent)
        } else {
            Toast.makeText(this,getString(R.string.app_not_installed),Toast.LENGTH_LONG).show()
        }
    }
}
