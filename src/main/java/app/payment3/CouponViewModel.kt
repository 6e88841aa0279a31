/*
 * Holds one coupon loader at a time: each setOnFetchCoupons call replaces the previous one, and
 * passing null clears it.
 */
package app.payment3

import androidx.lifecycle.ViewModel
import payment4.Coupon2

/**
 * 쿠폰 목록 조회 콜백을 보관하는 ViewModel
 */
class CouponViewModel : ViewModel() {
    private var fetchCouponsCallback: (suspend () -> List<Coupon2>)? = null

    fun setOnFetchCoupons(callback: (suspend () -> List<Coupon2>)?) {
        fetchCouponsCallback = callback
    }

    val onFetchCoupons: (suspend () -> List<Coupon2>)?
        get() = fetchCouponsCallback
}
