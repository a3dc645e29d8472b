/*
 * Binds Language_Item rows into a RecyclerView and keeps at most one item flagged as selected. A
 * row tap clears every flag and sets the tapped item's. It then calls onSelect with the position,
 * asks the interface to blink the done button and rebinds all rows, so highlight colours and check
 * icons follow the flags.
 */
package calculater.photo.lock.calculatorphotolock.settings.language

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calculater.photo.lock.calculatorphotolock.R

import java.util.ArrayList

class RecycleView_Language_Adapter(
    private val mList: ArrayList<Language_Item>,
    private val mContext: Context,
    private val done_Button_Blink_Interface: Done_Button_Blink_Interface,
    private val onSelect: (Int) -> Unit
) :
    RecyclerView.Adapter<RecycleView_Language_Adapter.ViewHolder>() {
    /**
     * Returns the first flagged item, or the first item when none is flagged; an empty list throws
     * IndexOutOfBoundsException.
     */
    fun get_Selected_Language(): Language_Item {
        for (item in mList) {
            if (item.is_selected) {
                return item
            }
        }
        return mList[0]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_row_language_change, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        val language_item: Language_Item = mList[position]

        val language_in_local: String = language_item.language_in_local
        val language_in_english: String = language_item.language_in_english
        val is_selected = language_item.is_selected
        holder.language_in_local.text = language_in_local
        holder.language_in_english.text = language_in_english
        // A selected row shows the check image on the blue background; other rows hide it on the
        // dark background.
        if (is_selected) {


            holder.selected_imageview.visibility = View.VISIBLE
            holder.root.setBackgroundColor(mContext.getColor(R.color.button_blue_color))
        } else {
            holder.selected_imageview.visibility = View.GONE
            holder.root.setBackgroundColor(mContext.getColor(R.color.dark_mode))
        }


        holder.root.setOnClickListener {

            // Clearing every flag before setting this one keeps at most one selection.
            for (item in mList) {
                item.is_selected = false
            }

            language_item.is_selected = true
            onSelect(position)
            done_Button_Blink_Interface.blink_done_layout()
            // A full rebind is needed because the row that was selected before must also be
            // redrawn.
            notifyDataSetChanged()


        }

    }


    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Holds the row's views, each looked up once by id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val language_in_local: TextView = itemView.findViewById(R.id.language_in_local)
        val language_in_english: TextView = itemView.findViewById(R.id.language_in_english)
        val root: LinearLayout = itemView.findViewById(R.id.root_linear)
        val selected_imageview: ImageView = itemView.findViewById(R.id.selected_imageview)
    }


}
