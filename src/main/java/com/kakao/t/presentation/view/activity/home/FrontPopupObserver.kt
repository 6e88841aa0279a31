/*
 * Each value delivered by the observed LiveData becomes one dialog. The fragment supplies the
 * action logging, the strings and the home view model that opens the link.
 */
package com.kakao.t.presentation.view.activity.home

import androidx.lifecycle.Observer
import app.dialog.standardDialog
import com.kakao.t.data.model.remote.FrontPopupTypeDto
import com.kakao.t.viewmodel.home.HomeViewModel.FrontPopupAction
import com.kakao.taxi.R

/**
 * Shows the front popup of the startup configuration on the old home tab: its first content's
 * description, confirm opening the popup's link, close dismissing it. Each step is logged.
 */
class FrontPopupObserver(private val fragment: HomeFragment) : Observer<FrontPopupTypeDto> {
    override fun onChanged(value: FrontPopupTypeDto) {
        // Drops values that arrive while the fragment is not attached, since the dialog and
        // getString need it.
        if (!fragment.isAdded) return
        val id = value.id.toString()
        // Only the first content is used. With no contents the message is empty and the default
        // confirm text shows.
        val content = value.popup_type_contents.firstOrNull()
        fragment.logAction(FrontPopupAction.FRONT_POPUP_FULL_ENTER_ACTION, id)
        standardDialog(fragment) {
            message(content?.description.orEmpty())
            positiveButton {
                text(content?.call2action_button_1_text ?: fragment.getString(R.string.base_confirm))
                onClick {
                    // Logs and dismisses, then opens the content's button URL, or the popup's
                    // image link when that is null. With both null the dialog just closes.
                    fragment.logAction(FrontPopupAction.FRONT_POPUP_FULL_POSITIVE_BUTTON_CLICK_ACTION, id)
                    dismiss()
                    (content?.call2action_button_1_url ?: value.img_link_url)?.let {
                        fragment.getHomeViewModel().openEventBanner(it)
                    }
                }
            }
            negativeButton {
                text(R.string.base_close)
                onClick {
                    fragment.logAction(FrontPopupAction.FRONT_POPUP_FULL_CANCEL_ACTION, id)
                    dismiss()
                }
            }
        }.show()
    }
}
