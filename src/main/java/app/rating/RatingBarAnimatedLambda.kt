/*
 * Composable content for an animated-visibility block that draws one rating bar of 38dp images and
 * shows the int rating state as a float. The bar's changes go to a SliderResetLambda that shares
 * the same five state holders. Picking a rating therefore also clears the like flag, the selected
 * items and the block flag before the new rating is stored.
 */
package app.rating

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes
import taxi.ratings.RatingPoint
import app.ratingbar.RenbezaRatingBar
import app.ratingbar.RatingImageConfig
import app.ratingbar.RoundMode

internal class RatingBarAnimatedLambda(
    private val ratingValue: MutableIntState,
    private val likeSelected: MutableState<Boolean>,
    private val ratingOffset: MutableFloatState,
    private val selectedItems: MutableState<ArrayList<RatingPoint>>,
    private val blockSelected: MutableState<Boolean>,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(
        modifier: AnimatedVisibilityScope
    ) {
        RenbezaRatingBar(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            roundMode = RoundMode.RoundUp,
            rating = getRatingValue(ratingValue).toFloat(),
            stepSize = 1f,
            minRating = 1f,
            ratingImageConfig = RatingImageConfig(
                offResource = DrawableRes.rate_2_big_transparent,
                onResource = DrawableRes.ic_rate_2_big,
                width = 38.dp,
                height = 38.dp
            ),
            onRatingChange = remember {
                // remember has no keys, so the reset handler is built on the first composition at
                // this spot and then reused. It keeps the state holders of that first instance,
                // even if this class is later rebuilt with different ones.
                SliderResetLambda(
                    likeSelected,
                    ratingOffset,
                    selectedItems,
                    blockSelected,
                    ratingValue,
                )
            }
        )
    }
}
