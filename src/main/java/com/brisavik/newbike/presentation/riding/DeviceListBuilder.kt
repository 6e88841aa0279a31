package com.brisavik.newbike.presentation.riding

import ui.breakdown.BreakdownAdapter
import app.dialog.OptionDialog

/**
 * 긴급상황 항목 리스트 dialog — 리스트에 adapter 를 등록한다.
 */
internal class DeviceListBuilder(private val breakdownAdapter: BreakdownAdapter) : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(builder: OptionDialog.ListBuilder) {
        // The list shows whatever rows the given adapter holds. Nothing is added here.
        builder.adapter(breakdownAdapter)
    }
}
