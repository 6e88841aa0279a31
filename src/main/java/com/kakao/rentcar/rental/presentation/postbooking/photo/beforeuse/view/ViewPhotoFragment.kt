/*
 * Lists a booking's photos and opens one full-size on tap. The adapter's click lambda loads the
 * photo URL into photoView through Coil's shared image loader, then makes the view visible.
 * Tapping the view or pressing back hides it again. Back, or the back button, finishes the host
 * activity when no photo is open. Arguments arrive through newInstance as Mavericks args, and
 * view() hands the list to the adapter.
 */
package com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import app.autoclear.autoCleared
import coil.Coil
import coil.request.ImageRequest
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.PostbookingViewPhotoBinding
import com.kakao.rentcar.rental.domain.entity.Booking
import rental.photo.PhotoAdapter
import rental.photo.ViewPhotoArgs

class ViewPhotoFragment : RentcarBaseFragment() {

  /**
   * Set in onCreateView, before the adapter lambda or the back callback can read it.
   */
  private var binding: PostbookingViewPhotoBinding by autoCleared()

  private val args: ViewPhotoArgs by args()

  private val backPressCallback = BackPressCallback()

  private val photoAdapter = PhotoAdapter { photo ->
    val view = binding.photoView
    val digest = Coil.imageLoader(view.context)
    val request = ImageRequest.Builder(view.context)
      .data(photo.imageUrl)
      .target(view)
      .build()
    // The load is asynchronous, so the view may appear before the image is drawn.
    digest.enqueue(request)
    binding.photoView.visibility = View.VISIBLE
    // Tapping the enlarged photo hides it, the same as the first back press.
    binding.photoView.setOnClickListener { it.visibility = View.GONE }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // With this fragment as the lifecycle owner, the dispatcher enables the callback only while
    // the fragment is started and removes it on destroy.
    activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = PostbookingViewPhotoBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun view() {
    binding.buttonBack.setOnClickListener {
      activity?.finish()
    }
    binding.recyclerView.adapter = photoAdapter
    photoAdapter.setPhotos(args.bookingImages)
  }

  override fun observe() {
  }

  override fun invalidate() {
  }

  private inner class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      // The first press closes an open photo, and the next press leaves the screen.
      if (binding.photoView.isVisible) {
        binding.photoView.visibility = View.GONE
      } else {
        activity?.finish()
      }
    }
  }

  companion object {
    fun newInstance(
      bookingImages: List<Booking.BookingImage>
    ): ViewPhotoFragment {
      return ViewPhotoFragment().apply {
        arguments = ViewPhotoArgs(bookingImages = bookingImages).asMavericksArgs()
      }
    }
  }
}
