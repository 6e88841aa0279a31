package com.kakao.wheel.ui

import com.kakao.t.base.dialog.DialogBuilder
import com.kakao.wheel.databinding.Dialog112Binding

class CustomViewDialogInit(private val binding: Dialog112Binding) : (DialogBuilder) -> Unit {

    /**
     * Marks the dialog cancelable and uses the binding's root as its whole content.
     */
    override fun invoke(customView: DialogBuilder) {
        customView.cancelable(true)
        customView.customView(binding.root)
    }
}
