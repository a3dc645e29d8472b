/*
 * Lists the device's videos from MediaStore, newest first, in a three-column grid where the user
 * picks which ones to hide, with a dropdown that filters by album. add_list_toarray builds the
 * full item list and the album names and wires the dropdown. load_Gallery_Videos and
 * load_album_Images each wrap a list in a fresh adapter. An album view holds the same Gallery_Item
 * objects as the full list, so selection flags made in one album persist after switching, and
 * counts over the full list see them. Confirming hide copies every selected item into the static
 * selected_list, then opens Activity_Hide_Selected_Videos and finishes this screen.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos.gallery

import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListGalleryPhotosBinding
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import io.github.valvavik.cutedialog.CuteDialog

class Activity_List_Gallery_Videos : Ask_Pin_AppCompatActivity() {

    lateinit var binding: ActivityListGalleryPhotosBinding

    /**
     * Dropdown entries: "All Videos" first, then one per distinct bucket; only appended to, never
     * cleared.
     */
    var album_list = ArrayList<String>()
    /**
     * Full, unfiltered list; selection counts and hide_selected read this, whatever album the grid
     * shows.
     */
    lateinit var recyclerDataArrayList:ArrayList<Gallery_Item>
    /**
     * Replaced on every album choice, so the select-all button and icon act only on the album now
     * shown.
     */
    lateinit var adapter: RecyclerView_List_Gallery_Videos_Adapter

    companion object {
        /**
         * Static, so it still holds the chosen items after this activity finishes; hide_selected
         * gives it a new list on each run.
         */
        var selected_list: ArrayList<Gallery_Item> = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityListGalleryPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before any listener is set, so adapter and recyclerDataArrayList are initialized
        // when the first click reads them.
        load_Gallery_Videos()

        binding.selectall.setOnClickListener {

            // All visible selected clears; otherwise selects the visible ones. With 5 of 5
            // selected a tap clears, with 3 of 5 it selects all 5; clearing also drops flags in
            // the full list, including other albums.
            if(adapter.getSelected_count()==adapter.itemCount){
                adapter.set_All_Unselected()
                for(image_item:Gallery_Item in recyclerDataArrayList){
                    image_item.set_selected(false)
                }
            }else{
                adapter.set_All_Selected()
            }
            update_select_all_checkbox()
            set_selected_count_button()
        }

        binding.hideButton.setOnClickListener {
            // Counts over the full list, so picks made under another album still allow hiding.
            if(get_all_selected_count()>0){
                hide_confirmaction()
            }else{
                Toast.makeText(this,getString(R.string.none_selected), Toast.LENGTH_SHORT).show()
            }
        }

        binding.actionCloseButton.setOnClickListener {
            exit()
        }

        // Back press ends the screen through exit(), the same path as the close button.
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

    fun load_Gallery_Videos() {

        add_list_toarray()


        adapter = RecyclerView_List_Gallery_Videos_Adapter(recyclerDataArrayList,this)

        val manager: RecyclerView.LayoutManager = GridLayoutManager(this, 3)

        binding.recycleview.layoutManager = manager
        binding.recycleview.adapter = adapter
    }

    fun add_list_toarray() {

        // Key and value are both the bucket name; the map only removes duplicates, so album order
        // follows hash order, not query order.
        var buckets = HashMap<String, String>()

        var name: String? = null

        recyclerDataArrayList = ArrayList()


        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,MediaStore.Video.VideoColumns.DURATION,MediaStore.Video.VideoColumns.DATE_TAKEN ,MediaStore.MediaColumns.DATA)

        var selection:String? = null
        var selectionArgs: Array<String>? = null

        val videos: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Sorted by DATE_ADDED descending so the newest video comes first; the !! throws if the
        // query returns null.
        val cursor: Cursor = applicationContext.getContentResolver().query(videos, projection, selection, selectionArgs, MediaStore.MediaColumns.DATE_ADDED+" DESC")!!

        Log.i("ListingImages", " query count=" + cursor.getCount())

        // An empty result skips the loop; the dropdown then holds only "All Videos".
        if (cursor.moveToFirst()) {
            val bucketColumn: Int = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val nameColumn: Int = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            val durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)

            // Path and id columns throw if absent instead of returning -1.
            val pathColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)

            val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)// <- id

            var path_count = 0
            var name_count = 0

            do {

                name = cursor.getString(nameColumn)


                val videoId: Long = cursor.getLong(idColumn)
                val path:String? = cursor.getString(pathColumn)

                val bucketName: String? = cursor.getString(bucketColumn)

                // A null duration turns into the text "null" through the string concatenation when
                // the item is built.
                var video_playtime:String? = cursor.getString(durationColumn)

                Log.d(MainActivity.TAG,"Video play time "+video_playtime)

                // Rows missing a name, path or bucket are dropped, so they show in neither the
                // grid nor the album list.
                if(name!=null&&path!=null&&bucketName!=null) {

                    var recyclerDataModel = Gallery_Item(name, "", path, bucketName,""+video_playtime, videoId)

                    recyclerDataArrayList.add(recyclerDataModel)

                    buckets[bucketName] = bucketName
                }

            }
            while (cursor.moveToNext())

            Log.d(MainActivity.TAG,"path_count = $path_count")
            Log.d(MainActivity.TAG,"name_count = $name_count")
        }
        cursor.close()

        // Must match the literal that load_album_Images checks to show the full list.
        album_list.add("All Videos")

        for (key in buckets.keys) {
            println("buckets hash $key = ${buckets[key]}")

            album_list.add(key)
        }


        val dropdownAdapter = ArrayAdapter<String>(this, R.layout.gallery_list_album_spinner, album_list)
        dropdownAdapter.setDropDownViewResource(R.layout.gallery_list_album_spinner)
        binding.dropdown.setAdapter(dropdownAdapter)

        binding.dropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {

                // Skips null or empty entries.
                if(parent.getItemAtPosition(position)!=null && parent.getItemAtPosition(position).toString().length>0) {
                    var item = parent.getItemAtPosition(position).toString()

                    load_album_Images(item)
                }
            }


        }

    }

    fun load_album_Images(album_name: String) {
        var sub_list = ArrayList<Gallery_Item>()
        for(image_item:Gallery_Item in recyclerDataArrayList){

            // Exact, case-sensitive match on the bucket name.
            if(image_item.bucket_name.equals(album_name, ignoreCase = false)){
                sub_list.add(image_item)
            }
        }

        if(album_name.equals("All Videos")){
            adapter = RecyclerView_List_Gallery_Videos_Adapter(recyclerDataArrayList, this@Activity_List_Gallery_Videos)
        }else{
            adapter = RecyclerView_List_Gallery_Videos_Adapter(sub_list, this@Activity_List_Gallery_Videos)
        }

        // Refreshes the icon for the new album, e.g. an album whose items are all already selected
        // shows the selected icon.
        update_select_all_checkbox()

        val manager: RecyclerView.LayoutManager = GridLayoutManager(this@Activity_List_Gallery_Videos, 3)

        binding.recycleview.layoutManager = manager
        binding.recycleview.adapter = adapter

    }

    /**
     * Walks the full list, not the current adapter.
     */
    fun get_all_selected_count() :Int{
        var count = 0
        for(image_item:Gallery_Item in recyclerDataArrayList){
            if(image_item.is_selected()){
                count++
            }
        }
        return count
    }

    public fun set_selected_count_button() {
        var count = get_all_selected_count()
        // With 4 selected anywhere the text reads "Hide ( 4 )".
        binding.hideText.setText("Hide ( "+count+" )")
    }

    public fun update_select_all_checkbox() {
        // An empty album compares 0 with 0 and shows the selected icon.
        if(adapter.getSelected_count()==adapter.itemCount){
            binding.selectall.setImageResource(R.drawable.selected)
        }else{
            binding.selectall.setImageResource(R.drawable.unselected)
        }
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
            .setPositiveButtonText(getString(R.string.confirm)){
                // Only the positive button hides; the negative one just closes the dialog.
                hide_selected()
            }
            .setNegativeButtonText(getString(R.string.cancel)){}
            .show()
    }

    fun hide_selected() {
        // Without permission it returns without opening anything.
        if (!have_permission()) {
            return
        }

        // A fresh list so items from an earlier run are not carried over.
        selected_list = ArrayList()


        for (image_item: Gallery_Item in recyclerDataArrayList) {
            if (image_item.is_selected()) {
                selected_list.add(image_item)
            }
        }

        if (selected_list.size > 0) {

            start_activity(
                Intent(
                    this,
                    Activity_Hide_Selected_Videos::class.java
                )
            )

            // Finishes after starting the next screen, so back does not return here.
            finish()
        } else {
            Toast.makeText(this, this.getString(R.string.no_file_selected), Toast.LENGTH_SHORT)
                .show()
        }



    }

}
