/*
 * When logged in, scrolls the detail list to the station's reviews and logs a review menu click;
 * otherwise only onNotLoggedIn runs. The scroll is launched on scope, so the event is sent without
 * waiting for the animation.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ClickElectroMenuReview
import app.analytics3.ScreenEventSender
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.composite.poidetail.TabSyncStateHolder
import ui.dialog.toPx

internal class ReviewScrollHandler(
    private val isLoggedIn: Boolean,
    private val tabSync: TabSyncStateHolder,
    private val density: Density,
    private val scope: CoroutineScope,
    private val sender: ScreenEventSender,
    private val onNotLoggedIn: () -> Unit,
    private val state: State<PoiDetailState>,
) : (Int, String, Int) -> Unit {

    override fun invoke(stationId: Int, stationName: String, reviewCount: Int) {
        if (isLoggedIn) {
            // Without a Success state or electroInfo, the handler returns silently, with no scroll
            // and no event.
            val success = state.value as? PoiDetailState.Success
                ?: return
            val electroInfo = success.electroInfo
                ?: return
            // Scroll to the start of the review section, leaving room for the tab bar
            val index = tabSync.lazyListState.layoutInfo.totalItemsCount - (electroInfo.reviewContents.size + 1)
            // The index counts back from the end of the list past all reviews plus one item, e.g.
            // 20 items and 3 reviews give 16. The negative offset leaves that item a tab height
            // lower on screen.
            val offset = -compositePoiTabHeight.toPx(density).toInt()
            scope.launch { tabSync.lazyListState.animateScrollToItem(index, offset) }
            sender.sendEventMeta(
                compositeScreenEvent = ClickElectroMenuReview,
                eventMeta = mapOf(
                    "id" to stationId,
                    "name" to stationName,
                    "type" to if (0 == reviewCount) "리뷰 0개" else "리뷰 1개 이상",
                ),
            )
        } else {
            onNotLoggedIn()
        }
    }

}
