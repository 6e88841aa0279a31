package com.kakao.parking.presentation.parkinglot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.kakao.parking.domain.model.ParkingDate
import com.kakao.parking.extension.extraType
import com.kakao.parking.presentation.ParkingFragmentActivity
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

    companion object {
        private val extraParkingLotId by extraType<String>()
        private val extraSelectedTicketId by extraType<Int>()
        private val extraDate by extraType<ParkingDate>()
        private val extraIsFromSearchPage by extraType<Boolean>()
        private val extraSearchName by extraType<String>()
        private val extraSearchCoord by extraType<String>()
        private val extraIsClickedFreeParkingInfo by extraType<Boolean>()

        /**
         * Opens the lot [parkingLotId] in the parking screens' activity: the ticket to preselect,
         * the day, the search it came from and whether its free-parking info was tapped. Missing
         * optional values are left out of the arguments.
         */
        fun newIntent(
            context: Context,
            parkingLotId: String,
            selectedTicketId: Int? = null,
            date: ParkingDate = ParkingDate.TODAY,
            searchName: String? = null,
            searchCoord: String? = null,
            isFromSearchPage: Boolean = false,
            isClickedFreeParkingInfo: Boolean = false
        ): Intent {
            val bundle = Bundle().apply {
                putString(extraParkingLotId.name, parkingLotId)
                selectedTicketId?.let { putInt(extraSelectedTicketId.name, it) }
                putSerializable(extraDate.name, date)
                searchName?.let { putString(extraSearchName.name, it) }
                searchCoord?.let { putString(extraSearchCoord.name, it) }
                putBoolean(extraIsFromSearchPage.name, isFromSearchPage)
                putBoolean(extraIsClickedFreeParkingInfo.name, isClickedFreeParkingInfo)
            }
            return ParkingFragmentActivity.newIntent(context, ParkingLotFragment::class.java, bundle)
        }
    }
}
