/*
 * Holds composable lambdas as stored fields. The first draws nothing. The second shows
 * CompositeProductTab centred in a full-size Box, fed with CompositePoiTabList.mockData, a
 * remembered coroutine scope and a tab sync state built on a remembered lazy list state.
 */
package ui.poidetail.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.composite.poidetail.ListItemIndex
import app.composite.poidetail.TabIndex
import app.composite.poidetail.rememberTabSyncStateHolder
import poi.tab.CompositePoiTabList

object CompositeProductTabSingletons {
    internal var lambda1: @Composable () -> Unit = {}
    internal var lambda2: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Both finders rewrap the incoming value unchanged, so index n on one side maps to n
            // on the other; tab clicks do nothing.
            CompositeProductTab(
                tabList = CompositePoiTabList.mockData,
                coroutineScope = rememberCoroutineScope(),
                tabSyncState = rememberTabSyncStateHolder(
                    lazyListState = rememberLazyListState(),
                    headerItemFinder = { ListItemIndex(it.value) },
                    tabIndexFinder = { TabIndex(it.value) }
                ),
                showBottomElevation = true,
                onClickTab = {}
            )
        }
    }
}
