/*
 * Does the same per-item update as the checked-list handler, but hands the all-checked result to
 * setExpanded2.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class AgreementToggleAction(private val checkedList: SnapshotStateList<Boolean>, private val state: MutableState<Boolean>) : Function2<Boolean, Int, Unit> {
    override fun invoke(checked: Boolean, itemIndex: Int) {
        checkedList[itemIndex] = checked
        // An empty list would yield true here, because all over no elements is true.
        setExpanded2(state, checkedList.all { element -> element })
    }
}
