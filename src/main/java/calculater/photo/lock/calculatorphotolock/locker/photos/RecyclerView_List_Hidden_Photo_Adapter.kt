/*
 * Binds hidden items to grid cells, loads each item's file with Glide, and runs a multi-select
 * mode on top of the grid. A long press starts an ActionMode whose callback marks the pressed
 * item, shows the activity's menubutton and copies the count text from MainViewModel into the mode
 * title. After that, taps and long presses toggle items through ClickItem. Selection lives both in
 * each item's selected flag and in selectList, and the shown count comes from the flags. Outside
 * selection mode, a tap copies the list into Activity_List_Hidden_Photos.photo_viewer_list and
 * opens Activity_Photo_Viewer at that position.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos

import android.annotation.SuppressLint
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item

import com.bumptech.glide.Glide

class RecyclerView_List_Hidden_Photo_Adapter(
    hlist: ArrayList<Hidden_Item>,
    c: Context,
    activity: Activity_List_Hidden_Photos
) :
    RecyclerView.Adapter<RecyclerView_List_Hidden_Photo_Adapter.ViewHolder>(){

    /**
     * Set in init to the same ArrayList the caller passes in, without copying it, so the caller's
     * later changes show up here after a notify.
     */
    var list= ArrayList<Hidden_Item>()
    /**
     * True while the selection ActionMode is active. It decides whether taps toggle or open the
     * viewer, and whether bind draws the check marks.
     */
    var isEnable = false
    /**
     * Holds the items toggled on. ClickItem and select-all keep it in step with each item's flag,
     * and it is cleared when the mode ends.
     */
    var selectList = ArrayList<Hidden_Item>()
    var isSelectAll = false
    /**
     * Holds the mode returned by startActionMode. The callback methods use the mode they are
     * handed instead.
     */
    var action_mode: ActionMode? = null
    /**
     * onCreateViewHolder replaces this with the activity-scoped instance before any bind runs, so
     * bind and the action mode all reach the shared one.
     */
    var mainViewModel = MainViewModel()
    var context: Context
    var h_activity: Activity_List_Hidden_Photos

    init {
        list= hlist
        context = c
        h_activity = activity

    }

    override fun onBindViewHolder(holder: RecyclerView_List_Hidden_Photo_Adapter.ViewHolder, position: Int) {
        holder.bind(list[position],position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView_List_Hidden_Photo_Adapter.ViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.gallery_recycle_row,parent,false)
        // ViewModelProvider returns the same instance for the same activity, so fetching it for
        // every new holder gives one shared ViewModel. The cast requires the context to be
        // Activity_List_Hidden_Photos.
        mainViewModel = ViewModelProvider(context as Activity_List_Hidden_Photos)[MainViewModel::class.java]
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
      return list.size
    }

    inner class ViewHolder (view: View): RecyclerView.ViewHolder(view){  //--- all work with view you do in view holder

        private val thumb_image= view.findViewById<ImageView>(R.id.thumb_image)
        private val selected= view.findViewById<ImageView>(R.id.selected_image)
        private  val unselected= view.findViewById<ImageView>(R.id.unselected_image)

        /**
         * Redraws everything on each call. Recycled views keep the last item's scale and marks,
         * and the listeners must capture this h_file and position.
         */
        fun bind(h_file: Hidden_Item, position: Int) {
            Glide.with(context).load(h_file.getFile()).into(thumb_image)

            thumb_image.setOnLongClickListener {
                // start selection mode on the first long press, otherwise toggle the item
                if (!isEnable) {
                    // A new callback is made for each long press. It captures h_file so the
                    // pressed item becomes the first selection.
                    val callback = object : ActionMode.Callback {
                        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                            mode.menuInflater.inflate(R.menu.action_menu_select_all, menu)
                            return true
                        }

                        @SuppressLint("NotifyDataSetChanged")
                        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                            // Starting the mode runs this. ClickItem marks the pressed item, then
                            // notifyDataSetChanged redraws every cell with selection marks.
                            isEnable = true
                            ClickItem(h_file)
                            notifyDataSetChanged()
                            // Observes with the activity's lifecycle. Each setText such as "3"
                            // turns the title into "3 Selected".
                            mainViewModel.getText().observe(context as LifecycleOwner) { s: String? ->
                                val text = java.lang.String.format("%s Selected", s)
                                mode.title = text
                            }
                            // Returning false tells the framework the menu was not changed here.
                            return false
                        }

                        @SuppressLint("NotifyDataSetChanged")
                        override fun onActionItemClicked(
                            mode: ActionMode,
                            item: MenuItem
                        ): Boolean {
                            if (item.itemId == R.id.menu_select_all) {
                                // Works as a toggle. With 5 of 5 selected it clears all; with 3 of
                                // 5 it selects all 5. The test uses selectList's size, so it
                                // relies on selectList matching the flags.
                                if (selectList.size == list.size) {
                                    for (item in list)
                                        item.set_selected(false)
                                    isSelectAll = false
                                    selectList.clear()
                                } else {
                                    isSelectAll = true
                                    selectList.clear()
                                    selectList.addAll(list)
                                    for (item in list)
                                        item.set_selected(true)
                                }
                                // The count is recomputed from the flags, so after either branch
                                // the title reads 0 or list.size.
                                mainViewModel.setText(java.lang.String.format("%s", getSelected_count()))
                                notifyDataSetChanged()
                                return true
                            }
                            // Menu items other than select-all are not handled here.
                            return false
                        }

                        @SuppressLint("NotifyDataSetChanged")
                        override fun onDestroyActionMode(mode: ActionMode) {
                            // Undoes the menubutton shown after startActionMode and resets every
                            // flag so normal taps open the viewer again. The title observer added
                            // in onPrepareActionMode goes with the mode.
                            h_activity.binding?.includeLayout?.menubutton?.visibility = View.GONE
                            mainViewModel.getText().removeObservers(context as LifecycleOwner)
                            isEnable = false
                            isSelectAll = false
                            // Clears the flag on every item so the next mode starts with nothing
                            // selected. These are the same objects the caller's list holds.
                            for (item in list)
                                item.set_selected(false)
                            selectList.clear()
                            notifyDataSetChanged()
                        }
                    }
                    // Requires the context to be an AppCompatActivity. Starting the mode runs
                    // onCreateActionMode and then onPrepareActionMode.
                    action_mode = (context as AppCompatActivity).startActionMode(callback)
                    h_activity.binding?.includeLayout?.menubutton?.visibility = View.VISIBLE
                } else ClickItem(h_file)
                // Consumes the long press so the click listener does not also fire.
                true

            }

            thumb_image.setOnClickListener {
                // Outside selection mode, this uses the position captured at bind time.
                if (isEnable) ClickItem(h_file)
                else open_image_in_viewpager(position,thumb_image)
            }

            when {
                // Zero-duration animators snap the scale at once, so a rebound cell shows its
                // state without replaying the 300 ms toggle: 0.8 when selected, 1 when not.
                isEnable -> {
                    if (h_file.is_selected()) {
                        selected.visibility= View.VISIBLE
                        unselected.visibility= View.GONE

                        val scaleDownX = ObjectAnimator.ofFloat(
                            thumb_image, "scaleX", 0.8f)
                        val scaleDownY = ObjectAnimator.ofFloat(
                            thumb_image, "scaleY", 0.8f)
                        scaleDownX.duration = 0
                        scaleDownY.duration = 0

                        val scaleDown = AnimatorSet()
                        scaleDown.play(scaleDownX).with(scaleDownY)

                        scaleDown.start()
                    } else{
                        selected.visibility= View.GONE
                        unselected.visibility= View.VISIBLE

                        val scaleDownX = ObjectAnimator.ofFloat(
                            thumb_image, "scaleX", 1f)
                        val scaleDownY = ObjectAnimator.ofFloat(
                            thumb_image, "scaleY", 1f)
                        scaleDownX.duration = 0
                        scaleDownY.duration = 0

                        val scaleDown = AnimatorSet()
                        scaleDown.play(scaleDownX).with(scaleDownY)

                        scaleDown.start()

                    }
                }

                else ->{
                    // In normal mode both marks are hidden and the scale is full, which undoes any
                    // shrink a recycled view kept from selection.
                    selected.visibility= View.GONE
                    unselected.visibility= View.GONE

                    val scaleDownX = ObjectAnimator.ofFloat(
                        thumb_image, "scaleX", 1f)
                    val scaleDownY = ObjectAnimator.ofFloat(
                        thumb_image, "scaleY", 1f)
                    scaleDownX.duration = 0
                    scaleDownY.duration = 0

                    val scaleDown = AnimatorSet()
                    scaleDown.play(scaleDownX).with(scaleDownY)

                    scaleDown.start()


                }
            }

        }

        /**
         * Launches through the activity's start_activity rather than calling startActivity here.
         */
        private fun open_image_in_viewpager(position: Int,thumb_image: ImageView) {
            val intent = Intent(context, Activity_Photo_Viewer::class.java)
            // The viewer reads this static list, and the position extra indexes into it, so both
            // must be set before starting. It gets a copy: its removals must not touch this list,
            // so the reload on return sees the changed count and rebuilds.
            Activity_List_Hidden_Photos.photo_viewer_list= ArrayList(list)
            intent.putExtra("USER_CLICKED_POSITION", position)
            h_activity.start_activity(intent)
        }

        /**
         * Toggles one item: it flips the flag, adds or removes the item in selectList, animates
         * this holder's thumbnail over 300 ms (to 0.8 when selected, 1 when not) and pushes the
         * new count that drives the title. Only this holder is redrawn.
         */
        fun ClickItem(s: Hidden_Item) {
            if (s.is_selected()){
                selected.visibility= View.GONE
                unselected.visibility= View.VISIBLE

                val scaleDownX = ObjectAnimator.ofFloat(
                    thumb_image, "scaleX", 1f)
                val scaleDownY = ObjectAnimator.ofFloat(
                    thumb_image, "scaleY", 1f)
                scaleDownX.duration = 300
                scaleDownY.duration = 300

                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)

                scaleDown.start()

                s.set_selected(false)
                // Removes the first matching entry, and does nothing if the item is absent.
                selectList.remove(s)
            }
            else{
                selected.visibility= View.VISIBLE
                unselected.visibility= View.GONE

                val scaleDownX = ObjectAnimator.ofFloat(
                    thumb_image, "scaleX", 0.8f)
                val scaleDownY = ObjectAnimator.ofFloat(
                    thumb_image, "scaleY", 0.8f)
                scaleDownX.duration = 300
                scaleDownY.duration = 300

                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)

                scaleDown.start()


                selectList.add(s)
                s.set_selected(true)
            }
            mainViewModel.setText(java.lang.String.format("%s", getSelected_count()))
        }

    }

    /**
     * Built fresh from the flags on each read, in list order, rather than from selectList, whose
     * order follows taps.
     */
    val selected: ArrayList<Hidden_Item> get() {
        val selected= java.util.ArrayList<Hidden_Item>()
        for (i in list.indices)
            if (list[i].is_selected())
                selected.add(list[i])
        return selected
    }

    /**
     * Scans the whole list's flags on every call. With 4 of 10 flagged it returns 4.
     */
    fun getSelected_count(): Int {
        var count=0
        for (i in list.indices)
            if (list[i].is_selected()) count++
        return count
    }






}
