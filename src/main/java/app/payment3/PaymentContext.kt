/*
 * Singleton that hands payment screens three services resolved lazily from Koin, for the
 * payment-info provider, the last-used-method cache and the user-info service. A caller usually
 * gets a PaymentInfo and PaymentSetupConfig pair from getInitialPaymentInfo or getPaymentInfo,
 * shows it with PaymentSection, then passes the pair to showPaymentV2Popup, whose result callbacks
 * return the chosen PaymentInfo. Failures surface differently: the two info queries return a
 * Result, the last-used and user-info lookups return null, and setLastUsedPaymentMethodToTsdk and
 * getPinScreenIntent let exceptions through.
 */
package app.payment3

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.identity.IntentFactory
import app.identity.PinAction
import app.identity.ProviderType
import app.payment.PaymentSetupConfig
import app.payment.composable.BigPaymentSection
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders
import payment4.TPointUser
import app.runtime.KoinProvider
import com.kakao.parking.bridge.payment.ParkingPaymentFragment
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.UserInfoService
import payment.tpoint.MethodPicker

/**
 * 결제 관련 기능을 제공
 * */


object PaymentContext : KoinProvider {

    /**
     * Resolved once, on first access, from this object's own scope if it is a KoinScopeComponent,
     * otherwise from the root scope; the lock mode is the platform default from KoinPlatformTools.
     */
    private val lastUsedPaymentService: LastPaymentMethodCache by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get()
    }
    /**
     * Same lookup as above; used by both info queries.
     */
    private val paymentService: PaymentInfoProvider by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get()
    }

    /**
     * Same lookup; only getTpointUserInfo reads it.
     */
    private val userInfoService: UserInfoService by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get()
    }

    /**
     * 결제수단 섹션
     *
     **/
    @Composable
    fun PaymentSection(
        paymentInfo: PaymentInfo?,
        originPrice: Long,
        amount: Long,
        enabled: Boolean,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        // amount is passed on as pointAmount.
        BigPaymentSection(
            paymentInfo = paymentInfo,
            onClick = onClick,
            modifier = modifier,
            pointAmount = amount,
            enabled = enabled,
        )
    }

    /**
     * 결제 가능정보 조회
     * */
    suspend fun getInitialPaymentInfo(
        verticalCode: String,
        preferredPaymentMethodId: String?,
        permittedPaymentProviders: List<PaymentProviders.PaymentMethodType2>,
        pointSupport: Boolean = false,
        couponSupport: Boolean = false,
        coupons: Collection<Coupon2> = emptyList(),
        preferUseCoupon: Boolean = false,
        preferUseTPoint: Boolean = false,
        calculatorDisplayType: PaymentSetupConfig.CalculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.NORMAL,
        payType: String? = null,
    ): Result<Pair<PaymentInfo, PaymentSetupConfig>> {
        // Any exception from the provider or from building the config becomes Result.failure, so
        // callers must check the Result rather than catch.
        return kotlin.runCatching {
            // The preferred id may be null; EmptyPicker is given to or as the alternative picker.
            val methodPicker =
                MethodPicker.ById(preferredPaymentMethodId).or(MethodPicker.EmptyPicker)
            // Flags map one to one, e.g. pointSupport = true and couponSupport = false give
            // Support and NotSupport; the same two values go to the service and into the config.
            val pCoupon = if (pointSupport) FeatureSupport.Support else FeatureSupport.NotSupport
            val pTcoupon = if (couponSupport) FeatureSupport.Support else FeatureSupport.NotSupport
            val permittedPaymentProvidersArray = permittedPaymentProviders.toTypedArray()
            // The external-method list is always empty here, and the same list goes to both the
            // service call and the config so they match.
            val externalPaymentMethodInfoList =
                emptyList<PaymentProviders.PaymentMethod2.ExternalMethod>()
            // First element is the provider's result; second is a config rebuilt from the same
            // inputs, which alone carries calculatorDisplayType and gets its own freshly built
            // permitted-provider array.
            paymentService.getInitialPaymentInfo(
                verticalCode,
                methodPicker,
                pCoupon,
                pTcoupon,
                coupons,
                permittedPaymentProvidersArray,
                externalPaymentMethodInfoList,
                preferUseCoupon,
                preferUseTPoint,
                payType
            ) to PaymentSetupConfig(
                verticalCode, pCoupon, pTcoupon,
                permittedPaymentProviders.toTypedArray(),
                externalPaymentMethodInfoList, payType = payType,
                calculatorDisplayType = calculatorDisplayType,
            )
        }
    }


    /**
     * 업종코드와 결제수단ID를 전달해서 결제 가능정보 조회
     * */
    suspend fun getPaymentInfo(
        verticalCode: String,
        paymentMethodId: String,
        paymentProviderType: PaymentProviders.PaymentMethodType2,
        permittedPaymentProviders: List<PaymentProviders.PaymentMethodType2>,
        pointSupport: Boolean = false,
        couponSupport: Boolean = false,
        usePoint: Boolean = false,
        coupon: Coupon2? = null,
        calculatorDisplayType: PaymentSetupConfig.CalculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.NORMAL,
        payType: String? = null
    ): Result<Pair<PaymentInfo, PaymentSetupConfig>> {
        return kotlin.runCatching {
            // Same flag mapping as getInitialPaymentInfo.
            val pBusiness = if (pointSupport) FeatureSupport.Support else FeatureSupport.NotSupport
            val pTcoupon = if (couponSupport) FeatureSupport.Support else FeatureSupport.NotSupport
            val externalPaymentMethodInfoList =
                emptyList<PaymentProviders.PaymentMethod2.ExternalMethod>()
            val permittedPaymentProvidersArray = permittedPaymentProviders.toTypedArray()
            // Argument order differs from getInitialPaymentInfo: provider type before method id,
            // coupon and usePoint before the support flags, the external list before the permitted
            // array, and a final argument passed as null.
            paymentService.getPaymentInfo(
                verticalCode,
                paymentProviderType,
                paymentMethodId,
                coupon,
                usePoint,
                pBusiness,
                pTcoupon,
                externalPaymentMethodInfoList,
                permittedPaymentProvidersArray,
                payType,
                null
            ) to PaymentSetupConfig(
                verticalCode, pBusiness, pTcoupon,
                permittedPaymentProviders.toTypedArray(),
                externalPaymentMethodInfoList, payType = payType,
                calculatorDisplayType = calculatorDisplayType
            )
        }
    }

    /**
     * 직전 결제 수단 조회
     * */
    suspend fun getLastUsedPayment(
        verticalCode: String,
        permittedPaymentMethodTypes: List<PaymentProviders.PaymentMethodType2>
    ): PaymentProviders.PaymentMethod2? {
        // Only Exception is caught; Errors still propagate.
        return try {
            lastUsedPaymentService.getLastUsedPaymentMethod(
                verticalCode,
                permittedPaymentMethodTypes.toTypedArray()
            )
        } catch (e: Exception) {
            // Failure is printed and reported as no last-used method, so callers cannot tell an
            // error from an empty result.
            e.printStackTrace()
            null
        }
    }

    /**
     * 비밀번호 입력화면 Intent 반환
     */
    fun getPinScreenIntent(
        context: Context,
        providerType: PaymentProviders.PaymentMethodType2,
        autopayCardKey: String? = null,
        isSkippable: Boolean
    ): Intent {
        // There is no else branch, so the when must cover every PaymentMethodType2 value; a new
        // value will not compile until it is mapped here.
        val type = when (providerType) {
            PaymentProviders.PaymentMethodType2.TCARD -> ProviderType.TCard2
            PaymentProviders.PaymentMethodType2.CARD -> ProviderType.Card2
            PaymentProviders.PaymentMethodType2.PHONE -> ProviderType.Phone2
            PaymentProviders.PaymentMethodType2.PAYPAL -> ProviderType.Paypal
            PaymentProviders.PaymentMethodType2.TPOINT -> ProviderType.TPoint2
            // FAMILY_SHARE needs the card key: with key "k" the type is FamilyShare2("k"), without
            // one it falls back to External, the same as EXTERN.
            PaymentProviders.PaymentMethodType2.FAMILY_SHARE -> if (autopayCardKey != null) {
                ProviderType.FamilyShare2(autopayCardKey)
            } else {
                ProviderType.External
            }
            PaymentProviders.PaymentMethodType2.GLOBAL_CARD -> ProviderType.GlobalCard
            PaymentProviders.PaymentMethodType2.EXTERN -> ProviderType.External
        }
        // The pin screen is built for the EnterPin action with the mapped type.
        return IntentFactory.pin(context, PinAction.EnterPin(type))
    }

    /**
     * Looks up the TPointUser for the vertical code through userInfoService.
     */
    suspend fun getTpointUserInfo(verticalCode: String): TPointUser? {
        // Every exception is printed and becomes null, as in getLastUsedPayment.
        return try {
            userInfoService.getUserInfo(verticalCode)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 직전 결제수단 저장
     */
    fun setLastUsedPaymentMethodToTsdk(
        productCode: String,
        paymentMethodId: String
    ) {
        // No try here, unlike the getters, so a failure from the cache reaches the caller.
        lastUsedPaymentService.setLastUsedPaymentMethod(productCode, paymentMethodId)
    }

    /**
     * 결제 팝업 표시 및 결과 콜백 등록
     * */
    fun showPaymentV2Popup(
        context: AppCompatActivity,
        originPrice: Long,
        paymentInfo: PaymentInfo,
        config: PaymentSetupConfig,
        onSuccess: (PaymentInfo)->Unit,
        onFailure: ((Throwable) -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        registeredCoupon: ((couponCode:String) -> Unit)? = null,
        fetchCoupons: (suspend () -> List<Coupon2>?)? = null
    ) {

        // A new fragment is created on every call; tempOnFetchCoupons is set before showDialog so
        // the lambda is already in place when the dialog shows, and it yields an empty list when
        // fetchCoupons is absent or returns null.
        ParkingPaymentFragment().apply {
            tempOnFetchCoupons = {
                fetchCoupons?.invoke() ?: emptyList()
            }
            this.showDialog(
                context.supportFragmentManager,
                originPrice,
                paymentInfo,
                config
            )
            // Listeners are registered on the activity's supportFragmentManager with the activity
            // as lifecycle owner; each optional handler is wrapped so a missing one does nothing,
            // while onSuccess is always required.
            PaymentSetupDialogFragment.setFragmentResultListener(
                context.supportFragmentManager, context,
                onSuccess = onSuccess,
                onCancel = { onCancel?.invoke() },
                onCouponRegistered = { code ->
                    registeredCoupon?.invoke(code)
                },
                onFail = {
                    onFailure?.invoke(it)
                }
            )
        }
    }
}
