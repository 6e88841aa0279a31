/*
 * Shows the face-match camera screen: a dimmed overlay with a circular cut-out, a progress ring
 * around it and a status pill below. The public composable uses the view model it is given, or
 * resolves a Mavericks view model from the hosting Fragment or Activity. It collects that view
 * model's state, sends match results to the callbacks, and passes progress, message and the text
 * flag to a private stateless overload. That overload draws the overlay behind its content. The
 * vertical centre of the hole comes from the ring's window position, which is reported through
 * onGloballyPositioned into a float state that the draw phase reads. FaceDetectText picks the pill
 * colour and leading icon from the message type.
 */
package com.kakao.t.platform_v2.facematch

import androidx.activity.ComponentActivity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.extractActivityFromContext
import com.airbnb.mvrx.compose.findFragmentFromView
import compose.widget.text.RenbezaText
import app.platform.facematch.GradientCircularProgressIndicator
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.compose.scaffold.RenbezaScaffold
import unnamed.RenbezaTheme
import app.compose2.dpToPx
import app.compose2.pxToDp
import kotlin.math.max

/**
 * 얼굴인식 촬영 화면.
 *
 * Activity 혹은 Fragment가 호스트가 되어야 한다.
 *
 * @param onFail 얼굴 인식에 실패했을 때 호출된다. 실패한 사유는 전달된 exception으로 확인할 수 있다.
 * @param onSuccess 얼굴 인식에 성공했을 때 호출된다.
 * @param onBack 닫기 버튼을 눌렀을 때 호출된다.
 * @param viewModel 주어지지 않으면 호스트(Fragment 혹은 Activity)로부터 생성한다.
 */
@OptIn(InternalMavericksApi::class)
@Composable
internal fun FaceMatchCameraScreen(
    onFail: (Throwable) -> Unit,
    onSuccess: () -> Unit,
    onBack: () -> Unit,
    viewModel: FaceMatchCameraViewModel? = null,
) {
    // The run block executes only when no view model was passed. It follows the Mavericks lookup:
    // the activity is taken from the context, and the lifecycle owner must be both a
    // ViewModelStoreOwner and a SavedStateRegistryOwner. Otherwise error() throws
    // IllegalStateException during composition.
    @Suppress("NAME_SHADOWING")
    val viewModel: FaceMatchCameraViewModel =
        viewModel ?: run {
            val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
            val activity = extractActivityFromContext(LocalContext.current) ?: error("Composable is not hosted in a ComponentActivity!")
            val viewModelStoreOwner = lifecycleOwner as? ViewModelStoreOwner ?: error("LifecycleOwner must be a ViewModelStoreOwner!")
            val savedStateRegistryOwner = lifecycleOwner as? SavedStateRegistryOwner ?: error("LifecycleOwner must be a SavedStateRegistryOwner!")

            val savedStateRegistry: SavedStateRegistry = savedStateRegistryOwner.savedStateRegistry

            val view = LocalView.current
            // Keyed on the host objects, so the context is rebuilt only when the host changes. A
            // Fragment lifecycle owner is used directly, a ComponentActivity means no fragment,
            // and any other owner triggers a search of the view tree.
            val viewModelContext =
                remember(lifecycleOwner, activity, viewModelStoreOwner, savedStateRegistry) {
                    val fragment = when (lifecycleOwner) {
                        is Fragment -> lifecycleOwner
                        is ComponentActivity -> null
                        else -> findFragmentFromView(view)
                    }
                    // Both branches read the initial argument under "mavericks:arg": from the
                    // fragment arguments or from the activity intent extras. A missing bundle
                    // yields a null argument.
                    if (fragment != null) {
                        FragmentViewModelContext(activity, fragment.arguments?.get("mavericks:arg"), fragment)
                    } else {
                        ActivityViewModelContext(activity, activity.intent.extras?.get("mavericks:arg"), viewModelStoreOwner, savedStateRegistry)
                    }
                }

            // The class name is the lookup key. Remembering the result avoids asking the provider
            // again on every recomposition.
            remember(FaceMatchCameraViewModel::class, viewModelContext) {
                MavericksViewModelProvider.get(
                    FaceMatchCameraViewModel::class.java,
                    FaceMatchCameraState::class.java,
                    viewModelContext,
                    FaceMatchCameraViewModel::class.java.name,
                )
            }
        }

    // Each emitted state triggers recomposition of this function, which pushes fresh values into
    // the stateless overload.
    val state: FaceMatchCameraState by viewModel.collectAsState()
    // LaunchedEffect가 콜백 변경으로 재시작되지 않도록 최신 콜백을 rememberUpdatedState로 참조한다.
    val currentOnFail by rememberUpdatedState(onFail)
    val currentOnSuccess by rememberUpdatedState(onSuccess)

    // Keyed on matchResult, so the effect restarts only when the Async value changes.
    // Uninitialized and Loading fall through to Unit, and an unchanged Success never fires
    // onSuccess twice.
    LaunchedEffect(key1 = state.matchResult) {
        when (val result = state.matchResult) {
            is Fail -> currentOnFail(result.error)
            is Success -> currentOnSuccess()
            else -> Unit
        }
    }

    // Only the display fields leave this function; matchResult is consumed entirely by the effect
    // above.
    FaceMatchCameraScreen(
        onBack = onBack,
        progress = state.detectionProgress,
        message = state.livenessResult,
        showLivenessText = state.showLivenessText
    )
}

@Composable
internal fun FaceDetectText(message: FaceMatchMessage, modifier: Modifier = Modifier) {
    // Used as an expression, this when must cover every message case. Idle and Direction share one
    // colour, and a new message case needs its own branch here.
    val backgroundColor = when (message) {
        FaceMatchMessage.Idle, is FaceMatchMessage.Direction -> RenbezaTheme.colors.primary1_2
        is FaceMatchMessage.Error -> RenbezaTheme.colors.primary5_1
        FaceMatchMessage.Init -> RenbezaTheme.colors.bg2
    }

    // The transition is created whatever the message, so the 0 to 360 degree spin runs
    // continuously. One turn takes 800 ms, linear, restarting each time. Only the Init icon reads
    // the value.
    val transition = rememberInfiniteTransition("loading")
    val animValue by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "loading"
    )

    Row(
        modifier = modifier
            .wrapContentWidth()
            .drawBehind {
                // drawBehind comes before padding, so the pill covers the padded area. A corner
                // radius of half the height gives fully rounded ends.
                drawRoundRect(backgroundColor, cornerRadius = CornerRadius(size.height / 2F))
            }
            .padding(horizontal = 24.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // imagePadding holds a top offset in pixels taken from the text layout. It starts at 0, so
        // the warning icon sits at the top until the first layout reports. padding is the 16dp
        // icon size in pixels.
        val imagePadding = remember { mutableIntStateOf(0) }
        val iconSize = 16.dp
        val padding = dpToPx(iconSize)

        // An Error gets a warning icon aligned to the Row's top and pushed down by imagePadding.
        // Init gets the spinning icon, centred vertically by the Row. Idle and Direction get no
        // icon.
        if (message is FaceMatchMessage.Error) {
            Image(
                painter = painterResource(DrawableResources.ic_16_warning_red),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = pxToDp(imagePadding.intValue))
                    .align(Alignment.Top)
                    .size(iconSize, iconSize)
            )
            Spacer(modifier = Modifier.width(4.dp))
        } else if (message == FaceMatchMessage.Init) {
            Image(
                painter = painterResource(DrawableResources.ic_24_loading_gray),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .graphicsLayer { rotationZ = animValue }
            )
            Spacer(modifier = Modifier.width(4.dp))
        }

        // onTextLayout centres the icon on the first line. For example, a line top of 0, a line
        // height of 60px and a 48px icon give (60 − 48) / 2 = 6px of top padding. max(…, 0) stops
        // a negative offset when the line is shorter than the icon. Writing the state recomposes
        // the Image with the new padding.
        RenbezaText(
            text = stringResource(message.messageId),
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            onTextLayout = {
                // 아이콘을 첫 줄의 세로 중앙에 맞춘다.
                val height = it.getLineBottom(0) - it.getLineTop(0)
                imagePadding.run { intValue = max((it.getLineTop(0) + (height - padding) / 2).toInt(), 0) }
            },
            style = RenbezaTheme.typography.body1B
        )
    }
}

@Composable
@Preview("얼굴 인식(기본)", widthDp = 360, heightDp = 72)
private fun FaceDetectTextInfoPreview() {
    FaceDetectText(FaceMatchMessage.Idle)
}

@Composable
@Preview("얼굴 인식(에러)", widthDp = 360, heightDp = 72)
private fun FaceDetectTextErrorPreview() {
    FaceDetectText(FaceMatchMessage.Error(StringIds.lib_platform_face_match_error_stare))
}

@Composable
@Preview("얼굴 인식(로딩)", widthDp = 360, heightDp = 72)
private fun FaceDetectTextInitPreview() {
    // The loading preview shows the spinner icon; the two previews above it call FaceDetectText
    // without a RenbezaTheme wrapper.
    RenbezaTheme {
        FaceDetectText(FaceMatchMessage.Init)
    }
}

@Preview
@Composable
private fun FaceMatchCameraScreenPreview() {
    // A fixed progress of 0.5 and the Idle message let the overlay, ring and pill be checked
    // together.
    RenbezaTheme {
        FaceMatchCameraScreen(
            onBack = {},
            progress = 0.5f,
            message = FaceMatchMessage.Idle,
            showLivenessText = true
        )
    }
}

@Composable
private fun FaceMatchCameraScreen(
    onBack: () -> Unit,
    progress: Float,
    message: FaceMatchMessage,
    showLivenessText: Boolean,
    modifier: Modifier = Modifier,
) {
    // −1 means no position reported yet, which puts the hole centre just above the top edge. The
    // stored value is in window coordinates, and drawPunchHole uses it directly as the Box's own
    // y.
    val centerYState = remember { mutableFloatStateOf(-1F) }
    val screenWidth = LocalConfiguration.current.run { screenWidthDp }
    // The hole is at most 280dp wide and leaves 40dp on each side. A 360dp screen gives min(280,
    // 280) / 2 = 140dp, and a 320dp screen gives 240 / 2 = 120dp.
    val guideCircleRadius = minOf(280.dp, (screenWidth.dp - 80.dp)) / 2

    val dimColor = RenbezaTheme.colors.pageDimBg
    val guideCircleStrokeColor = RenbezaTheme.colors.white4
    // The overlay is drawn behind the Box's children, so the transparent scaffold and app bar show
    // it through.
    Box(
        modifier = modifier
            .drawBehind {
                drawPunchHole(
                    punchHoleCenterY = centerYState.floatValue,
                    punchHoleRadius = guideCircleRadius,
                    dimColor = dimColor,
                    guideCircleStokeColor = guideCircleStrokeColor,
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The ring radius is the hole radius plus 8dp, so the ring sits just outside the cut-out.
        // Only the ring reports its position, and the hole centre follows it.
        RenbezaScaffold(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            topBar = {
                RenbezaAppBars.Flat(
                    navigationIcon = {
                        RenbezaAppbarNavigation.CloseWithWhiteIcon(onClick = onBack)
                    },
                    backgroundColor = Color.Transparent,
                )
            },
            containerColor = Color.Transparent,
        ) { _ ->
            FaceMatchContent(
                radius = guideCircleRadius + 8.dp,
                progress = progress,
                onPositioned = { layoutCoordinates ->
                    centerYState.floatValue = layoutCoordinates.boundsInWindow().center.y
                },
                message = message,
                showLivenessText = showLivenessText
            )
        }
    }
}

@Composable
private fun FaceMatchContent(
    radius: Dp,
    progress: Float,
    onPositioned: (LayoutCoordinates) -> Unit,
    message: FaceMatchMessage,
    showLivenessText: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The progress is animated over a 300 ms linear tween, so jumps between detection values
        // show as smooth sweeps.
        Spacer(modifier = Modifier.height(56.dp))

        // 점진적 변화를 위해 애니메이션 값 부여
        val currentProgress by animateFloatAsState(
            targetValue = progress,
            animationSpec = tween(300, 0, easing = LinearEasing),
            label = "progress"
        )

        // In the Error branch the ring has no onGloballyPositioned. centerYState keeps its last
        // reported value, which is still −1 if an error shows before any other message.
        if (message is FaceMatchMessage.Error) {
            // 에러의 경우 그라디언트 없이 가득 찬 원형 프로그레스를 표시한다.
            CircularProgressIndicator(
                progress = 1F,
                modifier = Modifier.size(radius * 2F),
                color = RenbezaTheme.colors.primary5,
                strokeWidth = 4.dp,
                strokeCap = StrokeCap.Round,
            )
        } else {
            // The ring centre in the window becomes the centre of the punched hole.
            GradientCircularProgressIndicator(
                progress = currentProgress,
                modifier = Modifier
                    .size(radius * 2F)
                    .onGloballyPositioned(onPositioned),
                strokeWidth = 4.dp,
                startColor = Color(0xFF3581FF),
                endColor = Color(0xFF13B4FF),
                strokeCap = StrokeCap.Round
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Hiding the text keeps the 24dp spacer above it.
        if (showLivenessText) {
            FaceDetectText(
                message,
                Modifier.padding(horizontal = 20.dp)
            )
        }
    }
}

/**
 * 중앙의 원형 영역을 뚫고 나머지 영역을 dim 처리한 뒤, 그 경계에 가이드 원을 그린다.
 */
private fun DrawScope.drawPunchHole(
    punchHoleCenterY: Float,
    punchHoleRadius: Dp,
    dimColor: Color,
    guideCircleStokeColor: Color,
) {
    // x uses the canvas centre, which matches the ring because the Column centres it horizontally.
    val punchHoleCenter = Offset(
        x = center.x,
        y = punchHoleCenterY,
    )
    val rect = Rect(
        center = punchHoleCenter,
        radius = punchHoleRadius.toPx()
    )
    // The rect is a square around the centre, so the oval is a circle.
    val path = Path().apply { addOval(rect) }

    // Clipping with Difference inside save/restore dims everything except the circle. restore
    // removes the clip so the guide circle can still draw. The captured size is written back
    // afterwards so later draws see the same size.
    drawContext.apply {
        val size = drawContext.size
        canvas.save()
        transform.clipPath(path, ClipOp.Difference)
        drawRect(dimColor)
        canvas.restore()
        this@apply.size = size
    }

    // A stroke is centred on its path, so the radius is reduced by half the width to keep the ring
    // inside the hole edge. A 140dp hole with a 3dp stroke is drawn at 138.5dp and spans 137dp to
    // 140dp.
    val borderWidth = 3.dp.toPx()
    drawCircle(
        color = guideCircleStokeColor,
        radius = punchHoleRadius.toPx() - borderWidth / 2,
        center = punchHoleCenter,
        style = Stroke(width = borderWidth),
    )
}
