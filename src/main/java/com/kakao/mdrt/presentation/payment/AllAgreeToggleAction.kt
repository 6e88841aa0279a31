/*
 * Handles the select-all checkbox: passes the new value to setExpanded, then sets every agreement
 * entry to it.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class AllAgreeToggleAction(private val checkedList: SnapshotStateList<Boolean>, private val state: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        setExpanded(state, checked)
        // fill keeps the list size, so an empty list stays empty.
        checkedList.fill(checked)
    }
}
