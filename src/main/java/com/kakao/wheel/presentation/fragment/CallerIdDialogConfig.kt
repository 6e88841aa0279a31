/*
 * Configures the caller-ID restriction dialog. It shows the bound layout as the dialog body and
 * adds a confirm button that first calls the driver and then saves the user's "don't show again"
 * choice to CallPrefs.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.CallInfo
import app.wheel.databinding.HideUserNumberDialogBinding
import app.dialog.StandardDialogScope
import wheel.call.cache.CallPrefs
import app.resources8.StringIds

internal class CallerIdDialogConfig(private val binding: HideUserNumberDialogBinding,
    private val fragment: PostDispatchFragment,
    private val driver: CallInfo.Driver) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.customView(binding.getRoot())
        standardDialog.positiveButton {
            val string = fragment.getString(StringIds.base_confirm)
            text(string)
            onClick {
                fragment.callDriver(driver)
                // A checked box stores false, so the guide keeps appearing only while the box is
                // left unchecked.
                CallPrefs.showCallerIdRestrictionGuide = !binding.noShowAgain.isChecked()
            }
        }
    }
}
