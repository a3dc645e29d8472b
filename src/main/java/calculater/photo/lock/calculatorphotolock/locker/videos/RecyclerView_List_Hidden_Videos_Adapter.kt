package calculater.photo.lock.calculatorphotolock.locker.videos

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item

import com.bumptech.glide.Glide

/**
 * Grid adapter for hidden videos. A long press starts an ActionMode selection driven by
 * ActionModeCallback; selection is kept both as each item's flag and in selectList.
 */
class RecyclerView_List_Hidden_Videos_Adapter(
    hlist: ArrayList<Hidden_Item>,
    c: Context,
    activity: Activity_List_Hidden_Videos
) :
    RecyclerView.Adapter<RecyclerView_List_Hidden_Videos_Adapter.ViewHolder>(){

    /**
     * Holds the caller's ArrayList itself, not a copy.
     */
    var list= ArrayList<Hidden_Item>()
    private var isEnable = false
    var selectList = ArrayList<Hidden_Item>()
    var selectAll = false
    private var action_mode: ActionMode? = null
    /**
     * Replaced by the activity-scoped one in onCreateViewHolder.
     */
    var mainViewModel = MainViewModel()
    var context: Context
    var h_activity: Activity_List_Hidden_Videos

    init {
        list= hlist
        context = c
        h_activity = activity

    }

    override fun onBindViewHolder(holder: RecyclerView_List_Hidden_Videos_Adapter.ViewHolder, position: Int) {
        holder.bind(list[position],position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView_List_Hidden_Videos_Adapter.ViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.gallery_recycle_row,parent,false)
        // Scoped to the activity, so every call returns the same MainViewModel.
        mainViewModel = ViewModelProvider(context as Activity_List_Hidden_Videos)[MainViewModel::class.java]
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
      return list.size
    }

    inner class ViewHolder (view: View): RecyclerView.ViewHolder(view){

        private val thumb_image= view.findViewById<ImageView>(R.id.thumb_image)
        private val selected= view.findViewById<ImageView>(R.id.selected_image)
        private  val unselected= view.findViewById<ImageView>(R.id.unselected_image)
        private val play_time_layout= view.findViewById<LinearLayout>(R.id.play_time_layout)
        private val play_time= view.findViewById<TextView>(R.id.play_time)

        fun bind(h_file: Hidden_Item, position: Int) {
            Glide.with(context).load(h_file.file).into(thumb_image)

            // The play time is cached on the item; it comes from the stored item of this hidden
            // file, so a video without a stored play time shows none.
            if (h_file.duraction == "") {
                try {
                    h_file.duraction = Utility.get_playtime_informat(
                        Utility_Item.get_obj(context, h_file.file.name).play_time!!.toLong())
                } catch (e: Exception) {
                }
            }
            play_time.text = h_file.duraction
            play_time_layout.visibility = if (h_file.duraction == "") View.GONE else View.VISIBLE

            // Returning true consumes the long press, so the click listener does not also fire.
            thumb_image.setOnLongClickListener {
                // start selection mode on the first long press, otherwise toggle the item
                if (!isEnable) {
                    // Requires context to be an AppCompatActivity.
                    action_mode = (context as AppCompatActivity).startActionMode(
                        ActionModeCallback(this@RecyclerView_List_Hidden_Videos_Adapter, this, h_file))
                    h_activity.binding.includeLayout.menubutton.visibility = View.VISIBLE
                } else ClickItem(h_file)
                true
            }

            thumb_image.setOnClickListener {
                // In selection mode a tap toggles the item; otherwise it opens the video viewer at
                // this position.
                if (isEnable) ClickItem(h_file)
                else open_video_in_viewpager(position)
            }

            // Rebinding restores the look from the item's flag with 0 ms animations. A scale of
            // 0.8 marks a selected item, 1 an unselected one.
            if (isEnable) {
                if (h_file.is_selected) {
                    selected.visibility= View.VISIBLE
                    unselected.visibility= View.GONE
                    scale_thumb(0.8f, 0)
                } else {
                    selected.visibility= View.GONE
                    unselected.visibility= View.VISIBLE
                    scale_thumb(1f, 0)
                }
            } else {
                selected.visibility= View.GONE
                unselected.visibility= View.GONE
                scale_thumb(1f, 0)
            }

        }

        private fun scale_thumb(scale: Float, duration: Long) {
            val scaleDownX = ObjectAnimator.ofFloat(thumb_image, "scaleX", scale)
            val scaleDownY = ObjectAnimator.ofFloat(thumb_image, "scaleY", scale)
            scaleDownX.duration = duration
            scaleDownY.duration = duration

            val scaleDown = AnimatorSet()
            scaleDown.play(scaleDownX).with(scaleDownY)
            scaleDown.start()
        }

        private fun open_video_in_viewpager(position: Int) {
            val intent = Intent(context, Activity_Video_Viewer::class.java)
            // The viewer reads this static list, and the position extra indexes into it, so both
            // must be set before starting.
            Activity_List_Hidden_Videos.video_viewer_list= list
            intent.putExtra("USER_CLICKED_POSITION", position)
            h_activity.start_activity(intent)
        }

        /**
         * Toggles one item, with a 300 ms scale animation, and keeps its flag and selectList in
         * step.
         */
        fun ClickItem(item: Hidden_Item) {
            if (item.is_selected){
                selected.visibility= View.GONE
                unselected.visibility= View.VISIBLE
                scale_thumb(1f, 300)

                item.is_selected = false
                selectList.remove(item)
            }
            else{
                selected.visibility= View.VISIBLE
                unselected.visibility= View.GONE
                scale_thumb(0.8f, 300)

                selectList.add(item)
                item.is_selected = true
            }
            mainViewModel.setText(java.lang.String.format("%s", selected_count))
        }

    }

    fun setEnable(enable: Boolean) {
        isEnable = enable
    }

    fun get_action_mode(): ActionMode? {
        return action_mode
    }

    /**
     * Built from the flags in list order, so the result follows display order.
     */
    fun  getSelected(): ArrayList<Hidden_Item>{
        val selected= java.util.ArrayList<Hidden_Item>()
        for (i in list.indices)
            if (list[i].is_selected)
                selected.add(list[i])
        return selected
    }

    val selected_count: Int
        get() {
            var count=0
            for (i in list.indices)
                if (list[i].is_selected) count++
            return count
        }

}
