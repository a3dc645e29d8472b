/*
 * Fills grid cells for a list of Gallery_Item videos: a Glide thumbnail from the file path, a
 * formatted play time, and a selected or unselected mark, with selected cells shrunk to 80%. The
 * adapter changes selection flags directly on the caller's items, so the activity sees every
 * change without any copy being passed back. Bulk select and unselect set all flags and then
 * redraw every cell. A tap toggles one item with a 300 ms scale animation and then calls the
 * activity's set_selected_count_button and update_select_all_checkbox in that order.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos.gallery

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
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
import com.bumptech.glide.request.RequestOptions
import java.io.File

/**
 * all is the caller's own list, so the activity's recyclerDataArrayList or album sub-list is what
 * gets changed.
 */
class RecyclerView_List_Gallery_Videos_Adapter(val all : ArrayList<Gallery_Item>, mcontext: Activity_List_Gallery_Videos): RecyclerView.Adapter<RecyclerView_List_Gallery_Videos_Adapter.RecyclerViewHolder>() {

    /**
     * The same object is held twice: as a Context for Glide and as the activity type for the tap
     * callbacks.
     */
    private  val mcontext: Context = mcontext

    private  val mActivity: Activity_List_Gallery_Videos = mcontext


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem= layoutInflater.inflate(R.layout.gallery_recycle_row,parent,false)
        return RecyclerViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val image = all[position]

        holder.bind(image)
    }

    override fun getItemCount(): Int {
        return all.size
    }

    /**
     * Touches only this adapter's list; in an album of 3 only those 3 get selected.
     */
    fun set_All_Selected() {
        var lenght = all.size

        for (index in 0..lenght-1) {
            all[index].set_selected(true)
        }

        // Rebinds every cell, so marks and scale follow the new flags.
        notifyDataSetChanged()
    }
    fun set_All_Unselected() {
        var lenght = all.size

        for (index in 0..lenght-1) {
            all[index].set_selected(false)
        }

        notifyDataSetChanged()
    }
    /**
     * Returns a new list holding references to the selected items.
     */
    fun getSelected():ArrayList<Gallery_Item>{
        var list:ArrayList<Gallery_Item> = ArrayList()

        var lenght = all.size

        for (index in 0..lenght-1) {
            if(all[index].is_selected()){
                list.add(all[index])
            }
        }
        return list
    }
    /**
     * Compared with itemCount by the activity to pick the select-all icon.
     */
    fun getSelected_count():Int{
        var count = 0
        var lenght = all.size

        for (index in 0..lenght-1) {
            if(all[index].is_selected()){
                count++
            }
        }
        return count
    }

    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once per holder, not on each bind.
         */
        private val image_thumb = itemView.findViewById<ImageView>(R.id.thumb_image)

        private val selected = itemView.findViewById<ImageView>(R.id.selected_image)
        private val unselected = itemView.findViewById<ImageView>(R.id.unselected_image)

        private val play_time_layout = itemView.findViewById<LinearLayout>(R.id.play_time_layout)


        private val play_time = itemView.findViewById<TextView>(R.id.play_time)


        fun bind(image: Gallery_Item) {


            val options = RequestOptions()
            options.isMemoryCacheable

            // Loads from the file path; thumbnail(0.1f) shows a version at one tenth of the size
            // until the full image arrives.
            Glide.with(mcontext)
                .setDefaultRequestOptions(options)
                .load(Uri.fromFile(File(image.original_location)))
                .thumbnail(0.1f)
                .into(image_thumb)


            play_time_layout.visibility = 1

            try {

                // A "null" or non-numeric duration makes toLong() throw; it is caught, the time of
                // a recycled holder's earlier video is cleared, and binding carries on.
                play_time.text = Utility.get_playtime_informat(image.play_time?.toLong())
            }catch (e:Exception){
                play_time.text = ""
            }

            image_thumb.setOnClickListener {

            }

            // Both states are set because holders are reused; duration 0 applies the scale at once
            // with no visible animation.
            if(image.is_selected()){
                selected.visibility = View.VISIBLE
                unselected.visibility = View.GONE

                val scaleDownX = ObjectAnimator.ofFloat(
                    image_thumb,
                    "scaleX", 0.8f
                )
                val scaleDownY = ObjectAnimator.ofFloat(
                    image_thumb,
                    "scaleY", 0.8f
                )
                scaleDownX.duration = 0
                scaleDownY.duration = 0

                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)


                scaleDown.start()
            }else{
                selected.visibility = View.GONE
                unselected.visibility = View.VISIBLE
                val scaleDownX = ObjectAnimator.ofFloat(
                    image_thumb,
                    "scaleX", 1.0f
                )
                val scaleDownY = ObjectAnimator.ofFloat(
                    image_thumb,
                    "scaleY", 1.0f
                )
                scaleDownX.duration = 0
                scaleDownY.duration = 0

                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)

                scaleDown.start()
            }


            // Set again on each bind so a reused holder toggles the item it now shows, not an
            // earlier one.
            image_thumb.setOnClickListener {

                if(image.is_selected()){
                    image.set_selected(false)
                    selected.visibility = View.GONE
                    unselected.visibility = View.VISIBLE

                    val scaleDownX = ObjectAnimator.ofFloat(
                        image_thumb,
                        "scaleX", 1.0f
                    )
                    val scaleDownY = ObjectAnimator.ofFloat(
                        image_thumb,
                        "scaleY", 1.0f
                    )
                    scaleDownX.duration = 300
                    scaleDownY.duration = 300

                    val scaleDown = AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)

                    scaleDown.start()

                }else{

                    selected.visibility = View.VISIBLE
                    unselected.visibility = View.GONE

                    image.set_selected(true)
                    val scaleDownX = ObjectAnimator.ofFloat(
                        image_thumb,
                        "scaleX", 0.8f
                    )
                    val scaleDownY = ObjectAnimator.ofFloat(
                        image_thumb,
                        "scaleY", 0.8f
                    )
                    scaleDownX.duration = 300
                    scaleDownY.duration = 300

                    val scaleDown = AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)

                    scaleDown.start()
                }
                // Called after the flag changes, so the count and icon include this tap.
                mActivity.set_selected_count_button()

                mActivity.update_select_all_checkbox()

            }
        }
    }

}
