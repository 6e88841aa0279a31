package com.kakao.parking.presentation.parkinglot

import androidx.fragment.app.Fragment
import com.kakao.parking.delegates.vehicle.VehicleState
import extra.ExtraKey
import kotlin.reflect.KProperty

open class ParkingLotFragment : Fragment() {

    /**
     * Reads the fragment's arguments on every call, so later changes to them show up.
     */
    private class StringExtraReader(
        private val fragment: Fragment,
        private val key: ExtraKey
    ) : (Any, KProperty<*>) -> String? {

        override fun invoke(thisRef: Any, property: KProperty<*>): String? {
            val value = fragment.arguments?.get(key.name)

            // A missing key or missing arguments gives null. Only a present value of another type
            // is rejected.
            if (value != null && value !is String) {
                throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
            }

            return value as String?
        }
    }

    private val SelectedVehicleProperty = VehicleState::selectedVehicle
    private class StringExtraReaderSecond(
        private val fragment: Fragment,
        private val key: ExtraKey
    ) : (Any, KProperty<*>) -> String? {

        override fun invoke(thisRef: Any, property: KProperty<*>): String? {
            val value = fragment.arguments?.get(key.name)

            if (value != null && value !is String) {
                throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
            }

            return value as String?
        }
    }

    private class BooleanExtraReader(
        private val fragment: Fragment,
        private val key: ExtraKey
    ) : (Any, KProperty<*>) -> Boolean {

        override fun invoke(thisRef: Any, property: KProperty<*>): Boolean {
            val value = fragment.arguments?.get(key.name)

            // Unlike the String readers, a missing key or missing arguments also throws here,
            // because null fails the Boolean check.
            if (value !is Boolean) {
                throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
            }

            return value
        }
    }
}
