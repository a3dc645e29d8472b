/*
 * Runs the contextual selection bar for the hidden-videos list. Preparing the mode turns on the
 * adapter's selection mode, selects the item that opened the mode and ties the bar title to the
 * view model's count text. The select-all item toggles between selecting every list item and
 * selecting none, then publishes the new count to that text. Destroying the mode hides the
 * activity's menu button, turns selection mode off and clears every item flag and the selection
 * list. Each state change ends with notifyDataSetChanged so all rows redraw.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item

class ActionModeCallback(private val adapter: RecyclerView_List_Hidden_Videos_Adapter,
    private val holder: RecyclerView_List_Hidden_Videos_Adapter.ViewHolder,
    private val hFile: Hidden_Item
) : ActionMode.Callback {

    @Suppress("DEPRECATION")
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.action_menu_select_all, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        adapter.setEnable(true)
        holder.ClickItem(hFile)
        adapter.notifyDataSetChanged()
        // One observer at a time: the one of an earlier mode or preparation is dropped first.
        adapter.mainViewModel.getText().removeObservers(adapter.context as LifecycleOwner)
        adapter.mainViewModel.getText().observe((adapter.context as LifecycleOwner), object :
            Observer<String?> {
            override fun onChanged(s: String?) {
                mode.title = String.format("%s Selected", s)
            }
        })
        // Returning false tells the framework that this preparation left the menu unchanged.
        return false
    }


    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_select_all -> {
                // Equal sizes count as all selected, so the item clears everything: with 5 of 5
                // selected it empties the list. With 3 of 5 it clears first and then adds all 5,
                // so no item is listed twice.
                if (adapter.selectList.size == adapter.list.size) {
                    for (item in adapter.list) item.set_selected(false)
                    adapter.selectAll = false
                    adapter.selectList.clear()
                } else {
                    adapter.selectAll = true
                    adapter.selectList.clear()
                    adapter.selectList.addAll(adapter.list)
                    for (item in adapter.list) item.set_selected(true)
                }
                // The adapter's selected_count goes through the view model, whose observer from
                // onPrepareActionMode sets the title, for example "5 Selected".
                adapter.mainViewModel.setText(String.format("%s", adapter.selected_count))
                adapter.notifyDataSetChanged()
                true
            }
            else -> false
        }
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        adapter.h_activity?.binding?.includeLayout?.menubutton?.visibility = View.GONE
        adapter.setEnable(false)
        adapter.selectAll = false

        for (item in adapter.list) item.set_selected(false)

        adapter.selectList.clear()
        adapter.notifyDataSetChanged()
    }

}
