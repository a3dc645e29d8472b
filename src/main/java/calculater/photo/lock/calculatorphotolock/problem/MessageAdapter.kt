/*
 * Binds a list of chat messages to a RecyclerView with two row layouts, chosen per message by
 * whether its sender equals the user given to the adapter. getItemViewType turns that comparison
 * into type 0 or 1, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills
 * it, adding the sender's name only on rows from others.
 */
package calculater.photo.lock.calculatorphotolock.problem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.databinding.ChatHelpMyMessageBinding
import calculater.photo.lock.calculatorphotolock.databinding.ChatHelpOtherMessageBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One chat entry: sender name, text, and a timestamp in epoch milliseconds that the adapter
 * renders as a clock time.
 */
data class Message(val user: String, val message: String, val time: Long)

/**
 * Shows the user's own messages with chat_help_my_message and everyone else's, with the sender's
 * name, with chat_help_other_message.
 */
class MessageAdapter(private val mList: ArrayList<Message>, private val user: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Exact, case-sensitive string match; 0 selects the own-message layout and 1 the
        // other-message one.
        return if (mList[position].user == user) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            return My_Message_ViewHolder(ChatHelpMyMessageBinding.inflate(inflater, parent, false))
        }
        return Other_Message_ViewHolder(ChatHelpOtherMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = mList[position]
        // 12-hour clock with AM/PM in the default locale and time zone, so a local 13:05 shows as
        // 01:05 PM; a new formatter is built on each bind.
        val time = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(message.time))
        if (holder is My_Message_ViewHolder) {
            holder.binding.txtMyMessage.text = message.message
            holder.binding.txtMyMessageTime.text = time
        } else if (holder is Other_Message_ViewHolder) {
            holder.binding.txtOtherUser.text = message.user
            holder.binding.txtOtherMessage.text = message.message
            holder.binding.txtOtherMessageTime.text = time
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class My_Message_ViewHolder(val binding: ChatHelpMyMessageBinding) :
        RecyclerView.ViewHolder(binding.root)

    class Other_Message_ViewHolder(val binding: ChatHelpOtherMessageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
