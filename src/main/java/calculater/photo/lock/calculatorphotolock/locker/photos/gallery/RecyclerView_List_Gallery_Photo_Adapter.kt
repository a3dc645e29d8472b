/*
 * Shows Gallery_Item thumbnails in a grid and keeps each cell's selection state on the item
 * itself. The adapter works on the list it is given, not a copy, so marking items here changes the
 * same objects the activity counts. bind loads the thumbnail by MediaStore id and sets the check
 * icons and scale to match the item. A tap flips the item and calls back to the activity to
 * refresh its Hide count and select-all icon. The bulk select methods change every item in this
 * adapter's list and redraw all cells.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.gallery

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import com.bumptech.glide.Glide

/**
 * The activity is taken as its own type so the tap handler can call its refresh methods; the same
 * object is also held as a plain Context for Glide.
 */
class RecyclerView_List_Gallery_Photo_Adapter(
    val all: ArrayList<Gallery_Item>,
    mcontext: Activity_List_Gallery_Photos
) :
    RecyclerView.Adapter<RecyclerView_List_Gallery_Photo_Adapter.RecyclerViewHolder>() {
    private val mcontext: Context = mcontext
    private val mActivity: Activity_List_Gallery_Photos = mcontext

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {

        return RecyclerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.gallery_recycle_row, parent, false)
            )
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(all[position])
    }

    override fun getItemCount(): Int {
        return all.size
    }

    fun set_All_Selected() {
        val n = all.size
        for (i in 0 until n) {
            all[i].set_selected(true)
        }
        // Redraws every cell, so bind re-applies the icons and scale for the new state.
        notifyDataSetChanged()
    }

    fun set_All_Unselected() {
        val n = all.size
        for (i in 0 until n) {
            all[i].set_selected(false)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns a new list, but the items in it are the same objects as in all.
     */
    fun getSelected(): ArrayList<Gallery_Item> {
        val selected = ArrayList<Gallery_Item>()
        val n = all.size
        for (i in 0 until n) {
            if (all[i].is_selected()) selected.add(all[i])
        }
        return selected
    }

    /**
     * Counted over all, so for a filtered album only that album's selections are counted.
     */
    fun getSelected_count(): Int {
        var count = 0
        val n = all.size
        for (i in 0 until n) {
            if (all[i].is_selected()) count++
        }
        return count
    }

    /**
     * RecyclerViewHolder class to hold the view
     */

    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image_thumb: ImageView = itemView.findViewById(R.id.thumb_image)
        private val selected: ImageView = itemView.findViewById(R.id.selected_image)
        private val unselected: ImageView = itemView.findViewById(R.id.unselected_image)
        private var courseTV: TextView? = null


        /**
         * Sets the data to the views
         * @param image holds the data for our row item.
         */
        fun bind(image: Gallery_Item) {

            Glide.with(mcontext)
                .load(
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        image.uri_id
                    )
                )
                .into(image_thumb)

            // Views are recycled, so both branches set the icons and the scale with zero duration,
            // wiping whatever a previous item left behind; selected cells shrink to 0.8.
            if (image.is_selected()) {
                selected.visibility = View.VISIBLE
                unselected.visibility = View.GONE


                val scaleDownX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                val scaleDownY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                scaleDownX.duration = 0
                scaleDownY.duration = 0
                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)
                scaleDown.start()


            } else {
                selected.visibility = View.GONE
                unselected.visibility = View.VISIBLE


                val scaleDownX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1f)
                val scaleDownY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1f)
                scaleDownX.duration = 0
                scaleDownY.duration = 0
                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)
                scaleDown.start()

            }


            // A new listener is set on each bind so it acts on the item shown now. The flip
            // animates over 300 ms to the same scales bind uses.
            image_thumb.setOnClickListener { view ->
                if (image.is_selected()) {

                    image.set_selected(false)
                    selected.visibility = View.GONE
                    unselected.visibility = View.VISIBLE

                    val scaleDownX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1f)
                    val scaleDownY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1f)
                    scaleDownX.duration = 300
                    scaleDownY.duration = 300
                    val scaleDown = AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)
                    scaleDown.start()

                } else {


                    selected.visibility = View.VISIBLE
                    unselected.visibility = View.GONE

                    image.set_selected(true)

                    val scaleDownX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                    val scaleDownY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                    scaleDownX.duration = 300
                    scaleDownY.duration = 300
                    val scaleDown = AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)
                    scaleDown.start()


                }

                // Both refreshes run after the item has changed; the count reads the activity's
                // full list, while the icon compares against this adapter.
                mActivity.set_selected_count_button()
                mActivity.update_select_all_checkbox()
            }


        }


    }
}
