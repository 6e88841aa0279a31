/*
 * Draws a bottom card with rounded top corners, filled from the dispatch scene: a product title, a
 * dispatching heading and auto-pay note beside a looping car animation, pickup and dropoff
 * addresses, a cancel notice, and an outlined cancel button. All content comes from
 * scene.bookingData, except cancelSec and cancelFee, which fill the notice. Tapping the button
 * reaches the caller through onCancelClick. Nothing is drawn when bookingData is null.
 */
package dispatching.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import app.ui.compose.AddressStepSection
import app.ui.util.format
import app.ui.util.formatDurationWithUnit
import app.ui.util.toKoreanWonString
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.kakao.splyt.presentation.dispatching.DispatchAction
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import renbeza.button.RenbezaButtons
import resources.AnimationResources
import resources.StringResources
import unnamed.RenbezaTheme

@Composable
fun DispatchingBottomSection(
    scene: DispatchAction.MainAction,
    modifier: Modifier = Modifier,
    onCancelClick: () -> Unit,
) {
    // Returning early emits no layout at all, so the passed modifier is not applied and the slot
    // stays empty until booking data arrives.
    val bookingData = scene.bookingData ?: return
    val context = LocalContext.current
    // The shadow is applied before the background, using the same top-rounded shape, so the shadow
    // follows the 16dp corners while the bottom edge stays square.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                2.dp,
                shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
            )
            .background(
                RenbezaTheme.colors.primary2,
                RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
            )
            .padding(vertical = 20.dp, horizontal = 20.dp)
    ) {
        // A null product title renders as empty text rather than being skipped, and a long title
        // is cut to one ellipsized line.
        RenbezaText(
            text = bookingData.productTitle.orEmpty(),
            style = RenbezaTheme.typography.title2B,
            color = RenbezaTheme.colors.primary1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets this text column take whatever width is left after the animation box
            // is measured, so long text wraps instead of pushing the animation off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RenbezaText(
                    text = stringResource(StringResources.splyt_dispatching_title),
                    style = RenbezaTheme.typography.title2B,
                    color = RenbezaTheme.colors.neutral1,
                )
                Spacer(modifier = Modifier.height(4.dp))
                RenbezaText(
                    text = stringResource(StringResources.splyt_auto_pay_applied),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral2,
                )
            }
            // The composition value stays null until the raw animation resource has been parsed.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(AnimationResources.anim_splyt_car))
            // Min and max height are both 50dp, so the height is fixed; only the width may range
            // from 50dp to 122dp.
            val constraintSize = 50.dp
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                LottieAnimation(
                    composition,
                    modifier = Modifier.sizeIn(
                        minWidth = constraintSize,
                        minHeight = constraintSize,
                        maxWidth = 122.dp,
                        maxHeight = constraintSize
                    ),
                    iterations = LottieConstants.IterateForever
                )
                // Fade the animation's left and right edges into the white background
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .height(50.dp)
                        .width(10.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color.White,
                                    Color.White.copy(alpha = 0f)
                                )
                            ), shape = RectangleShape
                        )
                )
                // This mirrors the left strip, running from transparent to white at the end edge,
                // so both sides of the animation fade.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .height(50.dp)
                        .width(10.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color.White.copy(alpha = 0f),
                                    Color.White
                                )
                            ), shape = RectangleShape
                        )
                )
            }
        }
        // The spacer and full-width divider separate the header row from the address block.
        Spacer(modifier = Modifier.height(16.dp))
        Divider(color = RenbezaTheme.colors.neutral6, modifier = Modifier.fillMaxWidth())
        // Pickup keyword and address fill the title and subtitle, and the dropoff keyword goes to
        // detail. The dropoff address is passed as detailVisibility. A null keyword becomes empty
        // text.
        AddressStepSection(
            title = bookingData.pickup.searchKeyword.orEmpty(),
            subtitle = bookingData.pickup.address,
            detail = bookingData.dropoff.searchKeyword.orEmpty(),
            detailVisibility = bookingData.dropoff.address,
            modifier = Modifier.padding(vertical = 16.dp),
            titleMaxLines = 1,
            subtitleMaxLines = 2,
        )
        // The notice sits in its own tinted box with shape8 corners, padded 14dp horizontally and
        // 12dp vertically.
        Box(
            modifier = Modifier
                .background(
                    RenbezaTheme.colors.bg,
                    RenbezaTheme.shapes.shape8
                )
                .padding(horizontal = 14.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val cancelNoticeString = stringResource(StringResources.splyt_dispatching_cancel_notice)
            // The placeholders named "min" and "cancel_fee" are filled from the scene. If
            // cancelSec is null, the "min" slot gets an empty string and the rest of the notice is
            // unchanged; cancelFee works the same way. The filled string is then turned into
            // styled text with the Bold decorator.
            val text = cancelNoticeString.format(
                "min" to scene.cancelSec?.let { it.formatDurationWithUnit(context) }.orEmpty(),
                "cancel_fee" to scene.cancelFee?.let { it.toKoreanWonString(context).toString() }.orEmpty(),
            ).toStyledText(StyleDecorator.Bold)
            RenbezaText(
                text = text,
                style = RenbezaTheme.typography.caption1,
                color = RenbezaTheme.colors.neutral1,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The click goes through rememberThrottled instead of being passed directly, and
        // onCancelClick is called only from inside that wrapper.
        RenbezaButtons.OutlinedH52(
            onClick = rememberThrottled { onCancelClick() },
            modifier = Modifier.fillMaxWidth(),
        ) {
            RenbezaText(text = stringResource(StringResources.splyt_cancel))
        }
    }
}
