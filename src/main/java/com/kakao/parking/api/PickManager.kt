package com.kakao.parking.api

import app.parking3.ParkingManager
import com.kakao.parking.data.model.Pick
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * The pick history of the older parking plugin's screens, as Rx singles over [PickApi].
 */
class PickManager(
    private val api: PickApi = ParkingManager.delegate.retrofit.create(PickApi::class.java),
) {

    /** Up to [count] picks after the one with [lastToken] (from the newest when null). */
    fun getPicks(count: Int, lastToken: String? = null): Single<List<Pick>> =
        rxSingle { api.getPicks(count, lastToken) }

    /** Hides the pick from the history; emits once it is gone. */
    fun hidePick(token: String): Single<Unit> = rxSingle { api.hidePick(token) }
}
