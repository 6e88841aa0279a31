/*
 * Describes a driver's service type and fare calculator type as read from JSON, and turns the
 * service type into a label for display. The label is loaded from string resources through
 * TaxiPlugin.applicationContext, so that context must be available before getTaxiTypeName is
 * called.
 */
package com.kakao.taxi.model

import android.os.Parcelable

import app.resources3.StringResourceIds

import com.google.gson.annotations.SerializedName
import com.kakao.taxi.TaxiPlugin

import kotlinx.parcelize.Parcelize

import app.resources8.StringIds

@Parcelize
data class DriverItem(
    @SerializedName("driver_type")
    val driverType: String,
    @SerializedName("fare_calculator_type")
    val fareCalculatorType: String
) : Parcelable {
    /**
     * Compares driverType exactly against the companion constants, so case matters: "VAN" gives
     * the taxi_history_venti_tag string, while "van" falls through to the fallback;
     * fareCalculatorType plays no part in the label.
     */
    fun getTaxiTypeName(): String {
        return when (driverType) {
            NORMAL -> {
                TaxiPlugin.applicationContext.getString(StringIds.home_notification_channel_common)
            }

            VAN -> {
                TaxiPlugin.applicationContext.getString(StringIds.taxi_history_venti_tag)
            }

            BLUE -> {
                TaxiPlugin.applicationContext.getString(StringIds.taxi_history_instant_tag)
            }

            BLACK -> {
                TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_other_black)
            }

            PET -> {
                TaxiPlugin.applicationContext.getString(StringIds.taxi_history_pet_tag)
            }

            DELUXE -> {
                TaxiPlugin.applicationContext.getString(StringIds.taxi_kind_deluxe)
            }

            ROBOT -> {
                TaxiPlugin.applicationContext.getString(StringIds.taxi_history_robot_tag)
            }

            else -> {
                // Any unlisted driver type gets the generic taxi_title string rather than an
                // error.
                TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_title)
            }
        }
    }

    /**
     * These keys are private and used only by the match above, so adding a type needs both a
     * constant here and a branch there, or it shows the fallback label.
     */
    companion object {
        private const val NORMAL = "NORMAL"
        private const val PET = "PET"
        private const val VAN = "VAN"
        private const val BLUE = "BLUE"
        private const val BLACK = "BLACK"
        private const val DELUXE = "DELUXE"
        private const val ROBOT = "ROBOT"
    }
}
