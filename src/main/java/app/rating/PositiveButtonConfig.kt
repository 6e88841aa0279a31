/*
 * Configures a dialog's confirm button: it sets the shared confirm label and makes a
 * SendRatingOnConfirm, built from the same rating data this object holds, the click handler.
 */
package app.rating

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.resources8.StringIds
import app.dialog.StandardDialogScope
import app.taxi.rating.RatingViewModel
import com.kakao.taxi.model.TaxiCall
import taxi.ratings.RatingPoint

internal class PositiveButtonConfig(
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
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringIds.base_confirm)
        // A new SendRatingOnConfirm is made each time this block runs. The list and the three
        // texts are passed as held. The three states are passed as objects, so their values are
        // read only when the click fires.
        positiveButton.onClick(
            SendRatingOnConfirm(
                viewModel,
                taxiCall,
                selectedItems,
                text1,
                text2,
                text3,
                feedbackText,
                ratingValue,
                likeSelected,
                onToggle,
            ),
        )
    }
}
