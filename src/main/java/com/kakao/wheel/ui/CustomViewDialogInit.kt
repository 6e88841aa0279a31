/*
 * Makes a standard dialog cancelable and uses the root of a police types layout binding as its
 * body.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import app.wheel.databinding.PoliceTypesBinding

class CustomViewDialogInit(private val binding: PoliceTypesBinding) : (StandardDialogScope) -> Unit {

    override fun invoke(customView: StandardDialogScope) {
        customView.cancelable(true)
        customView.customView(binding.root)
    }
}
