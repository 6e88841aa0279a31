package com.kakao.rentcar.presentation.postbooking.photo.beforeuse.take

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import retrofit2.t_2

/**
 * photoItems stays null until set; the submit request starts as Uninitialized.
 */
data class TakePhotoState(
    val photoItems: List<PhotoItemModel.PhotoItem>? = null,
    val submitImageUrlsAsync: Async<t_2<Unit>> = Uninitialized
) : MavericksState
