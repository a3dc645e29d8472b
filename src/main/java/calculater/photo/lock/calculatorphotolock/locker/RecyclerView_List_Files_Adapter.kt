/*
 * Shows a folder's File_Item list in a RecyclerView where folders open on tap and files toggle
 * selection. Each bind picks the detail text and icon from file-or-folder state. Where the
 * extension maps to a known MIME type, a thumbnail or type icon replaces that first icon.
 * Selection is kept in the shared Activity_List_Files.selected_list, matched by absolute path, so
 * it survives view recycling and moving between folders. Every toggle calls back into the activity
 * to refresh its count button.
 */
package calculater.photo.lock.calculatorphotolock.locker

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.locker.files.File_Item

import com.bumptech.glide.Glide

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class RecyclerView_List_Files_Adapter(val all: ArrayList<File_Item>, mcontext: Activity_List_Files) : RecyclerView.Adapter<RecyclerView_List_Files_Adapter.RecyclerViewHolder>() {

    /**
     * The same activity is kept twice: as a Context for Glide and as Activity_List_Files for the
     * string lookup and the click callbacks.
     */
    private val mcontext: Context = mcontext
    private val mActivity = mcontext

    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val file_name = itemView.findViewById<TextView>(R.id.file_name)
        private val image_thumb = itemView.findViewById<ImageView>(R.id.thumb_image)
        private val selected = itemView.findViewById<ImageView>(R.id.selected_image)
        private val unselected = itemView.findViewById<ImageView>(R.id.unselected_image)
        private val is_selectable = itemView.findViewById<RelativeLayout>(R.id.is_selectable)
        private val main_layout = itemView.findViewById<RelativeLayout>(R.id.main_layout)
        private val aero = itemView.findViewById<ImageView>(R.id.aero)
        private val file_detail = itemView.findViewById<TextView>(R.id.file_detail)


        /**
         * Runs on every rebind of a recycled holder, so each branch must set every view it
         * touches; otherwise the previous row's visibility, icon or scale would remain.
         */
        fun bind(file: File_Item) {
            if (file.file.isFile) {
                is_selectable.visibility = View.VISIBLE
                aero.visibility = View.GONE
                var date = Date(file.file.lastModified())
                // The month abbreviation comes from the device's default locale.
                var simpleDateFormat = SimpleDateFormat("MMM dd, yyyy")
                var dateString = simpleDateFormat.format(date)
                file_detail.setText("${dateString}")
                Glide.with(mcontext).asDrawable().load(R.drawable.ico_file).into(image_thumb)
            } else {
                is_selectable.visibility = View.GONE
                aero.visibility = View.VISIBLE
                var date = Date(file.file.lastModified())
                var simpleDateFormat = SimpleDateFormat("MMM dd, yyyy")
                var dateString = simpleDateFormat.format(date)
                // The detail line is the folder's file count, the localized "file" string, then
                // the modified date.
                file_detail.setText("${file.no_of_files_in_folder} ${mActivity.getString(R.string.file)} ${dateString}")
                if (file.is_empty_folder) {
                    Glide.with(mcontext).asDrawable().load(R.drawable.folder_icon).into(image_thumb)
                } else {
                    Glide.with(mcontext).asDrawable().load(R.drawable.folder_with_folder).into(image_thumb)
                }
            }
            // The type comes from the name's extension only, so this also runs for folders; a name
            // with no recognized extension gives null and keeps the icon chosen above.
            var type = mimeType(file.file)
            if (type != null) {

                // If File is an image, load it directly using Glide
                if (type.contains("image")) {
                    Glide.with(mcontext).asDrawable().load(file.file).into(image_thumb)
                } else {

                    // If File is a video, load thumbnail of video.
                    if (type.contains("video")) {
                        Glide.with(mcontext).asDrawable().load(file.file).into(image_thumb)
                    } else {
                        if (type.contains("audio")) {
                            Glide.with(mcontext).asDrawable().load(R.drawable.ic_audio).into(image_thumb)
                        } else {
                            if (type.contains("pdf")) {
                                Glide.with(mcontext).asDrawable().load(R.drawable.pdf).into(image_thumb)
                            }
                        }
                    }
                }
            }


            // Displaying name of file
            file_name.setText(file.file.getName())
            // The item's flag is rebuilt from the shared list on every bind, so selections made
            // before this item was bound still show.
            file.is_selected = is_selected_file(file)
            if (file.is_selected) {
                selected.visibility = View.VISIBLE
                unselected.visibility = View.GONE
                // A selected thumbnail sits at 0.8 scale; a zero duration snaps a recycled view to
                // the right size with no visible animation.
                val shrinkXAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                val shrinkYAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                shrinkXAnimator.duration = 0
                shrinkYAnimator.duration = 0
                val shrinkAnimatorSet = AnimatorSet()
                shrinkAnimatorSet.play(shrinkXAnimator).with(shrinkYAnimator)
                shrinkAnimatorSet.start()
            } else {
                selected.visibility = View.GONE
                unselected.visibility = View.VISIBLE
                val enlargeXAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1f)
                val enlargeYAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1f)
                enlargeXAnimator.duration = 0
                enlargeYAnimator.duration = 0
                val enlargeAnimatorSet = AnimatorSet()
                enlargeAnimatorSet.play(enlargeXAnimator).with(enlargeYAnimator)
                enlargeAnimatorSet.start()
            }

            // Clicking a folder opens it, clicking a file toggles its selection
            main_layout.setOnClickListener {
                if (file.file.isFile) {
                    if (file.is_selected) {
                        // The shared list and the item flag are both updated, because binds read
                        // the list while getSelected reads the flags.
                        remove_selected(file)
                        file.is_selected = false
                        selected.visibility = View.GONE
                        unselected.visibility = View.VISIBLE
                        val enlargeXAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1f)
                        val enlargeYAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1f)
                        enlargeXAnimator.duration = 300
                        enlargeYAnimator.duration = 300
                        val enlargeAnimatorSet = AnimatorSet()
                        enlargeAnimatorSet.play(enlargeXAnimator).with(enlargeYAnimator)
                        enlargeAnimatorSet.start()
                    } else {
                        add_selected(file)
                        selected.visibility = View.VISIBLE
                        unselected.visibility = View.GONE
                        file.is_selected = true
                        val shrinkXAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                        val shrinkYAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                        shrinkXAnimator.duration = 300
                        shrinkYAnimator.duration = 300
                        val shrinkAnimatorSet = AnimatorSet()
                        shrinkAnimatorSet.play(shrinkXAnimator).with(shrinkYAnimator)
                        shrinkAnimatorSet.start()
                    }
                    // Runs after either toggle so the activity's count matches the shared list.
                    mActivity.set_selected_count_button()
                } else {
                    // Folders are never selectable (is_selectable is hidden for them); a tap
                    // navigates into the folder instead.
                    mActivity.load_new_folder(file.file)
                }
            }
        }
    }


    // Function to check mime type of file
    fun mimeType(file: File): String? {
        // The extension is the text after the last '.', or empty if there is none; an unknown
        // extension returns null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
    }


    /**
     * Only files are marked; folders are skipped. Items already flagged are left alone, and
     * add_selected also refuses duplicate paths.
     */
    fun set_All_Selected() {
        for (i in 0 until all.size) {
            if (all[i].file.isFile) {
                if (all[i].is_selected) {

                } else {
                    all[i].is_selected = true
                    add_selected(all[i])
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Only paths in the current list leave the shared list, so selections made in other folders
     * are kept.
     */
    fun set_All_Unselected() {
        for (i in 0 until all.size) {
            all[i].is_selected = false
            remove_selected(all[i])
        }
        notifyDataSetChanged()
    }

    /**
     * Reads the item flags, so only items of the current folder are returned.
     */
    fun getSelected(): ArrayList<File_Item> {
        val hiddenItem = ArrayList<File_Item>()
        for (i in 0..all.size - 1) {
            if (all[i].is_selected) {
                hiddenItem.add(all[i])
            }
        }
        return hiddenItem
    }

    /**
     * Counts the shared list, which can include selections from other folders, so it may exceed
     * getSelected().size.
     */
    fun getSelected_count(): Int {
        return Activity_List_Files.selected_list.size
    }

    /**
     * A linear scan by absolute path, done on every bind.
     */
    fun is_selected_file(f: File_Item): Boolean {
        for (fi in Activity_List_Files.selected_list) {
            if (fi.file.absolutePath == f.file.absolutePath) return true
        }
        return false
    }

    /**
     * Stops at the first match because add_selected keeps paths unique; the break also avoids
     * reading indices shifted by removeAt.
     */
    fun remove_selected(f: File_Item) {
        for (i in 0 until Activity_List_Files.selected_list.size) {
            if (Activity_List_Files.selected_list[i].file.absolutePath == f.file.absolutePath) {
                Activity_List_Files.selected_list.removeAt(i)
                break
            }
        }
    }

    /**
     * Adds a path only once, so repeated select-all or taps cannot create duplicates.
     */
    fun add_selected(f: File_Item) {
        var is_already_there = false
        for (i in 0 until Activity_List_Files.selected_list.size) {
            if (Activity_List_Files.selected_list[i].file.absolutePath == f.file.absolutePath) {
                is_already_there = true
                break
            }
        }
        if (!is_already_there) {
            Activity_List_Files.selected_list.add(f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_row_file, parent, false)
        return RecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val currentItem = all[position]
        holder.bind(currentItem)
    }

    override fun getItemCount(): Int {
        return all.size
    }
}
