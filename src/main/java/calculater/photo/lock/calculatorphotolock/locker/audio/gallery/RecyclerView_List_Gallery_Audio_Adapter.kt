/*
 * Binds Gallery_Item rows for the audio picker and lets a tap on a row toggle that item's
 * selection flag. The flags live on the items in all, which are the same objects as in the
 * activity's lists, so select-all, counting and the row check icons all read one state. After each
 * tap the holder calls back into Activity_List_Gallery_Audio to refresh its hide counter and
 * select-all icon.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio.gallery

import android.content.Context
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
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList

class RecyclerView_List_Gallery_Audio_Adapter(
    val all:ArrayList<Gallery_Item>,
    mcontext: Activity_List_Gallery_Audio):
    RecyclerView.Adapter<RecyclerView_List_Gallery_Audio_Adapter.RecyclerViewHolder>() {
    private val mcontext:Context=mcontext
    /**
     * Kept with its concrete type so row clicks can call the activity's refresh methods; mcontext
     * above is the same object seen as a Context.
     */
    private val mActivity=mcontext

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.gallery_recycle_row_audio, parent, false)
        return RecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(all.get(position))
    }

    override fun getItemCount(): Int {
        return all.size
    }

    fun set_All_Selected(){
        // For an empty list 0..-1 is an empty range, so the loop does nothing and only the notify
        // runs.
        for(i in 0..all.size.minus(1)){
            all[i].set_selected(true)
        }
        // Redraws every row, since any number of flags may have changed.
        notifyDataSetChanged()
    }

    fun set_All_Unselected(){
        for(i in 0..all.size.minus(1)){
            all[i].set_selected(false)
        }
        notifyDataSetChanged()
    }

    fun getSelected(): ArrayList<Gallery_Item> {
        val arrayList=ArrayList<Gallery_Item>()
        for(i in 0..all.size.minus(1)){
            if(all[i].is_selected())
                arrayList.add(all[i])
        }
        return arrayList
    }

    /**
     * Counts only this adapter's list, which is a single album when a filter is active; the
     * activity compares it with itemCount to pick the select-all icon.
     */
    fun getSelected_count(): Int {
        var count=0
        for(i in 0..all.size.minus(1)){
            if(all[i].is_selected())
                count++
        }
        return count
    }

    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val selected: ImageView =itemView.findViewById(R.id.selected_image)
        private val unselected: ImageView =itemView.findViewById(R.id.unselected_image)
        private val play_time_layout: LinearLayout =itemView.findViewById(R.id.play_time_layout)
        private val play_time: TextView =itemView.findViewById(R.id.play_time)
        private val audio_name: TextView =itemView.findViewById(R.id.audio_name)
        private val main_layout: LinearLayout =itemView.findViewById(R.id.main_layout)
        /**
         * Visibility is set in both branches because holders are reused and would otherwise keep
         * the previous row's check state.
         */
        fun bind(image:Gallery_Item) {
            val requestOptions = RequestOptions()
            requestOptions.isMemoryCacheable()
            try{
                // A non-numeric duration such as "null" makes toLong() throw. The catch empties the
                // text, so a recycled row does not keep the previous item's time.
                play_time.text=Utility.get_playtime_informat(image.play_time?.toLong())
            }catch (e:Exception){
                play_time.text=""
            }
            audio_name.text=image.name
            if(image.is_selected()) {
                selected.visibility= View.VISIBLE
                unselected.visibility= View.GONE
            }
            else
            {
                selected.visibility= View.GONE
                unselected.visibility= View.VISIBLE
            }
            // A new listener on each bind ties the click to the current item, not the one the
            // holder showed before. It updates the views directly instead of notifying the
            // adapter, then asks the activity to refresh the counter and the icon.
            main_layout.setOnClickListener{
                if(image.is_selected()) {
                    image.set_selected(false)
                    selected.visibility = View.GONE
                    unselected.visibility = View.VISIBLE
                }
                else {
                    selected.visibility= View.VISIBLE
                    unselected.visibility = View.GONE
                    image.set_selected(true)
                }
                mActivity.set_selected_count_button()
                mActivity.update_select_all_checkbox()
            }
        }
    }
}
