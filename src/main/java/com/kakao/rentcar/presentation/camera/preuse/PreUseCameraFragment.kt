/*
 * Drives the pre-use camera screen on top of CameraFragment: each saved image is handed to the
 * activity-scoped view model, whose latest image URI is shown as the thumbnail. Tapping the
 * thumbnail opens the detail pager with the current photo list. A photo item delivered as a
 * navigation result under "retake_photo_item" is passed to the view model as a retake.
 */
package com.kakao.rentcar.presentation.camera.preuse

import android.net.Uri
import androidx.camera.core.ImageCaptureException
import com.kakao.rentcar.presentation.camera.CameraFragment
import sensor.toFragmentArgsBundle
import com.kakao.rentcar.presentation.camera.preuse.detail.DetailPhotoPagerArgs
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import androidx.navigation.fragment.findNavController
import timber.log.Timber

class PreUseCameraFragment : CameraFragment() {
  // Scoped to the hosting activity so the photos survive fragment navigation
  private val preUseCameraViewModel: PreUseCameraViewModel by activityViewModel()

  override fun view() {
    super.view()

    observeNavigationResult<PreUseItem.PhotoItem>("retake_photo_item") {
      Timber.d("PreUseCameraFragment observeNavigationResult = $it")
      // A null result carries no photo, so nothing is marked for retake.
      if (it == null) return@observeNavigationResult

      preUseCameraViewModel.setRetake(it)
    }
  }

  override fun observe() {
    super.observe()

    preUseCameraViewModel.onEach(PreUseCameraState::photoItems, uniqueOnly("photos")) {
      Timber.d(it.toString())
    }

    preUseCameraViewModel.onEach(PreUseCameraState::latestImageUri) {
      showLatestThumbnailImage(it)
    }
  }

  /**
   * A failed capture ends the whole hosting activity rather than letting the user retry.
   */
  override fun onImageSaveError(exception: ImageCaptureException) {
    activity?.finish()
  }

  override fun onImageSaved(uri: Uri) {
    preUseCameraViewModel.setPhoto(uri)
  }

  override fun onLatestThumbnailClick() {
    withState(preUseCameraViewModel) { state ->
      findNavController().navigate(
        R.id.action_preUseCameraFragment_to_detailPhotoPagerFragment,
        DetailPhotoPagerArgs(state.photoItems).toFragmentArgsBundle(),
      )
    }
  }
}
