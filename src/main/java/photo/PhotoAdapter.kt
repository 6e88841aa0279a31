/*
 * Lists photo files as rows, each loading its file into an image with Coil beside a delete button.
 * The owner hands over the whole list through setPhotoFileList and registers one
 * RemoveClickListener. A tap only reports the row's position, so the owner must drop the file and
 * pass the new list back.
 */
package photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bike.res.LayoutResources
import coil.load
import com.kakao.taxi.R
import java.io.File

/**
 * The photos taken for a broken-bike report, each with a button that removes it; the removal is
 * handed to the callback by position.
 */
class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    interface RemoveClickListener {
        fun onRemoveClicked(position: Int)
    }

    private var photoFiles: List<File> = emptyList()
    private var callback: RemoveClickListener? = null

    fun setPhotoFileList(files: List<File>) {
        photoFiles = files
        notifyDataSetChanged()
    }

    fun setCallback(listener: RemoveClickListener) {
        callback = listener
    }

    override fun getItemCount(): Int = photoFiles.size

    override fun getItemId(position: Int): Long = photoFiles[position].absolutePath.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutResources.bike_layout_report_photo, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.image.load(photoFiles[position])
        holder.delete.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, since rows
            // may have shifted since then. NO_POSITION, for a row being removed, drops the click.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) callback?.onRemoveClicked(current)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws when the inflated layout lacks this id.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.image_photo)!!
        val delete: ImageButton = view.findViewById<ImageButton>(R.id.button_delete_photo)!!
    }
}
