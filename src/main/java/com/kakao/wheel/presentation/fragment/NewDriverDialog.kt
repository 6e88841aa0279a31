/*
 * Builds the dialog shown after the call is re-dispatched to a new driver. The icon is the given
 * bitmap when there is one, otherwise the default driver drawable. The title names the driver, and
 * the confirm button records the confirmation through RedispatchConfirmButton.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import com.kakao.wheel.domain.model.api.CallInfo
import app.resources8.DrawableResources
import app.ui.util.format

internal class NewDriverDialog(private val bitmap: Bitmap?, private val fragment: PostDispatchFragment, private val driver: CallInfo.Driver) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        with(builder) {
            if (bitmap != null) {
                icon(
                    ImageSource.DrawableSource(
                        BitmapDrawable(fragment.resources, bitmap)
                    )
                )
            } else {
                // Falls back to the default 48 dp driver drawable. If that cannot be resolved, the
                // dialog has no icon.
                ContextCompat.getDrawable(
                    fragment.requireContext(), DrawableResources.img_48_driver_default
                )?.let {
                    icon(ImageSource.DrawableSource(it))
                }
            }
            // format fills the driver_name placeholder of the re-dispatch string with driver.name.
            title(
                format(
                    StringIds.wheel_postdispatch_re_dispatch_with_new_driver,
                    fragment.requireContext(),
                    "driver_name" to driver.name
                )
            )
            message(StringIds.wheel_postdispatch_re_dispatch_done)

            positiveButton(RedispatchConfirmButton(fragment))
        }
    }
}
