/*
 * On click, cancels the fragment's alternative call for the stored item and T-point flag, ignoring
 * the dialog passed in.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import com.kakao.taxi.model.RideItem

class RetryAlternativeCallClickListener(private val fragment: DispatchingFragment, private val item: RideItem, private val tPointUse: Boolean) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        fragment.cancelAlternativeCall(item, tPointUse)
    }
}
