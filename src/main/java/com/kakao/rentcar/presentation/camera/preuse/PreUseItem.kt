package com.kakao.rentcar.presentation.camera.preuse

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Items of the pre-use photo screens: a photo taken with the camera, kept by its saved uri.
 */
sealed class PreUseItem : Parcelable {

    @Parcelize
    data class PhotoItem(val uri: Uri) : PreUseItem()
}
