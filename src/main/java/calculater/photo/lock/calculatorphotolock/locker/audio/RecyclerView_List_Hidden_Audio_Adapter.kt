package calculater.photo.lock.calculatorphotolock.locker.audio

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.GalleryRecycleRowHiddenAudioBinding
import calculater.photo.lock.calculatorphotolock.locker.Hidden_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item

/**
 * List adapter for hidden audio. A long press starts an ActionMode selection driven by
 * HiddenAudioActionModeCallback; selection is kept both as each item's flag and in selectList.
 */
class RecyclerView_List_Hidden_Audio_Adapter(
    hlist: ArrayList<Hidden_Item>,
    c: Context,
    activity: Activity_List_Hidden_Audio
) :
    RecyclerView.Adapter<RecyclerView_List_Hidden_Audio_Adapter.ViewHolder>(){

    /**
     * Holds the caller's ArrayList itself, not a copy.
     */
    var list= ArrayList<Hidden_Item>()
    private var isEnable = false
    var selectList = ArrayList<Hidden_Item>()
    private var isSelectAll = false
    private var action_mode: ActionMode? = null
    /**
     * Replaced by the activity-scoped one in onCreateViewHolder.
     */
    var mainViewModel = MainViewModel()
    var context: Context
    var h_activity: Activity_List_Hidden_Audio

    init {
        list= hlist
        context = c
        h_activity = activity

    }

    override fun onBindViewHolder(holder: RecyclerView_List_Hidden_Audio_Adapter.ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView_List_Hidden_Audio_Adapter.ViewHolder {
        val binding= GalleryRecycleRowHiddenAudioBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        // Scoped to the activity, so every call returns the same MainViewModel.
        mainViewModel = ViewModelProvider(context as Activity_List_Hidden_Audio)[MainViewModel::class.java]
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
      return list.size
    }

    inner class ViewHolder (val binding: GalleryRecycleRowHiddenAudioBinding): RecyclerView.ViewHolder(binding.root){

        fun bind(h_file: Hidden_Item) {
            binding.audioName.text = h_file.file.name

            // The play time is cached on the item; it comes from the stored item of this hidden
            // file, so an audio without a stored play time shows none.
            if (h_file.duraction == "") {
                try {
                    h_file.duraction = Utility.get_playtime_informat(
                        Utility_Item.get_obj(context, h_file.file.name).play_time!!.toLong())
                } catch (e: Exception) {
                }
            }
            binding.playTime.text = h_file.duraction
            binding.playTimeLayout.visibility = if (h_file.duraction == "") View.GONE else View.VISIBLE

            // Returning true consumes the long press, so the click listener does not also fire.
            binding.mainLayout.setOnLongClickListener {
                // start selection mode on the first long press, otherwise toggle the item
                if (!isEnable) {
                    // Requires context to be an AppCompatActivity.
                    action_mode = (context as AppCompatActivity).startActionMode(
                        HiddenAudioActionModeCallback(this@RecyclerView_List_Hidden_Audio_Adapter, this, h_file))
                    h_activity.binding.includeLayout.menubutton.visibility = View.VISIBLE
                } else ClickItem(h_file)
                true
            }

            binding.mainLayout.setOnClickListener {
                // In selection mode a tap toggles the item; otherwise it plays the file in the
                // system player.
                if (isEnable) ClickItem(h_file)
                else play_audio_inSystem(h_file)
            }

            // Rebinding restores the marks from the item's flag; outside selection mode neither
            // mark shows.
            if (isEnable) {
                if (h_file.is_selected) {
                    binding.selectedImage.visibility= View.VISIBLE
                    binding.unselectedImage.visibility= View.GONE
                } else {
                    binding.selectedImage.visibility= View.GONE
                    binding.unselectedImage.visibility= View.VISIBLE
                }
            } else {
                binding.selectedImage.visibility= View.GONE
                binding.unselectedImage.visibility= View.GONE
            }
        }

        private fun play_audio_inSystem(item: Hidden_Item) {
            // The authority must match the FileProvider declared for this package.
            val authority = context.packageName + ".fileprovider"
            try {
                val fileUri = FileProvider.getUriForFile(context, authority, item.file)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(fileUri, "audio/*")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                h_activity.start_activity(intent)
            } catch (e: Exception) {
                Log.d(MainActivity.TAG, "" + e)
            }
        }

        /**
         * Toggles one item and keeps its flag and selectList in step.
         */
        fun ClickItem(s: Hidden_Item) {
            if (s.is_selected){
                binding.selectedImage.visibility= View.GONE
                binding.unselectedImage.visibility= View.VISIBLE
                s.is_selected = false
                selectList.remove(s)
            }
            else{
                binding.selectedImage.visibility= View.VISIBLE
                binding.unselectedImage.visibility= View.GONE
                selectList.add(s)
                s.is_selected = true
            }
            mainViewModel.setText(java.lang.String.format("%s", selected_count))
        }

    }

    fun setEnable(enable: Boolean) {
        isEnable = enable
    }

    fun setSelectAll(select_all: Boolean) {
        isSelectAll = select_all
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
