/*
 * Cancels the stored call through the fragment's view model when the button is clicked; the dialog
 * passed in is not used here.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import com.kakao.taxi.model.TaxiCall

internal class CancelCallClickListener(
    private val fragment: AfterDispatchingFragment,
    private val call: TaxiCall
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        fragment.afterDispatchingFragmentViewModel.cancelCall(call)
    }
}
