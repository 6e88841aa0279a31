/*
 * Holds two reassignable composable lambdas used as slot content: an animated one-line banner text
 * and a padded error-refresh label. Both take their colour and type styles from RenbezaTheme.
 */
package home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import androidx.compose.material.Text
import com.kakao.rentcar.rental.domain.entity.Home
import unnamed.RenbezaTheme

object HomeScreenComposables {
    /**
     * Draws the banner's contents on a single line, ellipsised if too long, and slides it
     * vertically as it enters and leaves. It is an AnimatedContentScope extension, so it is meant
     * to run as the content of an AnimatedContent keyed by banner.
     */
    var lambda1:
            @Composable
            AnimatedContentScope.(
                Home.AffordanceBanner
            ) -> Unit =
        { item ->
            Text(
                item.contents,
                modifier = Modifier
                    .animateEnterExit(
                        enter = slideIn(
                            spring(
                                visibilityThreshold = IntOffset.VisibilityThreshold,
                                stiffness = Spring.StiffnessVeryLow,
                            )
                        ) {
                            // The enter slide starts one full text height above its place, so new
                            // text drops down into view. A very low spring stiffness makes the
                            // slide slow and soft.
                            IntOffset(
                                0,
                                -it.height,
                            )
                        },
                        exit = slideOut(
                            spring(
                                visibilityThreshold = IntOffset.VisibilityThreshold,
                                stiffness = Spring.StiffnessVeryLow,
                            )
                        ) {
                            // The exit slide ends one full height below, so the old text keeps
                            // moving down while the new text arrives from above.
                            IntOffset(
                                0,
                                it.height,
                            )
                        },
                    )
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                color = RenbezaTheme.colors.neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body2,
            )
        }

    /**
     * Row content for a temporary-error refresh prompt, with a localised label from string
     * resources and wide horizontal padding.
     */
    var lambda2:
            @Composable
            RowScope.() -> Unit =
        {
            Text(
                stringResource(StringIds.rentcar_home_temporary_error_refresh),
                modifier = Modifier.padding(horizontal = 40.dp, vertical = 12.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
        }
}
