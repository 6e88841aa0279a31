/*
 * Renders the bottom sheet of a device's details on the home map: a header with thumbnail, tags,
 * code and a ring button, then a line with available time, brand and name, then the fare text.
 * DeviceInformationSection draws the sheet only when device?.canShowInMap() is true. It reports
 * visibility to the caller and hands the shown device to each child section. Clicks travel back up
 * through the callbacks and are not handled here. Beep state lives with the caller, which passes
 * it down as ringing to switch the bell between its idle and animated looks.
 */
package presentation.home

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.kakao.t.library.compose.widget.util.shadow.renbezaSheetShadow
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFare
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.EvvaRen
import com.kakao.taxi.R
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.ui.image.RenbezaImage
import typography.BaselineDefaults
import unnamed.RenbezaTheme
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText

/**
 * Stateless apart from the effects: device, ringing and every callback come from the caller, which
 * must recompose this with the new ringing value after handling onClickBeep.
 */
@Composable
fun DeviceInformationSection(
    device: Device?,
    ringing: Boolean,
    onClickBeep: (device: Device, isPlaying: Boolean) -> Unit,
    onClickFare: (device: Device) -> Unit,
    onClickEvvaRen: (evvaRen: EvvaRen, device: Device) -> Unit,
    onVisibilityChanged: (visible: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The beep callback gets the requested next state, not the current one. While idle (ringing
    // false) a tap sends true, and while ringing it sends false.
    val finalRingState = !ringing
    // Keeps the theme's top corner radius and squares off the bottom corners so the sheet sits
    // flush against the bottom edge.
    val sheetShape =
        RenbezaTheme.shapes.shape16.run {
            copy(bottomEnd = ZeroCornerSize, bottomStart = ZeroCornerSize)
        }
    // The effect below keeps calling the newest callback without restarting when the caller passes
    // a new lambda.
    val currentOnVisibilityChanged by rememberUpdatedState(onVisibilityChanged)
    // Reports whether the sheet can be shown whenever the device status changes
    LaunchedEffect(device?.status) {
        // The effect restarts only when the status value changes. A new Device with the same
        // status does not report again, even if its canShowInMap() result differs.
        currentOnVisibilityChanged(
            device?.canShowInMap() ?: false
        )
    }
    if (device?.canShowInMap() == true) {
        // The shadow modifier comes before the padding, so it is applied to the sheet shape ahead
        // of the 4dp top inset.
        Surface(
            modifier = modifier
                .renbezaSheetShadow(sheetShape)
                .padding(top = 4.dp)
                .fillMaxWidth(),
            shape = sheetShape,
            color = RenbezaTheme.colors.white1,
            elevation = 0.dp
        ) {
            // The 20dp padding applies to the left and right only; the spacers below set the
            // vertical gaps.
            Column(
                modifier = Modifier
                    .padding(20.dp, 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                // The child sections take the non-null device, which the canShowInMap() check
                // above guarantees.
                DeviceFeatureSection(
                    device = device,
                    ringing = ringing,
                    onClickEvvaRen = onClickEvvaRen,
                    onBeep = { onClickBeep(device, finalRingState) },
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(16.dp))

                DeviceAvailableTimeSection(
                    device = device
                )

                Spacer(modifier = Modifier.height(6.dp))

                DeviceFareDescriptionSection(
                    device = device,
                    onClickFare = onClickFare
                )

                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    } else {
        // The caller hears false once each time this branch enters the composition, on top of the
        // report from the effect.
        LaunchedEffect(Unit) { currentOnVisibilityChanged(false) }
    }
}

/**
 * Builds the fare line and a help icon that is always shown. When timeDeviceFare is null, only the
 * icon appears.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DeviceFareDescriptionSection(
    device: Device,
    onClickFare: (device: Device) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same base style with a baseline shift is used by the available-time text, so the two
    // lines align alike.
    val fareSubStyle = RenbezaTheme.typography.body2.copy(baselineShift = BaselineDefaults.baselineShift)
    val timeDeviceFare = device.timeDeviceFare

    return Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (timeDeviceFare != null) {
            // Only Device.Bike carries an insurance amount; every other device type adds 0 to the
            // base fare.
            val insuranceAmount = (device as? Device.Bike)?.insuranceAmount ?: 0
            // FlowRow moves the additional-fare text onto a new line when both strings don't fit
            // in the width left beside the icon.
            FlowRow(modifier = Modifier.padding(0.dp, 0.dp, 2.dp, 0.dp)) {
                // The base-fare message with minutes is used only when baseSeconds > 0. Minutes
                // use integer division: baseSeconds 600, baseFare 500 and insurance 100 give "10"
                // minutes and 600 formatted as money. With baseSeconds 0, only the fare is shown.
                val firstText =
                    if (timeDeviceFare.baseSeconds > 0)
                        R.string.bike_device_information_base_fare_with_base_min_message.stringResourceFormat(
                            "base_minute" to timeDeviceFare.baseSeconds / 60,
                            "base_fare" to (timeDeviceFare.baseFare + insuranceAmount).toMoneyFormatString()
                        )
                    else
                        R.string.bike_device_information_base_fare_message.stringResourceFormat(
                            "base_fare" to (timeDeviceFare.baseFare + insuranceAmount).toMoneyFormatString()
                        )
                RenbezaText(
                    firstText,
                    modifier = Modifier.padding(0.dp, 0.dp, 2.dp, 0.dp),
                    color = RenbezaTheme.colors.neutral2,
                    style = fareSubStyle
                )
                // Integer division drops partial minutes too: incrementSeconds 90 gives 1, and any
                // value below 60 gives 0.
                RenbezaText(
                    R.string.bike_device_information_additional_fare_message.stringResourceFormat(
                        "increment_minute" to timeDeviceFare.incrementSeconds / 60,
                        "increment_fare" to timeDeviceFare.incrementFare.toMoneyFormatString()
                    ),
                    color = RenbezaTheme.colors.neutral2,
                    style = fareSubStyle
                )
            }
        }

        // No content description is given, and a click passes the whole device to onClickFare.
        RenbezaImage(
            R.drawable.ic_16_circle_question,
            null,
            modifier = Modifier
                .size(16.dp)
                .throttledClickable { onClickFare(device) }
        )
    }
}

/**
 * Writes one line of available time, brand name and display name, separated by bars.
 */
@Composable
private fun DeviceAvailableTimeSection(device: Device, modifier: Modifier = Modifier) {
    // Keyed on device, so the minutes are recomputed only when a device not equal to the previous
    // one arrives. availableSec 125 gives 2.
    val availableMinutes = remember(device) { device.availableSec / 60 }

    // A null battery selects the unlimited-time text; otherwise the minute count fills the
    // "minute" placeholder.
    val availableTimeText =
        if (device.battery == null) stringResource(R.string.bike_device_information_available_time_not_limited)
        else stringResource(R.string.bike_device_info_available_minutes).format("minute" to availableMinutes)

    // The bars are wrapped in ** so toStyledText marks them, and the neutral5 decorator colour
    // sets them apart from the neutral1 body text.
    val bodyStyledText =
        "$availableTimeText **|** ${device.brand.brandName} **|** ${device.displayName}".toStyledText(
            StyleDecorator.Color(RenbezaTheme.colors.neutral5)
        )
    RenbezaText(
        bodyStyledText,
        modifier = modifier,
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body2.copy(baselineShift = BaselineDefaults.baselineShift),
    )
}

/**
 * Lays out the header row: a clickable thumbnail, the tags and the device code filling the middle,
 * and the ring button on the right.
 */
@Composable
private fun DeviceFeatureSection(
    device: Device,
    ringing: Boolean,
    onClickEvvaRen: (evvaRen: EvvaRen, device: Device) -> Unit,
    onBeep: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Passing this source with a null indication to throttledClickable gives the thumbnail tap no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Not keyed on device, so it keeps the last load result until AsyncImage reports success or
    // error for the next model.
    val (imageThumbnailShown, setImageThumbnailShown) = remember { mutableStateOf(false) }
    // The when covers every Device.Type, so adding a type forces a choice of icon here. UNKNOWN
    // falls back to the bike icon.
    val devicePlaceholderPainter =
        when (device.deviceType) {
            Device.Type.EK -> painterResource(R.drawable.ic_category_kickboard)
            Device.Type.EB, Device.Type.BB -> painterResource(R.drawable.ic_category_bike)
            Device.Type.UNKNOWN -> painterResource(R.drawable.ic_category_bike)
        }

    // 태그 리스트
    val featureText =
        remember(device) {
            // Shows at most the first two features. Three features A, B and C give "A • B", and an
            // empty list gives an empty string, which is not drawn.
            device.featureList
                .take(2)
                .joinToString(" • ") { it.text }
        }

    return Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The tap does nothing when evvaRen is null; otherwise it passes evvaRen and the device to
        // onClickEvvaRen.
        Box(
            modifier =
                Modifier
                    .clip(RenbezaTheme.shapes.shape4)
                    .throttledClickable(interactionSource, null) { device.evvaRen?.let { onClickEvvaRen(it, device) } },
            contentAlignment = Alignment.TopStart
        ) {
            // With a null thumbnail, or one that fails to load, the type icon stays visible
            // through the placeholder and error painters.
            AsyncImage(
                model = device.evvaRen?.thumbnail,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                placeholder = devicePlaceholderPainter,
                error = devicePlaceholderPainter,
                onSuccess = { setImageThumbnailShown(true) },
                onError = { setImageThumbnailShown(false) },
                contentScale = ContentScale.Crop
            )

            // The enlarge badge appears only after a thumbnail has actually loaded, not while the
            // placeholder is showing.
            if (imageThumbnailShown) {
                RenbezaImage(
                    R.drawable.ic_16_enlarge_blue,
                    null,
                    modifier = Modifier.align(
                        Alignment.BottomStart
                    )
                )
            }
        }

        Spacer(Modifier.width(12.dp))

        // weight(1f) lets this column take the width left between the 48dp image and the ring
        // button.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (device.featureList.isNotEmpty()) {
                RenbezaText(
                    featureText,
                    color = RenbezaTheme.colors.primary1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = RenbezaTheme.typography.caption1B
                )
                Spacer(modifier = Modifier.height(2.dp))
            }

            // The code is always shown, in upper case.
            RenbezaText(
                device.code.uppercase(),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title2B
            )
        }

        DeviceFeatureLabel(ringing = ringing, onBeep = onBeep)
    }
}

/**
 * The ring button. Its colours animate between the idle and ringing looks, and a tap calls onBeep
 * with no state of its own.
 */
@Composable
private fun DeviceFeatureLabel(
    ringing: Boolean,
    onBeep: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each animateColorAsState runs its own animation, so border, background and text change
    // together whenever ringing flips.
    val borderColor =
        animateColorAsState(
            targetValue = if (ringing) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.primary1_3
        )

    val backgroundColor =
        animateColorAsState(
            targetValue = if (ringing) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.primary6
        )

    val textColor =
        animateColorAsState(
            targetValue = if (ringing) RenbezaTheme.colors.primary2 else RenbezaTheme.colors.neutral1
        )

    // The composition loads once for this raw resource and is reused across recompositions. Until
    // it loads, the animation draws nothing.
    val lottieComposition by
    rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_bike_bell))

    // Clip, background and border use the same circle shape. The clickable comes before the
    // padding, so the padded area also takes taps.
    Row(
        modifier =
            modifier
                .clip(RenbezaTheme.shapes.circle)
                .background(backgroundColor.value, RenbezaTheme.shapes.circle)
                .border(1.dp, borderColor.value, RenbezaTheme.shapes.circle)
                .throttledClickable { onBeep() }
                .padding(12.dp, 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (ringing) {
            // Loops without end while ringing is true and is removed as soon as it turns false.
            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier.size(16.dp),
                iterations = LottieConstants.IterateForever,
                maintainOriginalImageBounds = true
            )
        } else {
            RenbezaImage(
                R.drawable.ic_16_bell_blue,
                null,
                modifier = Modifier.size(16.dp)
            )
        }

        Spacer(modifier = Modifier.width(2.dp))

        RenbezaText(
            stringResource(R.string.bike_device_information_ring_beep),
            color = textColor.value,
            style = RenbezaTheme.typography.caption1.copy(baselineShift = BaselineDefaults.baselineShift)
        )
    }
}

/**
 * Preview of the sheet with a sample Device.Bike built from positional arguments, with one feature
 * and non-null battery fields.
 */
@Preview
@Composable
private fun EBInformationPreview() {
    val bike = Device.Bike(
        "21123491412",
        "IA0005",
        Device.Version.TBIT,
        Device.Status.IDLE,
        90,
        null,
        false,
        50,
        Location(0.0, 0.0, null),
        null,
        null,
        DeviceFare(420, 0, 120, 60),
        false,
        Brand("예시 브랜드", "", null, "", "", "", false, emptyList(), null, null, "예시 브랜드"),
        Device.Type.BB,
        "일반 바이크",
        null,
        listOf(Device.Feature("폰거치대")),
        false,
        "",
        null,
        null,
        80,
        null
    )
    // The primary1 background shows the white sheet and its shadow, and every callback is a no-op.
    RenbezaTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(RenbezaTheme.colors.primary1)
        ) {
            DeviceInformationSection(
                bike,
                false,
                { _, _ -> },
                {},
                { _, _ -> },
                {},
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Builds the same sample bike as the preview above, with Device.Type.BB and the same fare and
 * feature.
 */
@Preview
@Composable
private fun BBInformationPreview() {
    val bike = Device.Bike(
        "21123491412",
        "IA0005",
        Device.Version.TBIT,
        Device.Status.IDLE,
        90,
        null,
        false,
        50,
        Location(0.0, 0.0, null),
        null,
        null,
        DeviceFare(420, 0, 120, 60),
        false,
        Brand("예시 브랜드", "", null, "", "", "", false, emptyList(), null, null, "예시 브랜드"),
        Device.Type.BB,
        "일반 바이크",
        null,
        listOf(Device.Feature("폰거치대")),
        false,
        "",
        null,
        null,
        80,
        null
    )
    // Aligned to the bottom centre so the sheet sits where the home map places it.
    RenbezaTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(RenbezaTheme.colors.primary1)
        ) {
            DeviceInformationSection(
                bike,
                false,
                { _, _ -> },
                {},
                { _, _ -> },
                {},
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
