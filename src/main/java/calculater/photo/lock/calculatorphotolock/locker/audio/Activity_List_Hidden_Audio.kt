/*
 * Lists the files in the hidden-audio folder in one column, newest first, and lets the user add
 * more, share, move to the recycle bin or unhide the items selected in the adapter. onResume calls
 * load_hidden_files, which reads the folder through get_hidden_Files, rebuilds hidden_list and the
 * adapter only when the files changed, and refreshes the empty view and the title count. The
 * share, unhide and delete buttons act on adapter.getSelected() and then finish the adapter's
 * action mode. Unhiding passes the selection to another screen through the companion list
 * unhide_selected_list, and adding opens a bottom sheet that starts the gallery or folder picker.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityListHiddenPhotosBinding
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.audio.folder.Activity_List_Folder_Audio
import calculater.photo.lock.calculatorphotolock.locker.audio.gallery.Activity_List_Gallery_Audio
import calculater.photo.lock.calculatorphotolock.netapi.NetService

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File
import java.util.Collections

class Activity_List_Hidden_Audio : Ask_Pin_AppCompatActivity() {

    lateinit var binding: ActivityListHiddenPhotosBinding
    lateinit var adapter: RecyclerView_List_Hidden_Audio_Adapter
    /**
     * Starts empty, so the first load that finds any files always rebuilds the list and creates
     * the adapter.
     */
    var hidden_list: ArrayList<Hidden_Item> = ArrayList()
    companion object {
        // Set by unhide_selected_activity just before Activity_UnHide_Selected_Audio starts.
        // Because it lives in the companion object, every instance of this screen shares this one
        // list.
        var unhide_selected_list: ArrayList<Hidden_Item> = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListHiddenPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // At this point hidden_list is still empty, so the count reads 0 until onResume loads the
        // folder.
        setmytitle()
        binding.topAppBar.setNavigationOnClickListener {
            exit()
        }
        binding.fab.setOnClickListener {
            // The picker is offered only when have_permission() returns true; otherwise the tap
            // does nothing here.
            if(!have_permission()){
                return@setOnClickListener
            }
            choose_audio_from()
        }
        set_menu()
        // Back presses are consumed here and sent to exit(), the same path as the toolbar
        // navigation icon.
        onBackPressedDispatcher.addCallback(this,object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })
    }
    fun choose_audio_from() {
        val view = layoutInflater.inflate(R.layout.gallery_folder_select, null)
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(view)
        dialog.show()
        val gallery_layout = dialog.findViewById<LinearLayout>(R.id.gallery_layout)
        val folder_layout = dialog.findViewById<LinearLayout>(R.id.folder_layout)
        // The sheet layout also has WhatsApp status and camera options; hiding them leaves only
        // gallery and folder. Safe calls are used because findViewById on the dialog may return
        // null.
        var whastapp_status_layout = dialog.findViewById<LinearLayout>(R.id.whastapp_status_layout)
        whastapp_status_layout?.visibility = View.GONE
        var camera_layout = dialog.findViewById<LinearLayout>(R.id.camera_layout)
        camera_layout?.visibility = View.GONE

        folder_layout?.setOnClickListener{
            start_activity(Intent(this, Activity_List_Folder_Audio::class.java))
            // The sheet is dismissed after the launch, so it is gone when the user comes back to
            // this screen.
            dialog.dismiss()
        }
        gallery_layout?.setOnClickListener{
            start_activity(Intent(this, Activity_List_Gallery_Audio::class.java))
            dialog.dismiss()
        }
    }
    fun load_hidden_files(){
        // Without permission the folder is not read, and only the empty view is refreshed from the
        // current hidden_list.
        if(!have_permission()){
            visible_nofile_count()
            return
        }
        val file_list = get_hidden_Files()
        // The list is rebuilt only when the files differ from what is shown. The same files,
        // including none against none on first load, keep the current list and adapter.
        if(hidden_list.map { it.file }==file_list){
            visible_nofile_count()
            return
        }
        hidden_list= ArrayList()
        for(file in file_list){
            var hidden_item=Hidden_Item()
            hidden_item.file=file
            // Every rebuilt item starts unselected, so a rebuild drops any earlier selection.
            hidden_item.set_selected(false)
            hidden_list.add(hidden_item)
        }
        visible_nofile_count()
        adapter=RecyclerView_List_Hidden_Audio_Adapter(hidden_list,this,this)
        // A span count of 1 makes the grid a single-column list.
        binding.includeLayout.recyclerView.layoutManager= GridLayoutManager(this,1)
        binding.includeLayout.recyclerView.adapter=adapter
        setmytitle()
        NetService.add_open_view_logs(this,"Hidden Audio list "+hidden_list.size)
    }
    fun visible_nofile_count(){
        // The empty view is shown for zero items and also works as an add button.
        if(hidden_list.size<=0){
            binding.includeLayout.noFileFoundLayout.visibility= View.VISIBLE
        }else{
            binding.includeLayout.noFileFoundLayout.visibility= View.GONE
        }
        // The listener is set again on every call and replaces the previous one.
        binding.includeLayout.noFileFoundLayout.setOnClickListener{
            if(!have_permission()){
                return@setOnClickListener
            }
            choose_audio_from()
        }
    }
    fun get_hidden_Files(): ArrayList<File>{
        var file_list=ArrayList<File>()
        val root = File(MainActivity.hide_location_Audios)
        // listFiles() returns null when the folder is missing or unreadable, which gives an empty
        // list.
        val files = root.listFiles()?:return file_list
        for(file in files){
            if(file.isFile){
                // Directories are skipped. Names carrying recyled_prefix_name are the ones
                // recycle_selected moved to the recycle bin, so they are left out of this list.
                if(!file.name.startsWith(MainActivity.recyled_prefix_name)){
                    file_list.add(file)
                }
            }
        }
        // Newest first
        Collections.sort(file_list,Comparator { p1, p2 ->
            val diff = p1.lastModified() - p2.lastModified()
            // The comparator returns only the sign of the Long difference, so no Long-to-Int cast
            // can truncate it. For example, p1 at 2000 and p2 at 1000 gives a diff of 1000, which
            // returns -1 and puts p1 first.
            if (diff > 0) -1 else if (diff == 0.toLong()) 0 else 1
        })
        return file_list
    }
// Set Listeners for Buttons
    fun set_menu(){
        binding.includeLayout.shareButton.setOnClickListener{
            share_selected()
        }
        binding.includeLayout.unhideButton.setOnClickListener{
            unhide_confirmaction()
        }
        binding.includeLayout.deleteButton.setOnClickListener{
            recycle_confirmaction()
        }
    }
    fun recycle_confirmaction(){
        CuteDialog
            .withIcon(this)
            .setIcon(R.drawable.ico_recyclebin)
            .setTitle(getString(R.string.recyclebin))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.recycle_confirm_text))
            .setDescriptionTextColor(Color.WHITE)

            .setPositiveButtonColor(getColor(R.color.button_blue_color))

            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)

            .setPositiveButtonText(getString(R.string.confirm))
            {
                // Recycling runs only on confirm; cancel does nothing.
                recycle_selected()
            }
            .setNegativeButtonText(getString(R.string.cancel)){
            }.show()

    }
    fun recycle_selected(){
        // The reported "out of" total is this list's size, and count tracks how many files were
        // actually moved.
        var selected_list=adapter.getSelected()

        Log.d(MainActivity.TAG," "+selected_list.size)
        var count =0
        // Move selected files to the recycle bin
        for(i in 0 until selected_list.size){
            var file = adapter.getSelected()[i].file
            Log.d(MainActivity.TAG," "+file.name)
            // The stored object is fetched under the current name before renaming, so it can be
            // moved to the new key.
            var item= Utility_Item.get_obj(this,file.name)
            if (file.exists()) {
                // For example, "song.mp3" becomes recyled_prefix_name + "song.mp3" in the same
                // folder, and get_hidden_Files then skips it.
                var new_name=MainActivity.recyled_prefix_name+file.name
                var new_file= File(file.parent+"/"+new_name)

                // The code copies and then deletes instead of renaming. The original is deleted
                // only after the copy exists, so a failed copy leaves the file in place and
                // uncounted.
                Utility.copyFile(file, new_file)
                if(new_file.exists()){
                    count +=1
                    file.delete();
                    // The stored record is re-keyed: the old key is removed, hidden_name is
                    // updated, and the record is saved under the new name.
                    Utility_Item.delete_obj(this,item.hidden_name!!)
                    item.hidden_name=new_name
                    Utility_Item.put_obj(this,item.hidden_name!!,item)
                    Log.d(MainActivity.TAG," destination exists ")
                }else{
                    Log.d(MainActivity.TAG," destination not exists ")
                }
                Log.d(MainActivity.TAG," "+new_file.absolutePath)
            }


        }


        // Message
        CuteDialog
            .withIcon(this)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.recyclebin))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.completed)+" " +
                    count+" "+getString(R.string.out_of) +" "+selected_list.size)
            .setDescriptionTextColor(Color.WHITE)


            .setPositiveButtonColor(getColor(R.color.button_blue_color))

            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)

            .hideNegativeButton(true)
            .setPositiveButtonText(getString(R.string.ok)){

            }.show()

        // The reload sees the changed folder, rebuilds the list and clears the old selection.
        adapter.get_action_mode()?.finish()
        load_hidden_files()
    }


    fun unhide_confirmaction(){

        CuteDialog
            .withIcon(this)
            .setIcon(R.drawable.ico_hide)
            .setTitle(getString(R.string.unhide_confirm_title))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.unhide_confirmation_dialog_text))
            .setDescriptionTextColor(Color.WHITE)


            .setPositiveButtonColor(getColor(R.color.button_blue_color))

            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)

            .setPositiveButtonText(getString(R.string.confirm)){
                unhide_selected_activity()
            }
            .setNegativeButtonText(getString(R.string.cancel)){
            }.show()

    }
    fun unhide_selected_activity(){

        // The adapter's selection is published through the companion list before the unhide screen
        // starts.
        unhide_selected_list=adapter.getSelected()
        start_activity(Intent(this,Activity_UnHide_Selected_Audio::class.java))
        // No reload happens here; onResume reloads when the user returns from the unhide screen.
        adapter.get_action_mode()?.finish()
    }
    fun share_selected(){
        if(!have_permission()){
            return
        }
        var uriList = ArrayList<Uri>()
        // FileProvider.getUriForFile throws when no provider is configured for this authority or
        // the file lies outside its paths. The catch below handles that.
        val distination = packageName + ".fileprovider"
        try {
            // An empty selection gives the range 0..-1, which runs no iterations and leads to the
            // toast.
            for (i in 0..adapter.getSelected().size.minus(1)) {
                val selected_file = adapter.getSelected()[i].file
                if (selected_file.exists()) {
                    val uri = FileProvider.getUriForFile(this, distination, selected_file)
                    uriList.add(uri)
                }
            }
            // The toast appears when nothing was selected or none of the selected files still
            // exist.
            if(uriList.size<=0){
                Toast.makeText(this,getString(R.string.something_wrong),Toast.LENGTH_LONG).show()
                return
            }
            var intent = Intent()

            // One URI is sent with ACTION_SEND as a single extra, and two or more go as a list
            // with ACTION_SEND_MULTIPLE.
            if(uriList.size==1){
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, uriList[0])
            }else{
                intent.action = Intent.ACTION_SEND_MULTIPLE
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
            }
            intent.type = "audio/*"
            // The read grant lets the receiving app open the content URIs.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
            startActivity(intent)
        }catch (e:Exception){
            Log.d(MainActivity.TAG,""+e)
        }
        adapter.get_action_mode()?.finish()

    }

    private fun setmytitle(){

        // For example, with three items the title is the hidden_audios string followed by " (3)".
        binding.topAppBar.title = getString(R.string.hidden_audios)+" (" + hidden_list.size + ")"
    }
    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up files changed by the picker and unhide screens.
        load_hidden_files()
    }

}
