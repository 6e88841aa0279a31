/*
 * Records the customer-center click and then opens the customer center from the fragment, so the
 * event is logged before the activity starts.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface
import app.identity.IntentFactory

/**
 * 주행 완료 실패 dialog — POSITIVE_BUTTON (고객센터 문의하기) onClick
 */
internal class CompleteFailCustomerClick(private val fragment: RidingFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingCompleteFailDialogCustomerButtonClick()
        fragment.startActivity(IntentFactory.customerCenter())
    }
}
