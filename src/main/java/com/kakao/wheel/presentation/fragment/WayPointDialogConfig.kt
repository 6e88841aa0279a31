package com.kakao.wheel.presentation.fragment

import dialog.DialogBuilder
import databinding.WayPointBinding

/**
 * The binding's view is the whole dialog body, and no buttons are added here.
 */
internal class WayPointDialogConfig(private val binding: WayPointBinding) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        with(builder) {
            customView(binding.root)
        }
    }
}
