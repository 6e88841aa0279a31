/*
 * Fills a parking-zone card from a ParkingZone: title, a type badge, an optional event time, a
 * warning or type description, an optional reward line and an action button. The host populates it
 * with setParkingZoneInformation and registers a Listener with setCallback. setVisible and setGone
 * change visibility and then report it to that Listener, while enable and disable touch only the
 * action button. Button taps reach onButtonClicked through a subscription made inside
 * setParkingZoneInformation, so no tap is forwarded until that method has run.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.brisavik.newbike.domain.model.ParkingZone
import app.binding4.ParkingZoneInformationBinding
import app.rx.disable
import app.rx.enable
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible
import app.bike.res.BikeStringIds
import app.bike.res.DrawableResources
import app.ui.util.format
import timber.log.Timber
import com.jakewharton.rxbinding3.view.clicks

class ParkingZoneInformationView : ConstraintLayout {
    interface Listener {
        fun onButtonClicked()

        fun onViewGone()

        fun onViewVisible()
    }

    private val binding =
        ParkingZoneInformationBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read at event time, so a Listener set after setParkingZoneInformation still gets clicks;
     * while null, clicks and visibility changes go unreported.
     */
    private var callback: Listener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Builds the fallback warning text by joining string resources with newlines: PROMOTION and
     * TIME_PARKING_ZONE_PROMOTION give three lines that both end with the desc_3 line, NORMAL
     * gives two, and UNKNOWN gives an empty string.
     */
    private fun describeType(type: ParkingZone.Type) =
        when (type) {
            ParkingZone.Type.PROMOTION ->
                "${context.getString(BikeStringIds.bike_parking_zone_desc_0_1)}\n${
                    context.getString(
                        BikeStringIds.bike_parking_zone_desc_0_2
                    )
                }\n${context.getString(BikeStringIds.bike_parking_zone_desc_3)}"

            ParkingZone.Type.NORMAL ->
                "${context.getString(BikeStringIds.bike_parking_zone_desc_2_1)}\n${
                    context.getString(
                        BikeStringIds.bike_parking_zone_desc_2_2
                    )
                }"

            ParkingZone.Type.UNKNOWN -> ""
            ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION ->
                "${context.getString(BikeStringIds.bike_parking_zone_desc_1_1)}\n${
                    context.getString(
                        BikeStringIds.bike_parking_zone_desc_1_2
                    )
                }\n${context.getString(BikeStringIds.bike_parking_zone_desc_3)}"
        }

    fun disable() {
        binding.buttonDialogParkingZone.disable()
    }

    fun enable() {
        binding.buttonDialogParkingZone.enable()
    }

    fun setCallback(callback: Listener) {
        this.callback = callback
    }

    /**
     * gone() runs before the Listener is told, so onViewGone sees the view already hidden.
     */
    fun setGone() {
        gone()
        callback?.onViewGone()
    }

    @Suppress("detekt:LongMethod")
    fun setParkingZoneInformation(
        parkingZone: ParkingZone,
        buttonText: String,
        showButtonIcon: Boolean = false,
        warningMsg: String? = null
    ): Unit = with(binding) {
        parkingZoneTitle.setText(parkingZone.title)

        // UNKNOWN falls to the empty branch, leaving the badge background, type text and time line
        // as an earlier call left them.
        when (parkingZone.type) {
            ParkingZone.Type.NORMAL, ParkingZone.Type.PROMOTION -> {
                layoutParkingZoneType.setBackgroundResource(DrawableResources.bike_parking_zone_common_title_bg)
                parkingZoneType.setText(context.getString(BikeStringIds.bike_parking_zone_name))
                parkingZoneTypeTime.visibility = View.GONE
            }

            ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION -> {
                layoutParkingZoneType.setBackgroundResource(DrawableResources.bike_parking_zone_event_title_bg)
                parkingZoneType.setText(context.getString(BikeStringIds.bike_event_zone_name))

                // With a null timeZoneInformation the time line is neither shown nor hidden here,
                // so it keeps its previous visibility and text.
                parkingZone.timeZoneInformation?.let { timeZoneInformation ->
                    parkingZoneTypeTime.visibility = View.VISIBLE
                    // The resource string is filled by format with the start and end values keyed
                    // as start_time and end_time.
                    parkingZoneTypeTime.setText(
                        context
                            .getString(BikeStringIds.bike_event_zone_time)
                            .format(
                                "start_time" to
                                    timeZoneInformation.start,
                                "end_time" to
                                    timeZoneInformation.end
                            )
                    )
                }
            }

            else -> {}
        }

        // A non-empty warningMsg wins; a null or empty one falls back to describeType, so an
        // UNKNOWN zone with no message shows no text.
        parkingZoneWarning.setText(
            if (!warningMsg.isNullOrEmpty()) {
                warningMsg
            } else {
                describeType(parkingZone.type)
            }
        )

        // The reward line shows only for the two promotion types with a non-null reward: PROMOTION
        // with a null reward gives GONE, and NORMAL gives GONE whatever its reward.
        layoutParkingZoneReward.visibility =
            when (parkingZone.type) {
                ParkingZone.Type.PROMOTION, ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION -> {
                    parkingZone.reward?.let {
                        rewardPoint.setText(
                            context
                                .getString(BikeStringIds.bike_parking_zone_reward)
                                .format(
                                    "point" to it.toInt()
                                )
                        )
                        View.VISIBLE
                    } ?: run {
                        View.GONE
                    }
                }

                ParkingZone.Type.NORMAL, ParkingZone.Type.UNKNOWN -> View.GONE
            }

        buttonDialogParkingZone.setText(buttonText)

        // The cast and icon change run inside try, so a failure is logged through Timber.w instead
        // of ending the method before the click subscription; setIconResource(0) clears an icon
        // left by an earlier call.
        try {
            if (showButtonIcon) {
                (buttonDialogParkingZone as MaterialButton).setIconResource(
                    DrawableResources.bike_home_shape_qr_icon
                )
            } else {
                (buttonDialogParkingZone as MaterialButton).setIconResource(0)
            }
        } catch (e: Exception) {
            Timber.w(e)
        }

        // Subscribes on every call, forwarding throttled taps to whichever Listener is current.
        binding.buttonDialogParkingZone
            .clicks()
            .throttleSec(500L)
            .subscribe { callback?.onButtonClicked() }
    }

    fun setVisible() {
        visible()
        callback?.onViewVisible()
    }
}
