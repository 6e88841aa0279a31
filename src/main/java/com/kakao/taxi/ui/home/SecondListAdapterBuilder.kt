/*
 * Fills an option dialog list with the fragment's incorrectReportViewModel as its adapter, read
 * when the list is built.
 */
package com.kakao.taxi.ui.home

import app.dialog.OptionDialog

internal class SecondListAdapterBuilder(
    private val fragment: AfterDispatchingFragment
) : (OptionDialog.ListBuilder) -> Unit {

    override fun invoke(list: OptionDialog.ListBuilder) {
        list.adapter(fragment.incorrectReportViewModel)
    }
}
