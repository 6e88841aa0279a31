/*
 * Adapts a no-argument callback into a dialog click handler that runs the callback and ignores the
 * DialogInterface it receives.
 */
package com.kakao.taxi.ui.pet.ui

import android.content.DialogInterface

internal class DeleteButtonClickListener(
    private val onClick: () -> Unit
) : Function1<DialogInterface, Unit> {

    override fun invoke(dialog: DialogInterface) {
        onClick()
    }
}
