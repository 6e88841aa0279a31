/*
 * On each invoke, creates a PenaltyRestartNegativeClick from its trip and fragment and sets it as
 * the negative button's click handler.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import com.brisavik.newbike.domain.model.Trip

/** 확인창 재시작하기 버튼 */
internal class PenaltyRestartNegativeButton(private val trip: Trip, private val fragment: RidingFragment) :
    (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.onClick(PenaltyRestartNegativeClick(trip, fragment))
    }
}
