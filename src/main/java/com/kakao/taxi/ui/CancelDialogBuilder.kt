/*
 * Fills in the cancel dialog for the activity's current call: an icon, a title with the driver's
 * name, a message and two buttons. Nothing is set while the activity has no current call. The
 * positive button tracks a cancel-type experiment event with the call id as JSON, then has the
 * activity confirm the cancel and closes the dialog. The negative button only gets a label.
 */
package com.kakao.taxi.ui

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.ui.util.format
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.map.marker.BorderedCircleTransformation
import app.util2.dpToPx
import com.kakao.taxi.R
import com.kakao.taxi.TaxiPlugin
import app.taxi.TaxiClient
import com.kakao.taxi.model.ABPropertyDispatchedCancel
import experiment.ExperimentManager

internal class CancelDialogBuilder(
    private val activity: WaitingActivity,
    private val drawable: Drawable
) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        activity.currentCall?.let { currentCall ->
            val driver = currentCall.driver
            // With a driver, the icon is the driver's profile image URL (empty if absent), with
            // the empty-driver drawable also supplied, drawn as a circle with a 1 dp neutral
            // border; otherwise the drawable from the constructor is shown.
            if (driver != null) {
                builder.icon(
                    ImageSource.UrlImage(
                        driver.profileImage.orEmpty(),
                        null,
                        R.drawable.im_driver_empty,
                        true,
                        BorderedCircleTransformation(
                            ContextCompat.getColor(activity.applicationContext, R.color.neutral6),
                            activity.dpToPx(1).toFloat()
                        )
                    )
                )
            } else {
                builder.icon(
                    ImageSource.DrawableSource(drawable)
                )
            }
            // Without a driver or a name, the driver slot in the title gets a single space.
            builder.title(
                format(
                    R.string.taxi_cancel_popup_title,
                    TaxiPlugin.applicationContext,
                    "driver" to (currentCall.driver?.name ?: " ")
                )
            )
            builder.message(R.string.taxi_cancel_too_far_title)
            builder.positiveButton {
                text(R.string.taxi_call_cancel_btn)
                destructive(true)
                onClick {
                    // The event is tracked before confirmCancel runs and before the dialog is
                    // dismissed.
                    val objectMapper = TaxiClient.htmlDisableGson
                    val s = objectMapper.toJson(ABPropertyDispatchedCancel(currentCall.id))
                    ExperimentManager.getInstance().track(
                        activity.abVariation,
                        activity.experimentName,
                        activity.cancelTypeEvent,
                        json = s
                    )
                    activity.confirmCancel()
                    dismiss()
                }
            }
            builder.negativeButton {
                text(R.string.taxi_no)
            }
        }
    }
}
