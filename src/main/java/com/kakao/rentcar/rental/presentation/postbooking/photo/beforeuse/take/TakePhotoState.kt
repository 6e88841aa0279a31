/*
 * Screen state: the taken photos, null by default, and the submit request's Async status, which
 * starts Uninitialized.
 */
package com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.take

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class TakePhotoState(
    val photoItems: List<TakePhotoItem.PhotoItem>? = null,
    val submitImageUrlsAsync: Async<Unit> = Uninitialized,
) : MavericksState
