/*
 * Holds the registration request's progress, starting Uninitialized until register runs and then
 * tracking its Async result.
 */
package com.kakao.t.platform_v2

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.favorite2.FavoritePlaceDetail

data class FavoritePlaceRegisterState(
    val register: Async<FavoritePlaceDetail> = Uninitialized,
) : MavericksState
