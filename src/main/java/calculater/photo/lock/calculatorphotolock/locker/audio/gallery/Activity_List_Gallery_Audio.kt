/*
 * Loads the device's audio files from MediaStore into a selectable list and passes the chosen ones
 * to Activity_Hide_Selected_Audio through the companion list. onCreate loads the rows first and
 * only then wires the buttons. The album spinner's selection rebuilds the adapter over either the
 * full list or one bucket. Selection state lives on the Gallery_Item objects themselves, so the
 * adapter, the select-all icon and the hide counter all read the same flags. Hiding asks for
 * confirmation, copies the flagged items into selected_list, starts the next activity and finishes
 * this one.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio.gallery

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
import java.util.ArrayList
import java.util.HashMap

class Activity_List_Gallery_Audio : Ask_Pin_AppCompatActivity() {

    companion object{
        /**
         * Static, so the chosen items stay reachable after this activity finishes; hide_selected
         * replaces it with a fresh list on each run rather than appending.
         */
        var selected_list=ArrayList<Gallery_Item>()
    }
    lateinit var binding: ActivityListGalleryPhotosBinding
    var album_list=ArrayList<String>()
    var recyclerDataArrayList=ArrayList<Gallery_Item>()
    /**
     * Property initialisers run before onCreate, so this adapter wraps the list as it is at
     * construction; load_Gallery_Audios builds a new one after the list is replaced.
     */
    var adapter=RecyclerView_List_Gallery_Audio_Adapter(recyclerDataArrayList, this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityListGalleryPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        load_Gallery_Audios()
        binding.selectall.setOnClickListener {
            // When every shown row is selected the button clears them; an empty list also counts
            // as all selected (0 == 0). The loop also clears items outside the current album,
            // since the adapter covers only the shown subset.
            if(adapter.getSelected_count()==adapter.itemCount){
                adapter.set_All_Unselected()
                for(value in recyclerDataArrayList){
                    value.set_selected(false)
                }
            }
            else{
                adapter.set_All_Selected()
            }
            // set_All_Selected and set_All_Unselected only redraw the rows, so the icon and the
            // hide counter are refreshed here.
            update_select_all_checkbox()
            set_selected_count_button()
        }
        binding.hideButton.setOnClickListener {
            // Counts over the full list, so items selected under another album filter still count.
            if(get_all_selected_count()<=0)
                Toast.makeText(this@Activity_List_Gallery_Audio, getString(R.string.none_selected),
                    Toast.LENGTH_SHORT).show()
            else {
                hide_confirmaction()
            }
        }
        binding.actionCloseButton.setOnClickListener {
            exit()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })
    }

    /**
     * Without permission nothing loads and the list and adapter stay empty.
     */
    fun load_Gallery_Audios() {
        if (!have_permission())
            return
        add_list_toarray()
        // Must follow add_list_toarray, which points recyclerDataArrayList at a new list; an
        // adapter built earlier would still show the old one.
        adapter = RecyclerView_List_Gallery_Audio_Adapter(recyclerDataArrayList, this)
        val span_count=3
        val layoutManager = GridLayoutManager(this, span_count)
        binding.recycleview.layoutManager = layoutManager
        binding.recycleview.adapter = adapter
    }

    fun add_list_toarray(){
        val bucketsHash = HashMap<String, String>()
        // Replaces rather than clears the list, so an adapter holding the previous list keeps
        // showing it.
        recyclerDataArrayList = java.util.ArrayList<Gallery_Item>()

        var playtime:String?="0"
        val ext: Uri
        var id: Long
        var fullPath: String?
        var name: String?
        val mcursor: Cursor
        val projection = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION , MediaStore.Audio.Media.DATA)
        ext = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        // Rows come newest first by DATE_ADDED; the !! makes a null cursor throw instead of
        // loading nothing.
        mcursor = applicationContext
            .contentResolver.query(
                ext, projection, null,
                null, MediaStore.Audio.Media.DATE_ADDED+" DESC"
            )!!
        Log.i("ListingImages", " query count=" + mcursor.count)
        if (mcursor.moveToFirst()) {
            // DISPLAY_NAME and DURATION use getColumnIndex, which returns -1 when the column is
            // absent, while DATA and _ID must exist or the call throws.
            val fnm: Int = mcursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)
            val duration: Int = mcursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
            val pathcol: Int = mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
            val idcol = mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            do {
                name = mcursor.getString(fnm)
                id =  mcursor.getLong(idcol)
                fullPath = mcursor.getString(pathcol)
                playtime = mcursor.getString(duration)
                Log.d(MainActivity.TAG, "Video play time $playtime")
                // Rows without a name or path are skipped, so the list can be shorter than the
                // query count.
                if (name != null && fullPath != null) {
                    // A null duration becomes the text "null" here. The adapter's toLong() rejects
                    // it and leaves the time text empty.
                    recyclerDataArrayList.add(Gallery_Item(name, "", fullPath,"","$playtime", id))
                    // Only the empty key is ever stored, so once any row is kept the spinner gets
                    // one blank entry after All Audios.
                    bucketsHash["" ] = ""
                }
            } while (mcursor.moveToNext())
            Log.d(MainActivity.TAG, "path_count = 0")
            Log.d(MainActivity.TAG, "name_count = 0")
        }
        mcursor.close()
        // All Audios is always the first entry, so position 0 shows every loaded item.
        album_list.add("All Audios")
        for (bucket_name in bucketsHash.keys) {
            println("buckets hash $bucket_name = ${bucketsHash[bucket_name]}")
            album_list.add(bucket_name)
        }
        val album_adapter = ArrayAdapter(this, R.layout.gallery_list_album_spinner, album_list)
        album_adapter.setDropDownViewResource(R.layout.gallery_list_album_spinner)
        binding.dropdown.adapter = album_adapter
        binding.dropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val selected_album = parent.getItemAtPosition(position).toString()
                load_album_Images(selected_album)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

    }
    /**
     * Filters recyclerDataArrayList by bucket_name, but All Audios uses the full list itself, so
     * select-all there acts on every loaded item. Either way the grid switches to one column,
     * unlike the three columns set in load_Gallery_Audios.
     */
    fun load_album_Images(album_name:String){
        val album_images=ArrayList<Gallery_Item>()
        for(image in recyclerDataArrayList){
            if(image.bucket_name.equals(album_name)){
                album_images.add(image)
            }
        }
        adapter=if(album_name=="All Audios"){
            RecyclerView_List_Gallery_Audio_Adapter(recyclerDataArrayList,this)
        }
        else{
            RecyclerView_List_Gallery_Audio_Adapter(album_images, this)
        }
        // Re-evaluates the icon against the new adapter, since the same flags can all be set in
        // one album and not in another.
        update_select_all_checkbox()
        val span_count=1
        val layoutManager = GridLayoutManager(this, span_count)
        binding.recycleview.layoutManager = layoutManager
        binding.recycleview.adapter = adapter
    }

    /**
     * Walks recyclerDataArrayList rather than the adapter. For example, with three items selected,
     * switching to an album that shows only one of them still gives 3.
     */
    fun get_all_selected_count():Int{
        val selected_list=recyclerDataArrayList
        var count=0
        for(item in selected_list) {
            if(item.is_selected())
                count++
        }
        return count
    }

    fun set_selected_count_button(){
        val count=get_all_selected_count()
        binding.hideText.setText("Hide ( $count )")
    }

    fun update_select_all_checkbox(){
        // Compares against the current adapter only, so a filtered album can show the selected
        // icon while items elsewhere stay unselected. An empty adapter shows it too.
        if(adapter.getSelected_count()==adapter.itemCount){
            //if all are selected
            binding.selectall.setImageResource(R.drawable.selected)
        }else{
            binding.selectall.setImageResource(R.drawable.unselected)
        }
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
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .setPositiveButtonText(getString(R.string.confirm)){
                // Runs only on the positive button; cancel does nothing and keeps the selection.
                hide_selected()
            }
            .setNegativeButtonText(getString(R.string.cancel)){}
            .show()
    }

    fun hide_selected(){
        if(!have_permission())
            return
        // Reassigns the companion list, so it holds only this run's picks, in the newest-first
        // order of the query.
        selected_list=ArrayList<Gallery_Item>()
        for(item in recyclerDataArrayList){
            if(item.is_selected())
                selected_list.add(item)
        }
        if(selected_list.size<=0){
            Toast.makeText(this,getString(R.string.no_file_selected),Toast.LENGTH_SHORT).show()
            return
        }
        var intent=Intent(this,Activity_Hide_Selected_Audio::class.java)
        start_activity(intent)
        // Finishing after the start removes this screen from the back stack, so going back from
        // the next screen does not return here.
        finish()
    }
}
