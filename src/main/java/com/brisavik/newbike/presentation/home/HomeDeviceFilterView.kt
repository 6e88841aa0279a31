/*
 * Draws a sideways-scrolling row of device filter chips with two modes, chosen by whether a filter
 * is selected. With no selection it shows each given filter in list order, all unselected. With a
 * selection it shows an "all" chip for the top-level filter, then the given list sorted by
 * priority, and fades in a reset button that sits over the row's start. The row's padding and lead
 * spacer animate between the modes, and every chip or reset click logs an analytics event before
 * calling the caller's callback.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFilter
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable

@Composable
fun HomeDeviceFilterSection(
    deviceFilterList: List<DeviceFilter>,
    selectedFilter: DeviceFilter?,
    onClickFilterItem: (DeviceFilter, Boolean) -> Unit,
    onClickResetFilter: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // The outer start padding and the inner lead spacer change together: with no selection the
    // first chip starts 0 + 4 = 4 dp in, with a selection it starts 18 + 24 = 42 dp in, which
    // leaves room for the reset button's 9 + 16 + 9 = 34 dp image area at the start.
    val startPadding by animateDpAsState(
        if (selectedFilter == null) 0.dp else 18.dp,
        label = "filterStartPadding",
    )

    val childStartPadding by animateDpAsState(
        if (selectedFilter == null) 4.dp
        else (6.dp + 18.dp),
        label = "filterStartPadding",
    )

    val scrollState = rememberScrollState()

    // Jump back to the start when a top-level filter is selected
    LaunchedEffect(selectedFilter) {
        if (selectedFilter != null && selectedFilter.parent == null) {
            scrollState.scrollTo(0)
        }
    }

    // CenterStart plus drawing order: the reset button is emitted after the Row, so it is drawn on
    // top of the row's left edge, over the space the animated padding frees.
    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        Row(modifier = Modifier
            .padding(start = startPadding)
            .horizontalScroll(scrollState),
            verticalAlignment = Alignment.CenterVertically) {
            Spacer(modifier = Modifier.width(childStartPadding))
            if (selectedFilter == null) {
                // In this mode the list is not sorted and every chip gets selected = false, so the
                // callback always receives false here.
                deviceFilterList.forEach {
                    FilterItemButtonDiv(
                        imageUrl = it.iconImageUrl,
                        title = it.title,
                        subTitle = null,
                        modifier = Modifier.padding(vertical = 6.dp),
                        selected = false,
                        onClick = { isSelected ->
                            EventTracker.homeDeviceFilterDepth1ItemClick(it.id)
                            onClickFilterItem.invoke(it, isSelected)
                        },
                    )
                    // The gap follows every chip, so the last chip also has a 6 dp trailing gap.
                    Spacer(modifier = Modifier.width(6.dp))
                }
            } else {
                // A child selection shows its parent's title, and a top-level selection shows its
                // own. In the preview, selecting the bike filter titles the chip with that
                // filter's own name.
                val title = selectedFilter.parent?.title ?: selectedFilter.title
                // The "all" chip counts as selected only while a top-level filter is selected. Its
                // click always reports the top-level filter, so picking it from a child selection
                // moves the selection back up to the parent.
                FilterItemButtonDiv(
                    imageUrl = null,
                    title = BikeStringIds.bike_filter_device_all.stringResourceFormat("device" to title),
                    subTitle = null,
                    modifier = Modifier.padding(
                        vertical = 6.dp
                    ),
                    selected = selectedFilter.parent == null,
                    onClick = { isSelected ->
                        val parentFilter = selectedFilter.parent ?: selectedFilter
                        EventTracker.homeDeviceFilterDepth2AllClick(parentFilter.id)
                        onClickFilterItem.invoke(parentFilter, isSelected)
                    },
                )
                // Here the list is sorted by priority, with the gap placed before each chip, so
                // only the 12 dp end spacer follows the last one. In the preview, priorities 0, 1,
                // 2 keep the brand chips in their given order.
                deviceFilterList.sortedBy { it.priority }.forEach {
                    Spacer(modifier = Modifier.width(6.dp))
                    // Selection is tested with ==, so a chip is highlighted when it equals the
                    // selected filter, and only one chip can match it.
                    FilterItemButtonDiv(
                        imageUrl = it.iconImageUrl,
                        title = it.title,
                        subTitle = it.getSubTitle(),
                        modifier = Modifier.padding(
                            vertical = 6.dp
                        ),
                        selected = selectedFilter == it,
                        onClick = { isSelected ->
                            EventTracker.homeDeviceFilterDepth2ItemClick(
                                partner = it.brandCode,
                                deviceType = it.containTypes.firstOrNull()?.name
                            )
                            onClickFilterItem.invoke(it, isSelected)
                        },
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
        // The reset click logs the top-level filter's id, whether the selection is a parent or a
        // child, then calls onClickResetFilter.
        AnimatedVisibility(
            visible = (selectedFilter != null),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            ResetFilterButtonDiv(
                onClick = {
                    (selectedFilter?.parent ?: selectedFilter)
                        ?.let { EventTracker.homeDeviceFilterDepth2ResetClick(it.id) }
                    onClickResetFilter.invoke()
                },
            )
        }

    }

}

/**
 * A pill-shaped chip whose onClick receives the chip's selected state at the moment of the tap,
 * not the new state. Selected chips use primary1 for both fill and border, and unselected chips
 * use a primary2 fill with a neutral6 border.
 */
@Composable
private fun FilterItemButtonDiv(
    imageUrl: String?,
    title: String?,
    subTitle: String?,
    selected: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val (containerColor, borderColor) = if (selected) RenbezaTheme.colors.primary1 to RenbezaTheme.colors.primary1
        else RenbezaTheme.colors.primary2 to RenbezaTheme.colors.neutral6

    val (titleColor, subTitleColor) = if (selected) RenbezaTheme.colors.primary2 to RenbezaTheme.colors.primary2
        else RenbezaTheme.colors.neutral1 to RenbezaTheme.colors.neutral2

    val borderWidth = 1.dp

    // The stroke and the shadow both come from these custom elements chained onto the caller's
    // modifier. The Card's own elevation is set to 0, so it adds no shadow of its own.
    val dropShadowModifiers = modifier
        .then(HomeDeviceFilterStrokeElement(borderColor, RenbezaTheme.shapes.circle, borderWidth, density))
        .then(HomeDeviceFilterShadowElement(RenbezaTheme.colors.neutral6, RenbezaTheme.shapes.circle, density))
    Card(
        modifier = dropShadowModifiers,
        shape = RenbezaTheme.shapes.circle,
        backgroundColor = containerColor,
        elevation = 0.dp,
    ) {
        // The click target is the inner Row, so the tap area is the padded content inside the
        // card.
        Row(
            modifier = Modifier
                .throttledClickable { onClick.invoke(selected) }
                .padding(horizontal = 12.dp - borderWidth, vertical = 8.dp - borderWidth),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 4 dp gap appear only when a URL is given, so the "all" chip, which
            // passes null, has no icon.
            imageUrl?.let { url ->
                AsyncImage(
                    model = url,
                    modifier = Modifier.size(16.dp),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            RenbezaText(
                text = title.orEmpty(),
                color = titleColor,
                style = if (selected) RenbezaTheme.typography.body2B else RenbezaTheme.typography.body2
            )
            // The lambda parameter named title here is the subtitle text and shadows the outer
            // title.
            subTitle?.let { title ->
                Spacer(modifier = Modifier.width(4.dp))
                RenbezaText(
                    text = title,
                    color = subTitleColor,
                    style = RenbezaTheme.typography.caption1
                )
            }
        }

    }
}

/**
 * Only the first entry of containTypes decides the subtitle: EB and BB each map to a string, and
 * any other type yields null. containTypes must be non-empty, because first() throws on an empty
 * list.
 */
@Composable
private fun DeviceFilter.getSubTitle(): String? {
    return when (this.containTypes.first()) {
        Device.Type.EB -> stringResource(BikeStringIds.bike_filter_subtitle_eb)
        Device.Type.BB -> stringResource(BikeStringIds.bike_filter_subtitle_bb)
        else -> null
    }
}

/**
 * A circular close button. It uses the same stroke and shadow elements as the chips, but with a
 * fixed neutral6 border, and the Card's default background because none is passed.
 */
@Composable
private fun ResetFilterButtonDiv(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val borderWidth = 1.dp

    val dropShadowModifiers = modifier
        .then(HomeDeviceFilterStrokeElement(RenbezaTheme.colors.neutral6, RenbezaTheme.shapes.circle, borderWidth, density))
        .then(HomeDeviceFilterShadowElement(RenbezaTheme.colors.neutral6, RenbezaTheme.shapes.circle, density))

    Card(
        modifier = dropShadowModifiers,
        shape = RenbezaTheme.shapes.circle,
        elevation = 0.dp,
    ) {
        // The click is on the image itself, so the tap area is the 16 dp icon plus 9 dp of padding
        // on each side.
        RenbezaImage(
            resId = DrawableResources.ic_16_close_gray_small,
            contentDescription = null,
            modifier = Modifier
                .throttledClickable {
                    onClick.invoke()
                }
                .padding(10.dp - borderWidth)
                .size(16.dp),
        )
    }
}

@Composable
@Preview
private fun HomeDeviceFilterPreview() {
    // The preview builds two top-level filters with brand children, then selects the first
    // top-level filter. This shows the selected mode: the "all" chip is highlighted, the three
    // bike brand chips follow, and the reset button is visible.
    val bikeFilter = DeviceFilter(null, null, "바이크", listOf(Device.Type.EB, Device.Type.BB), null, null, null, emptyList())
    val kickboardFilter = DeviceFilter(null, null, "킥보드", listOf(Device.Type.EK), null, null, null, emptyList())
    val brandABikeSubFilter = DeviceFilter(null, null, "브랜드 A", listOf(Device.Type.EB), "BRAND_A", 0, bikeFilter, emptyList())
    val brandABasicBikeSubFilter = DeviceFilter(null, null, "브랜드 A", listOf(Device.Type.BB), "BRAND_A", 1, bikeFilter, emptyList())
    val brandBBikeSubFilter = DeviceFilter(null, null, "브랜드 B", listOf(Device.Type.EB), "BRAND_B", 2, bikeFilter, emptyList())
    val brandCKickboardSubFilter = DeviceFilter(null, null, "브랜드 C", listOf(Device.Type.EK), "BRAND_C", 100, kickboardFilter, emptyList())
    val brandBKickboardSubFilter = DeviceFilter(null, null, "브랜드 B", listOf(Device.Type.EK), "BRAND_B", 101, kickboardFilter, emptyList())
    val deviceFilters = listOf(
        bikeFilter.copy(child = listOf(brandABikeSubFilter, brandABasicBikeSubFilter, brandBBikeSubFilter)),
        kickboardFilter.copy(child = listOf(brandCKickboardSubFilter, brandBKickboardSubFilter)),
    )
    RenbezaTheme {
        HomeDeviceFilterSection(
            deviceFilterList = deviceFilters.first().child,
            selectedFilter = deviceFilters.first(),
            onClickFilterItem = { _, _ -> },
            onClickResetFilter = { },
        )
    }
}
