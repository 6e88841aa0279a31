/*
 * Each cell is a square FrameLayout with a center-cropped image filling it and a remove mark in
 * its top end corner; Picasso loads the item's uri into the image on each bind.
 */
package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.rentcar.presentation.camera.preuse.PreUseItem.PhotoItem
import com.squareup.picasso.Picasso

/**
 * The taken photos of the pre-use photo list (cells built in code); the remove mark of a cell
 * calls onRemovePhotoClicked with its position.
 */
class PhotoListAdapter(
    private val onRemovePhotoClicked: (Int) -> Unit
) : ListAdapter<PhotoItem, PhotoListAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val root: FrameLayout, val imageView: ImageView, val buttonRemove: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        /**
         * 104dp in pixels; at density 2.625 this is 273 px.
         */
        val size = (104 * context.resources.displayMetrics.density).toInt()
        val root = FrameLayout(context).apply { layoutParams = RecyclerView.LayoutParams(size, size) }
        val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val buttonRemove = TextView(context).apply { text = "×" }
        root.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        /**
         * Added after the image, so the mark is drawn over it.
         */
        root.addView(buttonRemove, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        return ViewHolder(root, imageView, buttonRemove)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Picasso cancels any earlier load into the same ImageView, so a recycled cell does not
        // end up with the previous photo; fit() sizes the image to the fixed cell.
        Picasso.get().load(getItem(position).uri).fit().centerCrop().into(holder.imageView)
        holder.buttonRemove.setOnClickListener {
            // The position is read at tap time, since removals shift the cells after it;
            // NO_POSITION means the cell is leaving, and the tap is ignored.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) onRemovePhotoClicked(adapterPosition)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PhotoItem>() {
            // Photos match by uri, so removing one updates only that cell.
            override fun areItemsTheSame(oldItem: PhotoItem, newItem: PhotoItem) = oldItem.uri == newItem.uri
            override fun areContentsTheSame(oldItem: PhotoItem, newItem: PhotoItem) = oldItem == newItem
        }
    }
}
