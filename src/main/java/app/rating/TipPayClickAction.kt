/*
 * Handles a click on the tip text in the tip dialog. It sends the rating with no-op exit and tip
 * callbacks, so this submission does not open another dialog. It then picks a payment method id
 * from the saved preferences and the card list. If tips are enabled, it passes the rating, call
 * id, payment id and driver type to onTipPay; otherwise it reports through onResult. In both cases
 * it closes the dialog afterwards.
 */
package app.rating

import android.app.Dialog
import android.view.View
import app.call.session.LocalUserPrefs
import app.taxi.rating.RatingViewModel
import app.ui.util.dismissSafely
import com.kakao.taxi.model.TaxiCall
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import payment4.PaymentProviders
import taxi.ratings.RatingPoint

internal class TipPayClickAction(
    private val viewModel: RatingViewModel,
    private val taxiCall: TaxiCall,
    private val ratingPoints: List<RatingPoint>,
    private val text1: String,
    private val text2: String,
    private val text3: String,
    private val feedbackText: MutableState<String>,
    private val ratingValue: MutableIntState,
    private val isLiked: MutableState<Boolean>,
    private val paymentMethods: List<PaymentProviders.PaymentMethod2>?,
    private val onTipPay: (Int, String, String, String, Boolean) -> Unit,
    private val onResult: (Boolean, Int, Boolean) -> Unit,
    private val dialog: Dialog
) : (View) -> Unit{
    override fun invoke(view: View) {
        val fbText = getFeedbackText(feedbackText)
        val ratingValueValue = getRatingValue(ratingValue)
        val isLikeSelected = isLikeSelected(isLiked)

        viewModel.sendRatingValue = true
        viewModel.sendRating(
            callId = taxiCall.id,
            inputText = fbText,
            ratingValue = ratingValueValue,
            isChecked = isLikeSelected,
            ratingItemValue = ratingPoints,
            screenName = text1,
            sectionName = text2,
            fromWhere = text3,
            exitListener = EmptyToggleCallback,
            showTipDialog = EmptyCallback,
        )
        // The saved id depends on whether the call is a business call. With a saved id "A", the
        // list [B, A] gives A and [B, C] gives B. An empty or null list gives A. A null or empty
        // saved id leaves paymentMethod null, and an empty string is then sent.
        taxiCall?.let { call ->
            val paymentMethod = if (call.isBizCall()) {
                LocalUserPrefs.lastUserPaymentMethodForPersonalBiz
            } else {
                LocalUserPrefs.lastUsePaymentMethodIdForNormal
            }.takeIf { !it.isNullOrEmpty() }?.let { savedPaymentId ->
                if (paymentMethods.isNullOrEmpty()) {
                    // 카드 목록이 없으면 저장된 ID를 그대로 사용
                    savedPaymentId
                } else {
                    // 저장된 ID로 먼저 찾고, 없으면 첫번째 카드 선택
                    paymentMethods.firstOrNull { it.id == savedPaymentId }?.id
                        ?: paymentMethods.firstOrNull()?.id
                }
            }
            // The driver type falls back to the ride item type when the call has no driver or
            // driver item.
            if (viewModel.isEnableTip) {
                onTipPay(
                    getRatingValue(ratingValue),
                    call.id,
                    paymentMethod ?: "",
                    call.driver?.driverItem?.driverType ?: call.rideItem.rideItemType,
                    viewModel.isEnableTip
                )
            } else {
                // This branch runs only when tips are disabled, so the third argument is always
                // false here.
                onResult(true, getRatingValue(ratingValue), viewModel.isEnableTip)
            }
            // The dialog is dismissed after either callback has run.
            dialog.dismissSafely()
        }
    }
}
