/*
 * Holds the photo-taking screen state; by default photoItems is null and the image-URL submission
 * is Uninitialized.
 */
package com.kakao.rentcar.presentation.postbooking.photo.beforeuse.take

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import retrofit2.Response
import com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.take.TakePhotoItem

data class TakePhotoState(
    val photoItems: List<TakePhotoItem.PhotoItem>? = null,
    val submitImageUrlsAsync: Async<Response<Unit>> = Uninitialized
) : MavericksState
