/*
 * Abstract base view model that holds the coupon and payment choices for a call screen.
 * fetchCoupons loads coupons through the use case and keeps the raw list in couponList. It then
 * converts them using the reserveDate currently stored, so updateReserveDate must run first for
 * the date to apply. The chosen payment lives in paymentInfo, and getPaymentMethod reads it back.
 * saveLastPaymentMethod stores the last choice: business calls go through the updater, and other
 * calls go to the cache and CallPrefs.
 */
package app.wheel.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.constants.AppConstants
import app.coupon2.CouponListUseCase
import app.extension.trySuspend
import app.liveevent.OneShotLiveData
import app.payment2.LastBizPaymentMethodUpdater
import app.paymentmethod.repository.LastPaymentMethodCache
import app.repository.PaymentMethodRepository
import app.resources8.StringIds
import wheel.call.cache.CallPrefs
import app.biz2.BizPayInitInfo
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.toCommonCoupon
import payment.tpoint.ImageResources
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethodType2
import java.util.Date

abstract class CouponPaymentViewModel(
    protected val couponListUseCase: CouponListUseCase,
    protected val lastPaymentMethodRepository: LastPaymentMethodCache,
    protected val lastBizPaymentMethodRepository: PaymentMethodRepository,
    private val setLastBizPaymentMethodListUseCase: LastBizPaymentMethodUpdater
) : BaseViewModel() {

    /**
     * Null until updateReserveDate is called, and fetchCoupons passes it into every coupon
     * conversion.
     */
    protected var reserveDate: Date? = null

    protected var bizPayInitInfo: BizPayInitInfo? = null

    protected var serviceType: ServiceType? = null

    //쿠폰
    var couponList = emptyList<WheelCoupon>()

    /**
     * Exposed as read-only LiveData, so outside code can only observe it.
     */
    val showUnknownError: LiveData<Unit> = MutableLiveData<Unit>()

    /**
     * Set to Unit by showUnknownErrorToast.
     */
    val showUnknownErrorToast: MutableLiveData<Unit> = OneShotLiveData<Unit>()

    //결제수단 다이얼로그를 보여줍니다.
    val showPaymentDialog = MutableLiveData<PaymentDialog>()

    //결제수단 버튼의 화살표 표시 유무
    var showPaymentArrow = MutableLiveData<Boolean>().apply { value = true }

    val initialPaymentInfo = MutableLiveData<PaymentInfo>()

    //선택한 결제수단
    val paymentInfo = MutableLiveData<PaymentInfo>()

    //기업 결제수단
    private val corporatePaymentLazy by lazy {

        // Built once, on the first getCorporatePayment call, and reused after that. The name and
        // display message fall back to the auto payment string when bizPayInitInfo or its
        // exposeStatement is null. Setting bizPayInitInfo after the first access does not change
        // the result.
        ExternalMethod(
            id = "corporate_card",
            name = bizPayInitInfo?.exposeStatement ?: getString(StringIds.wheel_biz_auto_payment),
            displayMethodNameMessage = bizPayInitInfo?.exposeStatement ?: getString(StringIds.wheel_biz_auto_payment),
            displayImageUrl = "",
            imgUrl = null,
            displayType = ExternalMethod.ExternalDisplayType.Card,
            description = getString(StringIds.wheel_biz_auto_payment),
            externalMethodType = ExternalMethod.ExternalMethodType.BizCard,
            smallImage = ImageResources.img_18_card_b2b
        )
    }

    fun getCorporatePayment() = corporatePaymentLazy

    fun getPaymentMethod(): PaymentMethod2? {
        // paymentMethod is a function that is invoked here, so the result is null when no
        // paymentInfo has been set.
        return paymentInfo.value?.paymentMethod?.invoke()
    }

    private fun saveLastUsedPaymentMethod(selectedPaymentMethod: PaymentMethod2) {
        // Only the method id is stored, keyed by the service id, so other fields of the method are
        // not kept.
        lastPaymentMethodRepository.setLastUsedPaymentMethod(
            AppConstants.SERVICE_ID,
            selectedPaymentMethod.id
        )
        CallPrefs.isSelectedPaymentMethod = true
        // The offline flag follows isOffline, which compares the id with "offline".
        CallPrefs.isUsedOfflinePaymentMethod = selectedPaymentMethod.isOffline()
    }

    suspend fun fetchCoupons(
        serviceType: String?,
        couponId: String? = null,
        couponOption: String? = null,
        fare: Int
    ): List<Coupon2> {
        // trySuspend can yield null. In that case couponList becomes empty and the function
        // returns an empty list, so callers never get null.
        return trySuspend {
            couponListUseCase(couponId, couponOption).coupons
        }.also { couponList = it ?: emptyList() }?.map {
            // Each coupon is converted with the given service type, the current reserveDate, the
            // fare and the requested couponId.
            it.toCommonCoupon(serviceType, reserveDate, fare, couponId)
        } ?: listOf()
    }

    fun PaymentMethod2.isOffline(): Boolean {
        return id == "offline"
    }

    fun PaymentMethod2.isTPoint(): Boolean {
        return type == PaymentMethodType2.TPOINT
    }

    /**
     * 마지막으로 사용한 결제수단을 저장합니다.
     */
    fun saveLastPaymentMethod( isBiz: Boolean, selectedPaymentMethod: PaymentMethod2) {
        // For business calls nothing goes to the regular cache or CallPrefs.
        if(isBiz) {
            when {
                // Only these three method types are recorded for business calls, and any other
                // type is silently not saved.
                selectedPaymentMethod is PaymentMethod2.KakaoPayCardMethod ||
                        selectedPaymentMethod is PaymentMethod2.PhoneMethod ||
                        selectedPaymentMethod is PaymentMethod2.TCardMethod -> {
                    // A method of these types whose id is "offline" is skipped, so the offline
                    // choice is never stored as the business default.
                    if(selectedPaymentMethod.id != "offline"){
                        setLastBizPaymentMethodListUseCase(selectedPaymentMethod.id)
                    }
                }
            }
        }else {
            // For regular calls every method type is saved, including offline.
            saveLastUsedPaymentMethod(selectedPaymentMethod)
        }
    }

    fun updateReserveDate(date: Date?) {
        this.reserveDate = date
    }

    fun showUnknownErrorToast() {
        showUnknownErrorToast.value = Unit
    }

    /**
     * CARD, PHONE, TPOINT, FAMILY_SHARE and TCard map one-to-one, and every other payment type
     * becomes EXTERN.
     */
    fun WheelCall.PaymentType.toProviderType(): PaymentMethodType2 = when (this) {
        WheelCall.PaymentType.CARD -> PaymentProviders.PaymentMethodType2.CARD
        WheelCall.PaymentType.PHONE -> PaymentProviders.PaymentMethodType2.PHONE
        WheelCall.PaymentType.TPOINT -> PaymentProviders.PaymentMethodType2.TPOINT
        WheelCall.PaymentType.FAMILY_SHARE -> PaymentProviders.PaymentMethodType2.FAMILY_SHARE
        WheelCall.PaymentType.TCard -> PaymentProviders.PaymentMethodType2.TCARD
        else -> PaymentProviders.PaymentMethodType2.EXTERN
    }
}
