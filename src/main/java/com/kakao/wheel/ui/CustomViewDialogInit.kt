package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import com.kakao.wheel.databinding.Dialog112Binding

class CustomViewDialogInit(private val binding: Dialog112Binding) : (StandardDialogScope) -> Unit {

    /**
     * Marks the dialog cancelable and uses the binding's root as its whole content.
     */
    override fun invoke(customView: StandardDialogScope) {
        customView.cancelable(true)
        customView.customView(binding.root)
    }
}
