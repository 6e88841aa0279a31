/*
 * Shows one Device in a card built on ConstraintLayout: its name, battery, fares, brand logo and
 * parking thumbnail. setDeviceInfo fills the inflated binding from the device and hides the parts
 * that device lacks. It then subscribes to clicks on the buttons and panels. It forwards each
 * click to the Listener given through setClickCallback, passing that same device. disableRing and
 * enableRing switch the ring button on or off without redrawing the rest.
 */
package com.brisavik.newbike.presentation.base.widget

import app.bike.res.BikeStringIds
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.EvvaRen
import com.squareup.picasso.Picasso
import extensions.disable
import extensions.enable
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible
import databinding.ViewHomeDeviceInformationBinding
import fare.getAdditionalFareString
import fare.getBaseFareString
import nf.clicks
import textutil.StringFormatter

class HomeDeviceInformationView : ConstraintLayout {

    /**
     * Every method receives the device from the setDeviceInfo call that attached the click stream.
     */
    interface Listener {
        fun deviceNotFoundButtonClicked(device: Device)
        fun ringButtonClicked(device: Device)
        fun fareButtonClicked(device: Device)
        fun evvaRenClicked(evvaRen: EvvaRen, device: Device)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    )

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Integer division drops the remainder, so 125 gives 2 and 59 gives 0.
     */
    private fun toMinutes(seconds: Int): Int {
        return seconds / 60
    }

    /**
     * Inflating with this as parent, attached, makes the layout's children this view's children.
     * As a property initializer it exists before any public method runs.
     */
    private val binding = ViewHomeDeviceInformationBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This is read only when a click arrives, so it may be set before or after setDeviceInfo.
     * While it is null, clicks are dropped.
     */
    private var callback: Listener? = null

    fun disableRing() {
        binding.buttonRing.disable()
    }

    fun enableRing() {
        binding.buttonRing.enable()
    }

    fun setClickCallback(callback: Listener) {
        this.callback = callback
    }

    /**
     * The check is suppressed because the Disposables returned by subscribe are not kept.
     */
    @SuppressLint("CheckResult")
    fun setDeviceInfo(device: Device) {
        binding.textDeviceName.text = "${device.displayName} ${device.code.uppercase()}"

        binding.imageBattery.apply {
            // With no battery value the icon is hidden and a generic text is shown instead of a
            // percentage.
            if (device.battery == null) {
                gone()
                binding.textBatteryInformation.text = context.getString(BikeStringIds.bike_basic_battery_information)
            } else {
                visible()
                // For battery 85 and availableSec 1800, this gives "85%(" plus the minutes string
                // for 30 plus ")".
                binding.textBatteryInformation.text = "${device.battery}%(${StringFormatter.format(
                    BikeStringIds.bike_ride_minutes_more,
                    context,
                    "increment_minute" to toMinutes(device.availableSec),
                )})"

                Picasso.get()
                    .load(device.batteryImageUrl)
                    .into(binding.imageBattery)
            }
        }
        // The text and the icon visibility may both have changed above, so the container is
        // measured again.
        binding.layoutBatteryInformation.requestLayout()

        // A when used as an expression must be exhaustive, so these two branches cover every
        // Device. Kickboards add no insurance.
        val insuranceAmount = when (device) {
            is Device.Bike -> device.insuranceAmount
            is Device.Kickboard -> 0
        }
        // Without timeDeviceFare, both fare texts are set to null and show empty.
        binding.textFareInformationBase.text = device.timeDeviceFare?.getBaseFareString(
            context,
            insuranceAmount,
        )
        binding.textFareInformationAdded.text = device.timeDeviceFare?.getAdditionalFareString(
            context,
        )

        Picasso.get()
            .load(device.brand.imageUrl)
            .into(binding.imageCompany)

        val evvaRen = device.evvaRen
        // The parking panel is shown only when there is a thumbnail. A device with evvaRen but no
        // thumbnail still hides it.
        evvaRen?.thumbnail?.let {
            Picasso.get()
                .load(it)
                .into(binding.imageParking)

            binding.viewEvvaRen.visibility = View.VISIBLE
        } ?: run {
            binding.viewEvvaRen.visibility = View.GONE
        }

        binding.buttonNotFound.visibility = if (device.brand.hasNotFound) View.VISIBLE else View.GONE
        binding.buttonRing.visibility = if (device.isSupportBeep) View.VISIBLE else View.GONE
        val isDiscount = device.badgeType == Device.BadgeType.DISCOUNT
        binding.textFareDiscountBadge.visibility = if (isDiscount) View.VISIBLE else View.GONE

        // Each lambda captures the device passed to this call, not a later one.
        binding.buttonRing
            .clicks()
            .throttleSec(500)
            .subscribe {
                callback?.ringButtonClicked(device)
            }

        binding.buttonNotFound
            .clicks()
            .throttleSec(500)
            .subscribe {
                callback?.deviceNotFoundButtonClicked(device)
            }

        binding.buttonFare
            .clicks()
            .throttleSec(500)
            .subscribe {
                callback?.fareButtonClicked(device)
            }

        binding.viewEvvaRen
            .clicks()
            .throttleSec(500)
            .subscribe {
                // This rechecks evvaRen because the click handler is attached whether or not
                // the view is shown.
                device.evvaRen?.let {
                    callback?.evvaRenClicked(it, device)
                }
            }

        binding.root
            .clicks()
            .throttleSec(500)
            .subscribe {
            }
    }
}
