/*
 * Configures the completion-failure dialog's customer-center button; its click handler,
 * CompleteFailCustomerClick, receives the fragment so it can start the customer-center activity.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

/**
 * 주행 완료 실패 dialog — POSITIVE_BUTTON (고객센터 문의하기)
 */
internal class CompleteFailCustomerButton(private val fragment: RidingFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(BikeStringIds.bike_question)
        builder.onClick(CompleteFailCustomerClick(fragment))
    }
}
