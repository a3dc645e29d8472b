/*
 * Drives the contextual action bar used to multi-select hidden audio items, keeping the adapter's
 * selection flags, its selectList and a shared view-model text in step. When the mode is prepared,
 * the adapter is switched into selection mode and the pressed item is marked. From then on, the
 * bar title follows the view-model text. The select-all item toggles every item on or off. Ending
 * the mode clears all of that state and detaches the title observer.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.LifecycleOwner

import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item

class HiddenAudioActionModeCallback(var adapter: RecyclerView_List_Hidden_Audio_Adapter, var holder: RecyclerView_List_Hidden_Audio_Adapter.ViewHolder, var hFile: Hidden_Item) : ActionMode.Callback {
	override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
		val inflater = mode.menuInflater
		inflater.inflate(R.menu.action_menu_select_all, menu)
		return true
	}
	
	override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
		adapter.setEnable(true)
		holder.ClickItem(hFile)
		adapter.notifyDataSetChanged()
		// The observer is tied to adapter.context, so that context must be a LifecycleOwner;
		// onDestroyActionMode removes it. Returning false tells the framework the menu was not
		// changed.
		adapter.mainViewModel.getText().observe(adapter.context as LifecycleOwner) { s -> mode.title = String.format("%s Selected", s) }
		return false
	}
	
	override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
		val id = item.itemId
		if (id == R.id.menu_select_all) {
			// This works as a toggle. If 5 of 5 items are selected, everything is cleared. If 3 of
			// 5 are selected, all 5 become selected.
			if (adapter.selectList.size == adapter.list.size) {
				for (f in adapter.list) {
					f.set_selected(false)
				}
				adapter.setSelectAll(false)
				adapter.selectList.clear()
			} else {
				adapter.setSelectAll(true)
				adapter.selectList.clear()
				adapter.selectList.addAll(adapter.list)
				for (f in adapter.list) {
					f.set_selected(true)
				}
			}
			// The count is read back from the adapter after the change. The observer set in
			// onPrepareActionMode then turns it into a title such as "5 Selected".
			adapter.mainViewModel.setText(String.format("%s", adapter.selected_count))
			adapter.notifyDataSetChanged()
			return true
		}
		return false
	}
	
	override fun onDestroyActionMode(mode: ActionMode) {
		// The menu button is hidden and the title observer is detached before the selection state
		// is reset, so later text changes no longer reach a finished mode.
		adapter.h_activity?.binding?.includeLayout?.menubutton?.visibility = View.GONE
		adapter.mainViewModel.getText().removeObservers(adapter.context as LifecycleOwner)
		adapter.setEnable(false)
		adapter.setSelectAll(false)
		for (f in adapter.list) {
			f.set_selected(false)
		}
		adapter.selectList.clear()
		adapter.notifyDataSetChanged()
	}
}
