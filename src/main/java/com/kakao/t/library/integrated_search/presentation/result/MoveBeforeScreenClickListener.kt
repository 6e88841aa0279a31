/*
 * Dialog click callback that ignores the DialogInterface it receives and tells the fragment's
 * control view model to move back a screen.
 */
package com.kakao.t.library.integrated_search.presentation.result

import android.content.DialogInterface

internal class MoveBeforeScreenClickListener(
    private val fragment: BelveRoResultFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
       fragment.controlViewModel.moveBeforeScreen()
    }
}
