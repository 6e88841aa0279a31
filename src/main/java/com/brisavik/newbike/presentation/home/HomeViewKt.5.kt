package com.brisavik.newbike.presentation.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.UserGuide
import com.brisavik.newbike.domain.model.UserSegment
import common.Event
import designsystem.R as DesignSystemR
import image.DecacornImage
import kotlinx.coroutines.delay
import app.compose2.throttledClickable
import resources.R
import state.HomeScreenState
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
private fun CustomToastDiv(
    text: String?,
    modifier: Modifier = Modifier
) {
    // Starts hidden so the first text fades in rather than appearing at once.
    var isVisible by remember { mutableStateOf(false) }

    // Shows the toast for a non-empty text, then hides it after 3.5 seconds
    LaunchedEffect(text) {
        // Keyed on text, so a new text cancels the pending delay and gets its own full 3.5
        // seconds. A null text leaves the visibility unchanged. An empty text keeps the toast
        // hidden but still runs the delay.
        text?.let {
            isVisible = it.isNotEmpty()
            delay(3500)
            isVisible = false
        }
    }

    AnimatedVisibility(
        modifier = modifier,
        visible = isVisible,
        enter = fadeIn(animationSpec = tween(250)),
        exit = fadeOut(animationSpec = tween(250)),
    ) {
        // Content is built only for a non-null text. The text passed in is still shown while the
        // 250 ms fade-out runs.
        text?.let{
            RenbezaText(
                modifier = Modifier
                    .background(
                        color = RenbezaTheme.colors.toast,
                        shape = RenbezaTheme.shapes.shape8
                    )
                    .padding(horizontal = 20.dp, vertical = 14.dp),
                text = text,
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.body2
            )
        }
    }
}

/**
 * 기기 찾을 수 없을 때 보여지는 섹션
 */
@Composable
internal fun DeviceNotFoundSection(
    onClick: () -> Unit,
    modifier: Modifier =Modifier,
){
    // The clip comes before background and clickable so the click ripple stays inside the rounded
    // shape. Padding comes after the clickable, so the whole padded area responds to taps.
    Row(
        modifier = modifier
            .clip(RenbezaTheme.shapes.shape16)
            .background(
                color = RenbezaTheme.colors.message,
                shape = RenbezaTheme.shapes.shape16
            )
            .throttledClickable(onClick = { onClick() })
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        DecacornImage(
            DesignSystemR.drawable.img_32_noti_blue,
            null,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The weight takes the remaining width, which keeps the arrow at the right edge. Long
        // titles are cut to one line with an ellipsis.
        RenbezaText(
            text = stringResource(id = R.string.bike_device_not_found_alert_title),
            modifier = Modifier.weight(1f),
            color = RenbezaTheme.colors.primary2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2B,
        )
        Spacer(modifier = Modifier.width(12.dp))
        DecacornImage(
            DesignSystemR.drawable.ic_16_arrow_right_big_white,
            null,
        )
    }
}

@Preview
@Composable
private fun HomePreview() {
    val homePassSupport: HomePassSupport by lazy { HomePassSupport.Loading }
    val userGuides: List<UserGuide> by lazy { emptyList() }
    val homeScreenState: HomeScreenState by lazy { HomeScreenState() }
    val defaultBike: Device.Bike by lazy {
        Device.Bike(
            bikeId = "null",
            bikeSdkId = "sample".toByteArray(),
            name = "전동 바이크",
            nickname = "샘플",
            range = 90,
            rssi = -40,
            battery = 50,
            color = 201,
        )
    }
    val recommendDevice: RecommendDevice by lazy {
        RecommendDevice(
            title = "가장 가까운 기기 추천",
            thumbnailUrl = "null",
            subtitle = "전동 바이크",
            name = "샘플",
            highlightedDevice = defaultBike,
        )
    }

    // The selection callback writes here, so selecting a device in the preview changes its state.
    var selectedDevice by remember { mutableStateOf<Device>(defaultBike) }

    RenbezaTheme {
        // Arguments are positional, so their order must match the HomeScreen parameter list
        // exactly. A beep failure event is passed so the preview renders that state.
        HomeScreen(
            false, null, null, true, null, null, null, defaultBike, null, null,
            UserSegment.DEFAULT, true, homePassSupport, null, recommendDevice, null, userGuides, homeScreenState, null,
            null, null, Event(BeepResult.Fail(IllegalStateException())), null, null,
            null, {}, {}, {}, {},
            {}, {}, {}, {},
            {}, { selectedDevice = it }, {}, {},
            {}, {}, {}, {},
            {}, {}, {}, {},
            {}, {}, {}, {},
            {}, {}, {}, {},
            {}, {},
        )
    }
}
