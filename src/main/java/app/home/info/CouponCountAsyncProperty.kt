/*
 * Accessor returning the couponCountAsync field of the given HomeState unchanged.
 */
package app.home.info

import com.kakao.t.presentation.home.HomeState

internal object CouponCountAsyncProperty {
    fun get(homeState: HomeState) = homeState.couponCountAsync
}
