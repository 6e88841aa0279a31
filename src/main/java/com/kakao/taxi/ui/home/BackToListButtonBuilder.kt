/*
 * Sets up a dialog button that carries only the back-to-list label; no click handler is set here.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object BackToListButtonBuilder : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.taxi_back_to_list)
    }
}
