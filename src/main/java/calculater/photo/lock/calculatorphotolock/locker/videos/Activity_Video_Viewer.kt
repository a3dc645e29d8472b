/*
 * Shows hidden videos one per page in a ViewPager over the list held in
 * Activity_List_Hidden_Videos' companion, so removals here change that shared list too. onCreate
 * opens the pager at the position passed in the intent. Each bottom button reads
 * binding.viewPager.currentItem to pick its item: share through a FileProvider URI, show details
 * from the stored record, move to the recycle bin by copying under a prefixed name, or hand the
 * item to Activity_UnHide_Selected_Videos. After a removal the adapter is rebuilt over the
 * shortened list and the pager moved to a valid page, or the screen closes when the list is empty.
 * The nested adapter builds a thumbnail page per item with buttons for in-app or external
 * playback.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.viewpager.widget.PagerAdapter

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.TAG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityVideoViewerBinding
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.videos.Activity_List_Hidden_Videos.Companion.video_viewer_list
import calculater.photo.lock.calculatorphotolock.locker.videos.Activity_List_Hidden_Videos.Companion.unhide_selected_list
import calculater.photo.lock.calculatorphotolock.netapi.NetService
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Pages through the shared video_viewer_list. Every action works on the item of the page currently
 * shown and takes it out of that same list.
 */
class Activity_Video_Viewer : Ask_Pin_AppCompatActivity() {
    lateinit var binding:ActivityVideoViewerBinding
    /**
     * Page to open first. It is read from the launching intent's extras, and getInt also yields 0
     * when the key is absent.
     */
    var USER_CLICKED_POSITION=0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityVideoViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras=intent.extras
        if(extras!=null){
            USER_CLICKED_POSITION=extras.getInt("USER_CLICKED_POSITION")
        }else{
            USER_CLICKED_POSITION=0
        }
        // The adapter is attached only when the shared list has entries.
        if(video_viewer_list!=null) {
            if (video_viewer_list.size > 0) {

                val viewPagerAdapter = ViewPagerAdapter(this, video_viewer_list)
                binding.viewPager.adapter = viewPagerAdapter
                // Set after the adapter, since before that the pager has no pages to move to.
                binding.viewPager.currentItem = USER_CLICKED_POSITION

            }
        }
        // Enabled from the start, so the back press is consumed here and routed to exit() instead
        // of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })

        binding.actionCloseButton.setOnClickListener {
            exit()
        }
        set_menu()
        NetService.add_open_view_logs(this,"Hidden Video viewer")

    }
    public fun set_menu(){
        binding.shareButton.setOnClickListener {
            share_selected()
        }
        binding.unhideButton.setOnClickListener {
            unhide_confirmaction()
        }
        binding.detailButton.setOnClickListener {
            show_hidden_item_deail()
        }
        binding.deleteButton.setOnClickListener {
            recycle_confirmaction()
        }
    }
    public fun show_hidden_item_deail(){
        // Name and original location come from the record stored under the hidden file's name; the
        // size comes from the file itself.
        val item=video_viewer_list.get(binding.viewPager.currentItem)
        val obj=Utility_Item.get_obj(this,item.file.name)
        val itemName=obj?.name
        val size=Utility.get_File_Size(item.file)
        var origin=obj?.original_location
        val unhide_location=obj?.original_location
        // origin!! requires a stored record with an original location, and a missing one throws
        // here. When the original path contains the default unhide folder (case-insensitive), the
        // origin row shows placeholder text while the unhide row keeps the full path.
        if(origin!!.contains(MainActivity.default_unhide_location,true)){
            origin="Orign not found"
        }
        val detailDialogView = layoutInflater.inflate(R.layout.show_hidden_item_detail_dialog, null)
        val dialog =
            BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(detailDialogView)
        // The dialog is shown before its views are looked up; the null checks cover ids that the
        // inflated layout lacks, since findViewById returns null for those.
        dialog.show()
        val name_textview = dialog.findViewById<TextView>(R.id.name_textview)
        if (name_textview != null) {
            name_textview.text=itemName
        }
        val size_textview = dialog.findViewById<TextView>(R.id.size_textview)
        if (size_textview != null) {
            size_textview.text=size
        }
        val origin_textview = dialog.findViewById<TextView>(R.id.origin_textview)
        if (origin_textview != null) {
            origin_textview.text=origin
        }
        val unhide_location_textview = dialog.findViewById<TextView>(R.id.unhide_location_textview)
        if (unhide_location_textview != null) {
            unhide_location_textview.text=unhide_location
        }

        val dismiss_layout=dialog.findViewById<LinearLayout>(R.id.dismiss_layout)
        if(dismiss_layout!=null){
            dismiss_layout.setOnClickListener {
                dialog.dismiss()
            }
        }


    }
    public fun recycle_confirmaction(){
        CuteDialog.withIcon(this)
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
            .setPositiveButtonText(getString(R.string.confirm)) {
                // Runs only on the positive button; cancel does nothing.
                recycle_selected()
            }
            .setNegativeButtonText(getString(R.string.cancel)) {}
            .show()
    }
    public fun recycle_selected(){
        // File of the visible page; the rest of the method works on this file and its stored
        // record.
        val file=video_viewer_list.get(binding.viewPager.currentItem).file

            Log.d(TAG, " "+file.name)
            val obj=Utility_Item.get_obj(this,file.name)
            if (file.exists()) {
                // The copy lands in the same folder with MainActivity.recyled_prefix_name in front
                // of the name, so /x/a.mp4 becomes /x/<prefix>a.mp4.
                val file_destination = file.parent + "/" + MainActivity.recyled_prefix_name + file.name
                val destination_file = File(file_destination)
                Utility.copyFile(file, destination_file)
                // The original is deleted only once the copy exists on disk; otherwise an error
                // toast is shown and the method returns before the list is touched.
                if (destination_file.exists()) {
                    file.delete()
                    // The record is keyed by hidden_name, so it is removed under the old key
                    // before hidden_name changes, then stored again under the prefixed key;
                    // reversing the order would leave the old entry behind.
                    Utility_Item.delete_obj(this, obj!!.hidden_name!!)
                    obj.hidden_name = MainActivity.recyled_prefix_name + file.name
                    Utility_Item.put_obj(this, obj.hidden_name!!, obj)
                    Log.d(TAG, " destination exists ")
                } else {
                    Log.d(TAG, " destination not exists ")
                    Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_LONG).show()
                    return
                }

                Log.d(TAG, " " + destination_file.absolutePath)
            }

        // The page is dropped from the list unless the copy failed above.
        var index=binding.viewPager.currentItem
            video_viewer_list.removeAt(index)

        // Removing the last page leaves index past the end. currentItem still holds the old
        // position because the adapter hasn't been replaced yet, so index drops to the previous
        // page. Example: 3 items on page 2, after removal size is 2, 2>=2, so index becomes 1.
        if(index>=video_viewer_list.size){
            index=binding.viewPager.currentItem
            index--
        }

        if(video_viewer_list.size>0) {
            // A new adapter over the same shortened list replaces the old one, so the pager
            // rebuilds every page.
            val viewPagerAdapter = ViewPagerAdapter(this, video_viewer_list)
            binding.viewPager.adapter = viewPagerAdapter
            binding.viewPager.currentItem = index
        }else{
            // No items left, so the viewer closes.
            exit()
        }
        Toast.makeText(this, getString(R.string.moved_to_recyclebin), Toast.LENGTH_LONG).show()

    }
    public fun unhide_confirmaction(){
        CuteDialog.withIcon(this)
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
            .setPositiveButtonText(getString(R.string.confirm)) {
                unhide_selected_activity()
            }
            .setNegativeButtonText(getString(R.string.cancel)) {}
            .show()
    }
    public fun unhide_selected_activity(){
        // A fresh one-item list goes into the shared companion field before the unhide screen
        // starts, so that screen receives only the current video.
        unhide_selected_list= ArrayList<Hidden_Item>()
        unhide_selected_list.add(video_viewer_list.get(binding.viewPager.currentItem))

        // The item stays referenced by unhide_selected_list after it leaves video_viewer_list
        // below.
        start_activity(Intent(this,Activity_UnHide_Selected_Videos::class.java))
        var index=binding.viewPager.currentItem
            video_viewer_list.removeAt(index)

        if(index>=video_viewer_list.size){
            index=binding.viewPager.currentItem
            index--
        }

        if(video_viewer_list.size>0) {
            val viewPagerAdapter = ViewPagerAdapter(this, video_viewer_list)
            binding.viewPager.adapter = viewPagerAdapter
            binding.viewPager.currentItem = index
        }else{
            // Here the empty case calls finish() directly, whereas recycle_selected calls exit().
            finish()
        }

    }
    public fun share_selected(){
        // Returns silently when have_permission() reports no permission.
        if (!have_permission()) {
            return
        }
        val fileUris=ArrayList<Uri>()
        // The authority must match the FileProvider declared for this package; getUriForFile
        // throws IllegalArgumentException for files outside its configured paths, and the catch
        // below only logs that.
        val authority=packageName+".fileprovider"
        try {
            val item = video_viewer_list.get(binding.viewPager.currentItem)
            if (item.file.exists()) {
                val uri = FileProvider.getUriForFile(
                    this, authority, item.file
                )
                fileUris.add(uri)
            }
            if (fileUris.size > 0) {
                val share = Intent()
                // Only the current page's file is added, so the list holds at most one URI here.
                if (fileUris.size == 1) {
                    share.action = Intent.ACTION_SEND
                    share.putExtra(Intent.EXTRA_STREAM, fileUris.get(0))
                } else {
                    share.action = Intent.ACTION_SEND_MULTIPLE
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
                }
                share.type = "video/*"
                // Lets the receiving app read the content URI without storage permission of its
                // own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(share)

            } else {
                Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_LONG).show()
            }
        }
        catch (e:Exception){
            Log.d(TAG, ""+e)
        }
    }

    /**
     * Each page root is a RelativeLayout, which isViewFromObject and destroyItem cast to. getCount
     * reads the list passed in, the same object the activity removes from.
     */
    class ViewPagerAdapter(val context: Context,val h_item:ArrayList<Hidden_Item>) : PagerAdapter() {

        override fun getCount(): Int {
        return h_item.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.video_viewer_adapter, container, false)

        val imageView = view.findViewById<ImageView>(R.id.image_view)
        val play_video_in_system = view.findViewById<ImageView>(R.id.play_video_in_system)
        val play_video_in_app = view.findViewById<ImageView>(R.id.play_video_in_app)
        // Glide loads a frame of the video file as the page's still image.
        Glide.with(context).load(h_item.get(position).file).into(imageView)
        play_video_in_app.setOnClickListener {
            val intent = Intent(context, Activity_Video_Player::class.java)
            val src = h_item.get(position).file.absolutePath
            intent.putExtra("VIDEO_SRC", src)
            // Marks the password as verified right before launching the player.
            Utility_Passowrd.set_password_verified(context)
            context.startActivity(intent)
        }
        play_video_in_system.setOnClickListener {
            // Each page's listener captures its own position, so a button plays the item that page
            // was created for.
            play_Video_inSystem(h_item.get(position))
        }
        get_time(h_item.get(position).file)

        // PagerAdapter requires instantiateItem to add the view itself; the returned view is the
        // key later passed to isViewFromObject and destroyItem.
        container.addView(view)
        return view
    }

        private fun play_Video_inSystem(item:Hidden_Item){
            val authority=context.packageName+".fileprovider"
            try {
                val file=item.file
                val fileUri =FileProvider.getUriForFile(
                    context, authority, file
                )
                val viewIntent = Intent(Intent.ACTION_VIEW, fileUri)
                viewIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                viewIntent.setDataAndType(fileUri, "video/*");
                Utility_Passowrd.set_password_verified(context)
                context.startActivity(viewIntent)

            }
            catch (e:Exception){
                // Failures such as no app handling ACTION_VIEW or a path outside the provider are
                // only logged.
                Log.d(TAG, ""+e)
            }
        }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }
        public fun get_time(f:File):String{

            try {
                // MediaPlayer.create returns null when the file can't be opened; the resulting
                // exception is caught and an empty string returned.
                val mp = MediaPlayer.create(context, Uri.fromFile(f))
                val duration = mp.duration
                var timeString: String? = " "
                val duration_seconds: String
                val duration_minut: String
                // seconds within the current minute, for the mm:ss format
                duration_seconds = (TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) % 60).toString()
                // Whole minutes, not wrapped at 60: 125000 ms gives 2 minutes and 125 % 60 = 5
                // seconds, formatted "02:05"; 3725000 ms gives "62:05".
                duration_minut = TimeUnit.MILLISECONDS.toMinutes(duration.toLong()).toString()
                // The player exists only to read the duration and is released right after.
                mp.reset()
                mp.release()
                timeString = String.format(
                    "%02d:%02d",
                    duration_minut.toLong(),
                    duration_seconds.toLong()
                )
            return timeString
            }
            catch (e:Exception){
                return ""
            }
        }
}

}
