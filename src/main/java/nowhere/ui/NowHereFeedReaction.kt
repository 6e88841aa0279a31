/*
 * Draws a feed item's reaction counters: a like count with an animated icon, a reply count and a
 * view count, each as an icon followed by its number through one private row helper. For the like
 * count, a click records whether the item is being liked before calling the caller's handler. When
 * the caller then passes a new `liked` value, an effect plays a one-shot Lottie animation over the
 * icon, and the static icon is hidden while it runs.
 */
package nowhere.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.Millisecond
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.nowhere.main.MainScreenData
import app.resources2.Animations
import app.resources2.Drawables
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * Shows the like icon and count. The icon switches between on and off drawables based on `liked`,
 * and becomes clickable only when `onClick` is given.
 */
@Composable
fun NowHereFeedLikeCount(
    liked: Boolean,
    likeCount: Long,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Set by a click to the value `liked` is expected to take, so the effect below can tell a
    // click-driven change from other changes to `liked`.
    var isPlaying by remember { mutableStateOf(false) }
    // Gates the overlay. It is true only after the effect starts the animation for a new true
    // `liked`, so the animatable playing alone does not draw the overlay.
    var isExecuting by remember { mutableStateOf(false) }
    val animationComponent = rememberLottieComposition(LottieCompositionSpec.RawRes(Animations.like_motion))
    val animatableComponent = rememberLottieAnimatable()

    // Hide the static icon while the like animation is running
    val likeImageAlpha = if (animatableComponent.isPlaying) 0f else 1f
    val likeImage = if (liked) {
        painterResource(Drawables.ic_24_good_on)
    } else {
        painterResource(Drawables.ic_24_good_off)
    }
    // Keyed on `liked`, so it runs on first composition and again each time `liked` changes. It
    // plays only if the last click asked for a like.
    LaunchedEffect(liked) {
        // Animate only when the like was triggered by a click
        if (liked && isPlaying) {
            isExecuting = true
            // Runs the loaded composition through a single iteration and suspends until it ends or
            // the effect is cancelled by another `liked` change.
            animatableComponent.animate(
                animationComponent.value,
                1,
            )
        } else {
            isExecuting = false
        }
    }

    Box(modifier = modifier) {
        val textColor = if (liked) {
            RenbezaTheme.colors.neutral1
        } else {
            RenbezaTheme.colors.neutral3
        }
        // Stays null when there is no `onClick`, which leaves the row unclickable.
        val onImageTextClick = onClick?.let {
            remember(liked, onClick) {
                {
                    // Must run before `onClick()`. For example, a click with `liked` false stores
                    // true here, so when the parent later passes `liked` true the effect sees both
                    // flags set and animates.
                    isPlaying = !liked
                    onClick()
                }
            }
        }
        NowHereFeedImageAndText(
            painter = likeImage,
            text = likeCount.toString(),
            modifier = Modifier,
            alpha = likeImageAlpha,
            color = textColor,
            onClick = onImageTextClick,
        )
        if (isExecuting && animatableComponent.isPlaying) {
            // Size 36 dp with a -6 dp offset centres it on the 24 dp icon, since (36 − 24) / 2 =
            // 6.
            LottieAnimation(
                composition = animationComponent.value,
                // Larger animation drawn over the icon
                modifier = Modifier.size(36.dp).offset(x = (-6).dp, y = (-6).dp),
            )
        }
    }
}

/**
 * Reply counter with a fixed speech bubble icon. Its row never takes clicks.
 */
@Composable
fun NowHereFeedReplyCount(
    replyCount: Long,
    modifier: Modifier = Modifier,
) {
    NowHereFeedImageAndText(
        painter = painterResource(Drawables.ic_24_speech_bubble),
        text = replyCount.toString(),
        modifier = modifier,
    )
}

@Composable
fun NowHereFeedViewCount(
    viewCount: Long,
    modifier: Modifier = Modifier,
) {
    NowHereFeedImageAndText(
        painter = painterResource(Drawables.ic_24_view_eyes),
        text = viewCount.toString(),
        modifier = modifier,
    )
}

/**
 * Lays out the icon, a 4 dp gap and the count text. Only the icon receives the click, through
 * `throttledClickable` with a 1500 ms interval and no indication.
 */
@Composable
private fun NowHereFeedImageAndText(
    painter: Painter,
    text: String,
    modifier: Modifier = Modifier,
    alpha: Float = 1f,
    color: Color = RenbezaTheme.colors.neutral3,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Left null when there is no handler, so the image falls back to a plain `Modifier`.
        var imageClickModifier: Modifier? = null
        if (onClick != null) {
            val interactionSource = remember {
                MutableInteractionSource()
            }
            val onImageClick = remember(onClick) {
                {
                    onClick()
                }
            }
            imageClickModifier = Modifier.throttledClickable(
                interactionSource = interactionSource,
                indication = null,
                interval = Millisecond(1500),
                onClick = onImageClick,
            )
        }
        Image(
            painter = painter,
            contentDescription = null,
            modifier = imageClickModifier ?: Modifier,
            alpha = alpha,
        )
        Spacer(
            modifier = Modifier.width(4.dp),
        )
        RenbezaText(
            text = text,
            color = color,
            fontSize = 14.dp.fixedFontSize(),
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Preview that takes the like state and count from a default `MainScreenData`. A missing reaction
 * counts as not liked.
 */
@Composable
@Preview
private fun NowHereFeedLikeCountPreview() {
    val mainScreenData = MainScreenData()
    RenbezaTheme {
        NowHereFeedLikeCount(
            liked = mainScreenData.feedItem.reaction?.liked == true,
            likeCount = mainScreenData.feedItem.likeCount,
        )
    }
}
