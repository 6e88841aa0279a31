/*
 * Holds one composable lambda that draws the rating title from string and color resources at a
 * fixed 19sp size, marked as a heading so accessibility services can jump to it.
 */
package app.compose.rating

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp
import app.resources8.ColorResources
import app.resources8.StringIds

/**
 * As an object, the lambda is created once and shared by every caller rather than rebuilt for each
 * use.
 */
internal object RatingDriverSingletons {

    /** Rating title text, exposed to accessibility services as a heading. */
    val ratingTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.wheel_rating_title),
            modifier = Modifier.semantics { heading() },
            color = colorResource(ColorResources.neutral1),
            fontSize = 19.sp
        )
    }
}
