package com.kakao.japantaxi.presentation.charge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.CouponRepository
import com.kakao.japantaxi.core.repository.PolicyRepository
import com.kakao.japantaxi.domain.model.Coupon
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.presentation.model.CouponModel
import kotlinx.coroutines.launch
import ride.mapping.Mapper

/**
 * The charge sheet's coupons: the rider's coupons as they apply to the call fee of the chosen
 * pickup, a code entered, and the coupon picked for the booking.
 */
class CouponViewModel(
    private val couponRepository: CouponRepository,
    private val policyRepository: PolicyRepository,
    private val bookingRepository: BookingRepository,
    private val couponMapper: Mapper<Coupon, CouponModel>
) : ViewModel() {

    private val _coupon = MutableLiveData<Resource<List<CouponModel>>>()
    val coupon: LiveData<Resource<List<CouponModel>>> = _coupon

    private val _added = MutableLiveData<Resource<Unit>>()
    val added: LiveData<Resource<Unit>> = _added

    /** The coupons that can be used on the fee, as the sheet lists them; the one it shows is used. */
    var validCoupons: List<CouponModel> = emptyList()
        set(value) {
            field = value
            selectedCoupon = value.getOrNull(selectedIndex)
        }

    /** The place in [validCoupons] of the coupon the sheet shows. */
    var selectedIndex = 0

    /** The coupon the booking uses; none books without a coupon. */
    var selectedCoupon: CouponModel? = null

    var usingCoupon = false

    /** The coupon row tapped: the coupons to pick from (none: a code is entered instead). */
    private val _select = MutableLiveData<List<CouponModel>?>()
    val select: LiveData<List<CouponModel>?> = _select

    fun selectCoupon() {
        _select.value = validCoupons
    }

    init {
        refreshCoupon()
    }

    fun refreshCoupon() {
        val pickup = bookingRepository.pickup ?: return
        _coupon.value = Resource.Loading
        viewModelScope.launch {
            _coupon.value = try {
                val fee = policyRepository.getPolicy(pickup.point).roamingFee
                Resource.Success(couponRepository.getCoupons(fee).map { couponMapper.map(it) })
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    fun addCoupon(code: String) {
        _added.value = Resource.Loading
        viewModelScope.launch {
            _added.value = try {
                Resource.Success(couponRepository.addCoupon(code))
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }
}
