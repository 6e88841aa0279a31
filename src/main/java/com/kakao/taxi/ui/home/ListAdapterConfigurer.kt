/*
 * Points the dialog list's adapter at the fragment's incorrect-report view model, which is read
 * each time the builder runs.
 */
package com.kakao.taxi.ui.home

import app.dialog.OptionDialog

internal class ListAdapterConfigurer(
    private val fragment: AfterDispatchingFragment,
) : (OptionDialog.ListBuilder) -> Unit {

    override fun invoke(builder: OptionDialog.ListBuilder) {
        builder.adapter(fragment.incorrectReportViewModel)
    }
}
