/*
 * Lists one folder's entries in a RecyclerView, where tapping a file toggles it in or out of a
 * selection and tapping a folder asks the activity to open it. Selection lives in the activity's
 * companion `selected_list`, and entries are matched by absolute path. Each bind rebuilds the
 * item's `is_selected` flag from that list, so recycled rows and reloaded folders show the right
 * state. After a tap on a file the row updates its markers, animates the thumbnail's scale and
 * calls `set_selected_count_button`. The bulk select and unselect helpers update both the flags
 * and the shared list, then redraw every row.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos.folder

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
import calculater.photo.lock.calculatorphotolock.locker.videos.folder.Activity_List_Folder_Videos.Companion.selected_list

import com.bumptech.glide.Glide

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * `all` backs the adapter directly: positions from RecyclerView index straight into it, and the
 * selection helpers walk it in order.
 */
class RecyclerView_List_Folder_Adapter(val all: ArrayList<File_Item>, mcontext: Activity_List_Folder_Videos) : RecyclerView.Adapter<RecyclerView_List_Folder_Adapter.RecyclerViewHolder>() {

    /**
     * The same activity is kept twice: as a `Context` for Glide, and as the activity for
     * `getString`, `load_new_folder` and `set_selected_count_button`.
     */
    private val mcontext: Context = mcontext
    private val mActivity: Activity_List_Folder_Videos = mcontext
        
    
    
    // Returns a mimeType by a file
    fun File.mimeType(): String? {
        // `extension` has no dot, so "clip.mp4" gives "mp4" and then "video/mp4". An unknown or
        // missing extension gives null, which skips the thumbnail branch in `bind`.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.extension)
    }

    
    // creates view holder object
    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val file_name: TextView
        private val image_thumb: ImageView
        private val selected: ImageView
        private val unselected: ImageView
        private val is_selectable: RelativeLayout
        private val main_layout: RelativeLayout
        private val aero: ImageView
        private val file_detail: TextView


        /**
         * Views are looked up once per holder and reused for every item the holder later binds.
         */
        init {
            file_name = itemView.findViewById(R.id.file_name)
            image_thumb = itemView.findViewById(R.id.thumb_image)
            selected = itemView.findViewById(R.id.selected_image)
            unselected = itemView.findViewById(R.id.unselected_image)
            is_selectable = itemView.findViewById(R.id.is_selectable)
            main_layout = itemView.findViewById(R.id.main_layout)
            aero = itemView.findViewById(R.id.aero)
            file_detail = itemView.findViewById(R.id.file_detail)
        }

        
        
        // binds data with view
        fun bind(file: File_Item) {

            
            // shows file or folder details
            if (file.file.isFile) {

                // Files show the selection area and hide the arrow. Folders do the reverse, so
                // folders have no selection marker.
                is_selectable.setVisibility(View.VISIBLE)
                aero.setVisibility(View.GONE)

                val date = Date(file.file.lastModified())
                // The pattern uses the default locale and gives an abbreviated month, a two-digit
                // day and a four-digit year.
                val format = SimpleDateFormat("MMM dd, yyyy")
                val dateString = format.format(date)

                file_detail.text = dateString


                Glide.with(mcontext).asDrawable().load(R.drawable.ico_file).into(image_thumb)
            }
            else {
                is_selectable.setVisibility(View.GONE)
                aero.setVisibility(View.VISIBLE)

                val date = Date(file.file.lastModified())
                val format = SimpleDateFormat("MMM dd, yyyy")
                val dateString = format.format(date)

                // The folder detail reads as the file count, the localized word from
                // `R.string.file`, and then the date.
                file_detail.text = "${file.no_of_files_in_folder} " + mActivity.getString(R.string.file)+ " $dateString"

                // An empty folder gets the plain folder icon; any other folder gets the icon
                // showing content.
                if (file.is_empty_folder) {
                    Glide.with(mcontext).asDrawable().load(R.drawable.folder_icon).into(image_thumb)
                }
                else {
                    Glide.with(mcontext).asDrawable().load(R.drawable.folder_with_folder).into(image_thumb)
                }
            }

            
            // for showing the thumbnail
            val mimeType = file.file.mimeType()
            // This runs after the generic icon is set, so a matching mime type loads a second
            // image into the same view and replaces it. Matching is by substring:
            // "application/pdf" hits the pdf case. A type that matches none of these keeps the
            // generic icon.
            if (mimeType != null) {
                if (mimeType.contains("image")) {
                    Glide.with(mcontext).asDrawable().load(file.file).into(image_thumb)
                }
                else if (mimeType.contains("video")) {
                    Glide.with(mcontext).asDrawable().load(file.file).into(image_thumb)

                }
                else if (mimeType.contains("audio")) {
                    Glide.with(mcontext).asDrawable().load(R.drawable.ic_audio).into(image_thumb)
                }
                else if (mimeType.contains("pdf")) {
                    Glide.with(mcontext).asDrawable().load(R.drawable.pdf).into(image_thumb)
                }
            }

            
            file_name.text = file.file.name

            
            // getting whether the file/folder is selected
            file.is_selected = is_selected_file(file)


            // for updating selected and unselected view on selecting and unselecting
            if (file.is_selected) {
                // A zero duration applies the scale at once, so a recycled row shows the 0.8
                // shrink for a selected item without animating.
                selected.setVisibility(View.VISIBLE)
                unselected.setVisibility(View.GONE)

                val scaleX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                val scaleY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                scaleX.duration = 0
                scaleY.duration = 0

                AnimatorSet().apply {
                    play(scaleX).with(scaleY)
                    start()
                }



            }
            else {
                // Resetting to 1 is needed because this holder may have been shrunk while it
                // showed an earlier, selected item.
                selected.setVisibility(View.GONE)
                unselected.setVisibility(View.VISIBLE)

                val scaleX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1f)
                val scaleY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1f)
                scaleX.duration = 0
                scaleY.duration = 0

                AnimatorSet().apply {
                    play(scaleX).with(scaleY)
                    start()
                }

            }


            // for removing and adding file to selected list
            main_layout.setOnClickListener {

                // Only files take part in selection; a tap on a folder hands navigation to the
                // activity.
                if (file.file.isFile) {

                    if (file.is_selected) {
                        // The shared list is changed together with the item's flag, so a later
                        // bind, which rereads the list, agrees with what the tap showed.
                        remove_selected(file)
                        file.is_selected = false
                        selected.setVisibility(View.GONE)
                        unselected.setVisibility(View.VISIBLE)

                        val scaleX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1f)
                        val scaleY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1f)
                        // A tap animates over 300 ms, while bind uses 0 ms so scrolling does not
                        // replay the animation.
                        scaleX.duration = 300
                        scaleY.duration = 300

                        AnimatorSet().apply {
                            play(scaleX).with(scaleY)
                            start()
                        }

                    }
                    else {
                        add_selected(file)
                        selected.setVisibility(View.VISIBLE)
                        unselected.setVisibility(View.GONE)
                        file.is_selected = true

                        val scaleX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                        val scaleY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                        scaleX.duration = 300
                        scaleY.duration = 300

                        AnimatorSet().apply {
                            play(scaleX).with(scaleY)
                            start()
                        }

                    }

                    // This runs after either branch, so the activity's count refreshes on both
                    // select and unselect.
                    mActivity.set_selected_count_button()
                }
                else {
                    mActivity.load_new_folder(file.file)
                }

            }


        }
        
    }
    

    // called when view is created
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView_List_Folder_Adapter.RecyclerViewHolder {

        // `attachToRoot` is false because RecyclerView attaches the row itself; `parent` only
        // supplies layout params.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.recycle_row_file, parent, false)

        return RecyclerViewHolder(view)
    }

    // called when data is set to recyclerview
    override fun onBindViewHolder(holder: RecyclerView_List_Folder_Adapter.RecyclerViewHolder, position: Int) {
        holder.bind(all.get(position))
    }

    // return the size of recyclerview
    override fun getItemCount(): Int = all.size


    // for selection
    fun set_All_Selected() {

        // Folders and already-selected files are skipped, so this adds only new file entries, and
        // `add_selected` guards against duplicates as well.
        for (i in 0 until all.size) {
            if (all.get(i).file.isFile) {
                if (!all.get(i).is_selected) {
                    all.get(i).is_selected = true
                    add_selected(all.get(i))
                }
            }
        }

        // A full refresh is used so that every visible row rebinds and reads the new selection.
        notifyDataSetChanged()
    }

    // for unselection
    fun set_All_Unselected() {

        // Folders are included here; calling `remove_selected` for an item that is not in the list
        // leaves the list unchanged.
        for (i in 0 until all.size) {
            all.get(i).is_selected = false
            remove_selected(all.get(i))
        }

        notifyDataSetChanged()
    }

    // returns the total selected list
    fun getSelected() : ArrayList<File_Item> {
        // This collects from the flags on the current `all` list. `getSelected_count`, by
        // contrast, counts the shared list, which can hold entries that are not in `all`.
        val list = ArrayList<File_Item>()

        for (i in 0 until all.size) {
            if (all.get(i).is_selected) {
                list.add(all.get(i))
            }
        }

        return list
    }
    
    // returns the total size of selected list
    fun getSelected_count() : Int {
        return selected_list.size
    }

    // checks whether the file is in the selected list
    fun is_selected_file(f: File_Item) : Boolean {
       // This is a linear scan by absolute path, so two different `File_Item` objects for the same
       // path count as the same selection.
       for (i in selected_list) {
           if (i.file.absolutePath == f.file.absolutePath) return true
       }
        return false
    }

    // remove from the selected list
    fun remove_selected(f: File_Item) {
        for (i in 0 until selected_list.size) {
            if (selected_list.get(i).file.absolutePath == f.file.absolutePath) {
                // Removal stops at the first match. That is enough because `add_selected` never
                // stores a path twice, and it avoids iterating over indices that shifted after
                // `removeAt`.
                selected_list.removeAt(i)
                break
            }
        }

    }

   // add in the selected list
    fun add_selected(f: File_Item) {

        // The list is only added to when no existing entry has the same absolute path, so repeated
        // selects keep one entry per path.
        var insert = true
        for (j in 0 until selected_list.size) {
            if (selected_list.get(j).file.absolutePath == f.file.absolutePath) {
                insert = false
                break
            }
        }

        if (insert) selected_list.add(f)
    }

}
