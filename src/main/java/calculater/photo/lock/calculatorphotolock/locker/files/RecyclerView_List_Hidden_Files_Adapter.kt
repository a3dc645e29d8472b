/*
 * Shows hidden items as rows with an icon, size and display name, and runs a multi-select mode
 * that starts on a long press. Selection is kept twice: in each item's selected flag and in
 * selectList; counts are always recomputed from the flags. Every selection change pushes the new
 * count into the activity-scoped MainViewModel text, and an observer added when the action mode is
 * prepared puts it in the mode title as "N Selected". Ending the mode clears both selection
 * stores, removes that observer and hides the activity's menu button. The context must be an
 * Activity_List_Hidden_Files, because it is cast to that type, to AppCompatActivity and to
 * LifecycleOwner.
 */
package calculater.photo.lock.calculatorphotolock.locker.files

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

import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item

import com.bumptech.glide.Glide

class RecyclerView_List_Hidden_Files_Adapter(
    hlist: ArrayList<Hidden_Item>,
    c: Context,
    activity: Activity_List_Hidden_Files
) : RecyclerView.Adapter<RecyclerView_List_Hidden_Files_Adapter.ViewHolder>() {
    /**
     * True only while the selection action mode is open; bind reads it to draw selection marks,
     * and a tap toggles an item only when it is set.
     */
    var isEnable: Boolean = false
    /**
     * Set by the select-all toggle and cleared when the action mode ends.
     */
    var isSelectAll: Boolean = false
    var action_mode: ActionMode? = null
    /**
     * Starts as a standalone instance and is replaced in onCreateViewHolder by the activity's
     * instance, so setText calls and the title observer share one LiveData.
     */
    var mainViewModel: MainViewModel = MainViewModel()
    var list: ArrayList<Hidden_Item> = hlist
    /**
     * Holds the chosen items alongside their flags; select-all decides between selecting and
     * clearing by comparing its size with the list size.
     */
    var selectList: ArrayList<Hidden_Item> = ArrayList<Hidden_Item>()
    var context: Context = c
    var h_activity: Activity_List_Hidden_Files = activity

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_row_hidden_file, parent, false)
        // Runs for every new holder, but ViewModelProvider returns the same instance for the same
        // activity; a context of any other type throws ClassCastException here.
        mainViewModel = ViewModelProvider(context as Activity_List_Hidden_Files).get<MainViewModel>(
            MainViewModel::class.java
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Built afresh on each read by scanning the flags in list order; gives an empty list when
     * nothing is selected.
     */
    val selected: ArrayList<Hidden_Item> get() {
        val selectData: ArrayList<Hidden_Item> = ArrayList<Hidden_Item>()
        for (i in 0..<list.size) {
            if (list.get(i).is_selected()) {
                selectData.add(list.get(i))
            }
        }
        return selectData
    }

    /**
     * Counts flags rather than reading selectList.size, so the title reflects the items
     * themselves.
     */
    fun getSelected_count(): Int {
        var count = 0
        for (i in 0..<list.size) {
            if (list.get(i).is_selected()) {
                count++
            }
        }
        return count
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val file_size: TextView = itemView.findViewById<TextView>(R.id.file_size)
        private val file_name: TextView = itemView.findViewById<TextView>(R.id.file_name)
        private val image_thumb: ImageView = itemView.findViewById<ImageView>(R.id.thumb_image)
        private val selected: ImageView = itemView.findViewById<ImageView>(R.id.selected_image)
        private val unselected: ImageView = itemView.findViewById<ImageView>(R.id.unselected_image)
        private val is_selectable: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.is_selectable)
        private val main_layout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.main_layout)
        private val size_layout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.size_layout)

        fun bind(h_file: Hidden_Item) {
            // Only files get the selectable marker area and the file icon; anything else gets the
            // folder icon with that area hidden.
            if (h_file.file.isFile()) {
                is_selectable.setVisibility(View.VISIBLE)
                Glide.with(context).asDrawable().load(R.drawable.ico_file).into(
                    image_thumb
                )
            } else {
                is_selectable.setVisibility(View.GONE)
                Glide.with(context).asDrawable().load(R.drawable.folder_icon).into(
                    image_thumb
                )
            }
            size_layout.setVisibility(View.VISIBLE)
            // If the size lookup throws, the text is left unchanged, so a reused row keeps
            // whatever size it showed before.
            try {
                file_size.setText(context.getString(R.string.size) + " " + Utility.get_File_Size(h_file.file))
            } catch (e: Exception) {
            }

            // Stored names carry a prefix before the first underscore; show only the part after it
            try {
                val f_name = h_file.file.getName()
                if (f_name.contains("_")) {
                    // With limit 2 only the first underscore splits; for example
                    // "abc_my_photo.jpg" shows as "my_photo.jpg", and "abc_" would show an empty
                    // name.
                    val split =
                        f_name.split("_".toRegex(), limit = 2)
                            .toTypedArray()
                    file_name.setText(split[1])
                } else {
                    file_name.setText(h_file.file.getName())
                }
            } catch (e: Exception) {
                file_name.setText(h_file.file.getName())
            }

            // The first long press opens the action mode; once it is open, a long press toggles
            // the item like a tap does.
            main_layout.setOnLongClickListener(View.OnLongClickListener setOnLongClickListener@{ v: View? ->
                if (!isEnable) {
                    action_mode =
                        (context as AppCompatActivity).startActionMode(object : ActionMode.Callback {
                            public override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                                mode.getMenuInflater().inflate(R.menu.action_menu_select_all, menu)
                                return true
                            }

                            // Turns on selection mode, selects the pressed item through this
                            // holder, and redraws every row so they all show marks; returning
                            // false tells the framework the menu was not changed.
                            public override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                                isEnable = true
                                ClickItem(h_file)
                                notifyDataSetChanged()
                                val text = mainViewModel.getText()
                                // An observer is added each time this runs; onDestroyActionMode
                                // removes all observers on this owner.
                                text.observe(context as LifecycleOwner, object : Observer<String?> {
                                    public override fun onChanged(s: String?) {
                                        mode.setTitle(java.lang.String.format("%s Selected", s))
                                    }
                                })
                                return false
                            }

                            public override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                                if (item.getItemId() == R.id.menu_select_all) {
                                    // Acts as a toggle: with 5 items and 5 in selectList
                                    // everything is cleared; with 3 of 5 selected the list is
                                    // refilled with all 5 and every flag is set.
                                    if (selectList.size == list.size) {
                                        for (s in list) {
                                            s.set_selected(false)
                                        }
                                        isSelectAll = false
                                        selectList.clear()
                                    } else {
                                        isSelectAll = true
                                        selectList.clear()
                                        selectList.addAll(list)
                                        for (s in list) {
                                            s.set_selected(true)
                                        }
                                    }
                                    // Publishes the recounted total so the observer updates the
                                    // title; notifyDataSetChanged then redraws the marks on every
                                    // row.
                                    mainViewModel.setText(
                                        java.lang.String.format(
                                            "%s",
                                            getSelected_count()
                                        )
                                    )
                                    notifyDataSetChanged()
                                    return true
                                }
                                return false
                            }

                            // Ends selection: hides the menu button, drops the title observer,
                            // clears both flags and selectList, and redraws rows with no marks.
                            public override fun onDestroyActionMode(mode: ActionMode) {
                                h_activity.binding?.includeLayout?.menubutton?.setVisibility(View.GONE)
                                mainViewModel.getText().removeObservers(context as LifecycleOwner)
                                isEnable = false
                                isSelectAll = false
                                for (s in list) {
                                    s.set_selected(false)
                                }
                                selectList.clear()
                                notifyDataSetChanged()
                            }
                        })
                    // Shown right after the mode starts; onDestroyActionMode hides it again.
                    h_activity.binding?.includeLayout?.menubutton?.setVisibility(View.VISIBLE)
                } else {
                    ClickItem(h_file)
                }
                true
            })

            // An ordinary tap does nothing outside selection mode.
            main_layout.setOnClickListener(View.OnClickListener { v: View? ->
                if (isEnable) {
                    ClickItem(h_file)
                }
            })

            // Holders are reused, so the thumbnail scale is set on every bind; otherwise a row
            // could keep the shrunken 0.8 scale from an earlier item.
            if (isEnable) {
                if (h_file.is_selected()) {
                    selected.setVisibility(View.VISIBLE)
                    unselected.setVisibility(View.GONE)
                    val scaleX =
                        ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                    val scaleY =
                        ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                    // Zero duration applies the scale at once, unlike the 300 ms animation on a
                    // toggle.
                    scaleX.setDuration(0)
                    scaleY.setDuration(0)
                    val scale = AnimatorSet()
                    scale.play(scaleX).with(scaleY)
                    scale.start()
                } else {
                    selected.setVisibility(View.GONE)
                    unselected.setVisibility(View.VISIBLE)
                    val scaleX =
                        ObjectAnimator.ofFloat(image_thumb, "scaleX", 1.0f)
                    val scaleY =
                        ObjectAnimator.ofFloat(image_thumb, "scaleY", 1.0f)
                    scaleX.setDuration(0)
                    scaleY.setDuration(0)
                    val scale = AnimatorSet()
                    scale.play(scaleX).with(scaleY)
                    scale.start()
                }
            } else {
                // Outside selection mode both marks are hidden and the thumbnail returns to full
                // size.
                selected.setVisibility(View.GONE)
                unselected.setVisibility(View.GONE)
                val scaleX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1.0f)
                val scaleY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1.0f)
                scaleX.setDuration(0)
                scaleY.setDuration(0)
                val scale = AnimatorSet()
                scale.play(scaleX).with(scaleY)
                scale.start()
            }
        }

        /**
         * Toggles one item: selected items go back to scale 1.0 and leave selectList, unselected
         * ones shrink to 0.8 and join it, each over 300 ms; it updates this holder's views
         * directly without notifying the adapter.
         */
        fun ClickItem(s: Hidden_Item) {
            if (s.is_selected()) {
                selected.setVisibility(View.GONE)
                unselected.setVisibility(View.VISIBLE)
                val scaleX =
                    ObjectAnimator.ofFloat(image_thumb, "scaleX", 1.0f)
                val scaleY =
                    ObjectAnimator.ofFloat(image_thumb, "scaleY", 1.0f)
                scaleX.setDuration(300)
                scaleY.setDuration(300)
                val scale = AnimatorSet()
                scale.play(scaleX).with(scaleY)
                scale.start()
                s.set_selected(false)
                // Removes the first element equal to s, so it depends on how Hidden_Item defines
                // equality.
                selectList.remove(s)
            } else {
                selected.setVisibility(View.VISIBLE)
                unselected.setVisibility(View.GONE)
                val scaleX =
                    ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                val scaleY =
                    ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                scaleX.setDuration(300)
                scaleY.setDuration(300)
                val scale = AnimatorSet()
                scale.play(scaleX).with(scaleY)
                scale.start()
                selectList.add(s)
                s.set_selected(true)
            }
            // Recounts from the flags after the toggle so the action mode title follows the
            // change.
            mainViewModel.setText(java.lang.String.format("%s", getSelected_count()))
        }
    }
}
