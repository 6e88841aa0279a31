/*
 * Sets up a dialog's positive button: the label is the base confirm string, and the click handler
 * is DialogDismissAction, so confirming calls moveBeforeScreen on the fragment's controlViewModel.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.dialog.StandardDialogScope
import app.resources8.StringIds
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment

internal class PositiveButtonConfig(private val fragment: BelveRoResultFragment) :
    (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
        builder.onClick(DialogDismissAction(fragment))
    }
}
