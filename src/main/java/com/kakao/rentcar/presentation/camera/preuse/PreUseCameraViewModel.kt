package com.kakao.rentcar.presentation.camera.preuse

import android.net.Uri
import com.airbnb.mvrx.MavericksViewModel

/**
 * View model shared by the pre-use photo screens (camera, photo list, pager) of one
 * PreUseCameraActivity: the photos taken so far, the photo a retake replaces, and the latest
 * photo for the thumbnail.
 */
class PreUseCameraViewModel(initialState: PreUseCameraState) : MavericksViewModel<PreUseCameraState>(initialState) {

    /**
     * A new photo: it replaces the photo marked for retake (currentPhotoIndex) when there is one,
     * otherwise it is added at the end.
     */
    fun setPhoto(uri: Uri) = setState {
        val item = PreUseItem.PhotoItem(uri)
        val items = if (currentPhotoIndex in photoItems.indices) {
            photoItems.toMutableList().also { it[currentPhotoIndex] = item }
        } else {
            photoItems + item
        }
        copy(photoItems = items, currentPhotoIndex = items.size, latestImageUri = uri)
    }

    /** Marks item to be replaced by the next photo taken. */
    fun setRetake(item: PreUseItem.PhotoItem) = setState {
        val index = photoItems.indexOf(item)
        copy(currentPhotoIndex = if (index >= 0) index else photoItems.size)
    }

    fun removePhoto(position: Int) = setState {
        if (position !in photoItems.indices) return@setState this
        val items = photoItems.filterIndexed { index, _ -> index != position }
        copy(
            photoItems = items,
            currentPhotoIndex = items.size,
            latestImageUri = items.lastOrNull()?.uri
        )
    }
}
