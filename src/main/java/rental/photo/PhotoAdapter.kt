/*
 * Shows booking images as tappable thumbnails in a RecyclerView. setPhotos replaces the adapter's
 * list and rebinds every row. onCreateViewHolder inflates a row binding, and onBindViewHolder
 * hands the image at that position, plus the adapter's click callback, to the holder. The holder
 * loads the image's thumbnail URL into the row with Coil and forwards taps to the callback.
 */
package rental.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PostbookingViewPhotoItemBinding
import coil.Coil
import coil.request.ImageRequest
import com.kakao.rentcar.rental.domain.entity.Booking

internal class PhotoAdapter(
    private var itemClickListener: ((photo: Booking.BookingImage) -> Unit)? = null
) : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    /**
     * The adapter keeps its own list, so changing the caller's list after setPhotos does not
     * change what is shown.
     */
    private val photos = mutableListOf<Booking.BookingImage>()

    override fun getItemCount(): Int {
        return photos.size
    }

    fun setPhotos(bookingImages: List<Booking.BookingImage>) {
        photos.clear()
        photos.addAll(bookingImages)
        // The whole list can change size and order here, so every row is refreshed rather than
        // diffing the lists.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(photos[position], itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            PostbookingViewPhotoItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class ViewHolder(private val binding: PostbookingViewPhotoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            bookingImage: Booking.BookingImage,
            itemClickListener: ((photo: Booking.BookingImage) -> Unit)? = null,
        ) {
            val imagePhoto = binding.imagePhoto
            // The load runs asynchronously, so the row may show its previous content until the
            // request completes.
            Coil.imageLoader(imagePhoto.context).enqueue(
                ImageRequest.Builder(imagePhoto.context)
                    .data(bookingImage.thumbnailImageUrl)
                    .target(imagePhoto)
                    .build()
            )
            // The click listener is set again on each bind, so a recycled row reports the image it
            // now shows; with a null callback a tap does nothing.
            binding.imagePhoto.setOnClickListener {
                itemClickListener?.let { click ->
                    click.invoke(bookingImage)
                }
            }
        }
    }

}
