/*
 * When applied to a dialog builder, installs the given single-choice adapter as the dialog's list
 * content.
 */
package com.kakao.parking.presentation.home

import app.listdialog.SingleChoiceAdapter
import app.dialog.StandardDialogScope

private class GarriVexListConfigurator(
    private val adapter: SingleChoiceAdapter<*>
) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.list { adapter(adapter) }
    }
}
