package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.kakao.taxi.R

/**
 * The body of the add-driver guide dialog of the older in-booking payment screen (layout
 * rentcar_dialog_add_driver_guide); no view of it is looked up.
 */
class RentcarDialogAddDriverGuideBinding private constructor(val root: View) {

    companion object {
        fun inflate(inflater: LayoutInflater): RentcarDialogAddDriverGuideBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarDialogAddDriverGuideBinding {
            val root = inflater.inflate(R.layout.rentcar_dialog_add_driver_guide, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarDialogAddDriverGuideBinding(root)
        }
    }
}
