/*
 * Configures a warning-icon dialog with the given title and message and a single confirm button,
 * with cancelable(false) set. The button, built by PositiveButtonConfig, calls moveBeforeScreen
 * when clicked.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment

internal class StandardDialogConfig(
    private val title: String,
    private val message: String,
    private val fragment: BelveRoResultFragment
) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.icon(ImageSource.IconStyle.WarningIcon)
        builder.title(title)
        builder.message(message)
        builder.positiveButton(PositiveButtonConfig(fragment))
        builder.cancelable(false)
    }
}
