package app.rating

import android.app.Activity
import app.taxi.rating.RatingViewModel
import com.kakao.taxi.model.TaxiCall
import J0.o0_2
import J0.q0_2
import payment4.PaymentProviders
import taxi.ratings.RatingPoint

/**
 * Sends the rating. The result goes to onResult through ToggleCallbackAdapter.
 */
internal class SubmitRatingAction(
    private val viewModel: RatingViewModel,
    private val taxiCall: TaxiCall,
    private val ratingPoints: List<RatingPoint>,
    private val text1: String,
    private val text2: String,
    private val text3: String,
    private val feedbackText: q0_2<String>,
    private val ratingValue: o0_2,
    private val isLiked: q0_2<Boolean>,
    private val onResult: (Boolean, Int?, Boolean) -> Unit,
    private val activity: Activity,
    private val paymentMethods: List<PaymentProviders.PaymentMethod2>?,
    private val onTipPay: (Int, String, String, String, Boolean) -> Unit,
    ) : () -> Unit {
    override fun invoke() {
        viewModel.sendRating(
            callGuid = taxiCall.id,
            feedbackText = getFeedbackText(feedbackText),
            ratingValue = getRatingValue(ratingValue),
            isLikeSelected = isLikeSelected(isLiked),
            ratingPoint1List = ratingPoints,
            opt1Text = text1,
            opt2Text = text2,
            opt3Text = text3,
            onResult = ToggleCallbackAdapter(onResult, ratingValue),
            onTipPay = TipPayDialog(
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
