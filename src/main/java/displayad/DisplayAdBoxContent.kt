/*
 * Lays out one display ad inside a box whose maximum width drives every size. An image section is
 * always composed. A video section is composed only while videoVisible is true and the ad has a
 * video URL. An expand section is composed while the transition heads to or rests at EXPAND.
 * Heights come from the two aspect ratios, and the animated values come from the shared
 * transition. Each section's callbacks are small objects that wrap onClick, analytics, adInfo,
 * transitionState or progress.
 */
package displayad

import J0.n0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import analytics2.AnalyticsAdapter
import extensions.dpToPx
import j0.c0_2
import j0.r0_2
import unnamed.RenbezaTheme

/**
 * Holds everything one render needs. The current and target MovingStatus of transitionState pick
 * which sections are active, and the two MutableState flags gate the video and expand sections.
 */
private class DisplayAdBoxContent(

    private val transition: r0_2<MovingStatus>,

    private val animationDurationMillis: Int,

    private val adInfo: DisplayAdInfo,

    private val color: Color,

    private val muted: State<Boolean>,

    private val transitionState: c0_2<MovingStatus>,

    private val player: PlayerWrapper,

    private val backgroundColor: Color?,

    private val imageAspectRatio: AspectRatioSize,

    private val expandAspectRatio: AspectRatioSize,

    private val videoVisible: MutableState<Boolean>,

    private val onClick: (String) -> Unit,

    private val analytics: AnalyticsAdapter,

    private val expandVisible: MutableState<Boolean>,

    private val progress: n0_2

) {

    /**
     * Called with a BoxWithConstraints scope so that maxWidth can feed every size computed below.
     */
    @Composable

    operator fun invoke(scope: BoxWithConstraintsScope) {

        // Keyed on maxWidth, so the image size is recomputed only when the width changes and
        // otherwise survives recomposition.
        val imageSize = remember(scope.maxWidth) {

            mutableStateOf(imageAspectRatio.adjustDpSize(scope.maxWidth))

        }

        // Uses the same maxWidth key as the image size, but with the expand aspect ratio.
        val expandSize = remember(scope.maxWidth) {

            mutableStateOf(

                expandAspectRatio.adjustDpSize(scope.maxWidth)

            )

        }

        // The image height goes in as the start and the expand height as the target, so the
        // animated height relates the two sizes through the same transition.
        val expandHeight = animateExpandedHeight(

            transition,

            animationDurationMillis,

            targetHeight = expandSize.value.height,

            startHeight = imageSize.value.height

        )

        // Vertical offset for the image layer, taken from the same transition and the image
        // height.
        val imageVerticalAlignBias = animateImageTranslationY(

            transition,

            animationDurationMillis,

            startHeight = imageSize.value.height

        )

        val flow = readBooleanState(videoVisible)

        // A true flag alone is not enough, because videoUrl is nullable; without a URL the video
        // section is skipped.
        if (flow && adInfo.videoUrl != null) {

            // Only the section whose MovingStatus equals transitionState.currentState gets its
            // isCurrent flag set, and the same comparison is repeated for EXPAND and IMAGE below.
            VideoAdSection(

                videoUrl = adInfo.videoUrl,

                surfaceParams = color,

                videoSize = imageSize.value,

                muted = muted.value,

                isCurrentVideo = transitionState.currentState == MovingStatus.VIDEO,

                onClick = VideoClick(onClick, adInfo, analytics),

                onEnded = VideoEnded(transitionState)

            )

        }

        // Because && binds tighter than ||, expandVisible only matters while EXPAND is the target;
        // once EXPAND is current, the section stays even if the flag is false.
        val condition = readFlagState(expandVisible)

        // Shown while heading to EXPAND, or while EXPAND is still the current state
        if (condition && transitionState.let { it.targetState == MovingStatus.EXPAND } ||

            transitionState.currentState == MovingStatus.EXPAND

        ) {

            // The animated height is read here, during composition, so this block recomposes on
            // every change of expandHeight.
            val positionValue = readExpandHeight(expandHeight)

            val expandSizeValue = expandSize.value

            // onProgress is remembered and keeps one instance across recompositions, while every
            // other handler is rebuilt on each pass.
            ExpandAdSection(

                expandContent = adInfo.expandContent,

                contentSize = expandSizeValue,

                modifier = Modifier

                    .fillMaxWidth()

                    .height(positionValue)

                    .background(RenbezaTheme.colors.black1),

                player = player,

                backgroundColor = backgroundColor,

                isCurrentExpand = transitionState.currentState == MovingStatus.EXPAND,

                onClose = ExpandCloseHandler(analytics, adInfo, player),

                onCollapse = ExpandEventHandler(transitionState, analytics, adInfo, progress),

                onProgress = remember { ExpandProgress(progress) },

                onPlay = ExpandClick(analytics, adInfo, progress),

                onClick = ExpandPlay(onClick, adInfo, analytics),

                onLink = ExpandLink(onClick, adInfo, analytics),

                onCompleted = ExpandPlayEnd(transitionState, analytics, adInfo, progress)

            )

        }

        // The offset is converted from dp to pixels because graphicsLayer takes its translation in
        // pixels; a null backgroundColor falls back to the theme's white.
        val imageBackgroundModifier = Modifier

            .fillMaxWidth()

            .graphicsLayer(translationY = readImageTranslationY(imageVerticalAlignBias).dpToPx())

            .background(backgroundColor ?: RenbezaTheme.colors.white1)

        // Composed on every call, whatever the video and expand states are.
        ImageAdSection(

            imageUrl = adInfo.imageUrl,

            imageSize = imageSize.value,

            modifier = imageBackgroundModifier,

            muted = muted.value,

            isCurrentImage = transitionState.currentState == MovingStatus.IMAGE,

            onClick = ImageClick(onClick, adInfo, analytics),

            onVisibility = ImageVisibility(transitionState, analytics, adInfo)

        )

    }

    /**
     * A plain read of the animated value; where it is called decides that the read happens in
     * composition.
     */
    private fun readExpandHeight(state: State<Dp>): Dp =

        state.value

    /**
     * Reads the image offset in the same way as the expand height.
     */
    private fun readImageTranslationY(state: State<Dp>): Dp =

        state.value

}
