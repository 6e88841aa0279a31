/*
 * Handles the select-all checkbox like the setExpanded variant, but reports the new value through
 * setExpanded2 before filling every entry with it.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class SelectAllToggleAction(private val checkedList: SnapshotStateList<Boolean>, private val state: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        setExpanded2(state, checked)
        checkedList.fill(checked)
    }
}
