/*
 * Labels the button it receives with the shared confirm string; UnavailableProfileDialogBuilder
 * installs it as that dialog's positive button.
 */
package com.kakao.navi.presentation.screen.main

import com.kakao.taxi.R
import app.dialog.StandardDialogScope

/** Bottom button for the unavailable business profile dialog. */
internal object UnavailableProfileConfirmButton :
    Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        with(builder) {
            text(R.string.base_confirm)
        }
    }
}
