package com.kakao.rentcar.presentation.postbooking.info

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.kakao.taxi.R

/**
 * The views of the dialog shown once the booking was changed to another car: its OK button.
 */
class CancelCompleteDialogBinding private constructor(val root: View) {
    val buttonOk: Button = root.requireViewById<Button>(R.id.button_ok)

    companion object {
        fun inflate(inflater: LayoutInflater): CancelCompleteDialogBinding =
            CancelCompleteDialogBinding(inflater.inflate(R.layout.r5rentlog_dialog_cancel_complete, null, false))
    }
}
