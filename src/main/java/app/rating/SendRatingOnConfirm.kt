/*
 * Dialog click handler that submits a rating. It sets the view model's sendRatingValue flag, then
 * calls sendRating with the call's id, the current feedback, score and like values, the chosen
 * points and the three texts.
 */
package app.rating

import android.content.DialogInterface
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.taxi.rating.RatingViewModel
import com.kakao.taxi.model.TaxiCall
import taxi.ratings.RatingPoint

internal class SendRatingOnConfirm(
    private val viewModel: RatingViewModel,
    private val taxiCall: TaxiCall,
    private val selectedItems: List<RatingPoint>,
    private val text1: String,
    private val text2: String,
    private val text3: String,
    private val feedbackText: MutableState<String>,
    private val ratingValue: MutableIntState,
    private val likeSelected: MutableState<Boolean>,
    private val onToggle: (Boolean, Int, Boolean) -> Unit,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // The flag is set before sendRating, so it is already true while that call runs.
        viewModel.sendRatingValue = true
        // The toggle callback is wrapped so that sendRating's two-boolean result also carries the
        // score. The DialogInterface argument is not used.
        viewModel.sendRating(
            taxiCall.id,
            getFeedbackText(feedbackText),
            getRatingValue(ratingValue),
            isLikeSelected(likeSelected),
            selectedItems,
            text1,
            text2,
            text3,
            NestedToggleCallbackAdapter(onToggle, ratingValue),
            EmptyAction,
        )
    }
}
