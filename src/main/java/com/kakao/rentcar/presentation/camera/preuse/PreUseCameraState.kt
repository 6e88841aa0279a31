/*
 * Mavericks state holding captured photo items, a current index and the latest image URI.
 */
package com.kakao.rentcar.presentation.camera.preuse

import android.net.Uri
import com.airbnb.mvrx.MavericksState

data class PreUseCameraState(
  val photoItems: List<PreUseItem.PhotoItem> = emptyList(),
  val currentPhotoIndex: Int = 0,
  val latestImageUri: Uri? = null,
) : MavericksState {
  /**
   * Recomputed for each state copy: 9 photos gives true, 10 gives false.
   */
  val showAddItem = photoItems.size < 10
}
