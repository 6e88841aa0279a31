/*
 * It picks a list index for the tab that matches the entry placeType and passes it to the doAction
 * lambda to scroll there. The returned Boolean reports whether that happened.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.composite.poidetail.ListItemIndex
import app.composite.poidetail.TabIndex
import app.composite.model.getSuccessState
import poi.tab.PoiTab
import app.vertical3.Vertical2

/**
 * 진입 PlaceType 에 따른 탭 위치로 이동하는 Action
 */
class PlaceTypeAction(
    val doAction: suspend (scrollIndex: ListItemIndex) -> Unit,
    val placeType: Vertical2,
) : ScrollActor {
    override suspend fun doAction(state: PoiDetailState.Success): Boolean {
        val successState = state.products.getSuccessState()
        // A null success state also counts as no selection.
        val selectedIndex = successState?.selectedIndex ?: -1
        // 이미 선택된 상품이 있다면 스크롤 시키지 않음
        if (selectedIndex > -1) {
            return false
        }

        // Each branch needs both a matching placeType and non-null info for that group; in every
        // other case the result is the -1 sentinel, which means no scroll.
        val targetProductListIndex =
            when {
                placeType is Vertical2.Parking && state.parkingInfo != null ->
                    getListItemIndexByTabIndex(
                        tabIndex = TabIndex(value = state.tabList.getTabIndex(PoiTab.Parking::class.java)),
                        state,
                    )

                placeType is Vertical2.Valet && state.valetInfo != null ->
                    getListItemIndexByTabIndex(
                        tabIndex = TabIndex(value = state.tabList.getTabIndex(PoiTab.Valet::class.java)),
                        state,
                    )

                placeType is Vertical2.CarElectro && state.electroInfo != null ->
                    getListItemIndexByTabIndex(
                        tabIndex = TabIndex(value = state.tabList.getTabIndex(PoiTab.Electro::class.java)),
                        state,
                    )

                else -> ListItemIndex(-1)
            }
        // It returns true only after the scroll lambda has run, so the caller can tell whether
        // this actor acted.
        if (targetProductListIndex.value > -1) {
            doAction.invoke(targetProductListIndex)
            return true
        } else {
            return false
        }
    }
}
