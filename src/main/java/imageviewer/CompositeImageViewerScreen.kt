/*
 * Shows a full-screen, swipeable gallery of images where each page can be pinch-zoomed, panned,
 * double-tap zoomed and flung. The route hands the view model's state and callbacks to the screen.
 * The screen builds a horizontal pager from that state and reports each page change back through
 * setCurrentIndex, so the counter in the top bar follows the pager. Each page is a
 * ZoomablePagerImage that keeps its own scale and translation state and clamps movement with
 * calculateMaxOffset and calculateMinOffset. The zoom state resets whenever the page's isCurrent
 * flag changes.
 */
package imageviewer

import app.design.typography.primary2
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.analytics3.ScreenEventSender
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.imageviewer.ImageViewerState
import app.resource2.DrawableIds
import app.resources7.NaviVerticalStringIds
import androidx.compose.material.Text
import coil.compose.AsyncImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.dialog.roundRippleClickable
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Reads uiState from the view model on each recomposition and passes setCurrentIndex and finish as
 * method references, so the screen calls back into the view model.
 */
@Composable
fun CompositeImageViewerRoute(
    imageViewerViewModel: ImageViewerViewModel,
    tracker: ScreenEventSender,
) {
    val uiState = imageViewerViewModel.uiState
    CompositeImageViewerScreen(
        uiState = uiState,
        setCurrentIndex = imageViewerViewModel::setCurrentIndex,
        finish = imageViewerViewModel::finish,
    )
}

/**
 * Draws the pager over a black background below the status bar, with a top bar showing the page
 * counter and a close icon laid over it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CompositeImageViewerScreen(
    uiState: ImageViewerState,
    setCurrentIndex: (Int) -> Unit,
    finish: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // initialPage is used only when the pager state is first created, while the pageCount
        // lambda reads uiState.length each time, so the page count follows later state changes.
        val pagerState = rememberPagerState(
            initialPage = uiState.index,
            pageCount = { uiState.length },
        )

        // snapshotFlow emits the current page once at start and then on each distinct change, so
        // every swipe reaches setCurrentIndex and the counter reads it back from uiState.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { setCurrentIndex(it) }
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
            pageSpacing = 20.dp,
        ) { page ->
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // isCurrent is true only for the settled page, so a page's zoom resets when it
                // settles or is swiped away. isScrolling is passed as a lambda so the gesture loop
                // reads the pager's live scroll state and not a value captured at composition.
                ZoomablePagerImage(
                    modifier = Modifier.fillMaxSize(),
                    url = uiState.images[page].url,
                    isCurrent = pagerState.settledPage == page,
                    isScrolling = { pagerState.isScrollInProgress },
                )
            }
        }

        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // uiState.index is zero-based. For example, index 2 with length 5 shows "3/5".
            Text(
                text = "${uiState.index + 1}/${uiState.length}",
                modifier = Modifier.weight(1f),
                style = TypographyTokens.headlineRegular,
                color = primary2
            )
            Image(
                painter = painterResource(DrawableIds.navi_ic_16_close_white),
                contentDescription = stringResource(NaviVerticalStringIds.navi_vertical_close),
                modifier = Modifier
                    .size(16.dp)
                    .roundRippleClickable {
                        finish()
                    },
            )
        }
    }
}

@Composable
private fun Preview() {
    TDesignTheme {
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZoomablePagerImage(
    modifier: Modifier = Modifier,
    url: String,
    isCurrent: Boolean,
    isScrolling: () -> Boolean,
    minScale: Float = 1f,
    maxScale: Float = 5f,
    contentScale: ContentScale = ContentScale.Fit,
) {
    var scale by remember { mutableFloatStateOf(1f) }
    var translationX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    // Holds the image's measured layout width, set in onSizeChanged together with heightPx, and
    // both are used only to compute the pan bounds.
    var offsetX by remember { mutableFloatStateOf(0f) }
    var heightPx by remember { mutableFloatStateOf(0f) }
    // Holds the running fling animation so that a new touch or disposal can cancel it.
    var flingJob: Job? by remember { mutableStateOf(null) }
    val scrollCoroutine = rememberCoroutineScope()
    // The screen width in pixels is used as a velocity threshold in px/s, so a flick must move
    // faster than one screen width per second. For example, 300 px in 200 ms is 1500 px/s, which
    // passes on a 1080 px wide screen.
    val swipeThresholdX by rememberUpdatedState(
        with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    )
    val swipeThresholdY by rememberUpdatedState(
        with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
    )

    // This effect also runs on first composition. offsetX and heightPx are left as they are
    // because they hold the measured size, not a pan position.
    LaunchedEffect(isCurrent) {
        scale = 1f
        translationX = 0f
        offsetY = 0f
    }

    // Stop any running fling when this page leaves the composition.
    DisposableEffect(key1 = Unit) {
        onDispose {
            flingJob?.cancel()
            flingJob = null
        }
    }

    Box(
        modifier = modifier
            .clip(RectangleShape)
            .background(Color.Transparent)
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onDoubleClick = {
                    if (scale >= 2f) {
                        // Double tap toggles zoom. Any scale of 2 or more returns to 1 with the
                        // pan cleared, so 2.5 becomes 1, while a scale such as 1.5 becomes 3.
                        scale = 1f
                        translationX = 0f
                        offsetY = 0f
                    } else {
                        // The translation is left unchanged because the bounds at scale 3 are
                        // wider than at any lower scale, so the current pan stays within them.
                        scale = 3f
                    }
                },
                onClick = {}
            )
            .pointerInput(isCurrent) {
                // Keying pointerInput on isCurrent restarts this gesture loop whenever the page
                // settles or leaves.
                awaitEachGesture {
                    val firstDown = awaitFirstDown()
                    // A new touch stops any fling in progress so the finger takes over from the
                    // animation.
                    flingJob?.cancel()
                    flingJob = null
                    var isMultiTouch = false
                    var event: PointerEvent
                    while (true) {
                        event = awaitPointerEvent()
                        // Once the pager starts scrolling, the gesture is left to the pager and no
                        // fling is considered.
                        if (isScrolling()) break
                        if (event.changes.size >= 2) {
                            isMultiTouch = true
                        }
                        val zoom = event.calculateZoom()
                        val pan = event.calculatePan()
                        // The scale is multiplied by the pinch factor and clamped. For example,
                        // scale 4 with zoom 1.5 gives 6, which is clamped to maxScale 5.
                        scale = min(max(scale * zoom, minScale), maxScale)
                        // The bounds use the new scale, so zooming out pulls the translation back
                        // inside the smaller range.
                        val maxOffset =
                            calculateMaxOffset(offsetX.toFloat(), heightPx.toFloat(), scale)
                        val minOffset =
                            calculateMinOffset(offsetX.toFloat(), heightPx.toFloat(), scale)
                        translationX =
                            max(
                                minOffset.x,
                                min(maxOffset.x, translationX + pan.x),
                            )
                        offsetY =
                            max(
                                minOffset.y,
                                min(maxOffset.y, offsetY + pan.y),
                            )

                        // 다중 터치 또는 확대일 때는 소모(이미지 이동)할 필요가 있음.
                        if (event.changes.size >= 2 || translationX > minOffset.x && translationX < maxOffset.x) {
                            // Events are consumed when two or more pointers are down, or when
                            // translationX lies strictly inside its bounds, because && binds
                            // tighter than ||. At scale 1 both bounds are 0, and at a pan edge
                            // translationX equals a bound, so one-finger drags there stay
                            // unconsumed and the pager can turn the page.
                            event.changes.forEach {
                                it.consume()
                            }
                        }

                        // The loop ends when every pointer is lifted, which leaves the release
                        // event in event for the fling check.
                        if (event.changes.all {
                                !it.pressed
                            }) {
                            break
                        }
                    }

                    // A fling is only considered for single-finger gestures whose last event is
                    // the first pointer being lifted.
                    if (!isMultiTouch && event.changes.isNotEmpty()) {
                        val firstMove = event.changes.first()
                        if (firstMove.changedToUpIgnoreConsumed()) {
                            // The velocity is averaged over the whole gesture, from the first
                            // touch to the release, in px/s. If both events share a timestamp,
                            // diffTime is 0, so any movement gives an infinite velocity and no
                            // movement gives NaN, which fails the threshold test.
                            val diffTime = (firstMove.uptimeMillis - firstDown.uptimeMillis)
                                .toFloat()
                            val diffX = firstMove.position.x - firstDown.position.x
                            val diffY = firstMove.position.y - firstDown.position.y
                            val velocityX = abs(diffX) * 1000 / diffTime
                            val velocityY = abs(diffY) * 1000 / diffTime
                            // The fling starts if either axis passes its threshold, but it moves
                            // both axes.
                            if (velocityX >= swipeThresholdX || velocityY >= swipeThresholdY) {
                                // The bounds are taken at the scale at release and stay fixed for
                                // the whole animation.
                                val minOffset =
                                    calculateMinOffset(
                                        offsetX.toFloat(),
                                        heightPx.toFloat(),
                                        scale,
                                    )
                                val maxOffset =
                                    calculateMaxOffset(
                                        offsetX.toFloat(),
                                        heightPx.toFloat(),
                                        scale,
                                    )
                                val initialOffsetX = translationX
                                val initialOffsetY = offsetY
                                val initialVelocity: Offset = Offset(velocityX, velocityY)
                                // The fling target is the current position plus twice the drag.
                                // For example, a drag of 300 px to the right aims 600 px further
                                // right before the bounds clamp it.
                                val targetOffsetX =
                                    initialOffsetX + diffX * 2
                                val targetOffsetY =
                                    initialOffsetY + diffY * 2

                                flingJob = scrollCoroutine.launch {
                                    // Each animation frame is clamped to the bounds, so at scale 1
                                    // the fling leaves the image in place.
                                    animate(
                                        typeConverter = Offset.VectorConverter,
                                        initialValue = Offset(
                                            initialOffsetX,
                                            initialOffsetY,
                                        ),
                                        targetValue = Offset(targetOffsetX, targetOffsetY),
                                        initialVelocity = initialVelocity,
                                        animationSpec = pageScrollSpec,
                                    ) { value, _ ->
                                        translationX =
                                            max(
                                                minOffset.x,
                                                min(maxOffset.x, value.x),
                                            )
                                        offsetY =
                                            max(
                                                minOffset.y,
                                                min(maxOffset.y, value.y),
                                            )
                                    }
                                }
                            }
                        }
                    }
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The image fills the page width and is centered, and zoom and pan are drawn through
        // graphicsLayer and not through layout.
        AsyncImage(
            model = url,
            contentDescription = "상세 이미지",
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .onSizeChanged { size: IntSize ->
                    offsetX = size.width.toFloat()
                    // graphicsLayer does not change layout size, so these are the unscaled
                    // dimensions that the bound formulas expect.
                    heightPx = size.height.toFloat()
                }
                .graphicsLayer {
                    // graphicsLayer scales around the layer center by default, which is why the
                    // pan bounds are symmetric about zero.
                    scaleX = scale
                    scaleY = scale
                    this.translationX = translationX
                    this.translationY = offsetY
                },
            contentScale = contentScale,
        )
    }
}

// Largest translation that keeps the scaled image edges within its bounds.
private fun calculateMaxOffset(
    imageWidth: Float,
    imageHeight: Float,
    scale: Float,
): Offset {
    // For example, a width of 1000 at scale 3 gives an x bound of (3000 - 1000) / 2 = 1000. At
    // scale 1 both values are 0, which pins the pan in place.
    return Offset(
        (imageWidth * scale - imageWidth) / 2f,
        (imageHeight * scale - imageHeight) / 2f,
    )
}

private fun calculateMinOffset(
    imageWidth: Float,
    imageHeight: Float,
    scale: Float,
): Offset {
    // The lower bound mirrors the upper one, so at scale 3 with width 1000 translationX ranges
    // from -1000 to 1000.
    return -calculateMaxOffset(imageWidth, imageHeight, scale)
}

/**
 * Both control points have y = 1, so the curve rises steeply and then eases slowly into the target
 * over the 500 ms of the fling.
 */
private val pageScrollSpec = tween<Offset>(
    durationMillis = 500,
    easing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
)
