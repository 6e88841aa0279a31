package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.kakao.taxi.R

/**
 * The apply button popup of the older car filtering dialog (layout rentcar_prebooking_apply_button).
 */
class ApplyButtonBinding private constructor(val root: View) {
    val buttonApply: Button = root.requireViewById<Button>(R.id.button_apply)

    companion object {
        fun inflate(inflater: LayoutInflater): ApplyButtonBinding =
            ApplyButtonBinding(inflater.inflate(R.layout.rentcar_prebooking_apply_button, null, false))
    }
}
