/*
 * Lays out a reservation status block in the caller's ConstraintLayout: two 24dp looping Lottie
 * icons that share one composition, and three texts beside or under them. The first icon and the
 * tip are emphasised while the call is DISPATCHING, and the second icon and the subtitle while
 * reserveState is RESERVED or USER_WAIT. Because state is fixed at construction, a changed state
 * needs a new instance.
 */
package app.ui.constraints

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.wheel.DrawableIds
import app.wheel.call.DispatchStatus
import app.wheel.call.ReserveRetryViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.kakao.wheel.domain.model.api.WheelCall
import app.resources8.ColorResources
import app.resources8.StringIds
import ui.theme2.TextAppearance

/**
 * Draws the reservation status rows inside a ConstraintLayout scope owned by the caller. Which row
 * is visible and emphasised follows state.call status and state.reserveState. invoke() must run
 * inside the owning ConstraintLayout's content, which re-measures by itself when the constraints
 * change.
 */
class ReserveCallContent(
    private val scope: ConstraintLayoutScope,
    private val state: ReserveRetryViewModel.ViewState
) {
    @Composable
    operator fun invoke() {
        // These are fresh references in the caller's scope; dotTypingRef and lottieRef also anchor
        // the tip and subtitle texts.
        val (dotTypingRef, lottieRef, titleRowRef, tipRef, subtitleRef) = scope.createRefs()
        // Both animations share one composition
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(DrawableIds.animation_24_circle))
        // lottie 애니메이션 1
        run {
            val sizedModifier = Modifier
                .width(24.dp)
                .height(24.dp)
            // Alpha 0 hides the icon but keeps its 24dp box, so the tip anchored to it never
            // shifts. A null call counts as not dispatching.
            val alphaModifier = sizedModifier.alpha(if (state.call?.status == WheelCall.Status.DISPATCHING) 1f else 0f)
            // isPlaying uses the same test as alpha, so a hidden icon does not animate;
            // Int.MAX_VALUE iterations keeps it looping while shown.
            LottieAnimation(
                composition = composition,
                modifier = with(scope) { alphaModifier.constrainAs(dotTypingRef, TopStartBottomConstraint) },
                isPlaying = (state.call?.status == WheelCall.Status.DISPATCHING),
                iterations = Int.MAX_VALUE
            )
        }
        // lottie 애니메이션 2
        run {
            val sizedModifier = Modifier
                .width(24.dp)
                .height(24.dp)
            // For any other reserveState the icon is invisible but keeps its slot, so the subtitle
            // anchored to lottieRef stays in place.
            val alphaModifier = sizedModifier.alpha(
                if (state.reserveState == DispatchStatus.RESERVED || state.reserveState == DispatchStatus.USER_WAIT) 1f else 0f
            )
            // This icon is driven independently of the first one, so both can show at once, for
            // example with a DISPATCHING call and a RESERVED reserveState.
            LottieAnimation(
                composition = composition,
                modifier = with(scope) { alphaModifier.constrainAs(lottieRef, BottomStartOffsetConstraint) },
                isPlaying = (state.reserveState == DispatchStatus.RESERVED || state.reserveState == DispatchStatus.USER_WAIT),
                iterations = Int.MAX_VALUE
            )
        }
        // Title text
        run {
            Text(
                text = stringResource(StringIds.wheel_reserve_state_text),
                modifier = with(scope) { Modifier.constrainAs(titleRowRef, TopStartOffsetConstraint) },
                color = colorResource(ColorResources.neutral3),
                style = TextAppearance.body1
            )
        }
        // Tip text
        run {
            // RETRY_DISPATCH picks the retry tip and RESERVED or USER_WAIT the completion tip;
            // every other value falls through to the default dispatch tip.
            val tipText = when (state.reserveState) {
                DispatchStatus.RESERVED, DispatchStatus.USER_WAIT -> stringResource(StringIds.wheel_reserve_tip_complete_dispatch)
                DispatchStatus.RETRY_DISPATCH -> stringResource(StringIds.wheel_reserve_tip_retry_dispatch)
                else -> stringResource(StringIds.wheel_reserve_tip_dispatch)
            }
            // Emphasis follows the call status, not reserveState, so a RESERVED state during
            // dispatching shows the completion tip in bold primary.
            Text(
                text = tipText,
                modifier = with(scope) {
                    // Keyed on dotTypingRef, so one constraint object is reused across
                    // recompositions until that reference changes.
                    Modifier.constrainAs(
                        tipRef,
                        remember(dotTypingRef) { SiblingEndFillBottomConstraint(dotTypingRef) }
                    )
                },
                color = if (state.call?.status == WheelCall.Status.DISPATCHING)
                    colorResource(ColorResources.primary1)
                else
                    colorResource(ColorResources.neutral3),
                fontWeight = if (state.call?.status == WheelCall.Status.DISPATCHING)
                    FontWeight.Bold
                else
                    FontWeight.Normal,
                style = TextAppearance.body1
            )
        }
        // Subtitle text
        run {
            val text = stringResource(StringIds.wheel_reserve_ready_text)
            // This is the same test as the second icon's, so the subtitle turns primary and bold
            // exactly when that icon shows.
            val color = when (state.reserveState) {
                DispatchStatus.RESERVED, DispatchStatus.USER_WAIT -> colorResource(ColorResources.primary1)
                else -> colorResource(ColorResources.neutral3)
            }
            val weight = when (state.reserveState) {
                DispatchStatus.RESERVED, DispatchStatus.USER_WAIT -> FontWeight.Bold
                else -> FontWeight.Normal
            }
            Text(
                text = text,
                modifier = with(scope) {
                    // The subtitle follows lottieRef the way the tip follows dotTypingRef.
                    Modifier.constrainAs(
                        subtitleRef,
                        remember(lottieRef) { SiblingEndFillBottomCopyConstraint(lottieRef) }
                    )
                },
                color = color,
                fontWeight = weight,
                style = TextAppearance.body1
            )
        }
    }
}
