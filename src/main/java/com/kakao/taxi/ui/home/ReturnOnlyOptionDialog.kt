package com.kakao.taxi.ui.home

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Configures a cancelable info-icon dialog with the return-only-option title and message strings,
 * confirmed by the ReturnOnlyOptionConfirm button.
 */
internal object ReturnOnlyOptionDialog : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope): Unit = with(standardDialog) {
        cancelable(true)
        icon(ImageSource.IconStyle.InfoIcon)
        title(StringIds.taxi_return_only_option_popup_title)
        message(StringIds.taxi_return_only_option_popup_message)
        positiveButton(ReturnOnlyOptionConfirm)
    }
}
