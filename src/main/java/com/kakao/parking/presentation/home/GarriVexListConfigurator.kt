package com.kakao.parking.presentation.home

import com.kakao.parking.ui.adapter.SelectableAdapter
import com.kakao.t.common.dialog.DialogBuilder

private class GarriVexListConfigurator(
    private val adapter: SelectableAdapter<*>
) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        // Fills the dialog's list section with the adapter held by this configurator.
        builder.list { adapter(adapter) }
    }
}
