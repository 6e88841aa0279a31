package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

/**
 * 충전소 확장/축소 토글을 [viewModel]에 위임하는 경량 콜백.
 */
internal class ExpandElectroChargerReference(
    private val viewModel: PoiDetailViewModel,
) : () -> Unit {
    /**
     * The same call both expands and collapses; no flag is kept here.
     */
    override fun invoke() {
        viewModel.expandOrCollapseElectroCharger()
    }
}
