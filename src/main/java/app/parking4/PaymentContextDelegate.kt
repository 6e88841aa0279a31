/*
 * Connects a payment-manager interface to a per-screen payment cache (PaymentCache) and to
 * PaymentContext, plus two Koin-resolved loaders for unpaid items and coupons.
 * fetchInitialPaymentInfo and fetchPaymentInfo load a payment info and its setup config from
 * PaymentContext and store them as a pair keyed by PaymentScreen. In that pair, first is the
 * payment info and second is the config. Most query methods only read this pair, or a temporary
 * copy when isTemporary is true, so they return null, false or 0 until a fetch has succeeded.
 * PaymentSection, getPinScreenIntent and showPaymentPopupV2 also depend on that cached state.
 * syncTemporaryPaymentInfo then records the selected method as the last used one.
 */
package app.parking4

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.navigation.Navigation
import app.parking.mapper.toVertical
import app.parking.mapper.toNavi
import app.parking.mapper.toTCoupon
import app.parking.mapper.update
import app.identity.PrilaZaResult
import app.payment.PaymentSetupConfig.CalculatorDisplayType
import app.payment3.PaymentCache
import app.payment3.PaymentContext
import app.paymentmethod.repository.PaymentMethodChoice
import app.payment6.PaymentResult
import app.payment6.PaymentScreen
import app.payment6.VerticalCoupon
import app.payment6.VerticalUnPaid
import app.result.Result2
import app.runtime.KoinProvider
import app.garrivex.CouponListUseCase
import org.koin.mp.KoinPlatformTools
import org.koin.core.component.get
import androidx.compose.ui.graphics.Color
import app.parking4.ParkingBridges.PaymentContextDelegate.CouponListLoader
import app.parking4.ParkingBridges.PaymentContextDelegate.PaymentResultHandler
import app.usecase4.DebtListLoader
import com.kakao.parking.bridge.ParkingBridgeActivity
import location.provider.PaymentManager
import parking.vehicle.OperationResult
import payment.tpoint.TPointCalculatorImpl
import payment4.PaymentInfo
import payment4.PaymentProviders
import payment4.PaymentProviders.PaymentMethodType2

class PaymentContextDelegate : PaymentManager, KoinProvider {

    /**
     * Resolved from Koin on first use, with Koin's default lazy thread-safety mode, so building
     * the delegate does not need the loader to be ready.
     */
    private val unpaidApi by lazy(KoinPlatformTools.defaultLazyMode()) {
        get<DebtListLoader>()
    }

    /**
     * Resolved lazily the same way as unpaidApi, on the first coupon request.
     */
    private val couponApi by lazy(KoinPlatformTools.defaultLazyMode()) {
        get<CouponListUseCase>()
    }

    /**
     * A null answer from the loader becomes an empty list, so callers never see null.
     */
    override suspend fun getUnpaidList(verticalCode: String): List<VerticalUnPaid> =
        unpaidApi.invoke(verticalCode)?.map { it.toNavi() }.orEmpty()

    override fun showUnpaid(context: Context, verticalCode: String, unpaidId: Long?) {
    }

    // Intent 생성 함수
    override fun getUnPaidIntent(
        context: Context,
        verticalCode: String,
        unpaidId: Long?,
        bookingId: String?
    ): Intent {
        // Only builds the intent; the caller launches it, typically through the launcher returned
        // below.
        return ParkingBridgeActivity.createUnPaidIntent(
            context,
            verticalCode,
            unpaidId,
            bookingId,
        )
    }

    // Launcher 반환 함수
    override fun getUnPaidScreenResultLauncher(
        activity: AppCompatActivity,
        callback: (success: Boolean) -> Unit
    ): ActivityResultLauncher<Intent> {
        // registerForActivityResult must be called before the activity reaches STARTED, so this is
        // meant to be called during activity setup.
        return activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onUnPaidScreenResult(callback, result)
        }
    }

    // 결과 처리 로직
    private fun onUnPaidScreenResult(
        callback: (Boolean) -> Unit,
        result: ActivityResult
    ) {
        // The callback runs only for RESULT_OK. Any other code, such as RESULT_CANCELED from a
        // back press, reports nothing at all.
        if (result.resultCode == Activity.RESULT_OK) {
            val defaultValue = OperationResult.FAIL.value
            // A missing data intent or missing extra falls back to the FAIL value, so the callback
            // then gets false.
            val resultValue = result.data?.getIntExtra(
                "NaviUnPaidScreenResultExtra",
                defaultValue
            ) ?: defaultValue
            // Only an extra equal to SUCCESS.value counts as success. Every other int, including
            // unknown ones, gives false.
            callback(resultValue == OperationResult.SUCCESS.value)
        }
    }

    override suspend fun getCouponList(
        verticalCode: String,
        groupId: String?,
        includeReservedStatus: Boolean?,
        callId: Int?,
        productId: String?
    ): List<VerticalCoupon> {
        // A Success with a null result or content, and every non-Success variant, both end in an
        // empty list.
        return when (val t = couponApi(verticalCode, groupId, includeReservedStatus, callId, productId)) {
            is Result2.Success -> t.result?.content?.map { it.toVertical() }
            else -> null
        } ?: emptyList()
    }

    override fun showCouponScreen(context: Context, couponId: String?) {
        // Starts the coupon screen directly from the given context rather than returning an
        // intent.
        context.startActivity(Navigation.coupon(context, couponId))
    }

    // 결제수단, 쿠폰, 포인트 선택이 서로 같은지 비교
    internal fun PaymentInfo.isSamePaymentSelection(other: PaymentInfo): Boolean {
        // If either side has no payment method, the result is false, even when both have none. Two
        // empty selections therefore never compare as equal.
        val method = paymentMethod.invoke() ?: return false
        val otherMethod = other.paymentMethod.invoke() ?: return false
        // All six fields must match. For example, the same card with the same coupon but usePoint
        // true on one side and false on the other gives false.
        return method.type == otherMethod.type && method.id == otherMethod.id &&
            coupon?.id == other.coupon?.id &&
            tPoint.usePoint == other.tPoint.usePoint &&
            isPointApplied() == other.isPointApplied() &&
            isCouponApplied() == other.isCouponApplied()
    }

    @Composable
    override fun PaymentSection(
        modifier: Modifier,
        paymentType: PaymentScreen,
        appliedPrice: Long?,
        backgroundColor: Color,
        paymentContent: @Composable (() -> Unit),
        isEnabled: Boolean,
        onClick: () -> Unit,
    ) {
        // The cache entry is a pair: first is the payment info, second is the config. It may be
        // null before any fetch for this screen.
        val cachedPaymentState = PaymentCache.getCachedPaymentState(paymentType)
        // Called with the screen only, so the default for isTemporary applies.
        val paymentId = getSelectedPaymentMethodId(paymentType)
        Column(
            modifier = modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The refill amount is 0 when appliedPrice is null or nothing is cached; otherwise the
            // cached info computes it from appliedPrice.
            PaymentContext.PaymentSection(
                cachedPaymentState?.first,
                appliedPrice ?: 0L,
                appliedPrice
                    ?.let { cachedPaymentState?.first?.getTPointRefillAmt(it, TPointCalculatorImpl()) }
                    ?: 0L,
                true,
                Modifier,
                onClick,
            )

            // With no cached state this stays false, so an uncached screen is not treated as
            // having empty methods.
            val isEmptyPaymentInfo = cachedPaymentState?.first?.isEmptyPaymentMethods == true
            // The content shows when the section is enabled and methods exist, or whenever a
            // method id is selected. For example, isEnabled false with paymentId "x" still shows
            // the content.
            if ((isEnabled && !isEmptyPaymentInfo) || paymentId != null) {
                paymentContent()
            }

        }
    }

    /**
     * Returns null when the chosen cache holds no payment method, so callers must handle a missing
     * intent.
     */
    override fun getPinScreenIntent(context: Context, screenType: PaymentScreen): Intent? {
        // Screens that cache temporarily read the temporary info, and all others read the
        // committed pair. This matches the split used by the getSelected* methods.
        val cached = when (screenType.shouldCacheTemporarily) {
            true -> PaymentCache.getTemporaryPaymentInfo(screenType)?.paymentMethod
            false -> PaymentCache.getCachedPaymentState(screenType)?.first?.paymentMethod
        }?.invoke() ?: return null

        // The method's type and id are passed as the provider and key, and the PIN step cannot be
        // skipped.
        return PaymentContext.getPinScreenIntent(
            context = context,
            providerType = cached.type,
            autopayCardKey = cached.id,
            isSkippable = false,
        )
    }

    override fun convertPinScreenResult(result: Intent?): PaymentResult {
        // A null intent, or one without a parcelable "data" extra, falls through to the Failed
        // result below.
        return result
            ?.run { getParcelableExtra<PrilaZaResult>("data")
                ?.run { when (this) {
                            PrilaZaResult.Canceled -> PaymentResult.Canceled
                            is PrilaZaResult.Failed -> PaymentResult.Failed(throwable)
                            PrilaZaResult.Success -> PaymentResult.Success
                        is PrilaZaResult.SuccessSettingPin -> PaymentResult.SuccessSettingPrilaZa(pin)
                } } }

            ?: PaymentResult.Failed(RuntimeException("PinResult is null"))
    }

    /**
     * True as soon as any state is cached for the screen, even if it holds no payment method;
     * isSelectedPaymentMethod checks the method itself.
     */
    override fun isSelectedPaymentInfo(screenType: PaymentScreen): Boolean =
        PaymentCache.getCachedPaymentState(screenType) != null

    override fun isSelectedPaymentMethod(screenType: PaymentScreen): Boolean =
        PaymentCache.getCachedPaymentState(screenType)?.first?.paymentMethod?.invoke() != null

    /**
     * Limited to the providers permitted for this screen. Any last-used payment found gives true,
     * and null gives false.
     */
    override suspend fun isExistLastPaymentMethod(verticalCode: String, screenType: PaymentScreen): Boolean =
        PaymentContext.getLastUsedPayment(
            verticalCode,
            PaymentCache.getPermittedPaymentProviders(
                verticalCode,
                screenType
            )
        )?.run { true } ?: false

    /**
     * The isTemporary flag picks the temporary info or the committed pair's first part. Either one
     * missing yields null.
     */
    override fun getSelectedPaymentMethodId(
        screenType: PaymentScreen,
        isTemporary: Boolean,
    ): String? =
        when (isTemporary) {
            true -> PaymentCache.getTemporaryPaymentInfo(screenType)?.paymentMethod
            false -> PaymentCache.getCachedPaymentState(screenType)?.first?.paymentMethod
        }?.invoke()?.id

    /**
     * Returns the enum name of the method's type, not its value string.
     */
    override fun getSelectedPaymentMethodType(
        screenType: PaymentScreen,
        isTemporary: Boolean
    ): String? =
        when (isTemporary) {
            true -> PaymentCache.getTemporaryPaymentInfo(screenType)?.paymentMethod
            false -> PaymentCache.getCachedPaymentState(screenType)?.first?.paymentMethod
        }?.invoke()?.type?.name

    /**
     * Delegates to getAppliedCouponId, so the result reflects the applied coupon rather than just
     * the stored coupon field.
     */
    override fun getSelectedCouponId(screenType: PaymentScreen, isTemporary: Boolean): String? =
        when (isTemporary) {
            true -> PaymentCache.getTemporaryPaymentInfo(screenType)?.getAppliedCouponId()
            false -> PaymentCache.getCachedPaymentState(screenType)?.first?.getAppliedCouponId()
        }

    /**
     * Falls back to 0 when nothing is cached or no point info is present.
     */
    override fun getTPointAmount(screenType: PaymentScreen): Long =
        PaymentCache.getCachedPaymentState(screenType)?.first?.tPoint?.pointInfo?.totalAvailableAmount
            ?: 0L

    /**
     * Queries PaymentContext directly, without the cache, and returns null when no user info comes
     * back.
     */
    override suspend fun getTPointUserTotalAvailableAmount(verticalCode: String): Long? =
        PaymentContext.getTpointUserInfo(verticalCode)?.totalAvailableAmount

    /**
     * Missing cache entries on either path read as not applied.
     */
    override fun isSelectedPointApplied(
        screenType: PaymentScreen,
        isTemporary: Boolean
    ): Boolean =
        when (isTemporary) {
            true -> PaymentCache.getTemporaryPaymentInfo(screenType)
            false -> PaymentCache.getCachedPaymentState(screenType)?.first
        }?.isPointApplied()
            ?: false

    override fun isSelectedCouponUse(screenType: PaymentScreen): Boolean =
        PaymentCache.getCachedPaymentState(screenType)?.first?.isCouponApplied() ?: false

    override fun isSelectedTPointUse(screenType: PaymentScreen): Boolean =
        PaymentCache.getCachedPaymentState(screenType)?.first?.tPoint?.usePoint ?: false

    /**
     * Compares with the TPOINT method type, and is false when no method is cached.
     */
    override fun isTPointType(screenType: PaymentScreen): Boolean =
        PaymentCache.getCachedPaymentState(screenType)?.first?.paymentMethod?.invoke()?.type == PaymentProviders.PaymentMethodType2.TPOINT

    /**
     * True only when both the payment info and the config are cached, which is what
     * showPaymentPopupV2 requires.
     */
    override fun isInitializedPaymentData(screenType: PaymentScreen): Boolean {
        val value = PaymentCache.getCachedPaymentState(screenType)
        return value?.first != null && value.second != null
    }

    /**
     * Converts the cached coupon back to a VerticalCoupon, and returns null when no coupon is
     * stored.
     */
    override fun getSelectedPaymentCoupon(screenType: PaymentScreen): VerticalCoupon? =
        PaymentCache.getCachedPaymentState(screenType)?.first?.coupon?.let { it.toNavi() }

    /**
     * Rewrites the cache with the coupon cleared and the config kept. With nothing cached it does
     * nothing, and a null info stays null.
     */
    override fun unSelectedCoupon(screenType: PaymentScreen) = PaymentCache.getCachedPaymentState(screenType)
        ?.let { PaymentCache.cachePaymentDataInMemory(screenType, it.first?.copy(coupon = null), it.second) }
        ?: run {}

    /**
     * Drops this screen's cached state, so the query methods fall back to their empty results
     * until the next fetch.
     */
    override fun clearCachedPayment(screenType: PaymentScreen) {
        PaymentCache.clearCachedPayment(screenType)
    }

    override fun showPaymentPopupV2(
        context: AppCompatActivity,
        originPrice: Long,
        needPinCheck: Boolean,
        screenType: PaymentScreen,
        onSuccess: (Boolean, Intent?) -> Unit,
        onFailure: ((Throwable) -> Unit)?,
        onCancel: (() -> Unit)?,
        onFetchCoupons: (suspend () -> List<VerticalCoupon>?)?,
        onCouponRegistered: ((String?) -> Unit)?,
    ) {
        // If any part of the cached state is missing, the popup is not shown and none of the
        // callbacks run, not even onFailure.
        val cachedPaymentState = PaymentCache.getCachedPaymentState(screenType) ?: return
        val paymentInfo = cachedPaymentState.first ?: return
        val paymentData = cachedPaymentState.second ?: return

        // The handler compares the cached info with the one the popup hands back.
        val callback = PaymentResultHandler(screenType, paymentData, ParkingBridges.PaymentContextDelegate(), paymentInfo, needPinCheck, context, onSuccess)
        // The popup's coupon fetch goes through this loader, which wraps the optional
        // onFetchCoupons.
        val couponListLoader = CouponListLoader(onFetchCoupons)

        PaymentContext.showPaymentV2Popup(
            context = context,
            originPrice = originPrice,
            paymentInfo = paymentInfo,
            config = paymentData,
            onSuccess = callback,
            onFailure = onFailure,
            onCancel = onCancel,
            registeredCoupon = onCouponRegistered,
            fetchCoupons = { couponListLoader() },
        )
    }

    override suspend fun fetchInitialPaymentInfo(
        verticalCode: String,
        preferredPaymentMethodId: String?,
        coupons: Collection<VerticalCoupon>,
        selectedCoupon: VerticalCoupon?,
        preferUseCoupon: Boolean,
        preferUseTPoint: Boolean,
        isNoShowCalculatorDisplayType: Boolean,
        payType: String?,
        screenType: PaymentScreen,
        onResult: ((Boolean) -> Unit)?
    ) {
        // A caller-given method id wins. Otherwise the last used payment among the permitted
        // providers is used, and the result may be null.
        val lastPaymentId =
            preferredPaymentMethodId ?: PaymentContext.getLastUsedPayment(
                verticalCode,
                PaymentCache.getPermittedPaymentProviders(verticalCode, screenType)
            )?.id

        val paymentTypes = PaymentCache.getPermittedPaymentProviders(verticalCode, screenType)

        // Point and coupon support come from the screen, not from the caller's preferences.
        val isPointUsable = screenType.pointSupport
        val isCouponUsable = screenType.couponSupport

        val tCoupons = coupons.map { it.toTCoupon() }

        // true maps to NO_SHOW and false to NORMAL.
        val calculatorDisplayType = isNoShowCalculatorDisplayType.run {
            if (this) CalculatorDisplayType.NO_SHOW else CalculatorDisplayType.NORMAL
        }

        PaymentContext.getInitialPaymentInfo(
            verticalCode,
            lastPaymentId,
            paymentTypes,
            isPointUsable,
            isCouponUsable,
            tCoupons,
            preferUseCoupon,
            preferUseTPoint,
            calculatorDisplayType,
            payType
        )
            .onSuccess {
                // first is the payment info to cache and second is the config stored beside it.
                val widget = it.first
                val setupClientConfig = it.second
                // A display name and image are passed only for CompositeBooking screens; other
                // screens pass null for both.
                val newPaymentMethod = widget.paymentMethod.update(
                    displayName = (screenType as? PaymentScreen.CompositeBooking)?.displayName,
                    imageUrl = (screenType as? PaymentScreen.CompositeBooking)?.imageUrl
                )

                // 경고결제 분기처리
                val mergedWidget = if (screenType is PaymentScreen.ParkingPassRegister && screenType.isWarning) {
                    // For a warning pass registration, the fetched info is replaced wholesale by
                    // the warning info, so the selectedCoupon is not applied. The fetched config
                    // is still cached.
                    PaymentCache.getWarningPaymentInfo(screenType.displayName, screenType.imageUrl)
                } else widget.copy(
                    paymentMethod = newPaymentMethod?.let { PaymentMethodChoice.NormalPaymentChoice(it) }
                        ?: widget.paymentMethod,
                    coupon = (selectedCoupon?.toTCoupon() ?: widget.coupon  ) )

                // The cache is written before onResult(true), so a callback that reads the cache
                // sees the new state.
                PaymentCache.cachePaymentDataInMemory(screenType, mergedWidget, setupClientConfig)
                onResult?.invoke(true)
            }

            .onFailure {
                // On failure the cache is left unchanged.
                onResult?.invoke(false)
            }
    }

    override suspend fun fetchPaymentInfo(
        verticalCode: String,
        paymentMethodId: String,
        paymentMethodType: String,
        selectedCoupon: VerticalCoupon?,
        preferUseTPoint: Boolean,
        isNoShowCalculatorDisplayType: Boolean,
        payType: String?,
        screenType: PaymentScreen,
        onResult: ((Boolean) -> Unit)?,
    ) {
        // 일치하는 결제수단 타입이 없으면 EXTERN
        val selectedPaymentType = listOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.TCARD,
            PaymentMethodType2.GLOBAL_CARD,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.PHONE,
            PaymentMethodType2.PAYPAL,
            PaymentMethodType2.TPOINT
        )
            .firstOrNull { selected -> selected.value.equals(paymentMethodType, ignoreCase = true) } ?: PaymentMethodType2.EXTERN

        // Unlike fetchInitialPaymentInfo, the caller supplies the method id and type, and there is
        // no last-used lookup.
        val currentAccessibleType = PaymentCache.getPermittedPaymentProviders(verticalCode, screenType)

        val isPointUsable = screenType.pointSupport
        val isCouponUsable = screenType.couponSupport

        // Also passed to getPaymentInfo, and converted again below when merging the result.
        val coupon2 = selectedCoupon?.toTCoupon()

        val calculatorDisplayType = isNoShowCalculatorDisplayType.run {
            if (this) CalculatorDisplayType.NO_SHOW else CalculatorDisplayType.NORMAL
        }

        PaymentContext.getPaymentInfo(
            verticalCode,
            paymentMethodId,
            selectedPaymentType,
            currentAccessibleType,
            isPointUsable,
            isCouponUsable,
            preferUseTPoint,
            coupon2,
            calculatorDisplayType,
            payType
        )
            .onSuccess {
                val widget = it.first
                val setupClientConfig = it.second
                // Unlike the initial fetch, the name and image come from the screen's own getters,
                // not only for CompositeBooking screens.
                val newPaymentMethod = widget.paymentMethod.update(
                    displayName = screenType.getPaymentDisplayName(),
                    imageUrl = screenType.getPaymentImageUrl()
                )

                // 경고결제 분기처리
                val mergedWidget = if (screenType is PaymentScreen.ParkingPassRegister && screenType.isWarning) {
                    // Same warning branch as the initial fetch: the fetched info and
                    // selectedCoupon are dropped, while the fetched config is kept.
                    PaymentCache.getWarningPaymentInfo(screenType.displayName, screenType.imageUrl)
                } else widget.copy(
                    paymentMethod = newPaymentMethod?.let { PaymentMethodChoice.NormalPaymentChoice(it) }
                        ?: widget.paymentMethod,
                    coupon = (selectedCoupon?.toTCoupon() ?: widget.coupon  ) )

                // As in the initial fetch, the cache is updated before onResult reports success.
                PaymentCache.cachePaymentDataInMemory(screenType, mergedWidget, setupClientConfig)
                onResult?.invoke(true)

            }

            .onFailure {
                onResult?.invoke(false)
            }
    }

    override fun syncTemporaryPaymentInfo(screenType: PaymentScreen) {
        // This runs first, so the state read next reflects the synced temporary data.
        PaymentCache.syncTemporaryCachedPaymentData(screenType)

        val cachedPaymentState = PaymentCache.getCachedPaymentState(screenType)
        // Without a cached config product code, or a selected method id, nothing is recorded and
        // the method returns silently.
        val productCode = cachedPaymentState?.second?.productCode ?: return
        val id = cachedPaymentState.first?.paymentMethod?.invoke()?.id ?: return
        PaymentContext.setLastUsedPaymentMethodToTsdk(productCode, id)
    }

}
