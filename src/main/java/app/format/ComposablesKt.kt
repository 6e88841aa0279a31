/*
 * Shared Compose pieces for map-style screens: a floating location button that briefly swaps to a
 * highlighted icon after a tap, a bottom card that reports its own height, a page-view logging
 * hook, a thick divider, a tiled background brush and a looping rotation angle. The functions
 * share no state. Each keeps its own remembered state, and callers supply behaviour through the
 * lambdas and parameters they pass in.
 */
package app.format

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsAdapter
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import com.kakao.taxi.R.drawable as KinDrawables
import app.resources6.StringIds as SharingStringIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import card.widget.RenbezaFloatingCard
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import org.koin.androidx.compose.get
import tiara.data.TiaraPage
import unnamed.RenbezaTheme
import ui.theme.AppShapes

@Composable
public fun CurrentLocationButton(modifier: Modifier = Modifier, measureCurrentLocation: () -> Unit = {}) {
    // Drives both the icon crossfade and the reset below. It starts false, so the plain icon shows
    // first.
    var isShowedSuccess by remember { mutableStateOf(false) }

    // The effect is keyed on the flag, so it restarts each time the flag flips. When the flag
    // becomes true, it waits one second and sets it back to false; the relaunch with false does
    // nothing. A tap during the highlighted phase sets true again, which is no change, so the
    // running delay is not restarted.
    LaunchedEffect(isShowedSuccess) {
        if (isShowedSuccess) {
            delay(1.seconds)
            isShowedSuccess = false
        }
    }

    RenbezaFloatingCard(modifier = modifier) {
        Crossfade(targetState = isShowedSuccess, label = "IconCrossFade") { showedSuccess ->
            val modifier =
                Modifier.size(40.dp).clip(RenbezaTheme.shapes.circle).throttledClickable {
                    // The flag is set before the measurement callback runs, so the icon switch
                    // does not wait on the callback.
                    isShowedSuccess = true
                    measureCurrentLocation()
                }

            // Picks the icon from the crossfade's own state argument, not the outer flag, so the
            // outgoing and incoming layers keep their own icons during the fade.
            RenbezaImage(
                resId = if (showedSuccess) {
                    DrawableResources.ic_24_location_blue
                } else {
                    DrawableResources.ic_24_location
                },
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Inside,
            )
        }
    }
}

@Composable
public fun LocationBottomSection(
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
    buttonText: String = stringResource(StringIds.base_confirm),
    onConfirmButtonClick: () -> Unit = {},
    onRightAreaClick: () -> Unit = {},
    onLayoutFinished: (Dp) -> Unit = {},
) {
    // Used to turn the measured pixel height into Dp inside onSizeChanged.
    val density = LocalDensity.current
    // One interaction source is shared by the card's no-op click and the right-hand detail area.
    // Both have no indication.
    val interactionSource = remember { MutableInteractionSource() }

    // The empty clickable makes the card consume taps on its blank areas. onSizeChanged sits
    // before the paddings, so the measured height includes the 40 dp of vertical padding, and 4 dp
    // matching the shadow elevation is added. For example, 300 px at density 2.0 gives 150 dp,
    // reported as 154 dp.
    Column(
        modifier =
        modifier.fillMaxWidth()
            .shadow(4.dp, AppShapes.shape8)
            .background(RenbezaTheme.colors.primary2, AppShapes.shape8)
            .clickable(interactionSource = interactionSource, indication = null) {}
            .onSizeChanged { size ->
            onLayoutFinished(with(density) { size.height.toDp() } + 4.dp)
        }
            .padding(vertical = 20.dp)
            .padding(start = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(DrawableResources.ic_24_parking_circle),
                contentDescription = null,
            )
            Spacer(Modifier.width(8.dp))
            // The weight lets the text column take only the width left after the icon and the
            // right area, so a long title wraps instead of pushing the detail link out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RenbezaText(
                    text = title,
                    color = RenbezaTheme.colors.neutral1,
                    style =
                    RenbezaTheme.typography.headlineB.copy(fontSize = fixedFontSize(18.dp)),
                )
                // A null subtitle emits neither the 2 dp spacer nor the second text.
                subtitle?.let {
                    Spacer(Modifier.height(2.dp))
                    RenbezaText(
                        text = it,
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2.copy(fontSize = fixedFontSize(14.dp)),
                    )
                }
            }
            Spacer(Modifier.width(16.dp))
            // The padding follows the click modifier, so the 4 dp top offset is still part of the
            // tappable area.
            Row(
                modifier =
                Modifier.throttledClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onRightAreaClick,
                ).padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The spacers sit inside the clickable row, which widens its touch area by 16 dp
                // on the left and 20 dp on the right. The trailing 20 dp also gives the end margin
                // the outer column lacks, since it pads only the start.
                Spacer(Modifier.width(16.dp))
                RenbezaText(
                    text = stringResource(SharingStringIds.sharing_destination_search_detail),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(Modifier.width(4.dp))
                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right),
                    contentDescription = null,
                )
                Spacer(Modifier.width(20.dp))
            }
        }
        Spacer(Modifier.height(20.dp))
        // The button pads its own end by 20 dp for the same reason, so it lines up with the start
        // padding.
        RenbezaButtons.PrimaryH52(onConfirmButtonClick, modifier = Modifier.padding(end = 20.dp).fillMaxWidth()) {
            Text(text = buttonText)
        }
    }
}

/**
 * Analytics defaults to the instance resolved through Koin, and owner defaults to the current
 * lifecycle owner. The default section name is a fixed label.
 */
@Composable
public fun ScreenTiaraComposable(
    screenName: String,
    sectionName: String = "카셰어링",
    pageViewCustomProperties: Map<String, String> = emptyMap(),
    customProperties: Map<String, String> = emptyMap(),
    analytics: AnalyticsAdapter = get(),
    owner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    // Nothing is logged when rendered in inspection mode, such as an IDE preview. When both maps
    // hold the same key, the value from customProperties wins, because Map plus keeps the
    // right-hand entry.
    if (!LocalInspectionMode.current) {
        // TiaraPage carries one map of custom properties for the page view.
        LogTiara(
            analyticsAdapter = analytics,
            page = TiaraPage(
                screenName = screenName,
                pageViewCustomProperties = pageViewCustomProperties + customProperties,
                sectionName = sectionName,
            ),
            owner = owner,
        )
    }
}

@Composable
public fun SectionDivider(modifier: Modifier = Modifier) {
    // Draws a full-width 12 dp band in the bg2 colour rather than a thin rule.
    Divider(
        modifier = modifier.fillMaxWidth(),
        color = RenbezaTheme.colors.bg2,
        thickness = 12.dp,
    )
}

@Composable
public fun rememberMapBackgroundBrush(): androidx.compose.ui.graphics.Brush {
    val image = ImageBitmap.imageResource(KinDrawables.bg_map_pattern)
    // remember has no keys, so the brush is built once from the first loaded image and kept across
    // recompositions. The image repeats on both axes to fill any area.
    return remember {
        ShaderBrush(ImageShader(image, TileMode.Repeated, TileMode.Repeated))
    }
}

@Composable
public fun infiniteRotationAngleAnimate(): State<Float> {
    val transition = rememberInfiniteTransition(label = "infiniteRotation")
    // The angle goes from 0 to 360 degrees in 1000 ms with linear easing, then jumps back to 0 and
    // repeats. For example, 250 ms in gives 90 degrees. The caller reads value to get the current
    // angle.
    return transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec =
        infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
        ),
        label = "rotationAngle",
    )
}
