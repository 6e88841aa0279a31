package com.kakao.rentcar.presentation.camera.preuse

import android.net.Uri
import androidx.camera.core.ImageCaptureException
import com.kakao.rentcar.presentation.camera.CameraFragment
import com.kakao.rentcar.presentation.observeNavigationResult
import com.kakao.rentcar.presentation.toFragmentArgsBundle
import detailphoto.DetailPhotoPagerArgs
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import rentcar.R
import androidx.navigation.fragment.findNavController
import xj0.Timber

class PreUseCameraFragment : CameraFragment() {
  // Scoped to the hosting activity so the photos survive fragment navigation
  private val viewModel: PreUseCameraViewModel by activityViewModel()

  override fun view() {
    super.view()

    // The key must match the one the sender of retake results uses, or nothing arrives.
    observeNavigationResult<PhotoItem.HistoryState>("retake_photo_item") {
      Timber.d("PreUseCameraFragment observeNavigationResult = $it")
      // A null result is ignored, so no retake is recorded.
      if (it == null) return@observeNavigationResult

      viewModel.setRetake(it)
    }
  }

  override fun observe() {
    super.observe()

    viewModel.onEach(PreUseCameraState::photoItems, uniqueOnly("photos")) {
      Timber.d(it.toString())
    }

    viewModel.onEach(PreUseCameraState::latestImageUri) {
      showLatestThumbnailImage(it)
    }
  }

  override fun onImageSaveError(exception: ImageCaptureException) {
    // A failed save finishes the whole activity, not just this fragment.
    activity?.finish()
  }

  override fun onImageSaved(uri: Uri) {
    // The thumbnail is refreshed only through the latestImageUri observer.
    viewModel.setPhoto(uri)
  }

  override fun onLatestThumbnailClick() {
    // The photo list is read at click time and passed whole as the pager arguments.
    withState(viewModel) { state ->
      findNavController().navigate(
        R.id.action_preUseCameraFragment_to_detailPhotoPagerFragment,
        DetailPhotoPagerArgs(state.photoItems).toFragmentArgsBundle(),
      )
    }
  }
}
