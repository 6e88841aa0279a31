/*
 * On each invoke, creates a PenaltyConfirmPositiveClick from its trip and fragment and sets it as
 * the button's click handler.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import com.brisavik.newbike.domain.model.Trip

/** 확인창 반납하기 버튼 */
internal class PenaltyConfirmPositiveButton(private val trip: Trip, private val fragment: RidingFragment) :
    (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.onClick(PenaltyConfirmPositiveClick(trip, fragment))
    }
}
