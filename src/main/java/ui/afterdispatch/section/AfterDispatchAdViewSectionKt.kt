/*
 * Renders a fixed 78 dp ad strip for the after-dispatch screen. While riding, it shows a promotion
 * banner once that banner has loaded without failure; otherwise it shows the FenvoVoSection ad. A
 * pin banner can slide up over either one for five seconds. Promotion banner state comes from
 * AfterDispatchingViewModel2, and pin banner data, the pin click flag and the riding ad pin URL
 * come from MapControlViewModel. Remembered flags are recomputed on each recomposition and drive
 * once-only impression logging, the pin overlay timing in a LaunchedEffect keyed on isPinVisible,
 * and a reset on resume after a pause.
 */
package ui.afterdispatch.section
import app.location8.parseColorSafely

import ads.fenvovo.FenvoVoController
import app.fenvovo.FenvoVoSection
import analytics2.AnalyticsEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.PromotionBanners
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import com.kakao.taxi.presentation.afterdispatch.MapControlState
import com.kakao.taxi.ui.home.AfterDispatchingFragment
import kotlinx.coroutines.delay
import com.kakao.taxi.ui.compose.LifecycleEvent
import unnamed.RenbezaTheme
import app.taxi.tiara.addNewTiaraEvent
import afterdispatch.AfterDispatchingViewModel2
import afterdispatch.MapControlViewModel

/**
 * Both view models default to mavericksViewModel(), so callers pass only the SDK controller, its
 * listener and the event sink.
 */
@Composable
fun AfterDispatchAdViewSection(
    tiaraSectionName: String,
    fenvoVoHelper: FenvoVoController,
    fenvoVoListener: AfterDispatchingFragment.Callback,
    onEvent: (AfterDispatchEvent) -> Unit,
    modifier: Modifier = Modifier,
    mapControlViewModel: MapControlViewModel = mavericksViewModel(),
    isRiding: Boolean = false,
    isOperationStarted: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    backgroundColor: Color = Color(0xFFF3F3F3),
    afterDispatchingViewModel: AfterDispatchingViewModel2 = mavericksViewModel(),
) {
    // Becomes true the first time the strip's window top is above 0. It gates impression logging
    // and the SDK's showAd.
    var isAdShown by remember { mutableStateOf(false) }
    // Impression guard for riding mode; isImpressionTracked is the matching guard when not riding.
    var isFirstImpression by remember { mutableStateOf(false) }
    var isImpressionTracked by remember { mutableStateOf(false) }
    var isImageRequested by remember { mutableStateOf(false) }
    // Set by an SDK ad click. On resume it keeps the impression flags so the return from a click
    // is not logged as a new impression.
    var isExpanded by remember { mutableStateOf(false) }
    // Set on pause and consumed on the next resume, so resets happen only after a real pause.
    var isCollapseRequested by remember { mutableStateOf(false) }
    var isPinVisible by remember { mutableStateOf(false) }
    // Marks that a visible pin banner was clicked again, so the effect hides it and then shows it
    // anew.
    var isPinLoading by remember { mutableStateOf(false) }
    var isPinOverlayVisible by remember { mutableStateOf(false) }
    var isBannerDataLoadingCompleted by remember { mutableStateOf(false) }
    var isBannerDataLoadingFailed by remember { mutableStateOf(false) }
    // While riding, the strip starts empty and stays empty until the banner request reaches
    // Success or Fail.
    var isAdRemove by remember { mutableStateOf(isRiding) }

    val pinBannerData = mapControlViewModel.collectAsState(MapControlState::pinBannerData).value
    // Pin marker clicks are ignored while riding.
    val isPinBannerClicked =
        !isRiding &&
            mapControlViewModel
                .collectAsState(MapControlState::pinMarkerClickWithValue)
                .value

    val bannerFlag by afterDispatchingViewModel.collectAsState(AfterDispatchingState::promotionBanners)
    val adUrl by mapControlViewModel.collectAsState(MapControlState::ridingAdPinUrl)

    // Uninitialized counts as complete only when not riding, so the non-riding SDK ad can log its
    // impression without any banner request.
    when (bannerFlag) {
        is Uninitialized -> {
            isBannerDataLoadingCompleted = !isRiding
        }
        is Loading -> {
            isBannerDataLoadingCompleted = false
        }
        is Success -> {
            if (isRiding) isAdRemove = false
            isBannerDataLoadingCompleted = true
        }
        is Fail -> {
            if (isRiding) isAdRemove = false
            // Once set here, this flag is not cleared anywhere in this function.
            isBannerDataLoadingFailed = true
            isBannerDataLoadingCompleted = true
        }
    }

    // For example, riding with Success gives true; riding with Fail gives false, so the SDK branch
    // shows instead, because isAdRemove was cleared.
    val readyBanners = isRiding && isBannerDataLoadingCompleted && !isBannerDataLoadingFailed

    var banners by remember { mutableStateOf<PromotionBanners?>(null) }

    // Reassigned on every recomposition; remember only holds the value between these assignments.
    banners =
        if (readyBanners) {
            bannerFlag() as PromotionBanners?
        } else {
            null
        }

    val showBanners = readyBanners
    // Label priority is riding, then operation started, then dispatched; the label goes into
    // analytics action names.
    val text = if (isRiding) "탑승중" else if (isOperationStarted) "운행시작" else "배차완료"

    // Riding uses the promotion banner image, with an empty string if absent; otherwise it uses
    // the pin banner image, which may be null.
    val firstBannerImageUrl =
        if (isRiding) {
            banners?.imageUrl ?: ""
        } else {
            pinBannerData?.banner?.imageUrl
        }
    val uri =
        if (isRiding) {
            banners?.url
        } else {
            pinBannerData?.banner?.landingUrl
        }

    if (isPinBannerClicked) {
        // A click without both an image and a landing URL is consumed without showing anything.
        if (firstBannerImageUrl.isNullOrEmpty() || uri.isNullOrEmpty()) {
            mapControlViewModel.resetPinBannerClickWithValue()
        } else {
            // The overlay follows the banner's isActive flag and is false when there is no pin
            // data.
            isPinOverlayVisible = pinBannerData?.banner?.isActive ?: false
            // Example: the banner is visible and clicked again, so isPinLoading is set and
            // isPinVisible flips to false. The effect's hidden branch then sets it back to true,
            // and the shown branch restarts the 100 ms plus 5 s sequence.
            if (isPinVisible) {
                isPinLoading = true
            }
            isPinVisible = !isPinVisible
        }
    }

    // Each change of isPinVisible cancels the running effect, including a pending 5-second delay,
    // and starts it again.
    LaunchedEffect(isPinVisible) {
        // Clears the click flag first so the same click is not handled again on the next
        // recomposition.
        mapControlViewModel.resetPinBannerClickWithValue()
        pinBannerData?.banner?.let { pinBanner ->
            if (!pinBanner.isActive) {
                isPinVisible = false
                return@LaunchedEffect
            }
        }
        if (!isPinVisible) {
            isPinOverlayVisible = false
            // Completes the re-click cycle by making the banner visible again, which relaunches
            // this effect.
            if (isPinLoading) isPinVisible = true
            return@LaunchedEffect
        } else {
            // Logs a pin banner exposure each time it becomes visible, including after a re-click.
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "${tiaraSectionName}_${text}_핀하단배너노출",
                    eventMetas = mapOf("id" to pinBannerData?.id.toString()),
                    sectionName = tiaraSectionName,
                ),
            )
            if (isPinLoading) {
                isPinLoading = false
                // Keeps the overlay hidden for 100 ms after the reset before showing it again.
                delay(100)
                isPinOverlayVisible = true
                delay(5000)
                isPinVisible = false
                isPinOverlayVisible = false
                return@LaunchedEffect
            } else {
                // A normal show lasts 5 seconds, after which both the banner and the overlay hide.
                delay(5000)
                isPinVisible = false
                isPinOverlayVisible = false
                return@LaunchedEffect
            }
        }
    }

    // When riding, a pending ad pin URL is logged, forwarded as a banner click, then cleared so it
    // fires only once. When not riding, the URL is left untouched.
    adUrl?.let {
        if (isRiding) {
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "${tiaraSectionName}_탑승중_핀배너선택",
                    sectionName = tiaraSectionName,
                ),
            )
            onEvent(AfterDispatchEvent.ClickBanner(it))
            mapControlViewModel.clearRidingAdPinUrl()
        }
    }

    // 타라로깅, 배너 노출 1회 로깅
    if (!isRiding && isAdShown && !isImpressionTracked && isBannerDataLoadingCompleted) {
        // When showBanners is false, an extra label goes into the action name and the meta is type
        // "1"; otherwise the meta carries the banner id. Not riding, showBanners is always false.
        addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${tiaraSectionName}_${text}_${if (!showBanners) "비즈보드" else ""}배너노출",
                eventMetas = mapOf(if (showBanners) "id" to banners?.id.toString() else "type" to "1"),
                sectionName = tiaraSectionName,
            ),
        )
        // Holds until a resume reset that follows an unexpanded pause.
        isImpressionTracked = true
    }

    // 탑승중 Ad 노출
    if (isRiding && isAdShown && !isFirstImpression && isBannerDataLoadingCompleted) {
        // Same event as the non-riding one, guarded by a separate flag.
        addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${tiaraSectionName}_${text}_${if (!showBanners) "비즈보드" else ""}배너노출",
                eventMetas = mapOf(if (showBanners) "id" to banners?.id.toString() else "type" to "1"),
                sectionName = tiaraSectionName,
            ),
        )
        isFirstImpression = true
    }

    // After a pause, resume clears isAdShown so visibility is measured again. Impression flags are
    // reset only if no SDK click happened. When riding, destroy clears the banner data.
    LifecycleEvent(
        onResume = {
            if (isCollapseRequested) {
                isCollapseRequested = false
                isAdShown = false
                if (!isExpanded) {
                    isImpressionTracked = false
                    isFirstImpression = false
                }
                isExpanded = false
                isImageRequested = false
            }
        },
        onPause = {
            isCollapseRequested = true
        },
        onDestroy = {
            if (isRiding) afterDispatchingViewModel.clearBannerData()
        },
    )

    // The strip is fixed at 78 dp and clipped, so the overlay sliding in from below stays hidden
    // outside the box.
    Box(
        Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(contentPadding)
            .clipToBounds()
            .height(78.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Banner branch, reached only while riding with loaded banner data.
        if (showBanners && !isAdRemove) {
            val positionModifier =
                Modifier
                    .onGloballyPositioned { coordinates ->
                        if (!isAdShown) {
                            // A layout whose top is 0 or negative never counts as shown; it is
                            // counted the first time its top moves below the window edge.
                            coordinates.boundsInWindow().top.takeIf { top ->
                                top > 0f
                            }?.let {
                                isAdShown = true
                            }
                        }
                    }.fillMaxWidth()
                    .height(78.dp)
                    .background(
                        color = banners?.bgColor.parseColorSafely(),
                        RoundedCornerShape(8.dp),
                    ).clickable(true) {
                        // A tap logs a selection and forwards the landing URL, or an empty string
                        // when the banner has none.
                        addNewTiaraEvent(
                            AnalyticsEvent.NewTiaraEvent(
                                actionName = "${tiaraSectionName}_탑승중_배너선택",
                                eventMetas = mapOf("id" to banners?.id.toString()),
                                sectionName = tiaraSectionName,
                            ),
                        )
                        onEvent(AfterDispatchEvent.ClickBanner(landingUrl = banners?.url ?: ""))
                    }.background(banners?.bgColor.parseColorSafely(), RoundedCornerShape(8.dp))

            Column(positionModifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                // The Image is composed only after the painter has reported Success, so nothing is
                // drawn while loading or on error.
                var isImageLoaded by remember { mutableStateOf(false) }

                val painter =
                    rememberAsyncImagePainter(
                        ImageRequest
                            .Builder(LocalContext.current)
                            .data(banners?.imageUrl ?: "")
                            .size(Size.ORIGINAL)
                            .build(),
                    )

                if (isImageLoaded) {
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(78.dp),
                    )
                    isImageRequested = true
                }

                if (painter.state is AsyncImagePainter.State.Success) {
                    isImageLoaded = true
                }
            }
        } else {
            // Reached when not riding, or when riding after a failed banner load.
            if (!isAdRemove) {
                // 광고 SDK
                Box(contentAlignment = Alignment.TopStart) {
                    val positionModifier =
                        Modifier.onGloballyPositioned { coordinates ->
                            if (!isAdShown) {
                                coordinates.boundsInWindow().top.takeIf { top ->
                                    top > 0f
                                }?.let {
                                    isAdShown = true
                                }
                            }
                        }

                    // showAd follows isAdShown. A click sets isExpanded before notifying the
                    // listener.
                    FenvoVoSection(
                        showAd = isAdShown,
                        useFenvoVoView = true,
                        fenvoVoHelper = fenvoVoHelper,
                        fenvoVoListener = fenvoVoListener,
                        onClickListener = {
                            isExpanded = true
                            fenvoVoListener.onClick(tiaraSectionName, isRiding, isOperationStarted, "1")
                        },
                        onSuccessListener = {},
                        onErrorListener = {},
                        modifier = positionModifier,
                    )

                    // Empty overlay that dims the SDK ad while the pin banner is shown.
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(78.dp)
                                .background(
                                    color = if (isPinOverlayVisible) RenbezaTheme.colors.pageDimBg else RenbezaTheme.colors.transparent,
                                    shape = RenbezaTheme.shapes.shape8,
                                ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                    }
                }
            }
        }
        // Slides in from one full height below and back out, each over 200 ms.
        AnimatedVisibility(
            visible = isPinOverlayVisible,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(78.dp),
            enter =
                slideIn(
                    tween(200),
                ) { fullSize ->
                    IntOffset(0, fullSize.height)
                },
            exit =
                slideOut(
                    tween(200),
                ) { fullSize ->
                    IntOffset(0, fullSize.height)
                },
        ) {
            // Background comes from the promotion banner when riding and from the pin banner
            // otherwise.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(78.dp)
                        .background(
                            color =
                                if (isRiding) {
                                    banners?.bgColor.parseColorSafely()
                                } else {
                                    pinBannerData?.banner?.bgColor.parseColorSafely()
                                },
                            RoundedCornerShape(8.dp),
                        ).clickable(true) {
                            // A tap is handled only for a non-empty URL. It logs the pin banner
                            // id, which is null text when there is no pin data.
                            uri?.let {
                                if (it.isNotEmpty()) {
                                    addNewTiaraEvent(
                                        AnalyticsEvent.NewTiaraEvent(
                                            actionName = "${tiaraSectionName}_${text}_핀하단배너선택",
                                            eventMetas = mapOf("id" to pinBannerData?.id.toString()),
                                            sectionName = tiaraSectionName,
                                        ),
                                    )
                                    onEvent(AfterDispatchEvent.ClickBanner(landingUrl = it))
                                }
                            }
                        },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Uses the same image URL that the click handler at the top required to be
                // non-empty before showing.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current).data(firstBannerImageUrl).size(Size.ORIGINAL).build(),
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(78.dp),
                )
            }
        }
    }
}
