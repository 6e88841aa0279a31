/*
 * Helpers for the composite POI detail screen, whose lazy list runs in this order: summary rows,
 * the tab row, product rows, then the optional parking, valet and electro groups.
 * getTabIndexByListItemIndex and getListItemIndexByTabIndex convert between a list position and a
 * tab by adding up the item counts of a PoiDetailState.Success in that order.
 * getLastItemGroupHeight and getOffsetByTabIndex build on those two to size and position scrolls.
 * The remaining helpers map parking discounts, charger states and plug types to text, colors and
 * visibility.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.navi.text.toKoreanWonString
import app.electro.model.ChargerState
import app.electro.model.PlugType
import app.composite.poidetail.ListItemIndex
import app.composite.poidetail.TabIndex
import app.operatingtime.ParkingInfo
import app.resources7.ColorRes
import app.resources7.NaviVerticalStringIds
import poi.tab.PoiTab

const val CompositePoiTabKey: String = "CompositePoiTabKey"

val compositePoiToolbarHeight: Dp = 57.dp
val compositePoiTabHeight: Dp = 50.dp
val compositePoiDefaultBottomPadding: Dp = 130.dp
/**
 * Duration in milliseconds used by compositePoiTween.
 */
const val CompositePoiListAnimDuration: Int = 300

/**
 * It is composable only because the Price branch reads LocalContext to format the amount in won;
 * Rate and Time use the raw value, so a Time of 30 gives "30분 무료".
 */
@Composable
fun ParkingInfo.FreeParkingInfo.FreeParkingType.getText(): String {
    return when (this) {
        is ParkingInfo.FreeParkingInfo.FreeParkingType.Price -> {
            "${
                value.toKoreanWonString(
                    LocalContext.current
                )
            } 할인"
        }

        is ParkingInfo.FreeParkingInfo.FreeParkingType.Rate -> {
            "${value}% 할인"
        }

        is ParkingInfo.FreeParkingInfo.FreeParkingType.Time -> {
            "${value}분 무료"
        }
    }
}

/**
 * Only items currently laid out are searched, so an index scrolled off screen gives null.
 */
fun LazyListState.findItemInfoByIndex(index: Int): LazyListItemInfo? {
    return layoutInfo.visibleItemsInfo.find {
        it.index == index
    }
}

fun LazyListState.findItemInfoByKey(key: Any?): LazyListItemInfo? {
    return layoutInfo.visibleItemsInfo.find {
        it.key == key
    }
}

/*
 * 마지막 아이템이 화면에 보일 때 해당 그룹에서 화면에 보이는 아이템 높이의 합을 반환한다.
 * 성공 상태가 아니거나 마지막 아이템이 보이지 않는 경우 -1을 반환한다.
 */
fun getLastItemGroupHeight(
    lazyListState: LazyListState,
    state: PoiDetailState,
): Int {
    val totalItemCount = lazyListState.layoutInfo.totalItemsCount
    if (state !is PoiDetailState.Success) return -1
    if (totalItemCount <= 0) return -1

    // Only the last visible item is checked; if it is not the final list item, the bottom of the
    // list is not reached and -1 is returned.
    lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.let { lastItem ->
        if (lastItem.index == totalItemCount - 1) {
            val lastTabIndex = getTabIndexByListItemIndex(
                listItemIndex = ListItemIndex(totalItemCount - 1),
                state = state
            )
            // The group runs from its tab's first list index to the end. With summary 1, tab row
            // 1, products 3, parking 2, no valet and 10 items in total, item 9 falls in Electro
            // and the range is 7..9.
            val lastGroupIndexRange =
                getListItemIndexByTabIndex(
                    tabIndex = lastTabIndex,
                    state = state
                ).value..<totalItemCount
            // Visible rows above the group add 0, so three visible group rows of 100 px each give
            // 300.
            return lazyListState.layoutInfo.visibleItemsInfo.sumOf {
                if (lastGroupIndexRange.contains(
                        it.index
                    )
                ) {
                    it.size
                } else {
                    0
                }
            }
        }
    }
    return -1
}

/**
 * The thresholds are cumulative counts in list order. Summary and tab rows also map to Product,
 * and any index past the valet group maps to Electro. With the counts above, index 4 is Product, 5
 * and 6 are Parking, and 7 is Electro.
 */
fun getTabIndexByListItemIndex(
    listItemIndex: ListItemIndex,
    state: PoiDetailState
): TabIndex {
    if (state !is PoiDetailState.Success) return TabIndex(0)

    return TabIndex(
        value = when {
            listItemIndex.value < state.poiSummary.itemCount + state.tabList.itemCount + state.products.itemCount -> {
                state.tabList.getTabIndex(PoiTab.Product::class.java)
            }

            // A null parkingInfo or valetInfo counts as zero, so its threshold equals the one
            // before it and that branch cannot match.
            listItemIndex.value < state.poiSummary.itemCount + state.tabList.itemCount + state.products.itemCount + (state.parkingInfo?.itemCount
                ?: 0) -> {
                state.tabList.getTabIndex(PoiTab.Parking::class.java)
            }

            listItemIndex.value < state.poiSummary.itemCount + state.tabList.itemCount + state.products.itemCount + (state.parkingInfo?.itemCount
                ?: 0) + (state.valetInfo?.itemCount ?: 0) -> {
                state.tabList.getTabIndex(PoiTab.Valet::class.java)
            }

            else -> {
                state.tabList.getTabIndex(PoiTab.Electro::class.java)
            }
        }
    )
}

/**
 * This is the inverse of getTabIndexByListItemIndex and uses the same sums, so the two must change
 * together. Product starts at the tab row rather than at the first product, and a tab index
 * outside tabs gives 0.
 */
fun getListItemIndexByTabIndex(
    tabIndex: TabIndex,
    state: PoiDetailState
): ListItemIndex {
    if (state !is PoiDetailState.Success) return ListItemIndex(0)
    return state.tabList.tabs.getOrNull(tabIndex.value)?.let {
        when (it) {
            is PoiTab.Product -> {
                ListItemIndex(value = state.poiSummary.itemCount)
            }

            is PoiTab.Parking -> {
                ListItemIndex(value = state.poiSummary.itemCount + state.tabList.itemCount + state.products.itemCount)
            }

            is PoiTab.Valet -> {
                ListItemIndex(value = state.poiSummary.itemCount + state.tabList.itemCount + state.products.itemCount + (state.parkingInfo?.itemCount ?: 0))
            }

            is PoiTab.Electro -> {
                ListItemIndex(value = state.poiSummary.itemCount + state.tabList.itemCount + state.products.itemCount + (state.parkingInfo?.itemCount ?: 0) + (state.valetInfo?.itemCount ?: 0))
            }
        }
    } ?: ListItemIndex(0)
}

/**
 * Only Product, whose start index is the tab row itself, scrolls with no offset; with tabHeight
 * 50, a Parking tab gives 50.
 */
fun getOffsetByTabIndex(
    tabIndex: TabIndex,
    state: PoiDetailState,
    tabHeight: Int,
): Int {
    if (state !is PoiDetailState.Success) return 0
    return when (state.tabList.tabs[tabIndex.value]) {
        is PoiTab.Product -> 0
        else -> tabHeight
    }
}

/**
 * Every state other than READY and CHARGING, such as FAILED or UNKNOWN, uses neutral2.
 */
fun ChargerState.getTextColor(): Int {
    return when (this) {
        ChargerState.READY -> {
            ColorRes.primary_1
        }

        ChargerState.CHARGING -> {
            ColorRes.primary5
        }

        else -> {
            ColorRes.neutral2
        }
    }
}

/**
 * The when has no else branch, so a new ChargerState constant needs a string id here before this
 * compiles.
 */
fun ChargerState.getName(): Int {
    return when (this) {
        ChargerState.FAILED -> {
            NaviVerticalStringIds.navi_vertical_composite_poi_electro_station_failed
        }

        ChargerState.READY -> {
            NaviVerticalStringIds.navi_vertical_composite_poi_electro_station_ready
        }

        ChargerState.CHARGING -> {
            NaviVerticalStringIds.navi_vertical_composite_poi_electro_station_charging
        }

        ChargerState.CHECKING -> {
            NaviVerticalStringIds.navi_vertical_composite_poi_electro_station_checking
        }

        ChargerState.BREAKDOWN -> {
            NaviVerticalStringIds.navi_vertical_composite_poi_electro_station_breakdown
        }

        ChargerState.UNUSABLE -> {
            NaviVerticalStringIds.navi_vertical_composite_poi_electro_station_unusable
        }

        ChargerState.UNKNOWN -> {
            NaviVerticalStringIds.navi_vertical_composite_poi_electro_station_unknown
        }
    }
}

fun <T> compositePoiTween() = tween<T>(
    durationMillis = CompositePoiListAnimDuration,
    easing = LinearEasing
)

/**
 * Only UNKNOWN plugs are hidden.
 */
fun PlugType.isInvisible(): Boolean {
    return this == PlugType.UNKNOWN
}
