package com.kakao.rentcar.presentation.camera.preuse.detail

import android.os.Parcelable
import com.kakao.rentcar.presentation.camera.preuse.PreUseItem.PhotoItem
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the photo pager: the photos to page through, in the order taken.
 */
@Parcelize
data class DetailPhotoPagerArgs(
    val photoItems: List<PhotoItem>,
) : Parcelable
