/*
 * Function object that ignores the DialogInterface it receives and calls moveBeforeScreen on the
 * given fragment's controlViewModel.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.DialogInterface
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment

internal class DialogDismissAction(private val fragment: BelveRoResultFragment) :
    (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.controlViewModel.moveBeforeScreen()
    }
}
