/*
 * Renders a camera card-scanning screen and the bottom-sheet dialogs that go with it. The screen
 * has a live camera preview, a dim overlay with a rounded hole, a corner-bracket viewfinder,
 * instructions, a torch toggle, a close button and a manual-entry bar. The dialogs cover
 * confirming a scanned card, a failed validation and missing camera permission.
 * CreditCardRecognitionScreen reads view-model state, sends recognized cards and error codes back
 * to the view model, and logs an analytics event for each user action.
 * CreditCardRecognitionSection owns the camera, torch and frame analysis. When the camera first
 * binds, it animates the recognition rect from its INITIALIZING bound to its FOCUSED bound, and
 * the overlays, description and torch button follow that single transition while a
 * CardScanAnalyzer cropped to the FOCUSED rect runs on one shared ImageAnalysis.
 */
package creditcard.recognition

import tiara.data.TiaraPage
import analytics.tiara.LocalAnalyticsAdapter
import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.logTiara
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.TorchState
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.compose.animation.core.InternalAnimationApi
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.kakao.taxi.R
import app.card.CreditCard
import app.cardscan.CardScanAnalyzer
import app.dialog.StyleIds
import app.error.getDefaultMessage
import coil.compose.AsyncImage
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import androidx.lifecycle.Lifecycle
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.library.core.compose.LifecycleEventEffect
import com.kakao.t.platform_v2.creditcard.CreditCardRecognitionState
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import app.compose2.dpToPx
import app.compose2.previewBox
import app.compose2.previewForeground
import app.compose2.toDp
import app.compose2.toMutableState
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import kotlinx.coroutines.launch
import ui.appbar.RenbezaAppBars
import kotlin.math.roundToInt

/**
 * One ImageAnalysis is built when this file's top-level values are first initialized, and every
 * composition of the section reuses it. Analyzers are therefore swapped on this single object
 * rather than on a new use case per screen.
 */
private val defaultImageAnalysis: ImageAnalysis = run {
    // Asks CameraX for a 16:9 output and lets it fall back to another aspect ratio automatically
    // when the device has no 16:9 resolution.
    val resolutionSelector = ResolutionSelector.Builder()
        .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
        .build()
    ImageAnalysis.Builder().setResolutionSelector(resolutionSelector).build()
}

@Composable
fun CreditCardRecognitionScreen(
    viewModel: CreditCardRecognitionViewModel,
    onNextClick: (CreditCard) -> Unit,
    onCameraPermissionClick: () -> Unit,
    onEnterManualClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val analyticsAdapter = LocalAnalyticsAdapter.current
    val state by viewModel.collectAsState()

    // The torch callback's Boolean is ignored here; every toggle logs the same flash event
    // whatever the new state.
    CreditCardRecognitionSection(
        state = state,
        onCardRecognized = { viewModel.setCreditCard(it) },
        onErrorCode = { viewModel.setErrorCode(it) },
        onTorchChanged = { analyticsAdapter.logTiara("카드등록_OCR_플래시") },
        onManualClick = {
            analyticsAdapter.logTiara("카드등록_OCR_직접입력")
            onEnterManualClick()
        },
        onCloseClick = {
            analyticsAdapter.logTiara("카드등록_OCR_닫기")
            onCloseClick()
        },
        modifier = modifier,
    )

    val creditCard = state.creditCard
    // Invoking the Async returns its value only when it holds one, so this is null while
    // validation is uninitialized, loading or failed.
    val cardValidation = state.cardValidation()
    // The confirm sheet needs all three conditions: a Success result, a non-null value and a
    // scanned card. Clearing the card through any exit path removes the sheet on the next state
    // update.
    if (state.cardValidation is Success && creditCard != null && cardValidation != null) {
        RenbezaBottomSheetWhiteNavigationDialog(onDismissRequest = { viewModel.setCreditCard(null) }) {
            // The description argument carries the card image URL, which ConfirmDialogContentBox
            // uses as the AsyncImage model. The title argument becomes that image's content
            // description.
            ConfirmDialog(
                card = creditCard,
                title = cardValidation.name,
                description = cardValidation.cardImageUrl,
                onCancel = {
                    analyticsAdapter.logTiara("카드등록_OCR_카드정보확인_다시촬영")
                    viewModel.setCreditCard(null)
                },
                onConfirm = { card ->
                    analyticsAdapter.logTiara("카드등록_OCR_카드정보확인_다음")
                    onNextClick(card)
                },
            )
        }
        // Keyed on Unit, so the view event is logged once each time the confirm branch enters
        // composition. It logs again only if the sheet is removed and shown again.
        LaunchedEffect(Unit) {
            analyticsAdapter.logTiara("카드등록_OCR_카드정보확인")
        }
    }

    val context = LocalContext.current
    // A failed validation opens this sheet independently of the card value. Its only action clears
    // the card through the view model.
    val failedValidation = state.cardValidation as? Fail<*>
    if (failedValidation != null) {
        RenbezaBottomSheetWhiteNavigationDialog(onDismissRequest = { viewModel.setCreditCard(null) }) {
            ValidationFailDialog(
                message = failedValidation.error.getDefaultMessage(context),
                onDismiss = {
                    analyticsAdapter.logTiara("카드등록_OCR_카드확인실패_확인")
                    viewModel.setCreditCard(null)
                },
            )
            // Placed inside the sheet content, so the failure view event is logged when the dialog
            // content first composes.
            LaunchedEffect(Unit) {
                analyticsAdapter.logTiara("카드등록_OCR_카드확인실패")
            }
        }
    }

    // Compared with false explicitly, so a null (not yet known) permission state shows no dialog.
    if (state.hasCameraPermission == false) {
        RenbezaBottomSheetWhiteNavigationDialog(onDismissRequest = { onCloseClick() }) {
            // PermissionDialog wires its first parameter to the primary confirm-labelled button
            // and its second to the outlined cancel-labelled button. The permission callback
            // therefore sits on confirm and closing sits on cancel.
            PermissionDialog(onCameraPermissionClick, onCloseClick)
        }
    }

    // Logs the page view for this screen.
    LogTiara(analyticsAdapter, TiaraPage("카드등록_OCR"))
}

/**
 * Each target Rect comes from RectLayout for the given scan state and container size. Changing the
 * transition's target state tweens all four edges over 500 ms.
 */
@Composable
private fun Transition<RectLayout.ScanState>.animateRecognitionRect(
    rectLayout: RectLayout,
    size: DpSize,
): State<Rect> = animateValue(
    typeConverter = Rect.VectorConverter,
    transitionSpec = { tween(durationMillis = 500) },
    label = "animateRecognitionRect",
) { scanState ->
    rectLayout.adjustRectBound(scanState, size, LocalDensity.current)
}

/**
 * Converts a pixel Rect to dp with the current density, for dp-based offset and size modifiers.
 */
@Composable
private fun Rect.toDpRect(): DpRect {
    val density = LocalDensity.current
    return with(density) {
        DpRect(left.toDp(), top.toDp(), right.toDp(), bottom.toDp())
    }
}

/**
 * Converts to whole pixels by truncation; for example, 360.7 px becomes 360.
 */
@Composable
private fun DpSize.toPxSize(): IntSize {
    val density = LocalDensity.current
    return with(density) {
        IntSize(width.toPx().toInt(), height.toPx().toInt())
    }
}

@Composable
private fun BottomBar(modifier: Modifier = Modifier,
                      onClick: () -> Unit) {
    // The whole 80 dp bar is the click target, not just the text.
    Box(modifier = modifier
        .fillMaxWidth()
        .height(80.dp)
        .background(color = RenbezaTheme.colors.pageDimBg)
        .clickable(
            role = Role.Button,
            onClick = { onClick() }
        )
        .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 20.dp),
        contentAlignment = Alignment.Center) {
        Text(text = stringResource(id = R.string.ocr_enter_manually),
            textAlign = TextAlign.Center,
            color = RenbezaTheme.colors.white1,
            style = RenbezaTheme.typography.body1)
    }
}

@Preview
@Composable
private fun CardNumberOnlyConfirmDialogPreview() {
    ConfirmDialog(
        card = CreditCard("1234567899990000", null, null, false, null),
        title = "신한",
        description = "",
        onCancel = {},
        onConfirm = {},
    )
}

/**
 * The dialog title always comes from a string resource. The title parameter is only passed down to
 * the content box.
 */
@Composable
private fun ConfirmDialog(card: CreditCard,
                          title: String,
                          description: String,
                          onCancel: () -> Unit,
                          onConfirm: (CreditCard) -> Unit) {
    RenbezaCommonDialogLayout(
        title = stringResource(R.string.credit_card_confirm_dialog_title),
        actionEnd = {
            RenbezaButtons.PrimaryH52({ onConfirm(card) }, Modifier.weight(1f)) {
                Text(stringResource(id = R.string.common_confirm))
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(onCancel, Modifier.weight(1f)) {
                Text(stringResource(id = R.string.common_cancel))
            }
        },
        footer = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(8.dp))
            ConfirmDialogContentBox(
                card = card,
                title = title,
                description = description
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = stringResource(R.string.credit_card_confirm_dialog_description),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2)
            Spacer(Modifier.height(8.dp))
        }
    })
}

/**
 * Shows the scanned card number next to the card image. The expiry row appears only when both
 * month and year are present.
 */
@Composable
private fun ConfirmDialogContentBox(card: CreditCard, title: String, description: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = RenbezaTheme.colors.bg, shape = RoundedCornerShape(4.dp))
            .border(1.dp, color = RenbezaTheme.colors.neutral6, RoundedCornerShape(4.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Merging descendants lets a screen reader read the label and the number as one item.
        Column(Modifier.semantics(mergeDescendants = true) { }.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(R.string.credit_card_number), color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2)
            Spacer(modifier = Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                AsyncImage(
                    model = description,
                    contentDescription = title,
                    modifier = Modifier.size(width = 24.dp, height = 16.dp).previewBox(),
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Groups the number in fours from the left. For example, 1234567899990000 becomes
                // "1234 - 5678 - 9999 - 0000", and a 15-digit number ends with a group of three.
                Text(text = card.cardNumber.chunked(4).joinToString(" - "), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body1)
            }
        }
        // Either field missing hides the whole expiry block, including its top spacer.
        if (card.month != null && card.year != null) {
            Spacer(modifier = Modifier.height(20.dp))
            Column(Modifier.semantics(mergeDescendants = true) { }.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = stringResource(R.string.credit_card_date), color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2)
                Spacer(modifier = Modifier.height(12.dp))
                // The visible text is month then year. The accessibility description reads year
                // then month, using the Korean year and month suffixes.
                Text(
                    text = "${card.month} / ${card.year}",
                    modifier = Modifier.semantics { contentDescription = "${card.year}년 ${card.month}월" },
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1
                )
            }
        }
    }
}

@Preview
@Composable
private fun ConfirmDialogPreview() {
    ConfirmDialog(
        card = CreditCard("1234567899990000", "25", "06", false, null),
        title = "신한",
        description = "",
        onCancel = {},
        onConfirm = {},
    )
}

/**
 * By default this disables both back-press and outside-tap dismissal, so these sheets close
 * through their own buttons or state changes.
 */
@Composable
private fun RenbezaBottomSheetWhiteNavigationDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: RenbezaBottomSheetDialogProperties = RenbezaBottomSheetDialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    ),
    content: @Composable () -> Unit,
) {
    RenbezaBottomSheetDialog(onDismissRequest, modifier, properties) { content() }
}

@Preview
@Composable
private fun CreditCardRecognitionSectionFocusingPreview() {
    RenbezaTheme {
        // Passing a scanState fixes the transition's initial state, so the preview renders the
        // focused layout without a bound camera.
        CreditCardRecognitionSection(
            state = CreditCardRecognitionState(),
            onCardRecognized = {},
            onErrorCode = {},
            onTorchChanged = {},
            onManualClick = {},
            onCloseClick = {},
            scanState = RectLayout.ScanState.FOCUSED,
        )
    }
}

@Preview
@Composable
private fun CreditCardRecognitionSectionInitializingPreview() {
    RenbezaTheme {
        CreditCardRecognitionSection(
            state = CreditCardRecognitionState(),
            onCardRecognized = {},
            onErrorCode = {},
            onTorchChanged = {},
            onManualClick = {},
            onCloseClick = {},
            scanState = RectLayout.ScanState.INITIALIZING,
        )
    }
}

@Preview
@Composable
private fun CreditCardRecognitionSectionPreview() {
    RenbezaTheme {
        CreditCardRecognitionSection(
            state = CreditCardRecognitionState(),
            onCardRecognized = {},
            onErrorCode = {},
            onTorchChanged = {},
            onManualClick = {},
            onCloseClick = {},
        )
    }
}

/**
 * InternalAnimationApi is opted in for reading the transition's playTimeNanos and
 * totalDurationNanos when computing the dim alpha.
 */
@OptIn(InternalAnimationApi::class)
@Composable
private fun CreditCardRecognitionSection(
    state: CreditCardRecognitionState,
    onCardRecognized: (CreditCard) -> Unit,
    onErrorCode: (Int) -> Unit,
    onTorchChanged: (Boolean) -> Unit,
    onManualClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    scanState: RectLayout.ScanState = RectLayout.ScanState.INITIALIZING,
    rectLayout: RectLayout = RectLayout(),
) {
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    // Stays null until CameraPreview reports a bound camera. Torch observation and torch control
    // both wait on this.
    var camera by remember {
        mutableStateOf<Camera?>(null)
    }
    // The torch LiveData, and the observed state, exist only once a camera is bound. Before that,
    // torchState is false.
    val torchLiveData: LiveData<Int>? = camera?.cameraInfo?.torchState
    val torchLiveState = torchLiveData?.observeAsState()
    // Re-derived whenever the observed torch value changes. The button flips only after the camera
    // reports the new state, not at the moment it is tapped.
    val torchState by remember(torchLiveState?.value) {
        mutableStateOf(torchLiveState?.value == TorchState.ON)
    }
    val imageAnalysis by remember {
        mutableStateOf(defaultImageAnalysis)
    }

    BoxWithConstraints(modifier = modifier.navigationBarsPadding()) {
        val containerSize = DpSize(maxWidth, maxHeight)
        // This is the FOCUSED bound, not the animated one. It is recomputed only when the
        // container size changes, and it sets both the torch position and the analyzer's crop
        // area.
        val rect by remember(containerSize) {
            rectLayout.adjustRectBound(RectLayout.ScanState.FOCUSED, containerSize, density).toMutableState()
        }
        // 플래시 토글 시작점 - 이미지 아래
        val toggleBoxTop by remember(rect) {
            // Converts the focused rect's bottom edge from pixels to dp, to use as the torch
            // button's y offset.
            rect.bottom.toDp(density).toMutableState()
        }
        // 스캔 상태에 따라 애니메이션 Rectangle 처리
        val scanTransitionState = remember { MutableTransitionState(scanState) }
        // The Description, TorchButton, dim alpha and animated rect are all driven by this single
        // transition, so they move together.
        val animationState = updateTransition(scanTransitionState, label = "recognitionRectTransition")
        val animateRect by animationState.animateRecognitionRect(rectLayout, containerSize)
        // Records whether the first bind has happened. Later binds replace the camera reference
        // without restarting the focus animation.
        var isCameraBound by remember {
            mutableStateOf(false)
        }

        CameraPreview(
            imageAnalysis,
            Modifier.fillMaxSize().previewForeground(50f),
            onCameraBound = { boundCamera ->
                camera = boundCamera
                if (!isCameraBound) {
                    isCameraBound = true
                    coroutineScope.launch {
                        // Moving the target to FOCUSED starts the 500 ms rect animation. It also
                        // triggers the description fade-in and the torch button fade-in.
                        scanTransitionState.targetState = RectLayout.ScanState.FOCUSED
                    }
                }
            },
        )
        // The recognition rect itself is dimmed until the focusing animation finishes
        PunchedDimOverlay(
            rect = animateRect,
            rectDimAlpha = if (scanTransitionState.currentState == RectLayout.ScanState.FOCUSED) {
                // Once the animation settles in FOCUSED, the inside of the rect is fully clear.
                0f
            } else if (scanTransitionState.targetState == RectLayout.ScanState.FOCUSED) {
                // Fades the inside of the rect out in proportion to elapsed play time. For
                // example, 250 ms into the 500 ms animation gives 1 - 0.5 = 0.5.
                1f - animationState.playTimeNanos.toFloat() / animationState.totalDurationNanos
            } else {
                // While still initializing with no focus requested, the rect area is dimmed like
                // the rest of the screen.
                1f
            },
        )
        // The brackets switch to the primary color as soon as the state holds a scanned card,
        // before validation finishes.
        ViewFinderOverlay(
            rect = animateRect,
            color = if (state.creditCard != null) RenbezaTheme.colors.primary4 else RenbezaTheme.colors.white1,
        )
        Description(
            animationState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // Reports the measured size but places the column so its bottom edge meets the
                    // animated rect's top. For example, a top of 300 px and a height of 120 px
                    // give y = 180, and the column's 40 dp bottom spacer forms the gap.
                    layout(placeable.width, placeable.height) {
                        // Keeps the description right above the recognition rect
                        placeable.place(0, animateRect.top.roundToInt() - placeable.height)
                    }
                }
        )
        // Positioned under the final focused rect rather than the animated one, so it does not
        // move during the animation.
        TorchButton(
            animationState,
            torchState,
            onToggle = {
                camera?.cameraControl?.enableTorch(!torchState)
                onTorchChanged(!torchState)
            },
            modifier = Modifier.fillMaxWidth().offset(y = toggleBoxTop),
        )
        RenbezaAppBars.Flat(
            Modifier.align(Alignment.TopCenter).statusBarsPadding(),
            RenbezaTheme.colors.transparent,
        ) {
            IconButton(onClick = onCloseClick) {
                Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
            }
        }
        BottomBar(Modifier.align(Alignment.BottomCenter)) {
            onManualClick()
        }

        val context = LocalContext.current
        val isInspectionMode = LocalInspectionMode.current
        val pxSize = containerSize.toPxSize()
        // Rebuilt whenever the focused rect changes. The analyzer is created with the current
        // pixel container size and the rect rounded to whole pixels, which sets its crop. The
        // recognition callbacks are captured at creation time.
        val analyzer by remember(rect) {
            // Previews get no analyzer, so no card recognition is set up during inspection.
            if (isInspectionMode) {
                mutableStateOf<CardScanAnalyzer?>(null)
            } else {
                val cardScanAnalyzer = CardScanAnalyzer(
                    context,
                    pxSize,
                    rect.roundToIntRect(),
                    onError = onErrorCode,
                    onSuccess = onCardRecognized
                )
                // Installed on the shared analysis on the main thread, so recognition and error
                // callbacks run there.
                imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), cardScanAnalyzer)
                cardScanAnalyzer.toMutableState()
            }
        }
        // The current analyzer is installed while it is in use; a replaced or disposed one is
        // cancelled and removed from the shared analysis.
        DisposableEffect(analyzer) {
            // When the rect changes, the old effect's onDispose clears the shared analyzer before
            // this new effect starts. Setting it again here keeps the replacement installed.
            val current = analyzer
            if (current != null) imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), current)
            onDispose {
                // Cancels the outgoing analyzer before clearing it from the analysis.
                current?.cancel()
                imageAnalysis.clearAnalyzer()
            }
        }
        LaunchedEffect(state.cardValidation) {
            // Scanning stays enabled only while no validation has started. It pauses during
            // loading, success or failure and resumes when the view model resets the validation to
            // Uninitialized.
            analyzer?.isEnabled = state.cardValidation == Uninitialized
        }
        // Cancels the current analyzer when the lifecycle is destroyed, independently of the
        // DisposableEffect.
        LifecycleEventEffect { event ->
            if (event == Lifecycle.Event.ON_DESTROY) analyzer?.cancel()
        }
    }
}

/**
 * The first argument drives the primary confirm-labelled button and the second drives the outlined
 * cancel-labelled button.
 */
@Composable
private fun PermissionDialog(onCancel: () -> Unit, onConfirm: () -> Unit) {
    RenbezaCommonDialogLayout(
        title = stringResource(R.string.useraware_webview_camera_permission_settings),
        message = stringResource(R.string.useraware_webview_camera_permission_required_toast),
        actionEnd = {
            RenbezaButtons.PrimaryH52(onCancel, Modifier.weight(1f)) {
                Text(stringResource(id = R.string.common_confirm))
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(onConfirm, Modifier.weight(1f)) {
                Text(stringResource(id = R.string.common_cancel))
            }
        }
    )
}

@Preview
@Composable
private fun PermissionDialogPreview() {
    PermissionDialog(onCancel = {}) {  }
}

@Composable
private fun PunchedDimOverlay(rect: Rect, rectDimAlpha: Float, modifier: Modifier = Modifier) {
    val dimColor = RenbezaTheme.colors.pageDimBg
    // A 4 dp corner radius, converted to pixels for the rounded hole.
    val cornerRadius = CornerRadius(4.dp.dpToPx())
    Canvas(modifier = modifier.fillMaxSize()) {
        val punchedPath = Path().apply {
            addRoundRect(RoundRect(rect, cornerRadius))
        }
        // Dims everything outside the recognition rect
        clipPath(punchedPath, clipOp = ClipOp.Difference) {
            // With no size given, the round rect fills the whole canvas. The Difference clip
            // leaves the rounded hole undrawn.
            drawRoundRect(color = dimColor)
        }
        // Fills the rect area with the dim color scaled by rectDimAlpha. For example, a dim alpha
        // of 0.6 and a rectDimAlpha of 0.5 give 0.3, clamped to the 0 to 1 range.
        drawRoundRect(
            color = dimColor.copy(alpha = (dimColor.alpha * rectDimAlpha).coerceIn(0f, 1f)),
            topLeft = rect.topLeft,
            size = rect.size,
        )
    }
}

/**
 * Lays out a box over the pixel rect and pins four corner brackets and a center plus inside it.
 * All five images share one tint.
 */
@Composable
private fun ViewFinderOverlay(rect: Rect, color: Color, modifier: Modifier = Modifier) {
    val tint = ColorFilter.tint(color)
    // Converts the pixel rect to dp because offset and size here take dp values.
    val dpRect = rect.toDpRect()
    Box(
        modifier = modifier
            .offset(dpRect.left, dpRect.top)
            .size(dpRect.right - dpRect.left, dpRect.bottom - dpRect.top)
    ) {
        Image(painterResource(R.drawable.ic_32_cameraframe_lt_yellow), null, Modifier.align(Alignment.TopStart), colorFilter = tint)
        Image(painterResource(R.drawable.ic_32_cameraframe_rt_yellow), null, Modifier.align(Alignment.TopEnd), colorFilter = tint)
        Image(painterResource(R.drawable.ic_32_cameraframe_lb_yellow), null, Modifier.align(Alignment.BottomStart), colorFilter = tint)
        Image(painterResource(R.drawable.ic_32_cameraframe_rb_yellow), null, Modifier.align(Alignment.BottomEnd), colorFilter = tint)
        Image(painterResource(R.drawable.ic_24_plus_white), null, Modifier.align(Alignment.Center), colorFilter = tint)
    }
}

/**
 * Fades in when the transition targets anything but INITIALIZING. The headline font size animates
 * between two theme sizes.
 */
@Composable
private fun Description(transition: Transition<RectLayout.ScanState>, modifier: Modifier = Modifier) {
    // Opacity reaches 1 in 200 ms, faster than the 500 ms rect animation.
    val alphaAnimation by animateFloatAsState(
        targetValue = when (transition.targetState) {
            RectLayout.ScanState.INITIALIZING -> 0f
            else -> 1f
        },
        animationSpec = tween(durationMillis = 200),
        label = "animateDescriptionAlpha"
    )
    Column(
        modifier = modifier.graphicsLayer { alpha = alphaAnimation },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Targets the headlineB size when focused and the title1B size otherwise. The animated
        // value overrides the headlineB style's font size below.
        val textSize = animateFloatAsState(
            targetValue = when (transition.targetState) {
                RectLayout.ScanState.FOCUSED -> RenbezaTheme.typography.headlineB.fontSize.value
                else -> RenbezaTheme.typography.title1B.fontSize.value
            },
            animationSpec = tween(durationMillis = 500),
            label = "animateTextSize"
        )
        // Merging descendants makes a screen reader read both description lines as one item.
        Column(Modifier.semantics(mergeDescendants = true) { }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.credit_card_description1),
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.headlineB.copy(fontSize = textSize.value.sp))
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = stringResource(id = R.string.credit_card_description2),
                color = RenbezaTheme.colors.primary4,
                style = RenbezaTheme.typography.body1)
        }
        // This spacer sits at the column's bottom, so it becomes the gap above the recognition
        // rect once the layout aligns that bottom to the rect's top.
        Spacer(Modifier.height(40.dp))
    }
}

/**
 * Fades in over 500 ms once the transition targets FOCUSED. It shows the on or off flash icon in a
 * 40 dp circle, colored by the reported torch state.
 */
@Composable
private fun TorchButton(
    transition: Transition<RectLayout.ScanState>,
    isOn: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val alphaAnimation by animateFloatAsState(
        targetValue = when (transition.targetState) {
            RectLayout.ScanState.FOCUSED -> 1f
            else -> 0f
        },
        animationSpec = tween(durationMillis = 500),
        label = "animateDescriptionAlpha"
    )
    Column(
        modifier = modifier.graphicsLayer { alpha = alphaAnimation },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // The primary color marks the torch as on, and white2 marks it as off.
        val color: Color = if (isOn) RenbezaTheme.colors.primary4 else RenbezaTheme.colors.white2
        Image(
            painter = painterResource(if (isOn) { R.drawable.ic_24_flash_on } else { R.drawable.ic_24_flash_off }),
            contentDescription = "플래시 전환",
            modifier = Modifier
                .size(40.dp)
                .background(color, CircleShape)
                .toggleable(
                    value = isOn,
                    role = Role.Switch,
                    onValueChange = { onToggle() }
                ),
            contentScale = ContentScale.Inside,
        )
    }
}

@Preview
@Composable
private fun ValidationFailDialogPreview() {
    ValidationFailDialog(message = "지원되지 않는 카드입니다.\n다른 카드로 시도해주세요.", onDismiss = { })
}

/**
 * A warning-icon dialog with the failure title, the given message and one full-width next-labelled
 * button that calls onDismiss.
 */
@Composable
private fun ValidationFailDialog(message: String, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    RenbezaCommonDialogLayout(modifier = modifier,
        header = {
            Icon(Icons.Default.Warning, contentDescription = null)
        },
        title = stringResource(R.string.credit_card_fail_dialog_title),
        message = message,
        actionEnd = {
            RenbezaButtons.PrimaryH52(onDismiss, Modifier.fillMaxWidth()) {
                Text(text = stringResource(id = R.string.common_next))
            }
        }
    )
}
