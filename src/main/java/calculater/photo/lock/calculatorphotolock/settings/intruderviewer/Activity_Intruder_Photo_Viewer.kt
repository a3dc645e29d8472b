package calculater.photo.lock.calculatorphotolock.settings.intruderviewer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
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
import androidx.viewpager.widget.PagerAdapter

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity.Companion.TAG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityPhotoViewerIntruderBinding
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.netapi.NetService
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.intruderviewer.Activity_List_Intruders_Photos.Companion.photo_viewer_list

import com.bumptech.glide.Glide

import io.github.valvavik.cutedialog.CuteDialog

import kotlin.math.pow
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Activity_Intruder_Photo_Viewer : Ask_Pin_AppCompatActivity() {

    lateinit var binding: ActivityPhotoViewerIntruderBinding
    var USER_CLICKED_POSITION = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoViewerIntruderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        NetService.add_open_view_logs(this, "Intruder PHOTO viewer")



        if (intent.extras != null) {
            // getInt returns 0 when the key is absent, so the first photo is shown.
            USER_CLICKED_POSITION = intent.extras!!.getInt("USER_CLICKED_POSITION")
        } else {
            USER_CLICKED_POSITION = 0
        }

        val viewPageAdapter: PagerAdapter
        // The pager only gets an adapter when the shared list is non-empty. Otherwise
        // it stays blank at the clicked position.
        if (Activity_List_Intruders_Photos.photo_viewer_list.size > 0) {
            viewPageAdapter = ViewPagerAdapter(this, Activity_List_Intruders_Photos.photo_viewer_list)
            binding.viewPager.adapter = viewPageAdapter
            binding.viewPager.currentItem = USER_CLICKED_POSITION
        }



        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    super.handleOnBackCancelled()
                    exit()
                }
            },
        )

        binding.actionCloseButton.setOnClickListener { v ->
            exit()
        }

        set_menu()
    }


    fun set_menu() {

        binding.shareButton.setOnClickListener { v -> share_selected() }
        binding.deleteButton.setOnClickListener { v -> recycle_confirmaction() }
    }

    fun recycle_confirmaction() {
        CuteDialog.withIcon(this)
            .setIcon(R.drawable.ico_recyclebin)
            .setTitle(getString(R.string.delete_permanently))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(this.getColor(R.color.button_dark_blue_color))
            .setDescription(this.getString(R.string.delete_permanently_desc))
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(this.getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .setPositiveButtonText(getString(R.string.confirm)) { recycle_selected() }
            .setNegativeButtonText(getString(R.string.cancel)) { }
            .show()
    }



    fun recycle_selected() {
        val i = binding.viewPager.currentItem
        val h_item = photo_viewer_list[i]
        val file = h_item.file
        Log.d(TAG, " " + file.name)
        // The item record is looked up by file name before the file is deleted.
        Utility_Item.get_obj(this, file.name)

        if (file.exists()) {
            file.delete()
        }

        var position = binding.viewPager.currentItem
        photo_viewer_list.removeAt(position)
        // If the last page was removed, step back one. For example, with 3 photos, deleting index
        // 2 leaves size 2 and shows index 1.
        if (position >= photo_viewer_list.size) {
            position = binding.viewPager.currentItem - 1
        }
        if (photo_viewer_list.size > 0) {
            // The adapter is rebuilt rather than notified. PagerAdapter's default getItemPosition
            // keeps existing pages, so a notify alone would leave the deleted photo on screen.
            val viewPageAdapter = ViewPagerAdapter(this, photo_viewer_list)
            binding.viewPager.adapter = viewPageAdapter
            binding.viewPager.currentItem = position
        } else {
            Utility_Passowrd.set_password_verified(this)
            finish()
        }

        Toast.makeText(this, getString(R.string.deleted), Toast.LENGTH_LONG).show()
    }


    fun share_selected() {
        if (!have_permission()) {
            return
        }
        val fileUris = ArrayList<Uri>()
        // getUriForFile throws if no FileProvider is registered under this authority. The catch
        // below then only logs it.
        val authority = packageName + ".fileprovider"
        try {
            val h_item = photo_viewer_list[binding.viewPager.currentItem]
            val file = h_item.file
            if (file.exists()) {
                val fileUri = FileProvider.getUriForFile(this, authority, file)
                fileUris.add(fileUri)
            }

            if (fileUris.size <= 0) {
                Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_LONG).show()
                return
            }

            val shareIntent = Intent()
            // fileUris holds at most one entry here, so ACTION_SEND is the branch taken.
            if (fileUris.size == 1) {
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUris[0])
            } else {
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
            }

            shareIntent.type = "image/*"
            // Without this grant the receiving app cannot open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            startActivity(shareIntent)
        } catch (e: Exception) {
            Log.d(TAG, "" + e)
        }
    }


    class ViewPagerAdapter(context: Activity, h_item: ArrayList<Hidden_Item>) : PagerAdapter() {


        val context: Activity = context
        val h_item: ArrayList<Hidden_Item> = h_item

        val MAX_DURATION = 500
        var lastDown: Long = 0
        var clickCount = 0
        var p1: Point? = null
        var p2: Point? = null

        var is_moving = false
        var is_hidden = false

        override fun getCount(): Int {
            return h_item.size
        }

        /**
         * Every page root is a RelativeLayout. Any other object would make this cast throw.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any as RelativeLayout
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.photo_viewer_image, container, false)
            val myImage = view.findViewById<ImageView>(R.id.image_view)


            val playTime = view.findViewById<TextView>(R.id.play_time)
            val fileName = view.findViewById<TextView>(R.id.file_name)
            val info_view = view.findViewById<LinearLayout>(R.id.info_view)
            // The info panel starts hidden on every page.
            info_view.setVisibility(View.GONE)

            Glide.with(this.context)
                .load(h_item[position].file)
                .into(myImage)




            // A short tap (no double tap, little movement) toggles the controls and system bars
            myImage.setOnTouchListener { v, event ->
                val eventAction = event.action

                when (eventAction) {
                    // Each down records the start point for the movement check and counts taps. A
                    // second down within 300 ms cancels the pending single tap.
                    MotionEvent.ACTION_DOWN -> {
                        p1 = Point(event.x.roundToInt(), event.y.roundToInt())
                        val thisDown: Long = System.currentTimeMillis()
                        clickCount++
                        if (lastDown > 0 && thisDown - lastDown < 300 && clickCount == 2) {
                            clickCount = 0
                        }
                        lastDown = thisDown
                    }
                    MotionEvent.ACTION_UP -> try {


                        // The 300 ms delay separates single from double taps: a second ACTION_DOWN
                        // within 300 ms resets clickCount to 0, so after the wait only a lone tap
                        // still has clickCount == 1 and lastDown older than 300 ms.
                        val up = Point(event.x.roundToInt(), event.y.roundToInt())
                        CoroutineScope(Dispatchers.Main).launch {
                            if (System.currentTimeMillis() - lastDown <= 300 && clickCount > 0) {
                                clickCount = 1
                            }

                            delay(300L)
                            if (System.currentTimeMillis() - lastDown > 300 && clickCount == 1) {

                                withContext(Dispatchers.Main) {
                                    p2 = up
                                    // The tap only counts if the finger moved less than 5 px
                                    // between down and up. For example, (100,100) to (103,104) is
                                    // exactly 5 px, which is not below 5, so no toggle.
                                    if (Math.sqrt(
                                            (p2!!.x - p1!!.x.toDouble()).pow(2.0) + (p2!!.y - p1!!.y.toDouble()).pow(2.0),
                                        ) < 5
                                    ) {
                                        if (is_hidden) {
                                            show_statubar()
                                            is_hidden = false
                                            (this@ViewPagerAdapter.context as Activity_Intruder_Photo_Viewer).binding.controlsLayout.setVisibility(View.VISIBLE)
                                        } else {
                                            hide_statubar()
                                            is_hidden = true
                                            (this@ViewPagerAdapter.context as Activity_Intruder_Photo_Viewer).binding.controlsLayout.setVisibility(View.GONE)
                                        }
                                    }
                                }

                                // Resetting here means the next tap starts a fresh count.
                                clickCount = 0
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                false
            }


            // Your File Size Printing Code_________________________________________
            val fileSize = Utility.get_File_Size(h_item[position].file)

            try {
                // The display name comes from the stored item record. If the lookup throws, the
                // name is left empty.
                val hItem = Utility_Item.get_obj(context, h_item[position].file.name)
                fileName.text = hItem.name
            } catch (e: Exception) {
            }
            // This field shows the file size, not a duration.
            playTime.text = fileSize



            container.addView(view)

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The object is the root view returned by instantiateItem.
            container.removeView(`object` as RelativeLayout)
        }


        fun hide_statubar() {
            val windowInsetsController = WindowInsetsControllerCompat(context.window, context.window.decorView)
            windowInsetsController.apply {
                hide(WindowInsetsCompat.Type.statusBars())
                hide(WindowInsetsCompat.Type.navigationBars())
                // While the bars are hidden, a swipe shows them briefly and they hide again.
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        fun show_statubar() {
            val windowInsetsController = WindowInsetsControllerCompat(context.window, context.window.decorView)
            windowInsetsController.apply {
                show(WindowInsetsCompat.Type.statusBars())
                show(WindowInsetsCompat.Type.navigationBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            }
        }
    }
}
