package app.ratingbar

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes as Drawables

/** Images and size of one star of [RenbezaRatingBar]: filled (on) and empty (off). */
data class RatingImageConfig(
    @DrawableRes val onResource: Int,
    @DrawableRes val offResource: Int,
    val width: Dp,
    val height: Dp,
)

/** How a touch position between two steps becomes a rating. */
enum class RoundMode {
    RoundOff,
    Round,
    RoundUp,
}

object RatingBarDefaults {
    fun ratingImageConfig(
        width: Dp = 38.dp,
        height: Dp = 38.dp,
        @DrawableRes onResource: Int = Drawables.ic_rate_2_big,
        @DrawableRes offResource: Int = Drawables.rate_2_big_transparent,
    ): RatingImageConfig = RatingImageConfig(onResource, offResource, width, height)
}
