/*
 * Shows the recycle bin's hidden items as rows in a RecyclerView, with a thumbnail or type icon, a
 * name, and a play time or size line, plus a multi-select mode started by a long press. Selection
 * state lives in three places that must stay in step: each item's is_selected flag, the adapter's
 * selectList, and isEnable, which is true while an ActionMode is open. Each toggle posts the
 * selected count through the activity-scoped MainViewModel, and the ActionMode observes it to set
 * its title. The context passed in is cast to Activity_List_Recycled_Item, AppCompatActivity and
 * LifecycleOwner, so it must be that activity.
 */
package calculater.photo.lock.calculatorphotolock.locker.recyclebin

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.TYPE
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item

import com.bumptech.glide.Glide

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Keeps the caller's list by reference, so changes the activity makes to it appear after a notify
 * call.
 */
class RecyclerView_List_Recycled_Item_Adapter constructor(hlist: ArrayList<Hidden_Item>, c:Context, activity: Activity_List_Recycled_Item): RecyclerView.Adapter<RecyclerView_List_Recycled_Item_Adapter.ViewHolder>() {


    var list:java.util.ArrayList<Hidden_Item> = hlist
    /**
     * True only between onPrepareActionMode and onDestroyActionMode; it decides whether clicks
     * toggle selection and whether bind draws the check icons.
     */
    var isEnable = false
    /**
     * Compared by size with list to choose between select all and deselect all; the displayed
     * count comes from the is_selected flags instead.
     */
    var selectList: ArrayList<Hidden_Item> = ArrayList()
    var isSelectAll = false
    var context = c
    /**
     * Holds the mode returned by startActionMode so it can be reached after the long press that
     * opened it.
     */
    var action_mode: ActionMode? = null
    var h_activity: Activity_List_Recycled_Item = activity
    /**
     * Starts as a plain instance and is replaced in onCreateViewHolder by the activity-scoped one,
     * which is the instance the ActionMode observes.
     */
    var mainViewModel = MainViewModel()


    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: Hidden_Item = list[position]
        // Rows are never reused, so a play-time lookup that finishes late writes only into the row
        // of the item it was started for.
        holder.setIsRecyclable(false)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gallery_recycle_recycled_row, parent, false)
        // ViewModelProvider with the activity as owner returns the same instance on every call, so
        // repeating this for each new holder leaves a single shared model.
        mainViewModel = ViewModelProvider(context as Activity_List_Recycled_Item).get(
            MainViewModel::class.java
        )
        return ViewHolder(view)
    }

    /**
     * Builds a new list from the is_selected flags in list order; it returns an empty list, not
     * null, when nothing is selected.
     */
    val selected: java.util.ArrayList<Hidden_Item>? get() {
        val datas: java.util.ArrayList<Hidden_Item> = java.util.ArrayList<Hidden_Item>()
        for (i in list.indices) {
            if (list[i].is_selected) {
                datas.add(list[i])
            }
        }

        return datas
    }

    /**
     * Counts flags rather than reading selectList; with 3 of 10 items flagged it returns 3.
     */
    fun getSelected_count(): Int {
        var count = 0
        for (i in list.indices) {
            if (list[i].is_selected) {
                count += 1
            }
        }

        return count
    }

    /**
     * Inner class so bind and ClickItem can read and change the adapter's selection state
     * directly.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        private val thumb_image = itemView.findViewById<ImageView>(R.id.thumb_image)
        private val item_type = itemView.findViewById<ImageView>(R.id.item_type)
        private val selected = itemView.findViewById<ImageView>(R.id.selected_image)
        private val unselected = itemView.findViewById<ImageView>(R.id.unselected_image)
        private val play_time_layout = itemView.findViewById<LinearLayout>(R.id.play_time_layout)
        private val play_time = itemView.findViewById<TextView>(R.id.play_time)
        private val file_name = itemView.findViewById<TextView>(R.id.file_name)
        private val main_layout = itemView.findViewById<RelativeLayout>(R.id.main_layout)


        fun bind(h_file: Hidden_Item) {


            if(h_file.item_type== TYPE.AUDIO)
            {
                thumb_image.visibility=View.GONE
                // The recycled prefix is removed from the shown name; replace removes every
                // occurrence, not just a leading one.
                file_name.text = h_file.file.name.replace(MainActivity.recyled_prefix_name,"")
                Glide.with(context).load(R.drawable.ic_audio).into(item_type)
            }else if(h_file.item_type==TYPE.VIDEO)
            {
                Glide.with(context).load(R.drawable.ic_video).into(item_type)
            }

            // FILE rows show size in whole megabytes by integer division, e.g. 5,500,000 bytes
            // gives 5371 KB and then 5 MB, and anything under 1 MB shows 0 MB.
            if(h_file.item_type==TYPE.FILE)
            {
                play_time_layout.visibility=View.INVISIBLE
                thumb_image.visibility=View.GONE
                file_name.text= h_file.file.name.replace(MainActivity.recyled_prefix_name,"")
                Glide.with(context).load(R.drawable.file).into(item_type)
                try {
                    // If reading the length or the string fails, the exception is swallowed and
                    // the earlier text remains.
                    play_time.text=  context.getString(R.string.file)+" " + (h_file.file.length()/1024/1024)+" MB"
                }catch (c:Exception)
                {

                }

            }

            // Images and videos get a real thumbnail loaded from the file; audio and file rows
            // have the thumbnail hidden above.
            if (h_file.item_type== TYPE.IMAGE ||h_file.item_type== TYPE.VIDEO  )
            {
                Glide.with(context).load(h_file.file).into(thumb_image)
            }else if (h_file.item_type== TYPE.AUDIO)
            {

            }

            if(h_file.item_type== TYPE.AUDIO ||h_file.item_type== TYPE.VIDEO )
            {
                // The play time line stays hidden until the background lookup posts a value, so no
                // empty or stale time is shown.
                play_time_layout.visibility=View.INVISIBLE

                // Play time is looked up off the main thread, then shown on the UI thread
                var executor: ExecutorService = Executors.newSingleThreadExecutor()
                executor.execute(Runnable {

                    // The result is cached on the item, so later binds skip the lookup; if the
                    // lookup fails it stays null or empty and the UI shows that value.
                    if (h_file.duraction == null || h_file.duraction == "") {


                        try {


                            // A null stored play_time throws at !!, and the catch leaves duraction
                            // unset.
                            h_file.duraction = Utility.get_playtime_informat(
                                Utility_Item.get_obj(
                                    context,
                                    h_file.file.name
                                ).play_time!!.toLong()
                            )

                        } catch (c: Exception) {
                        }
                    }

                    // Views may only be touched on the UI thread, so the result is posted back
                    // through the activity.
                    h_activity.runOnUiThread {
                        play_time.text = h_file.duraction
                        play_time_layout.visibility = View.VISIBLE
                    }
                })
                // shutdown still lets the queued task run and then stops the thread; a new
                // single-thread executor is created on every bind of an audio or video row.
                executor.shutdown()



            }




            // The first long press opens the ActionMode; once selection mode is on, a long press
            // toggles the item like a click.
            main_layout.setOnLongClickListener { v ->


                if (!isEnable) {
                    val actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {

                        // Called when the action mode is created; startActionMode() was called
                        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                            // Inflate a menu resource providing context menu items
                            val inflater = mode.menuInflater
                            inflater.inflate(R.menu.action_menu_select_all, menu)
                            return true
                        }

                        // Called each time the action mode is shown. Always called after onCreateActionMode
                        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                            // Setting isEnable and calling notifyDataSetChanged redraws every row
                            // with check icons, with the long-pressed item already selected.
                            isEnable = true
                            ClickItem(h_file)
                            notifyDataSetChanged()
                            // Each count posted through setText becomes a title such as "4
                            // Selected".
                            mainViewModel.getText().observe(context as LifecycleOwner, Observer<String?> { s ->
                                val result: String = String.format("%s Selected", s)
                                mode.title = result
                            })



                            // Returning false reports that the menu was not changed here.
                            return false
                        }

                        // Called when the user selects a contextual menu item
                        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                            return when (item.itemId) {

                                R.id.menu_select_all -> {

                                    // When selectList is as large as list, everything is
                                    // deselected; otherwise everything is selected, e.g. with 7 of
                                    // 10 selected, one tap selects all 10.
                                    if (selectList.size == list.size) {
                                        for (data in list) {
                                            data.is_selected = false
                                        }
                                        isSelectAll = false
                                        selectList.clear()
                                    } else {
                                        isSelectAll = true
                                        selectList.clear()
                                        selectList.addAll(list)
                                        for (data in list) {
                                            data.is_selected = true
                                        }
                                    }
                                    // The count is recomputed from the flags, so the title shows 0
                                    // or the full size after the toggle.
                                    mainViewModel.setText(String.format("%s", getSelected_count()))
                                    notifyDataSetChanged()
                                    true
                                }

                                else -> false
                            }
                        }

                        // Called when the user exits the action mode
                        override fun onDestroyActionMode(mode: ActionMode) {
                            // Closing the mode hides the menu button, clears every flag and
                            // selectList, and removes all observers this activity holds on the
                            // text, so a later mode does not stack titles from an old one.
                            h_activity.binding?.includeLayout?.menubutton?.visibility =
                                View.GONE
                            isEnable = false
                            isSelectAll = false
                            for (data in list) {
                                data.is_selected = false
                            }
                            selectList.clear()
                            mainViewModel.getText().removeObservers(context as LifecycleOwner)
                            notifyDataSetChanged()

                        }
                    }
                    // startActionMode needs an AppCompatActivity, hence the cast of the stored
                    // context.
                    action_mode = (context as AppCompatActivity).startActionMode(actionModeCallback)
                    h_activity.binding?.includeLayout?.menubutton?.visibility =
                        View.VISIBLE
                } else {
                    ClickItem(h_file)
                }
                true
            }
            // Outside selection mode a tap does nothing here.
            main_layout.setOnClickListener { v ->
                if(isEnable)
                {
                    ClickItem(h_file)
                }
            }

            // Zero-length animators snap the thumbnail to its scale at once, so rows redrawn after
            // notifyDataSetChanged match their state without replaying the animation.
            if (isEnable) {
                if (h_file.is_selected) {

                    selected.visibility = View.VISIBLE
                    unselected.visibility = View.GONE

                    val scaleDownX =
                        ObjectAnimator.ofFloat(thumb_image, "scaleX", 0.8f)
                    val scaleDownY =
                        ObjectAnimator.ofFloat(thumb_image, "scaleY", 0.8f)
                    scaleDownX.duration = 0
                    scaleDownY.duration = 0
                    val scaleDown = AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)
                    scaleDown.start()

                } else {

                    selected.visibility = View.GONE
                    unselected.visibility = View.VISIBLE

                    val scaleDownX =
                        ObjectAnimator.ofFloat(thumb_image, "scaleX", 1f)
                    val scaleDownY =
                        ObjectAnimator.ofFloat(thumb_image, "scaleY", 1f)
                    scaleDownX.duration = 0
                    scaleDownY.duration = 0

                    val scaleDown = AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)

                    scaleDown.start()
                }
            } else {
                // Outside selection mode both check icons are hidden and the scale is reset in
                // case the row was drawn shrunk earlier.
                selected.visibility = View.GONE
                unselected.visibility = View.GONE
                val scaleDownX =
                    ObjectAnimator.ofFloat(thumb_image, "scaleX", 1f)
                val scaleDownY =
                    ObjectAnimator.ofFloat(thumb_image, "scaleY", 1f)
                scaleDownX.duration = 0
                scaleDownY.duration = 0
                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)

                scaleDown.start()

            }

        }

        /**
         * Flips one item's selection and updates only this holder's views, animating the thumbnail
         * over 300 ms to 0.8 scale when selected or back to 1 when deselected, without notifying
         * the adapter.
         */
        fun ClickItem(s: Hidden_Item) {
            if (s.is_selected) {
                selected.visibility = View.GONE
                unselected.visibility = View.VISIBLE

                val scaleDownX =
                    ObjectAnimator.ofFloat(thumb_image, "scaleX", 1f)
                val scaleDownY =
                    ObjectAnimator.ofFloat(thumb_image, "scaleY", 1f)
                scaleDownX.duration = 300
                scaleDownY.duration = 300
                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)
                scaleDown.start()
                s.is_selected = false
                // Removal uses equals on Hidden_Item, so selectList loses the first element equal
                // to this item.
                selectList.remove(s)
            } else {
                selected.visibility = View.VISIBLE
                unselected.visibility = View.GONE

                val scaleDownX =
                    ObjectAnimator.ofFloat(thumb_image, "scaleX", 0.8f)
                val scaleDownY =
                    ObjectAnimator.ofFloat(thumb_image, "scaleY", 0.8f)
                scaleDownX.duration = 300
                scaleDownY.duration = 300
                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)
                scaleDown.start()

                selectList.add(s)

                s.is_selected = true
            }

            // The count posted to the title is taken from the flags after this toggle, e.g. 2
            // becomes 3 when an unselected item is tapped.
            mainViewModel.setText(String.format("%s", getSelected_count()))
        }
    }
}
