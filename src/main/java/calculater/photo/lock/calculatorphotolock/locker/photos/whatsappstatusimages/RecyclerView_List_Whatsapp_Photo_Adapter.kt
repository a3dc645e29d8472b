/*
 * Shows a list of Gallery_Item entries as a grid of thumbnails and lets the user pick items by
 * tapping them. Each bind loads the picture with Glide, shows the selected or unselected marker,
 * and scales the thumbnail to 0.8 when selected or 1.0 when not. For video files it also reads the
 * play time on a worker thread and shows it. Selection lives in each item's own flag inside the
 * shared `all` list, so taps, the select-all and clear-all calls, getSelected and selected_count
 * all read or write that one flag.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.whatsappstatusimages

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item

import com.bumptech.glide.Glide

import java.io.File
import java.util.ArrayList
import java.util.concurrent.Executors

/**
 * The same activity is held twice: as a plain Context for Glide, and as its own type so taps can
 * call back into it. The `all` list is used as given, so any change to it or to its items shows up
 * here.
 */
class RecyclerView_List_Whatsapp_Photo_Adapter(val all: ArrayList<Gallery_Item>, mcontext: Activity_List_Whatsapp_Status_Photos) : RecyclerView.Adapter<RecyclerView_List_Whatsapp_Photo_Adapter.RecyclerViewHolder>() {
    private val mcontext: Context = mcontext
    private val mActivity: Activity_List_Whatsapp_Status_Photos = mcontext


    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image_thumb: ImageView
        private val selected: ImageView
        private val unselected: ImageView
        private var courseTV: TextView? = null
        private val play_time_layout: LinearLayout
        private val play_time: TextView
        fun bind(image: Gallery_Item) {
            Glide.with(mcontext).load(image.original_location).into(image_thumb)
            val path = image.original_location
            // A null original_location throws a NullPointerException here, before any view is
            // changed.
            if (Utility.isvideoFile(File(path!!))) {
                play_time_layout.visibility = View.VISIBLE
                // Work out the video duration off the main thread, then show it
                val executor_L = Executors.newSingleThreadExecutor()
                // Each video row gets its own one-thread executor, so a slow duration read never
                // blocks scrolling.
                executor_L.execute {
                    try {
                        // The duration is kept on the item as a string of milliseconds. It is only
                        // read from the file when that string is missing or empty, so later binds
                        // of the same item reuse it.
                        if (image.play_time == null || image.play_time!!.length == 0) {
                            val play_timez = Utility.get_video_play_time_in_Millisec(mActivity, File(image.original_location))
                            image.play_time = play_timez.toString()
                        }
                        // Views may only be touched on the main thread, so the text is set through
                        // runOnUiThread. Any parse or format error is swallowed and the label
                        // keeps its old text.
                        mActivity.runOnUiThread {
                            try {
                                play_time.text = Utility.get_playtime_informat(image.play_time?.toLong())
                            } catch (_: Exception) {
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
                // The thread ends once the read above is done.
                executor_L.shutdown()
            }
            // A duration of 0 applies the scale at once, so a freshly bound row matches its item's
            // flag without a visible animation.
            if (image.is_selected) {
                selected.visibility = View.VISIBLE
                unselected.visibility = View.GONE
                val scaleDownX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                val scaleDownY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                scaleDownX.setDuration(0)
                scaleDownY.setDuration(0)
                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)
                scaleDown.start()
            } else {
                selected.visibility = View.GONE
                unselected.visibility = View.VISIBLE
                val scaleDownX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1.0f)
                val scaleDownY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1.0f)
                scaleDownX.setDuration(0)
                scaleDownY.setDuration(0)
                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)
                scaleDown.start()
            }


            // A tap flips the item's flag and animates the scale over 300 ms, from 1.0 to 0.8 or
            // back.
            image_thumb.setOnClickListener {
                if (image.is_selected) {
                    image.set_selected(false);
                    selected.visibility = View.GONE;
                    unselected.visibility = View.VISIBLE;
                    val scaleDownX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1.0f);
                    val scaleDownY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1.0f);
                    scaleDownX.setDuration(300);
                    scaleDownY.setDuration(300);
                    val scaleDown = AnimatorSet();
                    scaleDown.play(scaleDownX).with(scaleDownY);
                    scaleDown.start();
                } else {
                    selected.visibility = View.VISIBLE;
                    unselected.visibility = View.GONE;
                    image.set_selected(true);
                    val scaleDownX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f);
                    val scaleDownY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f);
                    scaleDownX.setDuration(300);
                    scaleDownY.setDuration(300);
                    val scaleDown = AnimatorSet();
                    scaleDown.play(scaleDownX).with(scaleDownY);
                    scaleDown.start();
                }
                // The activity is told after the flag changes, so its count button and select-all
                // checkbox read the new state.
                mActivity.set_selected_count_button();
                mActivity.update_select_all_checkbox()
            }

        }

        init {
            image_thumb = itemView.findViewById(R.id.thumb_image)
            selected = itemView.findViewById(R.id.selected_image)
            unselected = itemView.findViewById(R.id.unselected_image)
            play_time_layout = itemView.findViewById(R.id.play_time_layout)
            play_time = itemView.findViewById(R.id.play_time)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gallery_recycle_row, parent, false)
        return RecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val image: Gallery_Item = all[position]
        // This marks the holder as not recyclable, so RecyclerView keeps it out of the reuse pool.
        holder.setIsRecyclable(false)
        holder.bind(image)
    }

    override fun getItemCount(): Int {
        return all.size
    }

    /**
     * Every item is marked, then notifyDataSetChanged rebinds all rows so their markers and scale
     * follow the new flags.
     */
    fun set_All_Selected() {
        for (i in all.indices) {
            all[i].set_selected(true)
        }
        notifyDataSetChanged()
    }


    fun set_All_Unselected() {
        for (i in all.indices) {
            all[i].set_selected(false)
        }
        notifyDataSetChanged()
    }

    /**
     * A new list is returned on each call. It holds the same item objects, in the order of `all`;
     * if nothing is selected, the list is empty.
     */
    fun getSelected(): java.util.ArrayList<Gallery_Item> {
        val this_ll = java.util.ArrayList<Gallery_Item>()
        for (i in all.indices) {
            if (all[i].is_selected) {
                this_ll.add(all[i])
            }
        }
        return this_ll
    }

    /**
     * The count is worked out on every read by scanning the whole list. For example, five items
     * with two flagged give 2.
     */
    val selected_count: Int get() {
        var count = 0
        for (i in all.indices) {
            if (all[i].is_selected) {
                count++
            }
        }
        return count
    }


}
