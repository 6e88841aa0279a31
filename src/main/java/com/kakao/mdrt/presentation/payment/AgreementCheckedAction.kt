/*
 * Updates one agreement checkbox, then passes the state and whether every entry is now checked to
 * setExpanded.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class AgreementCheckedAction(private val checkedList: SnapshotStateList<Boolean>, private val state: MutableState<Boolean>) : Function2<Boolean, Int, Unit> {
    override fun invoke(checked: Boolean, itemIndex: Int) {
        checkedList[itemIndex] = checked
        // Example: with [true, false] and index 1 set to true, all returns true; an index outside
        // the list throws.
        setExpanded(state, checkedList.all { element -> element })
    }
}
