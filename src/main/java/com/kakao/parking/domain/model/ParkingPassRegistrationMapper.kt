/*
 * Turns a CarType payload into a car number plus a formatted registration description, or null
 * when no number can be found; mapOf first picks the number by payload kind, then builds the
 * description text from it.
 */
package com.kakao.parking.domain.model

import android.content.Context

import app.res.StringResourceIds
import com.kakao.parking.ParkingProject
import com.kakao.parking.presentation.parkingpass.registration.CarType

import app.result2.UiResources

import com.kakao.parking.util.toNeutral1Pattern

import com.kakao.parking.util.toMatchedStringSpannable

import app.result2.ContextualMapper

class ParkingPassRegistrationMapper(
    override val contextProvider: UiResources,
    private val context: Context,
    private val parkingProject: ParkingProject
) : ContextualMapper<CarType, ParkingPassRegistrationData?> {

    override fun mapOf(payload: CarType): ParkingPassRegistrationData? {
        // Only CarNumberPayload and InOutLogPayload give a number; any other payload, or a log
        // whose car number is null, makes mapOf return null.
        val carNumber: String = when (payload) {
            is CarType.CarNumberPayload -> payload.carNumber
            is CarType.InOutLogPayload -> payload.inOutLog.car.number ?: return null
            else -> return null
        }
        // The description comes from a string resource with the number bound to car_number, then
        // passes through toNeutral1Pattern and toMatchedStringSpannable.
        return ParkingPassRegistrationData(
            carNumber = carNumber,
            description4 = getString(StringResourceIds.parking_pass_registration_desc4,
                "car_number" to carNumber).toNeutral1Pattern(context, true).toMatchedStringSpannable()
        )
    }
}
