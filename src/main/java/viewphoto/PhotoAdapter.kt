/*
 * Lists booking photos as thumbnails in a RecyclerView, loading each thumbnailImageUrl into its
 * row with Coil. setPhotos replaces the whole list and redraws every row. A tap hands that row's
 * photo to the optional listener.
 */
package viewphoto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PostbookingViewPhotoItemBinding
import coil.Coil
import coil.request.ImageRequest
import com.kakao.rentcar.domain.entity.Booking

/**
 * The thumbnails of the older photo viewer; a tap reports the tapped photo.
 */
class PhotoAdapter(
    private var itemClickListener: ((photo: Booking.BookingImage) -> Unit)? = null
) : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    /**
     * Filled only through setPhotos, which copies the given items in. Later changes to the
     * caller's list do not reach the adapter.
     */
    private val photos = mutableListOf<Booking.BookingImage>()

    override fun getItemCount(): Int = photos.size

    fun setPhotos(bookingImages: List<Booking.BookingImage>) {
        photos.clear()
        photos.addAll(bookingImages)
        // No diff is taken, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(photos[position], itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(PostbookingViewPhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class ViewHolder(private val binding: PostbookingViewPhotoItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bookingImage: Booking.BookingImage, itemClickListener: ((photo: Booking.BookingImage) -> Unit)?) {
            val imagePhoto = binding.imagePhoto
            // The request loads asynchronously into the row's image view.
            Coil.imageLoader(imagePhoto.context).enqueue(
                ImageRequest.Builder(imagePhoto.context)
                    .data(bookingImage.thumbnailImageUrl)
                    .target(imagePhoto)
                    .build()
            )
            // With no listener, taps do nothing.
            binding.imagePhoto.setOnClickListener { itemClickListener?.invoke(bookingImage) }
        }
    }
}
