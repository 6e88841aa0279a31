/*
 * Submits the rating when invoked as a no-argument callback. It passes the call id, the rating
 * points, the three text labels and the current feedback, rating value and like flag to
 * viewModel.sendRating. It also hands sendRating two follow-ups. One is a ToggleCallbackAdapter
 * wrapping onResult and the rating state. The other is a TipPayDialog built from the same inputs,
 * which the view model can invoke to offer a tip.
 */
package app.rating

import android.app.Activity
import app.taxi.rating.RatingViewModel
import com.kakao.taxi.model.TaxiCall
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import payment4.PaymentProviders
import taxi.ratings.RatingPoint

internal class SubmitRatingAction(
    private val viewModel: RatingViewModel,
    private val taxiCall: TaxiCall,
    private val ratingPoints: List<RatingPoint>,
    private val text1: String,
    private val text2: String,
    private val text3: String,
    private val feedbackText: MutableState<String>,
    private val ratingValue: MutableIntState,
    private val isLiked: MutableState<Boolean>,
    private val onResult: (Boolean, Int, Boolean) -> Unit,
    private val activity: Activity,
    private val paymentMethods: List<PaymentProviders.PaymentMethod2>?,
    private val onTipPay: (Int, String, String, String, Boolean) -> Unit,
    ) : () -> Unit {
    /**
     * The state holders themselves are stored and only passed to the helpers here. This way each
     * submit sends the values held at that moment, not those held when the action was built.
     */
    override fun invoke() {
        viewModel.sendRating(
            callId = taxiCall.id,
            inputText = getFeedbackText(feedbackText),
            ratingValue = getRatingValue(ratingValue),
            isChecked = isLikeSelected(isLiked),
            ratingItemValue = ratingPoints,
            screenName = text1,
            sectionName = text2,
            fromWhere = text3,
            exitListener = ToggleCallbackAdapter(onResult, ratingValue),
            showTipDialog = TipPayDialog(
                activity,
                viewModel,
                taxiCall,
                ratingPoints,
                text1,
                text2,
                text3,
                feedbackText,
                ratingValue,
                isLiked,
                onResult,
                paymentMethods,
                onTipPay,
            ),
        )
    }
}
