/*
 * Base view model for the payment row of a consignment booking screen: it loads coupons, builds
 * the corporate card method, saves the chosen payment method and keeps the row's ViewState.
 * Subclasses set date, bizPayInitInfo and serviceType, which coupon conversion and the corporate
 * method read. updatePaymentView writes the logo, card text and select-button flags.
 * updateDisableCouponVisibility reads those flags, so its result depends on updatePaymentView
 * having run first. saveLastPaymentMethod picks a store based on the business flags the caller
 * passes.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.biz2.BizPayInitInfo
import app.call.repository.PaymentMethodRepository
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.ConsignCoupon
import com.kakao.consignment.domain.model.api.ServiceType
import com.kakao.consignment.domain.model.api.toCommonCoupon
import com.kakao.consignment.vertical.ConsignPlugin
import app.dispatch.PaymentDialog
import app.dispatch.UpdatePayment
import app.ext.trySuspend
import payment.tpoint.ImageResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.consign.navigation.ConsignPrefs
import app.consign.navigation.SingleEventLiveData
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethod2.KakaoPayCardMethod
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalDisplayType
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalMethodType.BizCard
import payment4.PaymentProviders.PaymentMethod2.PhoneMethod
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.UserInfoService
import app.resources8.StringIds
import app.call.usecase.CouponFetcher
import app.call.usecase.SetLastBizPaymentMethodUseCase
import app.util.StringProvider
import java.util.Date

abstract class ConsignPaymentViewModel(
    protected val getCouponListUseCase: CouponFetcher,
    protected val lastPaymentMethodRepository: LastPaymentMethodCache,
    protected val lastBizPaymentMethodRepository: PaymentMethodRepository,
    private val setLastBizPaymentMethodListUseCase: SetLastBizPaymentMethodUseCase,
    protected val tPointRepository: UserInfoService,
    protected val paymentInfoRepository: PaymentInfoProvider,
    protected val resourceProvider: StringProvider,
) : BaseViewModel() {
    data class ViewState(
        val paymentLogo: IconSource? = null,
        val cardText: String? = null,
        val showSelectPaymentButton: Boolean = false,
        val useCoupon: Boolean = false,
        val useTPoint: Boolean = false,
        val tPointText: String = "",
        val showSelectArrow: Boolean = true,
        val showCouponButton: Boolean = true,
        val showLoadingPaymentInfo: Boolean = true,
        val enableOption: Boolean = true,
        val tPointDiscount: Int = 0,
    )

    /**
     * Passed to every coupon conversion in fetchCoupons and stays null until a subclass assigns
     * it.
     */
    protected var date: Date? = null
    protected var bizPayInitInfo: BizPayInitInfo? = null
    protected var serviceType: ServiceType? = null

    /**
     * Holds the raw coupons from the latest fetchCoupons call and is replaced on every call, never
     * merged.
     */
    protected var couponList = listOf<ConsignCoupon>()

    val viewState = MutableStateFlow(ViewState())
    val initialPaymentInfo = MutableLiveData<PaymentInfo>()
    val paymentInfo = MutableLiveData<PaymentInfo>()
    val showPaymentDialog = MutableLiveData<PaymentDialog>()

    val showUnknownErrorToastEvent: MutableLiveData<Unit> = SingleEventLiveData()

    /**
     * Built on the first read of corporatePayment, so the name uses bizPayInitInfo as it is at
     * that moment. A later change to bizPayInitInfo does not rename the method. If bizPayInitInfo
     * or its exposeStatement is null, the name falls back to the auto-payment string.
     */
    private val corporatePaymentLazy = lazy {
        ExternalMethod(
            id = "corporate_card",
            name = bizPayInitInfo?.exposeStatement ?: ConsignPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
            displayMethodNameMessage = bizPayInitInfo?.exposeStatement ?: ConsignPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
            displayImageUrl = "",
            displayType = ExternalDisplayType.Card,
            description = ConsignPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
            imgUrl = null,
            externalMethodType = BizCard,
            smallImage = ImageResources.img_18_card_b2b,
        )
    }

    val corporatePayment: ExternalMethod
        get() = corporatePaymentLazy.value

    /**
     * Null until a PaymentInfo has been posted; otherwise the method comes from calling the info's
     * paymentMethod function.
     */
    val paymentMethod: PaymentMethod2?
        get() = paymentInfo.value?.paymentMethod?.invoke()

    /**
     * Runs during base construction, before any subclass initializer, and sets only the T point
     * label.
     */
    init {
        viewState.update {
            it.copy(
                tPointText = getString(StringIds.consign_t_point),
            )
        }
    }

    suspend fun fetchCoupons(
        serviceType: String?,
        departure: String? = null,
        arrival: String? = null,
        fare: Int,
    ): List<Coupon2> {
        // When trySuspend yields null, the list becomes empty instead of keeping coupons from an
        // earlier fetch.
        couponList = trySuspend { getCouponListUseCase(departure, arrival).coupons } ?: emptyList()
        // The serviceType used here is the String parameter, which shadows the ServiceType
        // property.
        return couponList.map { it.toCommonCoupon(serviceType, date, fare) }
    }

    private fun saveLastUsedPaymentMethod(selectedPaymentMethod: PaymentMethod2) {
        // Only the method id is stored, under the "CONSIGNMENT" key.
        lastPaymentMethodRepository.setLastUsedPaymentMethod("CONSIGNMENT", selectedPaymentMethod.id)
        ConsignPrefs.isSelectedPaymentMethod = true
        ConsignPrefs.isUsedOfflinePaymentMethod = selectedPaymentMethod.isOffline()
    }

    /**
     * Matches by id alone, the same id that corporatePayment is given.
     */
    fun PaymentMethod2.isCorporatePayment(): Boolean = id == "corporate_card"

    fun PaymentMethod2.isOffline(): Boolean = id == "offline"

    fun saveLastPaymentMethod(
        isBizPersonal: Boolean,
        isBizCorporate: Boolean,
        selectedPaymentMethod: PaymentMethod2,
    ) {
        // isBizPersonal wins over isBizCorporate. A personal business ride saves only non-offline
        // KakaoPay card or phone methods to the business store. A corporate ride saves nothing.
        // Every other case goes to the general cache. Example: isBizPersonal=true with an offline
        // PhoneMethod saves nothing.
        if (isBizPersonal) {
            when (selectedPaymentMethod) {
                is KakaoPayCardMethod, is PhoneMethod -> {
                    if (!selectedPaymentMethod.isOffline()) {
                        setLastBizPaymentMethodListUseCase(selectedPaymentMethod.id)
                    }
                }
                else -> Unit
            }
        } else if (!isBizCorporate) {
            saveLastUsedPaymentMethod(selectedPaymentMethod)
        }
    }

    /**
     * CASH, BIZ, UNKNOWN and any other type all map to EXTERN.
     */
    fun ConsignCall.PaymentType.toProviderType(): PaymentMethodType2 = when (this) {
        ConsignCall.PaymentType.CARD -> PaymentMethodType2.CARD
        ConsignCall.PaymentType.PHONE -> PaymentMethodType2.PHONE
        ConsignCall.PaymentType.TPOINT -> PaymentMethodType2.TPOINT
        ConsignCall.PaymentType.FAMILY_SHARE -> PaymentMethodType2.FAMILY_SHARE
        ConsignCall.PaymentType.TCard -> PaymentMethodType2.TCARD
        else -> PaymentMethodType2.EXTERN
    }

    fun updateDisableCouponVisibility(show: Boolean) {
        viewState.update {
            it.copy(
                showCouponButton = show && !it.showSelectPaymentButton && it.cardText != null,
            )
        }
    }

    fun updatePaymentView(payment: UpdatePayment?) {
        val paymentType = payment?.type
        // The payment type is compared to each enum's value string. A null payment makes
        // paymentType null, which falls to the last branch and gives a null logo. CASH takes its
        // icon from the external display type, and any display type other than the two custom ones
        // gives no icon.
        val paymentLogo = when (paymentType) {
            ConsignCall.PaymentType.CASH.value -> {
                val externalDisplayType = payment?.displayType
                when (externalDisplayType) {
                    is ExternalDisplayType.CustomUrl -> IconSource.Url(externalDisplayType.url, externalDisplayType.fallbackRes)
                    is ExternalDisplayType.CustomDrawableRes -> IconSource.Resource(externalDisplayType.resId)
                    else -> null
                }
            }
            ConsignCall.PaymentType.BIZ.value -> IconSource.Resource(ImageResources.img_18_card_b2b)
            ConsignCall.PaymentType.UNKNOWN.value -> null
            else -> payment?.smallImageSource
        }
        viewState.update {
            it.copy(
                paymentLogo = paymentLogo,
                cardText = payment?.name?.toString(),
                showSelectPaymentButton = payment == null,
                // The payment is resolved (a method, or none to select): the row stops loading.
                showLoadingPaymentInfo = false,
            )
        }
    }
}
