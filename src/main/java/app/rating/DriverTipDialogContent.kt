/*
 * Sets up a standard dialog with a custom layout, cancel on touch, an icon, a title, a message and
 * a confirm button. All the rating data it holds goes unchanged to PositiveButtonConfig.
 * PositiveButtonConfig hands that data to SendRatingOnConfirm, so the rating is sent from the
 * confirm button's click.
 */
package app.rating

import android.app.Activity
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources3.DrawableRes
import app.resources3.LayoutRes
import app.resources3.StringResourceIds
import app.taxi.rating.RatingViewModel
import com.kakao.taxi.model.TaxiCall
import taxi.ratings.RatingPoint

internal class DriverTipDialogContent(
    private val activity: Activity,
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
) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.customView(LayoutRes.driver_tip_layout)
        standardDialog.cancelable(true)
        // The icon is optional: getDrawable returns a nullable drawable, and when it is null no
        // icon is set.
        ResourcesCompat.getDrawable(
            activity.resources,
            DrawableRes.ic_80_kind,
            null as Resources.Theme?,
        )?.let { standardDialog.icon(ImageSource.DrawableSource(it)) }
        standardDialog.title(StringResourceIds.taxi_rating_pay_tip_popup_title)
        standardDialog.message(StringResourceIds.taxi_rating_pay_tip_popup_desciption)
        // The chosen points and the three texts are fixed when this object is built. The feedback,
        // score and like states are passed as state objects, so the click handler reads their
        // values at click time and picks up edits made while the dialog is open.
        standardDialog.positiveButton(
            PositiveButtonConfig(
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
