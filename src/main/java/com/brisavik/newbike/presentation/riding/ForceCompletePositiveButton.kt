/*
 * On each invoke, passes its trip and fragment into a new ForceCompletePositiveClick and sets that
 * as the button's click handler.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import com.brisavik.newbike.domain.model.Trip

/** 확인창 (즉시 종료) 반납 완료 버튼 */
internal class ForceCompletePositiveButton(private val trip: Trip, private val fragment: RidingFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.onClick(ForceCompletePositiveClick(trip, fragment))
    }
}
