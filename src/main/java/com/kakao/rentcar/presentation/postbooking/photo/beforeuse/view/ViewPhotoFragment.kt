/*
 * Lists a booking's photos and shows a full-size overlay: view() hands the argument images to
 * PhotoAdapter, whose click handler loads the tapped image into photoView. A tap on the overlay or
 * a back press hides it. Back with no overlay, or the back button, finishes the activity.
 */
package com.kakao.rentcar.presentation.postbooking.photo.beforeuse.view

import android.content.Context
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.autoclear.autoCleared
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.presentation.core.BaseFragment
import com.squareup.picasso.Picasso
import app.databinding.PostbookingViewPhotoBinding
import app.rx.gone
import app.rx.visible
import viewphoto.PhotoAdapter
import viewphoto.ViewPhotoArgs

class ViewPhotoFragment : BaseFragment() {
    private var binding: PostbookingViewPhotoBinding by autoCleared()
    private val args: ViewPhotoArgs by args()
    /**
     * Enabled from the start, so while registered it takes every back press; the first press
     * closes an open overlay and the next one closes the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.photoView.visibility == View.VISIBLE) binding.photoView.gone()
            else activity?.finish()
        }
    }
    /**
     * fit with centerInside scales the image to lie wholly inside photoView, and the listener set
     * here lets a tap dismiss it.
     */
    private val adapter = PhotoAdapter { bookingImage ->
        Picasso.get().load(bookingImage.imageUrl).fit().centerInside().into(binding.photoView)
        binding.photoView.visible()
        binding.photoView.setOnClickListener { it.gone() }
    }

    companion object {

        fun newInstance(bookingImages: List<Booking.BookingImage>) = ViewPhotoFragment().apply {
            arguments = ViewPhotoArgs(bookingImages).asMavericksArgs()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Uses the fragment as lifecycle owner, so the callback is active only while the fragment
        // is started and is dropped when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        binding = PostbookingViewPhotoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun invalidate() = Unit

    override fun observe() = Unit

    override fun view() {
        binding.buttonBack.setOnClickListener { activity?.finish() }
        binding.recyclerView.adapter = adapter
        adapter.setPhotos(args.bookingImages)
    }
}
