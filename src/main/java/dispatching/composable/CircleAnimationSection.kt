/*
 * Draws three concentric rings that pulse outward from the centre of the layout. Each ring grows
 * and fades on a repeating 3500 ms cycle, and the three start 0, 700 and 1400 ms apart so the
 * waves stay staggered. CircleAnimationSection places the rings on a 1 dp anchor, and
 * CircleAnimation animates one ring's size and alpha from a single infinite transition.
 */
package dispatching.composable

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import unnamed.RenbezaTheme

@Composable
fun CircleAnimationSection(
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        // The first reference is the anchor and the other three are the rings.
        val (box1, box2, box3, box4) = createRefs()

        // Tiny anchor centered in the parent; the circles are centered on it
        Box(
            modifier = Modifier
                .constrainAs(box1) {
                    // Linking all four edges to the parent centres the anchor both ways.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .size(1.dp),
        )

        CircleAnimation(
            color = RenbezaTheme.colors.primary2,
            modifier = Modifier.constrainAs(box2) {
                // Pinning all four edges to the anchor keeps the ring centred on it as its size
                // changes every frame.
                top.linkTo(box1.top)
                bottom.linkTo(box1.bottom)
                start.linkTo(box1.start)
                end.linkTo(box1.end)
            },
        )

        // A 700 ms delay in a 3500 ms cycle puts this ring one fifth of a cycle behind the first.
        CircleAnimation(
            color = RenbezaTheme.colors.primary2,
            modifier = Modifier.constrainAs(box3) {
                top.linkTo(box1.top)
                bottom.linkTo(box1.bottom)
                start.linkTo(box1.start)
                end.linkTo(box1.end)
            },
            delay = 700,
        )

        CircleAnimation(
            color = RenbezaTheme.colors.primary2,
            modifier = Modifier.constrainAs(box4) {
                top.linkTo(box1.top)
                bottom.linkTo(box1.bottom)
                start.linkTo(box1.start)
                end.linkTo(box1.end)
            },
            delay = 1400,
        )
    }
}

@Composable
private fun CircleAnimation(
    color: Color,
    modifier: Modifier = Modifier,
    size: Dp = 10.dp,
    delay: Int = 0,
) {
    // Both animations share this transition, so they advance together frame by frame.
    val infiniteTransition =
        rememberInfiniteTransition(label = "circleAnimationInfiniteTransition")
    val sizeAnimation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 28f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 3500
                // The value rises linearly from 0 to 28 by 2000 ms, then holds at the target 28
                // until 3500 ms. For example, at 1000 ms the factor is 14, so a 10 dp ring is 140
                // dp wide.
                28f at 2000
            },
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(delay),
        ),
        label = "sizeAnimation",
    )
    val alphaAnimation by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 3500
                // Alpha reaches 0 at the same moment the size peaks, so the ring stays invisible
                // for the last 1500 ms before it restarts at zero size.
                0f at 2000
            },
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(delay),
        ),
        label = "alphaAnimation",
    )
    Box(
        modifier = modifier
            .size(size * sizeAnimation)
            .alpha(alphaAnimation)
            .background(
                color = color.copy(alpha = 0.3f),
                shape = CircleShape,
            )
            .border(
                width = 2.dp,
                color = color.copy(alpha = 0.7f),
                shape = CircleShape,
            ),
    )
}

// Preview
@Preview
@Composable
private fun CirclePreview() {
    RenbezaTheme {
        CircleAnimationSection(
            modifier = Modifier
                .fillMaxSize()
                .background(color = RenbezaTheme.colors.primary1.copy(alpha = 0.3f)),
        )
    }
}
