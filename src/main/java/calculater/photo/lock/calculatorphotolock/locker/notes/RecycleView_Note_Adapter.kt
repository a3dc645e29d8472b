package calculater.photo.lock.calculatorphotolock.locker.notes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.R

class RecycleView_Note_Adapter(
    private val mList: ArrayList<Note_Item>,

    private val onSelect: ((Int) -> Unit)
) : RecyclerView.Adapter<RecycleView_Note_Adapter.ViewHolder>() {

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the recycle_row_note view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_row_note, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // mList is the activity's own list, so positions here match getNote_list().
        val note = mList[position]

        holder.imageView.setImageResource(R.drawable.ico_notes)

        holder.textView.setText(note.title)


        holder.root.setOnClickListener {
            // The position is captured at bind time. This holds because each load builds a new
            // adapter instead of changing the list in place.
            onSelect.invoke(position)
        }
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    // Holds the views for adding it to image and text
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageview)
        val textView: TextView = itemView.findViewById(R.id.textView)

        val root: CardView = itemView.findViewById(R.id.root)
    }
}
