/*
 * Builds the navigation actions that leave the order form, pairing each destination's action id
 * with an arguments Bundle. The companion functions wrap their parameters in private data classes
 * that implement NavDirections. The departure and destination classes take the same five
 * parameters and write them under the same keys; only their action id differs. Every read of
 * arguments builds a new Bundle from the stored values.
 */
package com.kakao.logistics.feature.order.orderform

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import com.kakao.logistics.domain.model.conv.ConvPreCheckParams
import com.kakao.logistics.domain.model.order.OrderType

import com.kakao.taxi.R.id as ActionIds

import java.io.Serializable

class OrderFormDirections {

    companion object {

        /**
         * Its defaults match the data class, so callers pass only what they need:
         * actionAddressDeparture(orderType = x) keeps both flags false and leaves the request key
         * and params null.
         */
        fun actionAddressDeparture(
            isSearchShortcutEnabled: Boolean = false,
            isRequestAddressDirectInput: Boolean = false,
            fragmentRequestKey: String? = null,
            orderType: OrderType = OrderType.QUICK,
            convPreCheckParams: ConvPreCheckParams? = null,
        ): NavDirections = ActionAddressDeparture(
            isSearchShortcutEnabled,
            isRequestAddressDirectInput,
            fragmentRequestKey,
            orderType,
            convPreCheckParams,
        )

        /**
         * Mirrors actionAddressDeparture parameter for parameter, so a change to one argument list
         * must be made in both places.
         */
        fun actionAddressDestination(
            isSearchShortcutEnabled: Boolean = false,
            isRequestAddressDirectInput: Boolean = false,
            fragmentRequestKey: String? = null,
            orderType: OrderType = OrderType.QUICK,
            convPreCheckParams: ConvPreCheckParams? = null,
        ): NavDirections = ActionAddressDestination(
            isSearchShortcutEnabled,
            isRequestAddressDirectInput,
            fragmentRequestKey,
            orderType,
            convPreCheckParams,
        )

        /**
         * Defaults to false, so a call with no arguments writes skipResetAddress = false into the
         * Bundle.
         */
        fun actionRouteMap(
            skipResetAddress: Boolean = false,
        ): NavDirections = ActionRouteMap(skipResetAddress)

    }

    // 출발지 주소 선택 스크린
    private data class ActionAddressDeparture(
        val isSearchShortcutEnabled: Boolean = false,
        val isRequestAddressDirectInput: Boolean = false,
        val fragmentRequestKey: String? = null,
        val orderType: OrderType = OrderType.QUICK,
        val convPreCheckParams: ConvPreCheckParams? = null,
    ) : NavDirections {

        /**
         * Resolved on each access from the resource ids imported under the ActionIds alias.
         */
        override val actionId: Int get() = ActionIds.action_address_departure

        /**
         * A null fragmentRequestKey is still written, as a null string under its key.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("isSearchShortcutEnabled", isSearchShortcutEnabled)
            putBoolean("isRequestAddressDirectInput", isRequestAddressDirectInput)
            putString("fragmentRequestKey", fragmentRequestKey)
            when {
                // Parcelable is tested first, so a type that implements both interfaces is stored
                // with putParcelable; if it implements neither, no "orderType" entry is written at
                // all.
                Parcelable::class.java.isAssignableFrom(OrderType::class.java) ->
                    putParcelable("orderType", orderType as Parcelable)
                Serializable::class.java.isAssignableFrom(OrderType::class.java) ->
                    putSerializable("orderType", orderType)
            }
            when {
                // The nullable casts let a null convPreCheckParams be stored under its key instead
                // of failing the cast.
                Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java) ->
                    putParcelable("convPreCheckParams", convPreCheckParams as Parcelable?)
                Serializable::class.java.isAssignableFrom(ConvPreCheckParams::class.java) ->
                    putSerializable("convPreCheckParams", convPreCheckParams as Serializable?)

            }
        }
    }

    // 도착지 주소 선택 스크린
    private data class ActionAddressDestination(
        val isSearchShortcutEnabled: Boolean = false,
        val isRequestAddressDirectInput: Boolean = false,
        val fragmentRequestKey: String? = null,
        val orderType: OrderType = OrderType.QUICK,
        val convPreCheckParams: ConvPreCheckParams? = null,
    ) : NavDirections {

        override val actionId: Int get() = ActionIds.action_address_destination

        /**
         * Uses the same keys and the same Parcelable-before-Serializable order as the departure
         * action.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("isSearchShortcutEnabled", isSearchShortcutEnabled)
            putBoolean("isRequestAddressDirectInput", isRequestAddressDirectInput)
            putString("fragmentRequestKey", fragmentRequestKey)
            when {
                Parcelable::class.java.isAssignableFrom(OrderType::class.java) ->
                    putParcelable("orderType", orderType as Parcelable)
                Serializable::class.java.isAssignableFrom(OrderType::class.java) ->
                    putSerializable("orderType", orderType)
            }
            when {
                Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java) ->
                    putParcelable("convPreCheckParams", convPreCheckParams as Parcelable?)
                Serializable::class.java.isAssignableFrom(ConvPreCheckParams::class.java) ->
                    putSerializable("convPreCheckParams", convPreCheckParams as Serializable?)

            }
        }
    }

    /**
     * As a data class, two instances with the same flag compare equal.
     */
    private data class ActionRouteMap(val skipResetAddress: Boolean = false) : NavDirections {

        override val actionId: Int get() = ActionIds.action_route_map
        override val arguments: Bundle get() = Bundle().apply {
            // skipResetAddress is the only entry in this action's Bundle.
            putBoolean("skipResetAddress", skipResetAddress)
        }
    }
}
