package com.kakao.library.paymentdialog

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import app.keyboard.setVisibilityInGroupChild

/**
 * Shows or hides (GONE) in this set every view the group [groupId] of [root] refers to; a group
 * the layout lacks changes nothing.
 */
fun ConstraintSet.setVisibilityInGroupItem(root: ConstraintLayout, @IdRes groupId: Int, visible: Boolean) {
    root.findViewById<Group>(groupId)?.let { setVisibilityInGroupChild(it, visible) }
}
