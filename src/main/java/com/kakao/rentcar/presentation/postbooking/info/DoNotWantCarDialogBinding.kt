package com.kakao.rentcar.presentation.postbooking.info

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.kakao.taxi.R

/**
 * The views of the "do not want this car" dialog: another car, cancel and refund, and back to the
 * changed-car dialog.
 */
class DoNotWantCarDialogBinding private constructor(val root: View) {
    val layoutRecommendAnotherCar: View = root.requireViewById<View>(R.id.layout_recommend_another_car)
    val layoutCancelAndRefund: View = root.requireViewById<View>(R.id.layout_cancel_and_refund)
    val buttonBack: Button = root.requireViewById<Button>(R.id.button_back)

    companion object {
        fun inflate(inflater: LayoutInflater): DoNotWantCarDialogBinding =
            DoNotWantCarDialogBinding(inflater.inflate(R.layout.r5rentlog_dialog_do_not_want_car, null, false))
    }
}
