/*
 * Gives an option dialog's list the adapter returned by the owning activity's reportAdapter().
 */
package com.kakao.taxi.ui

import app.dialog.OptionDialog.ListBuilder
internal class ReportAdapterConfigurer(
    private val incorrectInfoDialog: IncorrectInfoDialog
) : (ListBuilder) -> Unit {
    override fun invoke(it: ListBuilder) {
        it.adapter(incorrectInfoDialog.activity.reportAdapter())
        }
}
