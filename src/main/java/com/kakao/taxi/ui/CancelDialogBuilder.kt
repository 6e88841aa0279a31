package com.kakao.taxi.ui

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.kakao.t.core.common.utils.format.DialogFactory
import app.dialog.StandardDialogScope as DialogBuilder
import com.kakao.t.core.dialog.icon.DrawableDialogIcon
import com.kakao.t.core.dialog.icon.UrlDialogIcon
import com.kakao.t.core.display.DimensionUtils
import com.kakao.t.library.dialog.view.ImageStyleTransformation
import com.kakao.taxi.R
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.api.service.ApiServiceFactory
import com.kakao.taxi.model.ABPropertyDispatchedCancel

internal class CancelDialogBuilder(
    private val activity: WaitingActivity,
    private val drawable: Drawable
) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        // With no current call, the builder is left untouched: no icon, title or buttons.
        activity.currentCall?.let { currentCall ->
            val driver = currentCall.driver
            if (driver != null) {
                // A null profile image URL becomes an empty string, so the empty-profile drawable
                // is shown.
                builder.icon(
                    UrlDialogIcon(
                        url = driver.profileImage.orEmpty(),
                        iconStyleOption = ImageStyleTransformation(
                            ImageStyleTransformation.ImageStyle(
                                ContextCompat.getColor(activity.applicationContext, R.color.neutral6),
                                DimensionUtils.dpToPx(activity, 1)
                            )
                        ),
                        emptyProfileImageRes = R.drawable.im_driver_empty,
                        iconVisible = true
                    )
                )
            } else {
                // Used only when the call has no driver yet.
                builder.icon(
                    DrawableDialogIcon(drawable)
                )
            }
            // A missing driver name falls back to a single space rather than a blank placeholder.
            builder.title(
                DialogFactory.format(
                    R.string.taxi_cancel_popup_title,
                    TaxiPlugin.applicationContext,
                    "driver" to (currentCall.driver?.name ?: " ")
                )
            )
            builder.message(R.string.taxi_cancel_too_far_title)
            builder.positiveButton {
                text(R.string.taxi_call_cancel_btn)
                destructive(true)
                // The cancel event is tracked first, then cancellation runs, then the dialog
                // closes.
                onClick {
                    val objectMapper = ApiServiceFactory.htmlDisableGson
                    // The properties payload carries only the call id, serialized to JSON.
                    val s = objectMapper.toJson(ABPropertyDispatchedCancel(currentCall.id))
                    i.g.a.a.getInstance().track(
                        activity.pageType(),
                        activity.screenName,
                        activity.eventName,
                        properties = s
                    )
                    activity.onCancelComplete()
                    it.dismiss()
                }
            }
            // No click handler is set here, so this button only does what the builder does by
            // default.
            builder.negativeButton {
                text(R.string.taxi_no)
            }
        }
    }
}
