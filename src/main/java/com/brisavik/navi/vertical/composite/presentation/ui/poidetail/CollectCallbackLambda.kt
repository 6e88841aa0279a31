package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import poi.tab.PoiTab

/**
 * 수집된 탭을 [onTab]에 전달하는 suspend 람다.
 */
internal class CollectCallbackLambda(
    private val onTab: (PoiTab) -> Unit,
) {
    /**
     * Suspend only so it fits flow collection; onTab itself is a plain call.
     */
    suspend operator fun invoke(item: PoiTab) {
        onTab(item)
    }
}
