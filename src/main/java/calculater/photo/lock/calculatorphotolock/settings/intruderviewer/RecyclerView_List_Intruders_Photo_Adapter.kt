/*
 * Shows intruder photos as Glide thumbnails in a RecyclerView and adds a multi-select mode. A long
 * press starts an ActionMode. Its callback turns on isEnable, selects the pressed photo, redraws
 * every row and watches MainViewModel text to keep the title as "N Selected". While the mode runs,
 * a tap toggles selection. Otherwise a tap opens the photo viewer at that position. Selection is
 * kept both as a flag on each Hidden_Item and in selectList, but the count and getSelected read
 * only the flags.
 */
package calculater.photo.lock.calculatorphotolock.settings.intruderviewer

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item

import com.bumptech.glide.Glide

class
RecyclerView_List_Intruders_Photo_Adapter(
    hlist: ArrayList<Hidden_Item>,
    c: Context,
    activity: Activity_List_Intruders_Photos
) :
    RecyclerView.Adapter<RecyclerView_List_Intruders_Photo_Adapter.ViewHolder>() {
    // True only while the ActionMode is running; the tap, long-press and bind logic all branch on
    // it.
    var isEnable = false
    var isSelectAll = false
    var list: ArrayList<Hidden_Item> = hlist
    // Kept alongside the per-item flags by ClickItem and select-all, and compared against
    // list.size to choose whether select-all selects or clears.
    var selectList = ArrayList<Hidden_Item>()
    var context: Context = c
    var action_mode: ActionMode? = null
    var h_activity = activity
    // Starts as a standalone instance and is replaced in onCreateViewHolder by the activity-scoped
    // one. Only after that do setText calls reach the title observer.
    var mainViewModel = MainViewModel()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val s: Hidden_Item = list.get(position)
        // A non-recyclable holder is never handed to another position, so its listeners and scale
        // stay with this item.
        holder.setIsRecyclable(
            false)
        holder.bind(s, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterLayout: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.gallery_recycle_row, parent, false)
        // ViewModelProvider returns the same instance for the same activity, so every holder
        // shares it. The cast throws ClassCastException if context is another activity type.
        mainViewModel =
            ViewModelProvider(context as Activity_List_Intruders_Photos).get(MainViewModel::class.java)

        return ViewHolder(adapterLayout)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val thumb_image: ImageView = view.findViewById(R.id.thumb_image)
        private val selected: ImageView = view.findViewById(R.id.selected_image)
        private val unselected: ImageView = view.findViewById(R.id.unselected_image)

        fun bind(h_file: Hidden_Item, position: Int) {
            MYLOG.LOG("" + h_file.file.name + " - " + position)
            Glide.with(context)
                .load(h_file.file)
                .into(thumb_image)
            val adapter = this@RecyclerView_List_Intruders_Photo_Adapter
            val holder = this
            // The long press returns true and so consumes the event, which keeps the click
            // listener from also firing.
            thumb_image.setOnLongClickListener { v ->
                if (!adapter.isEnable) {
                    val callback: ActionMode.Callback = object : ActionMode.Callback {
                        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                            mode.menuInflater.inflate(R.menu.action_menu_select_all, menu)

                            return true
                        }

                        // Runs when the mode starts. It selects the pressed photo, then calls
                        // notifyDataSetChanged so bind shows the check indicators on every row.
                        // Returning false tells the framework the menu was not changed.
                        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                            adapter.isEnable = true
                            holder.ClickItem(h_file)
                            adapter.notifyDataSetChanged()

                            adapter.mainViewModel.getText().observe(
                                adapter.context as LifecycleOwner,
                                object : Observer<String> {
                                    override fun onChanged(cs: String) {
                                        // A count of "3" becomes the title "3 Selected".
                                        mode.title = String.format("%s Selected", cs)
                                    }
                                })

                            return false
                        }

                        override fun onActionItemClicked(
                            mode: ActionMode,
                            item: MenuItem
                        ): Boolean {
                            if (item.itemId == R.id.menu_select_all) {
                                // Acts as a toggle. With 5 photos and 5 in selectList, all are
                                // cleared and the count becomes 0. With 2 of 5 selected,
                                // selectList is refilled with all 5 and every flag is set.
                                if (adapter.selectList.size == adapter.list.size) {
                                    for (hiddenItem in adapter.list) {
                                        hiddenItem.set_selected(false)
                                    }
                                    adapter.isSelectAll = false
                                    adapter.selectList.clear()
                                } else {
                                    adapter.isSelectAll = true
                                    adapter.selectList.clear()
                                    adapter.selectList.addAll(adapter.list)
                                    for (hiddenItem in adapter.list) {
                                        hiddenItem.set_selected(true)
                                    }
                                }
                                // The count is recomputed from the item flags and sent as text,
                                // which the observer turns into the title.
                                adapter.mainViewModel.setText(
                                    String.format(
                                        "%s",
                                        adapter.selected_count
                                    )
                                )
                                // Rebinding applies the new flags to every visible row instantly
                                // through the duration-0 animations in bind.
                                adapter.notifyDataSetChanged()
                                return true
                            }
                            return false
                        }

                        // Returns the adapter to normal browsing. It clears every flag and
                        // selectList and hides the menu button. It also drops all observers this
                        // activity holds on the text, so a later mode does not stack observers.
                        override fun onDestroyActionMode(mode: ActionMode) {
                            adapter.h_activity.binding?.includeLayout?.menubutton?.visibility =
                                View.GONE
                            adapter.isEnable = false
                            adapter.isSelectAll = false
                            for (hiddenItem in adapter.list) {
                                hiddenItem.set_selected(false)
                            }
                            adapter.selectList.clear()
                            adapter.mainViewModel.getText().removeObservers(adapter.context as LifecycleOwner)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // The running mode is kept in action_mode so it can be ended later.
                    adapter.action_mode =
                        (adapter.context as AppCompatActivity).startActionMode(callback)
                    // The menu button stays visible only while the mode is active;
                    // onDestroyActionMode hides it again.
                    adapter.h_activity.binding?.includeLayout?.menubutton?.visibility =
                        View.VISIBLE
                } else {
                    // Once the mode is running, a long press toggles selection just like a tap.
                    holder.ClickItem(h_file)
                }
                true
            }


            thumb_image.setOnClickListener{
                if (adapter.isEnable) {
                    holder.ClickItem(h_file)
                } else {
                    holder.open_image_in_viewpager(position)
                }
            }

            // Rebuilds the look from the item flag on every bind. Duration 0 makes the scale jump
            // at once. Selected photos sit at 0.8 scale with the selected icon, unselected ones at
            // full size with the empty icon, and outside the mode both icons are hidden.
            if (adapter.isEnable) {
                if(h_file.is_selected()){
                    selected.visibility = View.VISIBLE
                    unselected.visibility = View.GONE
                    val scaleDownX = ObjectAnimator.ofFloat(thumb_image, "scaleX", 0.8f)
                    val scaleDownY = ObjectAnimator.ofFloat(thumb_image, "scaleY", 0.8f)
                    scaleDownX.duration = 0
                    scaleDownY.duration = 0
                    val scaleDown =
                        AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)
                    scaleDown.start()
                }else{
                    selected.visibility = View.GONE
                    unselected.visibility = View.VISIBLE
                    val scaleDownX = ObjectAnimator.ofFloat(thumb_image, "scaleX", 1f)
                    val scaleDownY = ObjectAnimator.ofFloat(thumb_image, "scaleY", 1f)
                    scaleDownX.duration = 0
                    scaleDownY.duration = 0
                    val scaleDown =
                        AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)
                    scaleDown.start()
                }

            } else {
                selected.visibility = View.GONE
                unselected.visibility = View.GONE
                val scaleDownX = ObjectAnimator.ofFloat(thumb_image, "scaleX", 1f)
                val scaleDownY = ObjectAnimator.ofFloat(thumb_image, "scaleY", 1f)
                scaleDownX.duration = 0
                scaleDownY.duration = 0
                val scaleDown =
                    AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)
                scaleDown.start()
            }
        }


        /**
         * The whole list goes to the viewer through a static field on the list activity, and the
         * intent carries only the tapped index.
         */
        private fun open_image_in_viewpager(position: Int) {
            MYLOG.LOG(list.get(position).file.name)
            val intent = Intent(
                context,
                Activity_Intruder_Photo_Viewer::class.java
            )
            Activity_List_Intruders_Photos.photo_viewer_list = list
            intent.putExtra("USER_CLICKED_POSITION", position)
            h_activity.start_activity(intent)
        }

        /**
         * Toggles one photo with a 300 ms scale animation. It updates the item flag and selectList
         * together, then publishes the new count. Selecting shrinks the photo to 0.8 and
         * deselecting restores it to 1.
         */
        fun ClickItem(s: Hidden_Item) {
            if (s.is_selected()) {

                selected.visibility = View.GONE
                unselected.visibility = View.VISIBLE
                val scaleUpX: ObjectAnimator = ObjectAnimator.ofFloat(thumb_image, "scaleX", 1f)
                val scaleUpY: ObjectAnimator = ObjectAnimator.ofFloat(thumb_image, "scaleY", 1f)
                scaleUpX.duration = 300
                scaleUpY.duration = 300
                val scaleUp: AnimatorSet =
                    AnimatorSet()
                scaleUp.play(scaleUpX).with(scaleUpY)
                scaleUp.start()

                s.set_selected(false)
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
                val scaleDown =
                    AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)
                scaleDown.start()

                selectList.add(s)
                s.set_selected(true)
            }
            // Sent after the flag changes so selected_count already includes this tap.
            mainViewModel.setText(String.format("%s", selected_count))
        }

    }

    // Builds a new list of flagged items in display order, independent of how selectList was
    // filled. It is empty when nothing is flagged.
    fun getSelected(): ArrayList<Hidden_Item> {
        val lists = ArrayList<Hidden_Item>()
        for (i in list.indices) {
            if (list.get(i).is_selected()) {
                lists.add(list.get(i))
            }
        }
        return lists
    }

    // Scans the whole list on every read and builds a temporary list only to take its size. With
    // 10 photos and flags on 3, it returns 3.
    val selected_count: Int
        get() {
            val lists = ArrayList<Hidden_Item>()
            for (i in list.indices) {
                if (list.get(i).is_selected()) {
                    lists.add(list.get(i))
                }
            }
            return lists.size
        }


}
