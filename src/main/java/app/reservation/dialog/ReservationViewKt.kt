/*
 * Renders the screen for an active bike reservation with Jetpack Compose: a map and bottom-sheet
 * layout, an app bar with home and report buttons, a countdown card, the reserved device row,
 * cancel and start buttons, and a set of dialogs. ReservationScreen reads the view model state and
 * renders nothing until a reservation is present. It then passes plain values and callbacks to
 * ReservationView. ReservationView keeps one boolean state for each of seven dialogs, plus the
 * chosen cancel type, and builds every dialog click handler around those shared states. Inside the
 * bottom sheet, a successful beep opens a ringing window, and tracking events raise a
 * device-not-found banner.
 */
package app.reservation.dialog

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bike.res.DrawableResources
import app.compose2.throttledClickable
import app.resources.IconDrawables
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.EvvaRen
import java.util.Locale
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.res.stringResource
import app.bike.res.BikeStringIds
import app.bike.res.RawResources
import app.resources8.DrawableResources
import app.ui.text.TextBaselineDefaults
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brisavik.newbike.domain.model.Reservation
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import app.compose2.rememberThrottled
import renbeza.button.RenbezaButtons
import ui.tooltip.AnchorPosition
import ui.tooltip.AnchorTooltipOutline
import ui.tooltip.RenbezaTooltips
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.t.library.compose.widget.util.shadow.renbezaSheetShadow
import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.LastTrack
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.attribution.toHourMinuteString
import app.attribution.toMinuteSecondString
import app.compose2.stringResourceFormat
import app.usecase5.RideStartFailure
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Card
import com.airbnb.mvrx.compose.collectAsState
import textstyle.TextStyleDefaults
import java.util.concurrent.TimeUnit
import J0.A1_2
import J0.A_2
import J0.F1_2
import J0.M0_2
import J0.P_2
import J0.Y0_2
import J0.a1_2
import J0.j_2
import J0.l_2
import J0.o_2
import J0.q0_2
import J0.q1_2
import J0.x_2
import analytics.EventLogger
import androidx.compose.foundation.layout.F_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.y_2
import androidx.compose.ui.platform.n0_2
import cancel.ReservationCancelType
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdate
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.ReservationProperties
import designsystem.DecacornScaffold_27mzLpw
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import app.map4.MapCameraState
import app.attribution.toMapPoint
import o0.X_2
import s1.J_2
import s1.k0_2
import s1.z_2
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import image.DecacornImage
import app.ui.image.RenbezaImages
import com.kakao.taxi.R

// Device row: parking image thumbnail, feature summary, device code and ring button.
@Composable
fun DeviceInformationDiv(
    device: Device,
    isRinging: Boolean,
    onClickRing: (Device, Boolean) -> Unit,
    onClickEvvaRen: (EvvaRen) -> Unit,
    modifier: Modifier = Modifier
) {
    // Picks the icon shown when the parking image fails to load. EB and BB use the bike category
    // icon and EK uses the kickboard icon. UNKNOWN also falls back to the bike icon, which keeps
    // the when exhaustive without an else branch.
    val deviceIcon = when (device.deviceType) {
        Device.Type.EB, Device.Type.BB -> painterResource(DrawableResources.ic_category_bike)
        Device.Type.EK -> painterResource(DrawableResources.ic_category_kickboard)
        Device.Type.UNKNOWN -> painterResource(DrawableResources.ic_category_bike)
    }
    // One interaction source is kept across recompositions and handed to the clickable together
    // with a null indication, so tapping the thumbnail shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Tracks whether the thumbnail has loaded. It starts false, so the enlarge badge stays hidden
    // while the placeholder shows. onError sets it back to false if a later load fails.
    var isLoaded by remember { mutableStateOf(false) }
    // Recomputed only when the device changes. At most the first two features are kept, and their
    // resolved strings are joined with " • ". For features A, B, C the text is "A • B". An empty
    // list gives an empty string, which the column below never shows.
    val featureText = remember(device) {
        device.featureList
            .take(2)
            .joinToString(" • ") { it.stringRes.resolve() }
    }

    Row(
        modifier = modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box is clipped to shape4, so the image and the badge share the same corners. The
        // click forwards the parking image only when evvaRen is not null; otherwise the tap does
        // nothing.
        Box(
            modifier = Modifier
                .clip(RenbezaTheme.shapes.shape4)
                .throttledClickable(interactionSource = interactionSource,
                    indication = null,
                    onClick = { device.evvaRen?.let { onClickEvvaRen.invoke(it) } }),
            contentAlignment = Alignment.TopStart
        ) {
            // The gray placeholder shows while the request runs. On failure the device-type icon
            // chosen above is drawn instead. Crop fills the 48 dp square.
            AsyncImage(
                model = device.evvaRen?.thumbnail,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                placeholder = ColorPainter(RenbezaTheme.colors.grayN6),
                error = deviceIcon,
                onSuccess = { isLoaded = true },
                onError = { isLoaded = false },
                contentScale = ContentScale.Crop
            )
            // The enlarge badge is shown only once the parking image has loaded.
            if (isLoaded) {
                // Aligned to the bottom-start corner of the thumbnail box, drawn over the image.
                RenbezaImage(
                    IconDrawables.ic_16_enlarge_blue,
                    null,
                    Modifier.align(Alignment.BottomStart)
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all width left after the thumbnail and the ring button.
        // A long feature line is then cut by the ellipsis instead of pushing the button out of the
        // row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Checks the list rather than featureText, so the feature line and its 2 dp gap appear
            // only when at least one feature exists.
            if (device.featureList.isNotEmpty()) {
                RenbezaText(
                    text = featureText,
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.caption1B,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.height(2.dp))
            }
            // Locale.ROOT keeps the uppercase conversion independent of the device language, so
            // the same code renders the same letters in every locale.
            RenbezaText(
                text = device.code.uppercase(Locale.ROOT),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title2B,
            )
        }
        Spacer(Modifier.width(12.dp))
        // The click passes the opposite of the current flag: a tap while ringing asks to stop, and
        // a tap while idle asks to start. The button's look only changes when the caller supplies
        // a new isRinging value.
        RingButtonDiv(
            enabled = isRinging,
            onClick = { onClickRing(device, !isRinging) },
        )
    }
}

/**
 * Each lazy value is built through the referenced constructor on first access and reused
 * afterwards.
 */
private val firstLazy = lazy(::SampleBike)
private val locationLazy = lazy(::SampleLocation)
private val bikeLazy = lazy(::SampleReservation)

/**
 * 예약한 기기 정보 섹션
 *
 * @param reservation 예약 정보
 * @param isRinging 현재 링 동작 중인지 여부
 * @param modifier Modifier
 */
@Composable
fun DeviceInformationSection(
    reservation: Reservation,
    isRinging: Boolean,
    onClickRing: (Device, Boolean) -> Unit,
    onClickEvvaRen: (EvvaRen?, Device) -> Unit,
    onReservationExpired: (Reservation) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Stacks, from top to bottom, a 24 dp gap, the countdown card, a 14 dp gap, the device row and
    // a 20 dp gap. The card gets 12 dp side padding, while the device row applies its own 20 dp.
    Column(
        modifier = modifier
            .padding(top = 4.dp)
            .fillMaxWidth(),
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        // The expiry callback is handed to the card unchanged, so expiry is reported to whoever
        // owns this section.
        ReservationProgressBarDiv(
            reservation = reservation,
            onReservationExpired = onReservationExpired,
            modifier = Modifier.padding(horizontal = 12.dp),
        )

        Spacer(modifier = Modifier.height(14.dp))

        // Wraps the EvvaRen callback so the caller also receives the reserved device, which the
        // row itself does not pass along.
        DeviceInformationDiv(
            device = reservation.device,
            isRinging = isRinging,
            onClickRing = onClickRing,
            onClickEvvaRen = { onClickEvvaRen(it, reservation.device) },
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Pill-shaped button whose colors animate between idle and active. While active it loops a bell
 * animation; otherwise it shows a static bell icon. What a click means is decided by the caller.
 */
@Composable
private fun RingButtonDiv(
    active: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The three colors animate separately toward their targets whenever active flips, so border,
    // fill and text change together. For example, becoming active moves the border from primary1_3
    // and the fill from primary6 to primary1, and the text from neutral1 to primary2.
    val animatedActiveColor1 by animateColorAsState(
        if (active) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.primary1_3,
    )
    val animatedActiveColor2 by animateColorAsState(
        if (active) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.primary6,
    )
    val animatedTextColor by animateColorAsState(
        if (active) RenbezaTheme.colors.primary2 else RenbezaTheme.colors.neutral1,
    )
    // The composition is parsed from the raw animation resource; its value is null until parsing
    // has finished.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawResources.animation_bike_bell))

    // Clipping comes before background and border, so the ripple stays inside the circle. The
    // padding follows the click handler, so the whole pill, padding included, is the touch target.
    Row(
        modifier = modifier
            .clip(RenbezaTheme.shapes.circle)
            .background(
                color = animatedActiveColor2,
                shape = RenbezaTheme.shapes.circle,
            )
            .border(
                width = 1.dp,
                color = animatedActiveColor1,
                shape = RenbezaTheme.shapes.circle,
            ).throttledClickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (active) {
            // Int.MAX_VALUE iterations keep the bell looping for as long as active stays true.
            // restartOnPlay starts it from the beginning each time the button becomes active
            // again. Leaving this branch removes the animation.
            LottieAnimation(
                composition = composition,
                isPlaying = true,
                modifier = Modifier.size(16.dp),
                restartOnPlay = true,
                iterations = Int.MAX_VALUE,
                maintainOriginalImageBounds = true,
            )
        } else {
            // Same 16 dp size as the animation, so the pill keeps its width when it switches
            // between states.
            RenbezaImage(
                id = DrawableResources.ic_16_bell_blue,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
        Spacer(modifier = Modifier.width(2.dp))
        RenbezaText(
            text = stringResource(BikeStringIds.bike_device_information_ring_beep),
            color = animatedTextColor,
            style = RenbezaTheme.typography.caption1.copy(
                baselineShift = TextBaselineDefaults.baselineShift,
            ),
        )
    }
}

/**
 * SpaceBetween pushes the home button to the start edge and the report button to the end edge.
 * Each button gets 16 dp of top padding.
 */
@Composable
internal fun ReservationAppbarSection(
    onClickHome: () -> Unit,
    onClickReport: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // 좌측 홈 버튼 Div
        HomeButtonDiv(onClick = onClickHome, modifier = Modifier.padding(top = 16.dp, start = 12.dp))
        // 우측 신고 버튼 Div
        ReportButtonDiv(onClick = onClickReport, modifier = Modifier.padding(top = 16.dp, end = 12.dp))
    }
}

/**
 * Two equal-width buttons for cancel and start trip, plus a tooltip that points at the start-trip
 * label while isEnabled is true. isEnabled affects only the tooltip; both buttons are always given
 * their click handlers, wrapped by rememberThrottled.
 */
@Composable
internal fun ReservationBottomButton(
    isEnabled: Boolean,
    onClickCancel: () -> Unit,
    onClickStartTrip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Bounds of the start-trip text; the tooltip points at them
    val selectedSize = remember { mutableStateOf(Rect.Zero) }
    // The outline is remembered so that the shadow, background, border and tooltip all use one
    // instance. Its tip sits at the horizontal center of the anchor.
    val anchorTooltipOutline = remember {
        AnchorTooltipOutline(
            cornerRadius = 4.dp,
            tipHeight = 12.dp,
            tipWidth = 6.dp,
            anchorPosition = AnchorPosition.HorizontalAnchor.HorizontalCenter,
        )
    }

    // The shadow uses clip = false, so the tooltip content is not cut to the outline. Background
    // and border share the same outline, so the tip and the corners match.
    val anchorTooltipModifier = Modifier
        .shadow(2.dp, anchorTooltipOutline, clip = false)
        .background(color = RenbezaTheme.colors.primary2, shape = anchorTooltipOutline)
        .border(width = 1.dp, color = RenbezaTheme.colors.neutral5, shape = anchorTooltipOutline)

    // The rectangle is read through a lambda, so the tooltip follows the latest bounds of the
    // start-trip label. Before the first layout pass the state still holds Rect.Zero.
    RenbezaTooltips.Custom(
        isVisible = isEnabled,
        selectedRect = { getSelectedSize(selectedSize) },
        pivotAlignment = Alignment.TopCenter,
        modifier = anchorTooltipModifier,
        outline = anchorTooltipOutline,
    ) {
        RenbezaText(stringResource(BikeStringIds.bike_reservation_start_trip_tooltip))
    }

    // The caller's modifier is followed by 20 dp side padding and 20 dp bottom padding. weight(1f)
    // on each button splits the remaining width equally around the 8 dp spacer.
    Row(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 좌측 '예약 취소'
        RenbezaButtons.OutlinedH52(
            onClick = rememberThrottled { onClickCancel() },
            modifier = Modifier.weight(1f),
        ) {
            RenbezaText(stringResource(BikeStringIds.bike_reservation_cancel))
        }

        Spacer(modifier = Modifier.width(8.dp))

        // 우측 '이용 시작하기'
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled { onClickStartTrip() },
            modifier = Modifier.weight(1f),
        ) {
            // The positioning callback is remembered, so the same lambda instance is reused across
            // recompositions. After each placement it writes the label's window bounds into
            // selectedSize, which is what the tooltip reads.
            RenbezaText(
                stringResource(BikeStringIds.bike_reservation_start_trip),
                modifier = Modifier.onGloballyPositioned(
                    remember {
                        { coordinates: LayoutCoordinates ->
                            selectedSize.value = coordinates.boundsInWindow()
                        }
                    }
                ),
            )
        }
    }
}

val sampleLocation by lazy { SampleLocation() }

val bike: Reservation by lazy { SampleBike() }

/**
 * Bottom sheet area. Above the sheet sit a route button, a device-not-found banner and a toast.
 * Inside a sheet rounded only at the top sit the device section and the bottom buttons. This
 * composable owns the ringing window (expanded) and the banner flag, and beep results drive both.
 */
@Composable
fun ReservationBottomSheetSection(
    reservation: Reservation,
    enabled: Boolean,
    lastTrack: LastTrack?,
    toast: String?,
    beepAsync: Async<BeepResult>,
    onClickRing: (Device, Boolean) -> Unit,
    onClickDeviceNotFound: (LastTrack) -> Unit,
    onClickEvvaRen: (EvvaRen, Device) -> Unit,
    onClickCancel: () -> Unit,
    onClickStartTrip: () -> Unit,
    onClickRoute: () -> Unit,
    onReservationExpired: (Reservation) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scope tied to this composable. The banner job is launched in it, and the scope is cancelled
    // when the section leaves composition.
    val scope = rememberCoroutineScope()

    // True during the window after a successful beep. It is passed down as isRinging, so the ring
    // button is active exactly while this is true.
    var expanded by remember { mutableStateOf(false) }

    // Controls the animated banner above the sheet. It starts false each time the section enters
    // composition.
    var deviceNotFoundVisible by remember { mutableStateOf(false) }

    // Holds the last launched banner job, so a new trigger can cancel the previous one before
    // starting another.
    var deviceNotFoundJob by remember { mutableStateOf<Job?>(null) }

    // Shows the "device not found" prompt, cancelling the one still running.
    val onTrackingEnd = {
        deviceNotFoundJob?.cancel()
        deviceNotFoundJob = scope.launch {
            // Setting the flag while it is already true changes no state, so repeated triggers
            // keep the banner shown without replaying its enter animation.
            deviceNotFoundVisible = true
        }
    }

    // Keyed on beepAsync, so it restarts whenever a new async value arrives; any value other than
    // Success does nothing. lastTrack is read as it was in the composition that started this
    // effect, not kept up to date while it runs.
    LaunchedEffect(beepAsync) {
        if (beepAsync is Success) {

            // invoke() gives the success value. Bell and light results both count as success.
            // Results other than those two and Fail fall into the empty branch.
            when (beepAsync.invoke()) {
                is BeepResult.SuccessWithBell, is BeepResult.SuccessWithLight -> {
                    // Stays on for five seconds after a successful beep.
                    expanded = true
                    // If beepAsync changes during this delay, the effect is cancelled before the
                    // next line runs. expanded then keeps its value until the new effect sets it.
                    // For example, a Fail result arriving two seconds in sets it to false at once.
                    delay(5000L)
                    expanded = false
                }

                is BeepResult.Fail -> {
                    // A failed beep ends any running ringing window at once. When a last track is
                    // known, the device-not-found banner is raised as well.
                    expanded = false
                    if (lastTrack != null) {
                        onTrackingEnd.invoke()
                    }
                }

                else -> {

                }
            }
        }
    }

    // Runs each time expanded changes, but only the change to true acts. So the start of every
    // ringing window also raises the banner when a last track exists. With lastTrack null, neither
    // this path nor the failure path shows the banner.
    LaunchedEffect(expanded) {
        if (expanded) {
            if (lastTrack != null) {
                onTrackingEnd.invoke()
            }
        }
    }

    val renbezaTheme = RenbezaTheme
    // Copies shape16 with both bottom corners square, so only the top of the sheet is rounded.
    // This same shape feeds the shadow, the clip and the background.
    val shape = renbezaTheme.shapes.shape16.copy(
        bottomEnd = ZeroCornerSize,
        bottomStart = ZeroCornerSize,
    )

    // End alignment keeps narrower children at the end edge. The overlay box and the sheet both
    // fill the full width.
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The route button, the banner column and the toast are all aligned to the bottom of
            // one box, so they overlap just above the sheet. The toast is declared last and draws
            // over the other two.
            RouteButtonDiv(
                onClickRoute,
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 12.dp, bottom = 16.dp),
            )
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 16.dp),
            ) {
                // The banner slides in from its own height below while fading in, and slides back
                // down while fading out.
                AnimatedVisibility(
                    visible = deviceNotFoundVisible,
                    enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
                    exit = fadeOut() + slideOutVertically(targetOffsetY = { it }),
                ) {
                    // The click is ignored when no last track is known, even while the banner is
                    // visible.
                    DeviceNotFoundSection(
                        onClick = { lastTrack?.let { onClickDeviceNotFound(it) } },
                    )
                }
            }

            val toastPadding = 20
            // The toast's 20 dp bottom padding, against 16 dp for the route button and the banner,
            // places it 4 dp higher than them.
            CustomToastDiv(
                toast,
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = toastPadding.dp),
            )
        }
        // Order matters: the shadow is drawn outside the shape before clipping, then the content
        // is clipped and painted with the same top-rounded shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .renbezaSheetShadow(shape)
                .clip(shape)
                .background(renbezaTheme.colors.white1, shape),
        ) {
            // expanded is passed as isRinging, so the ring button in the device row follows the
            // beep window above instead of a separate flag.
            DeviceInformationSection(
                reservation,
                expanded,
                onClickRing,
                onClickEvvaRen,
                onReservationExpired,
            )
            // enabled reaches ReservationBottomButton as isEnabled, where it controls only the
            // tooltip.
            ReservationBottomButton(
                enabled,
                onClickCancel,
                onClickStartTrip,
            )
        }
    }
}

/**
 * Countdown card with a circular indicator, a time label and a walking estimate. The indicator
 * shows elapsed seconds divided by the maximum reservation seconds. A coroutine is started once
 * per entry into composition; it receives the counter state and a holder for the latest expiry
 * callback.
 */
@Composable
fun ReservationProgressBarDiv(
    reservation: Reservation,
    onReservationExpired: (Reservation) -> Unit,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()

    // Starts at 0 each time the card enters composition. The coroutine below is the only code here
    // that receives this state.
    val elapsedReservationSecond = remember { mutableLongStateOf(0) }
    // Read on every composition, but the derived state below keeps only the value from the first
    // composition, because its remember call has no key.
    val maxReservationSecond = reservation.reservationMaxSecond.toFloat()
    // For example, a 900-second maximum with 300 seconds elapsed gives 0.333. With a maximum of 0
    // the Float division does not throw: it yields NaN at 0 elapsed and Infinity after that.
    val progress = remember {
        derivedStateOf { elapsedReservationSecond.value.toFloat() / maxReservationSecond }
    }
    // Keeps a holder whose value is replaced on each composition, so the long-running coroutine
    // calls the newest onReservationExpired without being restarted.
    val currentOnReservationExpired = rememberUpdatedState(onReservationExpired)

    // Keyed on Unit, so the countdown starts once and does not restart when reservation changes.
    // The coroutine keeps the reservation from the first composition.
    DisposableEffect(Unit) {
        val job = coroutineScope.launch(
            block = ReservationCountdownCoroutine(reservation, elapsedReservationSecond, currentOnReservationExpired)
        )
        // Stops the countdown coroutine when the card leaves composition.
        onDispose {
            job.cancel()
        }
    }

    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8,
        backgroundColor = RenbezaTheme.colors.bg,
        elevation = 0.dp,
    ) {
        val context = LocalContext.current

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reading progress.value here makes the row recompose whenever the derived fraction
            // changes.
            CircularIndicator(
                progress = progress.value,
                trackColor = RenbezaTheme.colors.primary1_3,
                color = RenbezaTheme.colors.primary1,
                animate = false,
                strokeWidth = 2.dp,
            )

            // Under three minutes the remaining time is shown with seconds
            val remainTimeText =
                if (elapsedReservationSecond.value < TimeUnit.MINUTES.toSeconds(3)) {
                    // For example, a counter of 179 uses the minute-second format, and 180
                    // switches to the hour-minute format. Both formats fill the same template
                    // through the "n" placeholder.
                    stringResourceFormat(
                        BikeStringIds.bike_reservation_remain_time,
                        "n" to toMinuteSecondString(elapsedReservationSecond.value, context),
                    )
                } else {
                    stringResourceFormat(
                        BikeStringIds.bike_reservation_remain_time,
                        "n" to toHourMinuteString(elapsedReservationSecond.value, context),
                    )
                }

            RenbezaText(
                text = remainTimeText,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .weight(1f),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2B.copy(
                    baselineShift = TextStyleDefaults.baselineShift,
                ),
            )

            // For example, null gives an empty label, and 45 seconds gives the check-device
            // message. 300 seconds is formatted as hours and minutes and put into the
            // walk-estimate template.
            val etaText =
                if (reservation.walkEstimateSecond == null) {
                    ""
                } else if (reservation.walkEstimateSecond!! < TimeUnit.MINUTES.toSeconds(1)) {
                    stringResource(BikeStringIds.bike_reservation_check_device_message)
                } else {
                    val walkEstimateTime = toHourMinuteString(
                        reservation.walkEstimateSecond!!,
                        context,
                    )
                    stringResourceFormat(
                        BikeStringIds.bike_reservation_walk_estimate_minute,
                        "n" to walkEstimateTime,
                    )
                }
            RenbezaText(
                text = etaText,
                modifier = Modifier,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.caption1.copy(
                    baselineShift = TextStyleDefaults.baselineShift,
                ),
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Turns the view model state into arguments for ReservationView. Each Async field is unwrapped
 * with invoke(), which returns null when no value is held. So every value except the reservation
 * may be null below.
 */
@Composable
fun ReservationScreen(
    viewModel: ReservationViewModel,
    onClickRing: (device: Device, on: Boolean) -> Unit,
    onClickDeviceNotFound: (device: Device, lastTrack: LastTrack) -> Unit,
    onClickEvvaRen: (evvaRen: EvvaRen, device: Device) -> Unit,
    onClickReservationCancel: (rideStartFailure: RideStartFailure?) -> Unit,
    onClickStartTrip: (reservation: Reservation, reservationNo: String) -> Unit,
    onClickHome: () -> Unit,
    onCheckTripGuideNeverShow: () -> Unit,
    onReservationExpired: (reservation: Reservation) -> Unit,
) {
    // collectAsState recomposes this screen whenever the state changes; .value takes the current
    // state.
    val state = viewModel.collectAsState().value

    // Without a reservation value nothing is rendered, and the early return also skips every
    // dialog and effect in ReservationView.
    val reservation = state.reservationAsync.invoke() ?: return
    val currentLocation = state.currentLocationAsync.invoke()
    val validPass = state.validPassAsync.invoke()
    val reservationGuide = state.reservationGuideAsync.invoke()
    val lastTrack = state.lastTrackAsync.invoke()
    val reservationCancelProperties = state.reservationCancelPropertiesAsync.invoke()
    val customToastMessage = state.customToastMessage
    val beepAsync = state.beepAsync

    // Both guide flags default to true while the guide data has not arrived, so the guides count
    // as enabled until the data says otherwise.
    val showTripStartGuideDialog = reservationGuide?.showTripStartGuideDialog ?: true
    val showTripStartTooltipGuide = reservationGuide?.showTripStartTooltipGuide ?: true

    // Arguments are positional: the two guide flags fill the fourth and fifth slots, and the toast
    // message fills the eighth. The device-not-found callback is given the reserved device as
    // well. The bottom-sheet cancel action asks the view model for cancel properties instead of
    // cancelling directly.
    ReservationView(
        reservation,
        currentLocation,
        validPass,
        showTripStartGuideDialog,
        showTripStartTooltipGuide,
        lastTrack,
        reservationCancelProperties,
        customToastMessage,
        beepAsync,
        onClickRing,
        { deviceLastTrack ->
            onClickDeviceNotFound(
                reservation.device,
                deviceLastTrack,
            )
        },
        onClickEvvaRen,
        { viewModel.requestReservationCancelProperties() },
        onClickReservationCancel,
        onClickStartTrip,
        onClickHome,
        onCheckTripGuideNeverShow,
        onReservationExpired,
    )
}

private val lazyDelegate = lazy(LazyDelegateInitializer.INSTANCE)

/**
 * Hosts the whole reservation layout inside a scaffold. It keeps states for seven dialogs and the
 * cancel type, and runs one logging effect per dialog. It also fills the selected location from
 * the current location and fits the map camera around the device and that location. It then draws
 * the content layout, the app bar and any open dialogs. The trailing composer and flag parameters
 * carry recomposition bookkeeping.
 */
fun ReservationView(
    reservation: Reservation,
    location: Location?,
    pass: Pass?,
    isPassOverratesEnabled: Boolean,
    showAlertCard: Boolean,
    lastTrack: LastTrack?,
    reservationProperties: ReservationProperties?,
    addressGuide: String?,
    beepAsync: M5.b_2<BeepResult>,
    onClickRing: Function2<Device, Boolean, Unit>,
    onClickDeviceNotFound: Function1<LastTrack?, Unit>,
    onClickEvvaRen: Function2<EvvaRen?, Device, Unit>,
    onClickReservationBottomSheetCancel: Function0<Unit>,
    onClickReservationCancel: Function1<ReservationCancelType, Unit>,
    onClickStartTrip: Function2<Reservation, String?, Unit>,
    onClickHome: Function0<Unit>,
    onCheckTripGuideNeverShow: Function0<Unit>,
    onReservationExpired: Function1<Reservation?, Unit>,
    modifier: Modifier?,
    bottomSheetPeekHeight: Int,
    composer: l_2?,
    changed: Int,
    changed2: Int,
    defaultMask: Int
) {
    // Opens a restart group so this call can later be re-run on its own; the matching
    // endRestartGroup at the end registers that re-run.
    val composer2 = composer!!.startRestartGroup(-1768589864)
    // When the matching defaultMask bits are set, modifier falls back to Modifier.Companion and
    // the peek height falls back to 17.
    val modifier2 = if ((defaultMask and 262144) != 0) Modifier.Companion else modifier
    val bottomSheetPeekHeight2 = if ((defaultMask and 524288) != 0) 17 else bottomSheetPeekHeight

    if (o_2.isTraceInProgress()) {
        o_2.traceEventStart(
            -1768589864,
            changed,
            changed2,
            "com.brisavik.newbike.presentation.reservation.ReservationView (ReservationView.kt:189)"
        )
    }

    // Density is read once here and passed to the content measure policy.
    val density = composer2.consume(n0_2.getLocalDensity())
    composer2.startReplaceableGroup(-1102846220)
    // The camera state is given MapCameraState's Saver and a factory, with no keys, so argument
    // changes never replace it.
    val cameraPosition = W0.b_2.rememberSaveable(
        arrayOf<Any>(),
        MapCameraState.Companion.getSaver(),
        null,
        { MapCameraState() },
        composer2,
        72,
        0
    )
    composer2.endReplaceableGroup()

    val composerCompanion = l_2.Companion

    composer2.startReplaceableGroup(-729766460)
    // Every dialog flag follows the same pattern. The code reads the slot, creates a false state
    // only when the slot still holds the empty marker, and stores it. Every later composition
    // reuses that state. The click handlers built below share these seven flags and the cancel
    // type.
    var cancelDialogValue = composer2.rememberedValue()
    if (cancelDialogValue == composerCompanion.getEmpty()) {
        cancelDialogValue = q1_2.`mutableStateOf$default`(false, null, 2, null)
        composer2.updateRememberedValue(cancelDialogValue)
    }
    val showCancelDialog = cancelDialogValue as q0_2<Boolean>
    composer2.endReplaceableGroup()

    composer2.startReplaceableGroup(-729766386)
    var reportDialogValue = composer2.rememberedValue()
    if (reportDialogValue == composerCompanion.getEmpty()) {
        reportDialogValue = q1_2.`mutableStateOf$default`(false, null, 2, null)
        composer2.updateRememberedValue(reportDialogValue)
    }
    val showReportDialog = reportDialogValue as q0_2<Boolean>
    composer2.endReplaceableGroup()

    composer2.startReplaceableGroup(-729766304)
    var deviceNotFoundDialogValue = composer2.rememberedValue()
    if (deviceNotFoundDialogValue == composerCompanion.getEmpty()) {
        deviceNotFoundDialogValue = q1_2.`mutableStateOf$default`(false, null, 2, null)
        composer2.updateRememberedValue(deviceNotFoundDialogValue)
    }
    val showDeviceNotFoundDialog = deviceNotFoundDialogValue as q0_2<Boolean>
    composer2.endReplaceableGroup()

    composer2.startReplaceableGroup(-729766195)
    var complainCancelGuideDialogValue = composer2.rememberedValue()
    if (complainCancelGuideDialogValue == composerCompanion.getEmpty()) {
        complainCancelGuideDialogValue = q1_2.`mutableStateOf$default`(false, null, 2, null)
        composer2.updateRememberedValue(complainCancelGuideDialogValue)
    }
    val showComplainCancelGuideDialog = complainCancelGuideDialogValue as q0_2<Boolean>
    composer2.endReplaceableGroup()

    composer2.startReplaceableGroup(-729766130)
    var usePassDialogValue = composer2.rememberedValue()
    if (usePassDialogValue == composerCompanion.getEmpty()) {
        usePassDialogValue = q1_2.`mutableStateOf$default`(false, null, 2, null)
        composer2.updateRememberedValue(usePassDialogValue)
    }
    val showUsePassDialog = usePassDialogValue as q0_2<Boolean>
    composer2.endReplaceableGroup()

    composer2.startReplaceableGroup(-729766059)
    var startTripGuideDialogValue = composer2.rememberedValue()
    if (startTripGuideDialogValue == composerCompanion.getEmpty()) {
        startTripGuideDialogValue = q1_2.`mutableStateOf$default`(false, null, 2, null)
        composer2.updateRememberedValue(startTripGuideDialogValue)
    }
    val showStartTripGuideDialog = startTripGuideDialogValue as q0_2<Boolean>
    composer2.endReplaceableGroup()

    composer2.startReplaceableGroup(-729765993)
    var passCouponConflictDialogValue = composer2.rememberedValue()
    if (passCouponConflictDialogValue == composerCompanion.getEmpty()) {
        passCouponConflictDialogValue = q1_2.`mutableStateOf$default`(false, null, 2, null)
        composer2.updateRememberedValue(passCouponConflictDialogValue)
    }
    val showPassCouponConflictDialog = passCouponConflictDialogValue as q0_2<Boolean>
    composer2.endReplaceableGroup()

    composer2.startReplaceableGroup(-729765908)
    var cancelTypeValue = composer2.rememberedValue()
    if (cancelTypeValue == composerCompanion.getEmpty()) {
        // The cancel type starts as IMMEDIATE_CANCEL. The report handlers and the guide confirm
        // handler all receive this same state object.
        cancelTypeValue = q1_2.`mutableStateOf$default`(ReservationCancelType.IMMEDIATE_CANCEL, null, 2, null)
        composer2.updateRememberedValue(cancelTypeValue)
    }
    val cancelType = cancelTypeValue as q0_2<ReservationCancelType>
    composer2.endReplaceableGroup()

    composer2.startReplaceableGroup(-729765809)
    // The derived state is rebuilt only when showAlertCard is reported as changed, or on first
    // use. The dialog flags are states themselves, so the derived value follows them without a
    // rebuild.
    val alertCardChanged = ((changed and 57344) xor 24576) > 16384 && composer2.changed(showAlertCard) || (changed and 24576) == 16384
    var alertCardVisibility = composer2.rememberedValue()
    if (alertCardChanged || alertCardVisibility == composerCompanion.getEmpty()) {
        // The alert card is shown only while no dialog is open.
        alertCardVisibility = q1_2.derivedStateOf {
            // For example, showAlertCard true with every dialog closed yields true, and opening
            // the report dialog flips it to false without a rebuild. The pass-coupon conflict flag
            // is not part of this check.
            showAlertCard &&
                !getToggleValue(showCancelDialog) &&
                !getSelectedState(showReportDialog) &&
                !getVisibleState(showDeviceNotFoundDialog) &&
                !getDetailsState(showComplainCancelGuideDialog) &&
                !getLoadingState(showUsePassDialog) &&
                !getFlagValue(showStartTripGuideDialog)
        }
        composer2.updateRememberedValue(alertCardVisibility)
    }
    val isAlertCardVisible = alertCardVisibility as A1_2<Boolean>
    composer2.endReplaceableGroup()

    // The selected location comes from SelectedLocationStateFactory with no keys. The effects
    // below fill it in and read it.
    val selectedLocation: q0_2<Location> = W0.b_2.rememberSaveable(
        arrayOf<Any>(),
        null,
        null,
        SelectedLocationStateFactory.INSTANCE,
        composer2,
        3080,
        6
    )
    val selectedLocationValue = getLocationState(selectedLocation)

    composer2.startReplaceableGroup(-729765312)
    // The init block is rebuilt when the selected-location state or location is reported as
    // changed, so it captures the newest location.
    val shouldFitBounds = composer2.changed(selectedLocation)
    val locationChangedBits = changed and 112
    val shouldFitBounds2 = ((locationChangedBits xor 48) > 32 && composer2.changed(location)) || (changed and 48) == 32
    var fitBoundsAction = composer2.rememberedValue()
    // For example, a first composition with location L and nothing selected sets the selection to
    // L. Later location updates leave an existing selection alone, and a null location leaves the
    // selection empty.
    if (shouldFitBounds2 or shouldFitBounds || fitBoundsAction == composerCompanion.getEmpty()) {
        // Takes the current location as the selected one until a location has been selected.
        val initSelectedLocation: suspend CoroutineScope.() -> Unit = {
            if (getLocationState(selectedLocation) == null) {
                if (location != null) {
                    setLocationState(selectedLocation, location)
                }
            }
        }
        fitBoundsAction = initSelectedLocation
        composer2.updateRememberedValue(fitBoundsAction)
    }
    val initSelectedLocationEffect = fitBoundsAction as suspend CoroutineScope.() -> Unit
    composer2.endReplaceableGroup()

    // The keys are reservation, location and the current selected value, so the init block runs
    // again when any of them changes. Once a selection exists, each run changes nothing.
    P_2.LaunchedEffect(
        reservation,
        location,
        selectedLocationValue,
        initSelectedLocationEffect,
        composer2,
        locationChangedBits or 4104
    )

    // Moves the camera so that both the device and the selected location are visible.
    val fitCameraEffect: suspend CoroutineScope.() -> Unit = {
        val target = getLocationState(selectedLocation)
        if (target != null) {
            // fitMapPoints gets exactly two points, the device location and the selected location,
            // so the camera frames both. The move is animated with CameraAnimation.from(300).
            val update: CameraUpdate = CameraUpdateFactory.fitMapPoints(
                arrayOf<LatLng>(reservation.device.location.toMapPoint(), target.toMapPoint())
            )
            val animation: CameraAnimation = CameraAnimation.from(300)
            cameraPosition.move(update, animation)
        }
    }
    // Keyed on the selected value only, so the camera refits when the selection changes but not
    // when the device location changes.
    P_2.LaunchedEffect(getLocationState(selectedLocation), fitCameraEffect, composer2, 64)

    // Logs the cancel-dialog exposure, including whether a next reservation is available. Nothing
    // is logged while the properties have not arrived.
    val cancelDialogEffect: suspend CoroutineScope.() -> Unit = {
        if (getToggleValue(showCancelDialog)) {
            if (reservationProperties != null) {
                EventLogger.reservationCancelDialogShow(reservationProperties.nextReservationAvailable)
            }
        }
    }
    // Keyed on both the flag and reservationProperties, so new properties arriving while the
    // dialog stays open log the exposure again.
    P_2.LaunchedEffect(getToggleValue(showCancelDialog), reservationProperties, cancelDialogEffect, composer2, 576)

    // The report, device-not-found, guide and trip-guide logging effects share one pattern: a
    // block remembered once, keyed on its dialog flag, that logs only when the flag is true. For
    // example, false to true logs one event, and true to false restarts the block without logging.
    val reportDialogShown = getSelectedState(showReportDialog)
    composer2.startReplaceableGroup(-729764409)
    var reportDialogAction = composer2.rememberedValue()
    if (reportDialogAction == composerCompanion.getEmpty()) {
        val logReportDialog: suspend CoroutineScope.() -> Unit = {
            if (getSelectedState(showReportDialog)) {
                EventLogger.reservationComplainDialogShow()
            }
        }
        reportDialogAction = logReportDialog
        composer2.updateRememberedValue(reportDialogAction)
    }
    val reportDialogEffect = reportDialogAction as suspend CoroutineScope.() -> Unit
    composer2.endReplaceableGroup()
    P_2.LaunchedEffect(reportDialogShown, reportDialogEffect, composer2, 64)

    val deviceNotFoundDialogShown = getVisibleState(showDeviceNotFoundDialog)
    composer2.startReplaceableGroup(-729764228)
    var deviceNotFoundDialogAction = composer2.rememberedValue()
    if (deviceNotFoundDialogAction == composerCompanion.getEmpty()) {
        val logDeviceNotFoundDialog: suspend CoroutineScope.() -> Unit = {
            if (getVisibleState(showDeviceNotFoundDialog)) {
                EventLogger.reservationComplainDeviceNotFoundDialogShow()
            }
        }
        deviceNotFoundDialogAction = logDeviceNotFoundDialog
        composer2.updateRememberedValue(deviceNotFoundDialogAction)
    }
    val deviceNotFoundDialogEffect = deviceNotFoundDialogAction as suspend CoroutineScope.() -> Unit
    composer2.endReplaceableGroup()
    P_2.LaunchedEffect(deviceNotFoundDialogShown, deviceNotFoundDialogEffect, composer2, 64)

    val complainCancelGuideDialogShown = getDetailsState(showComplainCancelGuideDialog)
    composer2.startReplaceableGroup(-729764025)
    var complainCancelGuideDialogAction = composer2.rememberedValue()
    if (complainCancelGuideDialogAction == composerCompanion.getEmpty()) {
        val logComplainCancelGuideDialog: suspend CoroutineScope.() -> Unit = {
            if (getDetailsState(showComplainCancelGuideDialog)) {
                EventLogger.reservationComplainImmediateCancelDialogShow()
            }
        }
        complainCancelGuideDialogAction = logComplainCancelGuideDialog
        composer2.updateRememberedValue(complainCancelGuideDialogAction)
    }
    val complainCancelGuideDialogEffect = complainCancelGuideDialogAction as suspend CoroutineScope.() -> Unit
    composer2.endReplaceableGroup()
    P_2.LaunchedEffect(complainCancelGuideDialogShown, complainCancelGuideDialogEffect, composer2, 64)

    val usePassDialogShown = getLoadingState(showUsePassDialog)
    // This block is rebuilt on every composition, so it sees the current pass. The logged id falls
    // back to an empty string when no pass is present.
    val usePassDialogEffect: suspend CoroutineScope.() -> Unit = {
        if (getLoadingState(showUsePassDialog)) {
            EventLogger.myPassApplyDialogExposure(pass?.passId ?: "")
        }
    }
    P_2.LaunchedEffect(usePassDialogShown, usePassDialogEffect, composer2, 64)

    val startTripGuideDialogShown = getFlagValue(showStartTripGuideDialog)
    composer2.startReplaceableGroup(-729763665)
    var startTripGuideDialogAction = composer2.rememberedValue()
    if (startTripGuideDialogAction == composerCompanion.getEmpty()) {
        val logStartTripGuideDialog: suspend CoroutineScope.() -> Unit = {
            if (getFlagValue(showStartTripGuideDialog)) {
                EventLogger.reservationStartTripGuideDialogShow()
            }
        }
        startTripGuideDialogAction = logStartTripGuideDialog
        composer2.updateRememberedValue(startTripGuideDialogAction)
    }
    val startTripGuideDialogEffect = startTripGuideDialogAction as suspend CoroutineScope.() -> Unit
    composer2.endReplaceableGroup()
    P_2.LaunchedEffect(startTripGuideDialogShown, startTripGuideDialogEffect, composer2, 64)

    // Scaffold body. The inner padding is applied to the modifier, and the result becomes a
    // full-size box holding the content layout, the app bar and the dialogs, in that order.
    val content: Function3<o0.D_2, l_2, Int, Unit> = { innerPadding, underpaddingComposer, underpaddingChanged ->
        val traceChanged = underpaddingChanged or when {
            (underpaddingChanged and 14) == 0 -> underpaddingChanged or if (underpaddingComposer.changed(innerPadding)) 4 else 2
            else -> underpaddingChanged
        }
        if ((traceChanged and 91) == 18 && underpaddingComposer.getSkipping()) {
            // Taken when the change flags show the inner padding unchanged and the composer allows
            // skipping; none of the children below recompose from this call then.
            underpaddingComposer.skipToGroupEnd()
        } else {
            if (o_2.isTraceInProgress()) {
                o_2.traceEventStart(
                    932809021,
                    traceChanged,
                    -1,
                    "com.brisavik.newbike.presentation.reservation.ReservationView.<anonymous> (ReservationView.kt:271)"
                )
            }

            // The caller's modifier receives the scaffold padding first and fillMaxSize after it,
            // so the box fills the area inside that padding.
            val padding = y_2.padding(modifier2, innerPadding)
            val boxModifier = F_2.`fillMaxSize$default`(padding, 0.0f, 1, null)

            underpaddingComposer.startReplaceableGroup(733328855)
            val alignmentCompanion = Z0.b_2.Companion
            // Children of this box start at the top-start corner unless they set their own
            // alignment, as the app bar does.
            val measurePolicy: J_2 = androidx.compose.foundation.layout.i_2.rememberBoxMeasurePolicy(
                alignmentCompanion.getTopStart(),
                false,
                underpaddingComposer,
                0
            )
            underpaddingComposer.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash = j_2.getCurrentCompositeKeyHash(underpaddingComposer, 0)
            val currentCompositionLocalMap: x_2 = underpaddingComposer.getCurrentCompositionLocalMap()
            val nodeCompanion = u1.g_2.Companion
            val constructor: Function0<u1.g_2> = nodeCompanion.getConstructor()
            val materializer: Function3<a1_2<u1.g_2>, l_2, Int, Unit> = z_2.modifierMaterializerOf(boxModifier)
            if (underpaddingComposer.getApplier() !is J0.e_2) {
                j_2.invalidApplier()
            }
            // The layout node is created on first insertion and reused afterwards. The measure
            // policy, composition locals and key hash are then written into it, and the hash only
            // when it differs from the stored value.
            underpaddingComposer.startReusableNode()
            if (underpaddingComposer.getInserting()) {
                underpaddingComposer.createNode(constructor)
            } else {
                underpaddingComposer.useNode()
            }
            val updater: l_2 = F1_2.constructor_impl(underpaddingComposer)
            F1_2.set_impl_2(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy())
            F1_2.set_impl_2(updater, currentCompositionLocalMap, nodeCompanion.getSetResolvedCompositionLocals())
            val setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash()
            if (updater.getInserting() || updater.rememberedValue() != currentCompositeKeyHash) {
                updater.updateRememberedValue(currentCompositeKeyHash)
                updater.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            materializer.invoke(a1_2.box_impl(a1_2.constructor_impl(underpaddingComposer)), underpaddingComposer, 0)
            underpaddingComposer.startReplaceableGroup(2058660585)
            val boxScope: o0.c_2 = k_2.INSTANCE
            underpaddingComposer.startReplaceableGroup(773894976)
            underpaddingComposer.startReplaceableGroup(-492369756)
            // The coroutine scope is created once and kept in this slot. It is handed to the
            // content layout, so work launched there is tied to this part of the composition.
            var scopeHolder = underpaddingComposer.rememberedValue()
            if (scopeHolder == composerCompanion.getEmpty()) {
                val compositionScope = P_2.createCompositionCoroutineScope(EmptyCoroutineContext, underpaddingComposer)
                val scopeWrapper = A_2(compositionScope)
                underpaddingComposer.updateRememberedValue(scopeWrapper)
                scopeHolder = scopeWrapper
            }
            underpaddingComposer.endReplaceableGroup()
            val coroutineScope: CoroutineScope = (scopeHolder as A_2).getCoroutineScope()
            underpaddingComposer.endReplaceableGroup()

            // ReservationContentMeasurePolicy lays out the main content. It receives the
            // reservation data, the callbacks, the shared dialog and location states, the camera
            // state, the peek height, the density and the scope above.
            k0_2.SubcomposeLayout(
                null,
                ReservationContentMeasurePolicy(
                    reservation,
                    lastTrack,
                    addressGuide,
                    beepAsync,
                    onClickDeviceNotFound,
                    onClickEvvaRen,
                    onClickReservationBottomSheetCancel,
                    selectedLocation,
                    onReservationExpired,
                    isAlertCardVisible,
                    onClickRing,
                    coroutineScope,
                    cameraPosition,
                    bottomSheetPeekHeight2,
                    showCancelDialog,
                    isPassOverratesEnabled,
                    pass,
                    onClickStartTrip,
                    showStartTripGuideDialog,
                    showUsePassDialog,
                    density,
                    location
                ),
                underpaddingComposer,
                0,
                1
            )

            // The app bar fills the width at the top center of the box and is padded below the
            // status bar. It is declared after the content layout, so it draws over it.
            val appbarModifier = X_2.statusBarsPadding(
                boxScope.align(
                    F_2.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    alignmentCompanion.getTopCenter()
                )
            )
            underpaddingComposer.startReplaceableGroup(709274881)
            var appbarReportAction = underpaddingComposer.rememberedValue()
            if (appbarReportAction == composerCompanion.getEmpty()) {
                // Built once from the report-dialog state alone; the app bar's report tap goes
                // through this handler.
                appbarReportAction = AppbarReportClick(showReportDialog)
                underpaddingComposer.updateRememberedValue(appbarReportAction)
            }
            val onAppbarReport = appbarReportAction as Function0<Unit>
            underpaddingComposer.endReplaceableGroup()
            ReservationAppbarSection(onClickHome, onAppbarReport, appbarModifier, underpaddingComposer, 48, 0)

            underpaddingComposer.startReplaceableGroup(709275056)
            // The cancel dialog needs both its flag and loaded properties. While the flag is set
            // but the properties are still null, nothing is shown until they arrive.
            if (getToggleValue(showCancelDialog) && reservationProperties != null) {
                underpaddingComposer.startReplaceableGroup(709275258)
                val cancelCallbackChanged = underpaddingComposer.changed(onClickReservationCancel)
                var cancelConfirmAction = underpaddingComposer.rememberedValue()
                // The confirm handler is rebuilt whenever onClickReservationCancel changes, so it
                // holds the current callback. The dismiss handler only holds the flag and is built
                // once.
                if (cancelCallbackChanged || cancelConfirmAction == composerCompanion.getEmpty()) {
                    cancelConfirmAction = CancelDialogConfirm(onClickReservationCancel, showCancelDialog)
                    underpaddingComposer.updateRememberedValue(cancelConfirmAction)
                }
                val onCancelConfirm = cancelConfirmAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                underpaddingComposer.startReplaceableGroup(709275566)
                var cancelDismissAction = underpaddingComposer.rememberedValue()
                if (cancelDismissAction == composerCompanion.getEmpty()) {
                    cancelDismissAction = CancelDialogDismiss(showCancelDialog)
                    underpaddingComposer.updateRememberedValue(cancelDismissAction)
                }
                val onCancelDismiss = cancelDismissAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                ReservationCancelDialog(reservationProperties, onCancelConfirm, onCancelDismiss, null, underpaddingComposer, 392, 8)
            }
            underpaddingComposer.endReplaceableGroup()

            underpaddingComposer.startReplaceableGroup(709275781)
            // The select handler is rebuilt on every composition because it captures the current
            // reservation. The confirm, cancel and dismiss handlers only hold states and are
            // created once.
            if (getSelectedState(showReportDialog)) {
                val onReportSelect = ReportDialogSelect(
                    reservation,
                    showReportDialog,
                    cancelType,
                    showComplainCancelGuideDialog,
                    showDeviceNotFoundDialog
                )
                underpaddingComposer.startReplaceableGroup(709276871)
                var reportConfirmAction = underpaddingComposer.rememberedValue()
                if (reportConfirmAction == composerCompanion.getEmpty()) {
                    reportConfirmAction = ReportDialogConfirm(showReportDialog, cancelType, showComplainCancelGuideDialog)
                    underpaddingComposer.updateRememberedValue(reportConfirmAction)
                }
                val onReportConfirm = reportConfirmAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                underpaddingComposer.startReplaceableGroup(709277238)
                var reportCancelAction = underpaddingComposer.rememberedValue()
                if (reportCancelAction == composerCompanion.getEmpty()) {
                    reportCancelAction = ReportDialogCancelClick(showReportDialog, cancelType, showComplainCancelGuideDialog)
                    underpaddingComposer.updateRememberedValue(reportCancelAction)
                }
                val onReportCancel = reportCancelAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                underpaddingComposer.startReplaceableGroup(709277596)
                var reportDismissAction = underpaddingComposer.rememberedValue()
                if (reportDismissAction == composerCompanion.getEmpty()) {
                    reportDismissAction = ReportDialogDismiss(showReportDialog)
                    underpaddingComposer.updateRememberedValue(reportDismissAction)
                }
                val onReportDismiss = reportDismissAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                ReservationReportDialog(onReportSelect, onReportConfirm, onReportCancel, onReportDismiss, null, underpaddingComposer, 3504, 16)
            }
            underpaddingComposer.endReplaceableGroup()

            underpaddingComposer.startReplaceableGroup(709277801)
            // The guide confirm handler pairs the cancel callback with the cancelType state, so it
            // reads whatever type was set earlier through that shared state.
            if (getDetailsState(showComplainCancelGuideDialog)) {
                underpaddingComposer.startReplaceableGroup(709277934)
                val cancelCallbackChanged = underpaddingComposer.changed(onClickReservationCancel)
                var guideConfirmAction = underpaddingComposer.rememberedValue()
                if (cancelCallbackChanged || guideConfirmAction == composerCompanion.getEmpty()) {
                    guideConfirmAction = ComplainCancelGuideConfirm(onClickReservationCancel, cancelType)
                    underpaddingComposer.updateRememberedValue(guideConfirmAction)
                }
                val onGuideConfirm = guideConfirmAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                underpaddingComposer.startReplaceableGroup(709278171)
                var guideDismissAction = underpaddingComposer.rememberedValue()
                if (guideDismissAction == composerCompanion.getEmpty()) {
                    guideDismissAction = ComplainCancelGuideDismiss(showComplainCancelGuideDialog)
                    underpaddingComposer.updateRememberedValue(guideDismissAction)
                }
                val onGuideDismiss = guideDismissAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                ReservationComplainCancelGuideDialog(onGuideConfirm, onGuideDismiss, null, underpaddingComposer, 48, 4)
            }
            underpaddingComposer.endReplaceableGroup()

            underpaddingComposer.startReplaceableGroup(709278411)
            // The dismiss handler holds only this dialog's flag. The cancel handler also holds the
            // complain-cancel guide flag.
            if (getVisibleState(showDeviceNotFoundDialog)) {
                underpaddingComposer.startReplaceableGroup(709278535)
                var deviceNotFoundDismissAction = underpaddingComposer.rememberedValue()
                if (deviceNotFoundDismissAction == composerCompanion.getEmpty()) {
                    deviceNotFoundDismissAction = DeviceNotFoundDismiss(showDeviceNotFoundDialog)
                    underpaddingComposer.updateRememberedValue(deviceNotFoundDismissAction)
                }
                val onDeviceNotFoundDismiss = deviceNotFoundDismissAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                underpaddingComposer.startReplaceableGroup(709278764)
                var deviceNotFoundCancelAction = underpaddingComposer.rememberedValue()
                if (deviceNotFoundCancelAction == composerCompanion.getEmpty()) {
                    deviceNotFoundCancelAction = DeviceNotFoundCancelClick(showDeviceNotFoundDialog, showComplainCancelGuideDialog)
                    underpaddingComposer.updateRememberedValue(deviceNotFoundCancelAction)
                }
                val onDeviceNotFoundCancel = deviceNotFoundCancelAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                ReservationDeviceNotFoundDialog(onDeviceNotFoundDismiss, onDeviceNotFoundCancel, null, underpaddingComposer, 54, 4)
            }
            underpaddingComposer.endReplaceableGroup()

            underpaddingComposer.startReplaceableGroup(709279075)
            if (getFlagValue(showStartTripGuideDialog)) {
                // Rebuilt each composition, so it holds the current pass and reservation. Along
                // with the start-trip callback, it receives both the guide flag and the use-pass
                // flag.
                val onTripGuideConfirm = StartTripGuideConfirm(
                    onCheckTripGuideNeverShow,
                    pass,
                    reservation,
                    onClickStartTrip,
                    showStartTripGuideDialog,
                    showUsePassDialog
                )
                underpaddingComposer.startReplaceableGroup(709279790)
                var tripGuideDismissAction = underpaddingComposer.rememberedValue()
                if (tripGuideDismissAction == composerCompanion.getEmpty()) {
                    tripGuideDismissAction = StartTripGuideDismiss(showStartTripGuideDialog)
                    underpaddingComposer.updateRememberedValue(tripGuideDismissAction)
                }
                val onTripGuideDismiss = tripGuideDismissAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                ReservationStartTripGuideDialog(onTripGuideConfirm, onTripGuideDismiss, null, underpaddingComposer, 48, 4)
            }
            underpaddingComposer.endReplaceableGroup()

            underpaddingComposer.startReplaceableGroup(709280014)
            if (getLoadingState(showUsePassDialog)) {
                // Both handlers are rebuilt every composition with the current pass and
                // reservation. Only the confirm handler also holds the pass-coupon conflict flag.
                ReservationUsePassDialog(
                    UsePassConfirm(pass, reservation, onClickStartTrip, showPassCouponConflictDialog, showUsePassDialog),
                    UsePassDecline(pass, onClickStartTrip, reservation, showUsePassDialog),
                    null,
                    underpaddingComposer,
                    0,
                    4
                )
            }
            underpaddingComposer.endReplaceableGroup()

            underpaddingComposer.startReplaceableGroup(2024473700)
            // This flag is read through getFlagState, unlike the other dialog checks. Its confirm
            // handler is rebuilt whenever onClickReservationCancel changes.
            if (getFlagState(showPassCouponConflictDialog)) {
                underpaddingComposer.startReplaceableGroup(709281007)
                val cancelCallbackChanged = underpaddingComposer.changed(onClickReservationCancel)
                var conflictConfirmAction = underpaddingComposer.rememberedValue()
                if (cancelCallbackChanged || conflictConfirmAction == composerCompanion.getEmpty()) {
                    conflictConfirmAction = PassCouponConflictConfirm(onClickReservationCancel, showPassCouponConflictDialog)
                    underpaddingComposer.updateRememberedValue(conflictConfirmAction)
                }
                val onConflictConfirm = conflictConfirmAction as Function0<Unit>
                underpaddingComposer.endReplaceableGroup()
                PassCouponConflictDialog(onConflictConfirm, underpaddingComposer, 0)
            }
            underpaddingComposer.endReplaceableGroup()
            underpaddingComposer.endReplaceableGroup()
            underpaddingComposer.endNode()
            underpaddingComposer.endReplaceableGroup()
            underpaddingComposer.endReplaceableGroup()

            if (o_2.isTraceInProgress()) {
                o_2.traceEventEnd()
            }
        }
    }

    // Every scaffold slot before the content is given null, false or zero, and the content lambda
    // is registered under the same key used in its trace call.
    DecacornScaffold_27mzLpw(
        null,
        null,
        null,
        null,
        null,
        null,
        0,
        false,
        null,
        false,
        null,
        0.0f,
        0L,
        0L,
        0L,
        0L,
        0L,
        T0.c_2.composableLambda(composer2, 932809021, true, content) as Function3<o0.D_2, l_2, Int, Unit>,
        composer2,
        0,
        12582912,
        131071
    )

    if (o_2.isTraceInProgress()) {
        o_2.traceEventEnd()
    }

    // The returned scope is non-null when this group needs to be re-run. The lambda then calls
    // ReservationView again with the same arguments, the already resolved modifier and peek
    // height, and updated change flags.
    val endRestartGroup: Y0_2? = composer2.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { scopeComposer, scopeChanged ->
            return@updateScope ReservationView(
                reservation,
                location,
                pass,
                isPassOverratesEnabled,
                showAlertCard,
                lastTrack,
                reservationProperties,
                addressGuide,
                beepAsync,
                onClickRing,
                onClickDeviceNotFound,
                onClickEvvaRen,
                onClickReservationBottomSheetCancel,
                onClickReservationCancel,
                onClickStartTrip,
                onClickHome,
                onCheckTripGuideNeverShow,
                onReservationExpired,
                modifier2,
                bottomSheetPeekHeight2,
                scopeComposer,
                M0_2.updateChangedFlags(changed or 1),
                M0_2.updateChangedFlags(changed2),
                defaultMask
            )
        }
    }
}

/**
 * Single-line banner with an icon, a title cut with an ellipsis and a right arrow; the whole
 * rounded row is clickable.
 */
@Composable
private fun DeviceNotFoundSection(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before the click handler, so the press ripple stays inside the rounded shape.
    // The 12 dp padding lies inside the touch area.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clip(shape = RenbezaTheme.shapes.shape16)
            .background(
                color = RenbezaTheme.colors.message,
                shape = RenbezaTheme.shapes.shape16,
            )
            .throttledClickable { onClick() }
            .padding(12.dp)
    ) {
        // The notice icon sits at the start, and a 12 dp spacer separates it from the title.
        DecacornImage(image = RenbezaImages.img_32_noti_blue, contentDescription = null)
        Spacer(modifier = Modifier.width(12.dp))
        RenbezaText(
            text = stringResource(R.string.bike_device_not_found_alert_title),
            modifier = Modifier.weight(1f),
            color = RenbezaTheme.colors.primary2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2B
        )
        Spacer(modifier = Modifier.width(12.dp))
        DecacornImage(image = RenbezaImages.ic_16_arrow_right_big_white, contentDescription = null)
    }
}

/**
 * Round card with a home icon and a label. The icon switches to its blue variant in dark mode, and
 * the click is wrapped by rememberThrottled.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HomeButtonDiv(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        onClick = rememberThrottled { onClick() },
        modifier = modifier,
        shape = RenbezaTheme.shapes.circle,
        backgroundColor = RenbezaTheme.colors.white1,
        elevation = 4.dp
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 8.dp, end = 16.dp)
        ) {
            // The icon is chosen on every composition from RenbezaTheme.isDarkMode, so switching
            // the theme swaps it without other state.
            DecacornImage(
                if (RenbezaTheme.isDarkMode) RenbezaImages.ic_24_home_blue else RenbezaImages.ic_24_home,
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(R.string.home),
                style = RenbezaTheme.typography.body2R,
                color = RenbezaTheme.colors.text1
            )
        }
    }
}

/**
 * Round card matching the home button, but with 16 dp padding on both sides instead of 8 and 16,
 * and a gray notice icon.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ReportButtonDiv(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        onClick = rememberThrottled { onClick() },
        modifier = modifier,
        shape = RenbezaTheme.shapes.circle,
        backgroundColor = RenbezaTheme.colors.white1,
        elevation = 4.dp
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp)
        ) {
            DecacornImage(RenbezaImages.ic_24_notice_gray, contentDescription = null)
            Spacer(modifier = Modifier.width(2.dp))
            // No color is passed here, unlike the home label, so the text takes its color from the
            // surrounding content color.
            Text(stringResource(R.string.view_report), style = RenbezaTheme.typography.body2R)
        }
    }
}

/**
 * Preview of the progress card inside the app theme, filling the width on the background color.
 */
@Composable
private fun ReservationProgressPreview() {
    RenbezaTheme {
        ReservationProgressDiv(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.background)
        )
    }
}
