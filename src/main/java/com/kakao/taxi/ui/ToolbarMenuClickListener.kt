/*
 * Handles toolbar menu taps for one taxi call on the waiting screen. Each tap first goes through
 * the activity's double-tap check and is consumed either way. Cancel records analytics plus
 * experiment impression and start events, then, by variation, either loads a circular placeholder
 * and shows the too-far cancel dialog or confirms the cancel at once. Report and reserved-cancel
 * open their own activities for the call.
 */
package com.kakao.taxi.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.util2.dpToPx
import analytics2.AnalyticsEvent
import com.kakao.taxi.R
import app.taxi.TaxiClient
import com.kakao.taxi.model.ABPropertyDispatchedCancel
import com.kakao.taxi.model.TaxiCall
import experiment.ExperimentManager
import variation.ForceVariation
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

internal class ToolbarMenuClickListener(
    private val call: TaxiCall,
    private val activity: WaitingActivity
) : Toolbar.OnMenuItemClickListener {
    // Picasso keeps only a weak reference to its target, so the listener holds it.
    private var iconTarget: Target? = null

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A repeated tap caught by the double-tap check is swallowed: returning true marks it
        // handled without acting.
        if (activity.checkDoubleTab()) {
            return true
        }
        // A null item or an unknown id matches no branch and is still reported as handled.
        when (item?.itemId) {
            R.id.btn_cancel -> {
                // The event's id comes from the activity's current call, not from call, and is
                // empty when there is none.
                activity.addNewTiaraEvent(
                    AnalyticsEvent.Action(
                        eventName = "택시_배차완료_호출취소선택",
                        section = "택시",
                        parameters = mapOf(
                            "name" to call.rideItem.getEventEnglishName(),
                            "id" to (activity.currentCall?.id ?: "")
                        )
                    )
                )
                val objectMapper = TaxiClient.htmlDisableGson
                // The payload holds the constructor's call id, whereas CancelDialogBuilder
                // serializes the activity's current call id.
                val s = objectMapper.toJson(ABPropertyDispatchedCancel(call.id))
                ExperimentManager.getInstance().impression(activity.abVariation, activity.experimentName)
                ExperimentManager.getInstance().track(activity.abVariation, activity.experimentName, activity.cancelStartEvent, json = s)
                // Only variation A, compared by identity, shows the too-far dialog; every other
                // variation confirms the cancel directly.
                if (activity.abVariation === ForceVariation.A) {
                    Picasso.get()
                        .load(R.drawable.im_driver_empty)
                        .transform(
                            CircleTransform(
                                CircleTransform.Params(
                                    ContextCompat.getColor(activity.applicationContext, R.color.neutral6),
                                    activity.dpToPx(1)
                                )
                            )
                        )
                        .into(object : Target {
                            // The dialog appears only once the bitmap arrives, wrapped with the
                            // app's resources so it draws at the screen's density.
                            override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom?) {
                                activity.showCancelTooFarDialog(
                                    BitmapDrawable(
                                        activity.applicationContext.resources,
                                        bitmap
                                    )
                                )
                            }

                            // If loading fails, no dialog is shown and the cancel is not
                            // confirmed.
                            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

                            }

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                            }

                        }.also { iconTarget = it })
                } else {
                    activity.confirmCancel()
                }
                // Runs right after the tap in both variations, so in variation A it may run before
                // the dialog appears.
                activity.updateSelectedItem(activity.selectedItem)
            }
            R.id.btn_report -> {
                activity.addNewTiaraEvent(
                    AnalyticsEvent.Action(
                        eventName = "택시_배차완료_기사신고",
                        section = "택시",
                        parameters = mapOf("type" to "report")
                    )
                )
                activity.startActivity(ReservationReportActivity.newIntent(activity, call))
            }
            R.id.btn_reserved_cancel -> {
                activity.addNewTiaraEvent(
                    AnalyticsEvent.Action(
                        section = "택시",
                        eventName = "택시_배차완료_예약취소",
                        parameters = mapOf("type" to "cancel")
                    )
                )
                activity.startActivity(ReservedCancelActivity.newIntent(activity, call))
            }
        }
        return true
    }
}
