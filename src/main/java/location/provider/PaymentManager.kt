/*
 * Declares payment and coupon operations, most of them keyed by a PaymentScreen, so each screen
 * type keeps its own selected coupon, payment method and point state. Several getters take an
 * isTemporary flag to read temporary rather than non-temporary selections. Fetch calls report
 * through an optional Boolean callback, and pin screen results come back as an Intent that
 * convertPinScreenResult turns into a PaymentResult.
 */
package location.provider

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.payment6.PaymentResult
import app.payment6.PaymentScreen
import app.payment6.VerticalCoupon
import app.payment6.VerticalUnPaid

/**
 * 결제 및 쿠폰 기능을 제공하는 컴포넌트를 위한 인터페이스
 */

interface PaymentManager {
    /**
     * Returns a nullable list; includeReservedStatus defaults to true, while groupId, callId and
     * productId may be null.
     */
    suspend fun getCouponList(
        verticalCode: String,
        groupId: String?,
        includeReservedStatus: Boolean? = true,
        callId: Int? = null,
        productId: String? = null
    ): List<VerticalCoupon>?

    @Composable
    fun PaymentSection(
        modifier: Modifier,
        paymentType: PaymentScreen,
        appliedPrice: Long?,
        backgroundColor: Color,
        paymentContent: @Composable (() -> Unit),
        isEnabled: Boolean,
        onClick: () -> Unit
    )

    suspend fun getUnpaidList(verticalCode: String): List<VerticalUnPaid>
    /**
     * The Long is nullable, so a missing amount is distinct from zero.
     */
    suspend fun getTPointUserTotalAvailableAmount(verticalCode: String): Long?

    fun getPinScreenIntent(
        context: Context,
        screenType: PaymentScreen
    ): Intent?

    fun syncTemporaryPaymentInfo(screenType: PaymentScreen)

    /**
     * Only verticalCode and screenType lack defaults; success is reported through the optional
     * onResult Boolean rather than returned.
     */
    suspend fun fetchInitialPaymentInfo(
        verticalCode: String,
        preferredPaymentMethodId: String? = null,
        coupons: Collection<VerticalCoupon> = emptyList(),
        selectedCoupon: VerticalCoupon? = null,
        preferUseCoupon: Boolean = false,
        preferUseTPoint: Boolean = false,
        isNoShowCalculatorDisplayType: Boolean = false,
        payType: String? = null,
        screenType: PaymentScreen,
        onResult: ((Boolean) -> Unit)? = null
    )

    /**
     * isTemporary defaults to false, so a plain call reads the non-temporary selection.
     */
    fun getSelectedCouponId(screenType: PaymentScreen, isTemporary: Boolean = false): String?
    fun getSelectedPaymentMethodId(screenType: PaymentScreen, isTemporary: Boolean = false): String?

    fun getSelectedPaymentMethodType(
        screenType: PaymentScreen,
        isTemporary: Boolean = false
    ): String?

    fun getSelectedPaymentCoupon(screenType: PaymentScreen): VerticalCoupon?

    fun getUnPaidScreenResultLauncher(
        activity: AppCompatActivity,
        callback: (Boolean) -> Unit
    ): ActivityResultLauncher<Intent>

    /**
     * Suspends and answers per vertical code and screen type.
     */
    suspend fun isExistLastPaymentMethod(
        verticalCode: String,
        screenType: PaymentScreen
    ): Boolean

    /**
     * Unlike fetchInitialPaymentInfo, the method id and type are required, and onResult has no
     * default, so callers must pass it, even as null.
     */
    suspend fun fetchPaymentInfo(
        verticalCode: String,
        paymentMethodId: String,
        paymentMethodType: String,
        selectedCoupon: VerticalCoupon?,
        preferUseTPoint: Boolean = false,
        isNoShowCalculatorDisplayType: Boolean = false,
        payType: String? = null,
        screenType: PaymentScreen,
        onResult: ((Boolean) -> Unit)?,
    )

    fun isSelectedCouponUse(screenType: PaymentScreen): Boolean
    fun isSelectedTPointUse(screenType: PaymentScreen): Boolean
    fun isSelectedPointApplied(screenType: PaymentScreen, isTemporary: Boolean = false): Boolean

    /**
     * Accepts a null Intent and still yields a non-null PaymentResult.
     */
    fun convertPinScreenResult(result: Intent?): PaymentResult
    fun showUnpaid(context: Context, verticalCode: String, unpaidId: Long? = null)
    /**
     * Returns a non-null Intent, unlike getPinScreenIntent, which may return null; unpaidId and
     * bookingId are optional.
     */
    fun getUnPaidIntent(
        context: Context,
        verticalCode: String,
        unpaidId: Long? = null,
        bookingId: String? = null
    ): Intent

    /**
     * Scoped to one screen type, so other screens' cached payment state is passed in separately.
     */
    fun clearCachedPayment(screenType: PaymentScreen)

    fun isSelectedPaymentMethod(screenType: PaymentScreen): Boolean
    fun isTPointType(screenType: PaymentScreen): Boolean
    fun isSelectedPaymentInfo(screenType: PaymentScreen): Boolean
    fun isInitializedPaymentData(screenType: PaymentScreen): Boolean
    /**
     * Returns a non-null Long for the given screen type.
     */
    fun getTPointAmount(screenType: PaymentScreen): Long
    fun unSelectedCoupon(screenType: PaymentScreen)

    /**
     * Outcomes are split across callbacks: onSuccess gets a Boolean and a nullable Intent,
     * onFailure a Throwable, and onCancel nothing. onFetchCoupons is an optional suspend supplier
     * of coupons.
     */
    fun showPaymentPopupV2(
        context: AppCompatActivity,
        originPrice: Long,
        needPinCheck: Boolean,
        screenType: PaymentScreen,
        onSuccess: (Boolean, Intent?) -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        onFetchCoupons: (suspend () -> List<VerticalCoupon>?)? = null,
        onCouponRegistered: ((couponId: String?) -> Unit)? = null,
    )

    /**
     * couponId defaults to null.
     */
    fun showCouponScreen(
        context: Context,
        couponId: String? = null
    )
}
