/*
 * Holds fixed composable lambdas for the payment screen as single shared instances: button labels,
 * 8 dp section gaps, a warning icon, an empty slot and a message section. Each value is created
 * once, when the object is first used, so callers pass the same lambda instead of building a new
 * one on each recomposition. The receiver type shows where each fits: RowScope ones go in row
 * slots, LazyItemScope ones in lazy list items, and plain ones in unscoped slots. None holds
 * state, since colors, typography and strings are read at composition time.
 */
package presentation.payment.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.mdrt.presentation.payment.MediationMessageSection
import unnamed.RenbezaTheme

object PaymentScreenComposableSingletons {
    /**
     * Same as lambda2, so a change to the cancel label must be made in both to keep them matching.
     */
    internal val lambda1: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(StringIds.base_cancel),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
        }

    internal val lambda2: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(StringIds.base_cancel),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
        }

    /**
     * A full-width, 8 dp tall divider in the background color reads as a spacer between sections
     * rather than a thin line; lambda4, lambda7 and lambda8 are identical to this one.
     */
    internal val lambda3: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Divider(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(8.dp),
                color = RenbezaTheme.colors.bg,
            )
        }

    internal val lambda4: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Divider(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(8.dp),
                color = RenbezaTheme.colors.bg,
            )
        }

    /**
     * With no color or style given, the Material Text takes both from the surrounding content
     * color and text style.
     */
    internal val lambda5: @Composable RowScope.() -> Unit =
        @Composable {
            Text(text = stringResource(StringIds.mdrt_payment_reserve_btn))
        }

    /**
     * Same as lambda10; the section is called with no arguments, so it gets nothing from this
     * screen.
     */
    internal val lambda6: @Composable LazyItemScope.() -> Unit =
        @Composable {
            MediationMessageSection()
        }

    internal val lambda7: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Divider(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(8.dp),
                color = RenbezaTheme.colors.bg,
            )
        }

    internal val lambda8: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Divider(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(8.dp),
                color = RenbezaTheme.colors.bg,
            )
        }

    internal val lambda9: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(StringIds.mdrt_payment_reserve_btn),
            )
        }

    internal val lambda10: @Composable LazyItemScope.() -> Unit =
        @Composable {
            MediationMessageSection()
        }

    /**
     * White body2 text, unlike the neutral1 labels used elsewhere in this object.
     */
    internal val lambda11: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(StringIds.mdrt_base_registration),
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.body2,
            )
        }

    /**
     * Draws nothing, for slots that need a composable but should show no content.
     */
    internal val lambda12: @Composable () -> Unit =
        @Composable {
        }

    /**
     * The bold label fills the row width it is given.
     */
    internal val lambda13: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(StringIds.mdrt_payment_agree_all),
                modifier =
                    Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
        }

    /**
     * A null contentDescription marks the icon as decorative for accessibility services.
     */
    internal val lambda14: @Composable () -> Unit =
        @Composable {
            Image(
                painter = painterResource(DrawableResources.ic_48_warning),
                contentDescription = null,
            )
        }

    /**
     * The yes and no labels take their color and style from the enclosing content.
     */
    internal val lambda15: @Composable RowScope.() -> Unit =
        @Composable {
            Text(text = stringResource(StringIds.base_yes))
        }

    internal val lambda16: @Composable RowScope.() -> Unit =
        @Composable {
            Text(text = stringResource(StringIds.base_no))
        }
}
