/*
 * Shows hidden photos full screen in a swipeable pager and lets the user share, unhide, inspect or
 * recycle the photo on the current page. The pager works directly on photo_viewer_list, the
 * companion list owned by the hidden-photos list screen, so removing an item here removes it there
 * too. After any removal a new ViewPagerAdapter is built and the page index is clamped to the
 * shorter list. Each action finds its photo through binding.viewPager.currentItem, and metadata
 * such as the display name and original location comes from Utility_Item, keyed by the hidden
 * file's name. ViewPagerAdapter inflates each page, loads the image with Glide, and turns a short,
 * still single tap into a toggle of the system bars and the control strip.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager2.adapter.FragmentStateAdapter

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.recyled_prefix_name
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityPhotoViewerBinding
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.photos.Activity_List_Hidden_Photos.Companion.photo_viewer_list
import calculater.photo.lock.calculatorphotolock.locker.photos.Activity_List_Hidden_Photos.Companion.unhide_selected_list
import calculater.photo.lock.calculatorphotolock.netapi.NetService

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.github.valvavik.cutedialog.CuteDialog

import java.io.File

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Activity_Photo_Viewer : Ask_Pin_AppCompatActivity() {
    /**
     * Index of the page to open first; it comes from the launching intent, and getInt yields 0
     * when the key is absent, matching the no-extras branch.
     */
    var USER_CLICKED_POSITION:Int=0
    /**
     * Assigned in onCreate before anything reads it; ViewPagerAdapter also reaches controlsLayout
     * through it by casting its context to this activity.
     */
    lateinit  var binding: ActivityPhotoViewerBinding

    @SuppressLint("CutPasteId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPhotoViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        NetService.add_open_view_logs(this,"Hidden PHOTO viewer")


        if(intent.extras!=null){
            val extras = intent.extras!!
            USER_CLICKED_POSITION = extras.getInt("USER_CLICKED_POSITION")
        }else{
            USER_CLICKED_POSITION = 0
        }

        // The adapter is attached only when the shared list has items; with an empty list the
        // pager is left without an adapter.
        if(photo_viewer_list!=null && photo_viewer_list.size>0) {
            val adapter = ViewPagerAdapter(this, photo_viewer_list)
            binding.viewPager.adapter = adapter
            // Setting currentItem after the adapter opens the pager on the tapped photo; for
            // example, position 4 in a list of 10 shows the fifth photo.
            binding.viewPager.currentItem = USER_CLICKED_POSITION
        }


        // Back presses are routed to exit(), the same call the close button makes, so both leave
        // the viewer the same way.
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
    }
    /**
     * Wires the four buttons of the control strip; each handler acts on whichever page is current
     * when it is tapped, not on the page shown when set_menu ran.
     */
    fun set_menu(){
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

    /**
     * Builds a bottom sheet with the current photo's stored name, its on-disk size, its origin and
     * its unhide path. The record is looked up by the hidden file's name, the same key the other
     * methods use.
     */
    fun show_hidden_item_deail(){
        val selected_item = photo_viewer_list[binding.viewPager.currentItem]

        val hidden_item = Utility_Item.get_obj(this,selected_item.file.name)
        val name = hidden_item?.name
        val file_size = Utility.get_File_Size(selected_item.file)
        var orig_loc:String? = hidden_item?.original_location
        val unhide_location = hidden_item?.original_location

        // When the stored original location lies under the default unhide folder (compared
        // ignoring case), only the origin text becomes a placeholder; the unhide-location line
        // still shows the full stored path.
        if(orig_loc!!.contains(MainActivity.default_unhide_location,true)){
            orig_loc = "Orign not found"
        }
        val dialogView = layoutInflater.inflate(R.layout.show_hidden_item_detail_dialog,null)
        val dialog = BottomSheetDialog(this,R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(dialogView)
        dialog.show()
        // The views are looked up on the dialog after setContentView and show, and each lookup is
        // nullable, so the safe calls below skip any view the layout lacks.
        val name_textview = dialog.findViewById<TextView>(R.id.name_textview)
        val size_textview = dialog.findViewById<TextView>(R.id.size_textview)
        val origin_textview = dialog.findViewById<TextView>(R.id.origin_textview)
        val unhide_location_textview = dialog.findViewById<TextView>(R.id.unhide_location_textview)

        name_textview?.text = name
        size_textview?.text = file_size
        origin_textview?.text = orig_loc
        unhide_location_textview?.text = unhide_location

        val dismiss_layout = dialog.findViewById<LinearLayout>(R.id.dismiss_layout)
        dismiss_layout?.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Asks for confirmation; only the positive button runs recycle_selected, and the negative
     * button only closes the dialog.
     */
    fun recycle_confirmaction(){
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
           .setPositiveButtonText(getString(R.string.confirm)){
               recycle_selected()
           }
           .setNegativeButtonText(getString(R.string.cancel)) {}
           .show()
   }

    /**
     * Moves the current photo into the recycle bin by copying it, under a name prefixed with
     * recyled_prefix_name, into the same folder, then drops it from the pager.
     */
    fun recycle_selected(){
        val selected_item = photo_viewer_list[binding.viewPager.currentItem]
        Log.d(MainActivity.TAG," "+selected_item.file.name)
        val hidden_obj = Utility_Item.get_obj(this,selected_item.file.name)


        if(selected_item.file.exists()){
            val name = recyled_prefix_name+selected_item.file.name
            val destination = File(selected_item.file.parent+"/"+name)
            // Copy then delete: the original is removed only once the destination file is seen to
            // exist, so a failed copy leaves the photo where it was.
            Utility.copyFile(selected_item.file,destination)

            if(destination.exists()){
                selected_item.file.delete()
                // The stored record is re-keyed: it is removed under its old hidden_name and saved
                // again under the prefixed name, so later lookups by the new file name find it.
                Utility_Item.delete_obj(this,hidden_obj.hidden_name!!)
                hidden_obj.hidden_name = name
                Utility_Item.put_obj(this,hidden_obj.hidden_name!!,hidden_obj)
                Log.d(MainActivity.TAG, " destination exists ")
            }else{
                Log.d(MainActivity.TAG, " destination not exists ")
            }
            Log.d(MainActivity.TAG, " "+destination.absolutePath)
        }

        // Clamping example: with 3 photos and the last one (index 2) showing, removal leaves 2, so
        // 2 >= 2 and the pager moves to index 1. Removing the only photo empties the list and
        // calls exit().
        var curr_position = binding.viewPager.currentItem
        photo_viewer_list.removeAt(curr_position)
        if(curr_position>=photo_viewer_list.size){
            curr_position = binding.viewPager.currentItem - 1
        }
        if(photo_viewer_list.size>0){
            // A new adapter replaces the old one so the pager rebuilds its pages from the
            // shortened list; this also resets the adapter's tap state and its is_hidden flag.
            val adapter = ViewPagerAdapter(this,photo_viewer_list)
            binding.viewPager.adapter = adapter
            binding.viewPager.currentItem = curr_position
        }else{
            exit()
        }
        // The toast is shown in both branches, including right after exit().
        Toast.makeText(this,getString(R.string.moved_to_recyclebin),Toast.LENGTH_LONG).show()

    }
    /**
     * Confirmation for unhiding; the positive button hands off to unhide_selected_activity.
     */
    fun unhide_confirmaction(){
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
            .setPositiveButtonText(getString(R.string.confirm)){
                unhide_selected_activity()
            }
            .setNegativeButtonText(getString(R.string.cancel)) {}
            .show()
    }

   /**
    * Puts only the current photo into the shared unhide_selected_list, using a fresh list each
    * time so earlier selections are dropped, then starts Activity_UnHide_Selected_Photos through
    * start_activity.
    */
   fun unhide_selected_activity(){
        unhide_selected_list = ArrayList<Hidden_Item>()

        unhide_selected_list.add(photo_viewer_list[binding.viewPager.currentItem])
        start_activity(Intent(this,Activity_UnHide_Selected_Photos::class.java))

       // Same clamped removal as in recycle_selected, except that an emptied list ends with
       // finish() instead of exit().
       var curr_position = binding.viewPager.currentItem
       photo_viewer_list.removeAt(curr_position)
       if(curr_position>=photo_viewer_list.size){
           curr_position = binding.viewPager.currentItem - 1
       }
       if(photo_viewer_list.size>0){
           val adapter = ViewPagerAdapter(this,photo_viewer_list)
           binding.viewPager.adapter = adapter
           binding.viewPager.currentItem = curr_position
       }else{
           finish()
       }

    }

    /**
     * Shares the current photo through a content URI from FileProvider; nothing happens when
     * have_permission() returns false.
     */
    fun share_selected(){
        if(!have_permission()){return}

        val toshare = ArrayList<Uri?>()
        // The authority is the package name plus ".fileprovider" and has to match the provider
        // declared for this app, otherwise getUriForFile throws and the catch below only logs it.
        val authority = packageName + ".fileprovider"
        try {
            val file = photo_viewer_list[binding.viewPager.currentItem].file
            // A file that no longer exists adds nothing, so the list stays empty and the
            // something_wrong toast appears instead of a share sheet.
            if(file.exists()){
                toshare.add(
                    FileProvider.getUriForFile(
                        this,
                        authority,
                        file
                    )
                )
            }

            if(toshare.size>0) {
                val shareIntent = Intent()
                if(toshare.size==1) {
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_STREAM, toshare[0])
                }else{
                    shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, toshare)
                }
                // The wildcard image type lets any image handler offer itself, and the read grant
                // lets the receiving app open the content URI, which it could not read otherwise.
                shareIntent.type = "image/*"
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(shareIntent)
            }else{
                Toast.makeText(this,getString(R.string.something_wrong),Toast.LENGTH_LONG).show()
            }
        }catch (e:Exception){
            Log.d(MainActivity.TAG,""+e)
        }
    }



    /**
     * A page fragment that shows one hidden photo with Glide; newInstance sets its item directly
     * on the instance rather than storing it in the arguments Bundle.
     */
    class ImageFragment : Fragment() {
        lateinit var h_item: Hidden_Item

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val rootView = inflater.inflate(R.layout.photo_viewer_image, container, false)
            val imageResId = arguments!!.getInt(KEY_IMAGE_RES)
            rootView.findViewById<View>(R.id.image_view)
                .transitionName = imageResId.toString()


            Glide.with(this)
                .load(h_item.file)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        parentFragment?.startPostponedEnterTransition()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        parentFragment?.startPostponedEnterTransition()
                        return false
                    }
                })
                .into(rootView.findViewById<ImageView>(R.id.image_view))
            return rootView
        }

        companion object {
            private const val KEY_IMAGE_RES = "com.google.samples.gridtopager.key.imageRes"

            fun newInstance(h_item_t:Hidden_Item): ImageFragment {
                val fragment = ImageFragment()
                val args = Bundle()
                fragment.h_item = h_item_t
                fragment.arguments = args
                return fragment
            }
        }
    }


    /**
     * Fragment-based adapter for ViewPager2 that gives one ImageFragment per entry of
     * photo_viewer_list, reading the count live from that shared list.
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = photo_viewer_list.size
        override fun createFragment(position: Int): Fragment =
            ImageFragment.newInstance(photo_viewer_list[position])
    }


    /**
     * View-based PagerAdapter for the activity's pager: each page is an inflated layout, not a
     * fragment, and the tap-tracking fields below are shared by all pages of one adapter instance.
     */
    class ViewPagerAdapter(val context: Activity, val h_item: ArrayList<Hidden_Item>) : PagerAdapter() {
        /**
         * clickCount counts downs in the current tap sequence and lastDown holds the time of the
         * latest down in milliseconds; together they tell a single tap from a double tap.
         */
        var clickCount = 0
        var lastDown: Long = 0
        val MAX_DURATION = 500
        /**
         * p1 is the down point and p2 the up point of the latest tap, in pixels within the image
         * view.
         */
        var p1: Point? = null
        var p2: Point? = null
        var is_moving = false
        /**
         * is_hidden records whether this adapter last hid the bars and controls, which decides the
         * direction of the next toggle.
         */
        var is_hidden = false

        override fun getCount(): Int {
            return h_item.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the inflated root, so that root has to be a RelativeLayout,
            // or this cast and the one in destroyItem throw.
            return view == obj as RelativeLayout
        }

        @SuppressLint("ClickableViewAccessibility", "CheckResult")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemView = mLayoutInflater.inflate(R.layout.photo_viewer_image, container, false)



            val imageView: ImageView = itemView.findViewById(R.id.image_view)
            val time = itemView.findViewById<TextView>(R.id.play_time)
            val name = itemView.findViewById<TextView>(R.id.file_name)
            val info_view = itemView.findViewById<LinearLayout>(R.id.info_view)
            info_view.visibility = View.GONE

            Glide
                .with(context.baseContext)
                .load(h_item[position].file)
                .into(imageView)


            // a single tap that barely moves toggles the system bars and the controls
            imageView.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    // A second down within 300 ms that brings clickCount to 2 resets it to 0,
                    // cancelling the pending single tap. lastDown starts at 0, so the very first
                    // down only records its time.
                    MotionEvent.ACTION_DOWN -> {
                        p1 = Point(motionEvent.x.roundToInt(), motionEvent.y.roundToInt())
                        val down = System.currentTimeMillis()
                        clickCount++
                        if (lastDown > 0){
                            if (down - lastDown < 300 && clickCount == 2){
                                clickCount = 0
                            }
                        }
                        lastDown = down
                    }
                    MotionEvent.ACTION_MOVE -> {}

                    MotionEvent.ACTION_UP -> {
                        // The event is recycled once this returns, so the up point is read now.
                        val up = Point(motionEvent.x.roundToInt(), motionEvent.y.roundToInt())
                        try {
                            // Runs on the main thread, as the down handler does, so clickCount and
                            // lastDown are never written from two threads.
                            CoroutineScope(Dispatchers.Main).launch {
                                // Double-tap trace: down at 0 ms (count 1), up at 80, down at 200
                                // (count 2, reset to 0), up at 260. The first coroutine wakes at
                                // 380, sees only 180 ms since the last down and skips; the second
                                // wakes at 560 but finds count 0, so neither toggles. A single tap
                                // with its up at 100 wakes at 400 with count 1 and toggles.
                                if (System.currentTimeMillis() - lastDown <= 300 && clickCount > 0) {
                                    clickCount = 1
                                }
                                delay(300)
                                if (System.currentTimeMillis() - lastDown > 300 && clickCount == 1) {
                                    withContext(Dispatchers.Main){
                                        p2 = up
                                        val distance =
                                            sqrt((p2!!.x - p1!!.x).toDouble().pow(2.0) + (p2!!.y - p1!!.y).toDouble().pow(2.0))
                                        // The tap must end less than 5 px from where it began: a
                                        // down at (100,200) and an up at (103,204) give exactly
                                        // 5.0 and do not toggle, while an up at (102,203) gives
                                        // about 3.6 and does.
                                        if (distance < 5.0) {
                                            if(is_hidden){
                                                show_statubar()
                                                is_hidden = false
                                                (context as Activity_Photo_Viewer).binding.controlsLayout.visibility = View.VISIBLE
                                            }else{
                                                hide_statubar()
                                                is_hidden = true
                                                (context as Activity_Photo_Viewer).binding.controlsLayout.visibility = View.GONE
                                            }
                                        }
                                    }

                                    // The reset sits inside the branch that acted, so a sequence
                                    // that did not qualify leaves clickCount for the next down to
                                    // handle.
                                    clickCount = 0
                                }
                            }
                        } catch (_: Exception) { }
                    }
                    else -> {}
                }
                // Returning false leaves the event unconsumed, so the image view's other handling
                // still receives it.
                false
            }

            // The file size is written into the play_time view, and the display name comes from
            // the stored record rather than from the file name on disk.
            val file_size = Utility.get_File_Size(h_item[position].file)

            try {
                // A missing record or a failed lookup is swallowed, leaving the name view with
                // whatever text the layout gives it.
                val hidd_item = Utility_Item.get_obj(context,h_item[position].file.name)
                name.text = hidd_item.name
            }catch (_:Exception) { }
            time.text = file_size


            // PagerAdapter needs the page added to the container before it is returned;
            // destroyItem later removes this same view.
            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as RelativeLayout)
        }

        /**
         * Hides the status and navigation bars; with the swipe behaviour, a swipe from a screen
         * edge brings them back briefly without clearing the hidden state.
         */
        fun hide_statubar() {
            val windowInsetsController = WindowInsetsControllerCompat(context.window, context.window.decorView)
            // to hide status bar
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
            // to hide navigation bar
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            // to change the behavior of system bars
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        /**
         * Reverses hide_statubar by showing both bar types again, keeping the same swipe behaviour
         * so that later hides act alike.
         */
        fun show_statubar(){
            val windowInsetsController = WindowInsetsControllerCompat(context.window, context.window.decorView)
            // to show status bar
            windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
            // to show navigation bar
            windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
            // to change the behavior of system bars
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
