/*
 * Builds the dialog shown after a call is reassigned to a new driver. It sets the driver's avatar
 * as the icon, adds a title naming the driver and a completion message, and attaches a confirm
 * button that records the redispatch.
 */
package com.kakao.wheel.presentation.fragment

import android.graphics.drawable.Drawable
import com.kakao.wheel.domain.model.api.CallInfo
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.format
import androidx.core.content.ContextCompat

internal class RedispatchDialogSetup(
    private val avatar: Drawable?,
    private val fragment: PostDispatchFragment,
    private val driver: CallInfo.Driver,
) : (StandardDialogScope) -> Unit {

    override fun invoke(dialog: StandardDialogScope) {
        if (avatar != null) {
            dialog.icon(ImageSource.DrawableSource(avatar))
        } else {
            ContextCompat.getDrawable(fragment.requireContext(), DrawableResources.img_48_driver_default)
                ?.let { dialog.icon(ImageSource.DrawableSource(it)) }
        }
        dialog.title(
            format(
                StringIds.wheel_postdispatch_re_dispatch_with_new_driver,
                fragment.requireContext(),
                "driver_name" to driver.name
            )
        )
        dialog.message(StringIds.wheel_postdispatch_re_dispatch_done)
        dialog.positiveButton(ConfirmRedispatchButton(fragment))
    }
}
