/*
 * Lists every image in the device's MediaStore in a three-column grid, lets the user pick some,
 * and passes the picks on to the hiding screen. onCreate builds the full list once through
 * add_list_toarray, which also fills an album spinner. Choosing an album swaps in a new adapter
 * over a filtered list that holds the same Gallery_Item objects, so a selection made in any album
 * also shows in the full list. The adapter's tap handler calls back here to refresh the Hide count
 * and the select-all icon. Confirming the hide copies the selected items into the shared
 * selected_list before Activity_Hide_Selected_Photos is started.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.gallery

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
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListGalleryPhotosBinding
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import io.github.valvavik.cutedialog.CuteDialog

class Activity_List_Gallery_Photos : Ask_Pin_AppCompatActivity() {

    lateinit var binding: ActivityListGalleryPhotosBinding
    /**
     * Every image loaded from MediaStore, never filtered; the selection count and the hide step
     * read this list, not the adapter's.
     */
    lateinit var recyclerDataArrayList: ArrayList<Gallery_Item>
    /**
     * Spinner entries: "All Photos" first, then one entry per distinct bucket name.
     */
    var album_list = ArrayList<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListGalleryPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        load_Gallery_Images()


        // The test uses the adapter's list, which may be a single album. Unselecting also clears
        // every item in the full list, so picks made in other albums are dropped too, while
        // selecting marks only the album on screen. An empty album has 0 selected of 0 items, so a
        // tap takes the unselect branch.
        binding.selectall.setOnClickListener {

            if (adapter.getSelected_count() == adapter.itemCount) {
                adapter.set_All_Unselected()
                for (ls in recyclerDataArrayList) {
                    ls.set_selected(false)
                }
            } else {
                adapter.set_All_Selected()
            }
            update_select_all_checkbox()
            set_selected_count_button()

        }

        // The count covers all albums, so items picked in another album still let the hide go
        // ahead.
        binding.hideButton.setOnClickListener {
            val count = get_all_selected_count()
            if (count > 0) {
                hide_confirmaction()
            } else {
                Toast.makeText(
                    this, getString(R.string.none_selected), Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.actionCloseButton.setOnClickListener {
            exit()
        }

        // Back press goes to exit(), the same as the close button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })

    }

    /**
     * Replaced by load_album_Images on each spinner choice; onCreate calls load_Gallery_Images
     * before any click listener can run, so it is set by then.
     */
    lateinit var adapter: RecyclerView_List_Gallery_Photo_Adapter
    fun load_Gallery_Images() {


        add_list_toarray()

        adapter =
            RecyclerView_List_Gallery_Photo_Adapter(recyclerDataArrayList, this)
        val manager = GridLayoutManager(this, 3)
        binding.recycleview.layoutManager = manager
        binding.recycleview.adapter = adapter


    }

    /**
     * Queries MediaStore once, fills recyclerDataArrayList, and builds the album spinner from the
     * distinct bucket names it saw.
     */
    fun add_list_toarray() {


        // Keyed by bucket name, so each album appears once; HashMap key order is not the query
        // order, so spinner albums follow no date or name order.
        val bucket_set = HashMap<String, String>()

        recyclerDataArrayList = ArrayList()
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf<String?>(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.Media.DATA
        )
        // Sorted newest-added first; the !! throws if the resolver returns no cursor.
        val cursor: Cursor = applicationContext.getContentResolver().query(
            uri, projection, null,
            null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
        )!!
        Log.i("ListingImages", " query count=" + cursor.getCount())

        // An empty result skips the loop, leaving only "All Photos" in the spinner.
        if (cursor.moveToFirst()) {
            val bucketColumn = cursor.getColumnIndex(
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            )

            val nameColumn = cursor.getColumnIndex(
                MediaStore.Images.Media.DISPLAY_NAME
            )


            val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

            val idcol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
            val path_count :Int =0;
            val name_count :Int=0;

            do {
                val name = cursor.getString(nameColumn)


                val l_id = cursor.getLong(idcol)
                val path = cursor.getString(pathColumn)
                val bucket = cursor.getString(bucketColumn)
                // Rows with no name, path or bucket are dropped, so they show up in no album, not
                // even "All Photos".
                if (name != null && path != null && bucket != null) {

                    // The MediaStore _ID is kept so the adapter can rebuild a content URI for the
                    // thumbnail.
                    recyclerDataArrayList.add(Gallery_Item(name, "", path, bucket, "",l_id))

                    bucket_set.put(bucket, bucket)
                }

            } while (cursor.moveToNext())



            Log.d(MainActivity.TAG, "path_count = $path_count");
            Log.d(MainActivity.TAG, "name_count = $name_count");
        }
        cursor.close()


        album_list.add("All Photos")
        for (key in bucket_set.keys) {
            println("buckets hash $key = ${bucket_set[key]}")
            album_list.add(key)
        }

        val dataAdapter: ArrayAdapter<*> =
            ArrayAdapter<String?>(this, R.layout.gallery_list_album_spinner, album_list)
        dataAdapter.setDropDownViewResource(R.layout.gallery_list_album_spinner)

        binding.dropdown.adapter = dataAdapter

        // Each spinner choice rebuilds the grid through load_album_Images, using the chosen
        // entry's text.
        binding.dropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>, selectedItemView: View,
                position: Int, id: Long
            ) {

                val item: String = parentView.getItemAtPosition(position).toString()


                load_album_Images(item)

            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }
    }


    /**
     * Builds a new adapter rather than filtering in place. Filtered entries are the same objects
     * as in recyclerDataArrayList, so toggling one in an album view also marks it in the full
     * list. Example: with 10 images, 3 in bucket Camera, choosing Camera shows 3 cells and the
     * select-all icon compares against 3.
     */
    fun load_album_Images(album_name: String) {
        val filterd_arraylist = ArrayList<Gallery_Item>()
        for (img in recyclerDataArrayList) {
            if (img.bucket_name.equals(album_name)) {
                filterd_arraylist.add(img)
            }
        }

        // The filter has already run; for "All Photos" its result is not used and the full list is
        // shown.
        if (album_name.equals("All Photos")) {
            adapter = RecyclerView_List_Gallery_Photo_Adapter(
                recyclerDataArrayList, this@Activity_List_Gallery_Photos
            )


        } else {

            adapter = RecyclerView_List_Gallery_Photo_Adapter(
                filterd_arraylist,
                this@Activity_List_Gallery_Photos
            )

        }
        // Only the icon is refreshed; the Hide count counts the full list, which an album switch
        // does not change.
        update_select_all_checkbox()
        val manager = GridLayoutManager(this@Activity_List_Gallery_Photos, 3)
        binding.recycleview.layoutManager = manager
        binding.recycleview.adapter = adapter
    }


    /**
     * Runs over the full list, not the adapter, so selections in every album are counted.
     */
    fun get_all_selected_count(): Int {
        var count: Int = 0
        for (images in recyclerDataArrayList) {
            if (images.is_selected()) {
                count++
            }
        }
        return count
    }

    fun set_selected_count_button() {
        val selected_count = get_all_selected_count()
        binding.hideText.text = "Hide ( $selected_count )"
    }

    /**
     * An empty album gives 0 == 0 and shows the selected icon.
     */
    fun update_select_all_checkbox() {

        if (adapter.getSelected_count() == adapter.itemCount) {
            binding.selectall.setImageResource(R.drawable.selected)
        } else {
            binding.selectall.setImageResource(R.drawable.unselected)
        }

    }

    /**
     * Only the confirm button goes on to hide_selected; cancel runs an empty handler.
     */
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
            .setPositiveButtonText(getString(R.string.confirm)) {
                hide_selected()
            }
            .setNegativeButtonText(getString(R.string.cancel)) {
            }
            .show()
    }


    /**
     * Stops with no message if have_permission() is false. The started activity gets no extras, so
     * the selection reaches it only through selected_list, which must be filled before
     * start_activity; finish() then closes this screen.
     */
    fun hide_selected() {
        if (!have_permission())
            return
        selected_list = ArrayList<Gallery_Item>()
        for (img in recyclerDataArrayList) {
            if (img.is_selected()) {
                selected_list.add(img)
            }
        }

        // Repeats the hide button's check, since hide_selected can also be called on its own.
        if (selected_list.size <= 0) {
            Toast.makeText(
                this, getString(R.string.no_file_selected), Toast.LENGTH_SHORT
            ).show()
            return
        }

        start_activity(Intent(this, Activity_Hide_Selected_Photos::class.java))
        finish()
    }

    /**
     * Belongs to the class, not an instance, so it outlasts this activity after finish(); each
     * hide_selected call replaces it with a fresh list.
     */
    companion object {
        var selected_list = ArrayList<Gallery_Item>()
    }
}
