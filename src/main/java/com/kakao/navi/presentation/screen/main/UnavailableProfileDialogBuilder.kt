/*
 * Sets up a cancelable standard dialog with the warning icon, telling the user that the business
 * profile is unavailable, with its confirm button from UnavailableProfileConfirmButton.
 */
package com.kakao.navi.presentation.screen.main

import com.kakao.taxi.R
import app.dialog.StandardDialogScope
import app.dialog.ImageSource

/** Unavailable business profile dialog builder. */
internal object UnavailableProfileDialogBuilder : Function1<StandardDialogScope, Unit> {

    override fun invoke(builder: StandardDialogScope) {
        with(builder) {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            message(R.string.navi_biz_fail_unavailable_profile)
            positiveButton(UnavailableProfileConfirmButton)
        }
    }
}
