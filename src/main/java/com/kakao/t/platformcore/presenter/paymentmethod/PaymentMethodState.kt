/*
 * Models payment method states as a closed set: Main and Empty carry the same provider list,
 * limited point rate, priority order, PIN reset guide flag and method info list, while None and
 * Retry carry no data. A `when` over a value of this type can cover every case without an else
 * branch.
 */
package com.kakao.t.platformcore.presenter.paymentmethod

import payment4.PaymentMethodInfo
import payment4.PaymentProviders

sealed class PaymentMethodState {
    /**
     * Main and Empty have identical fields, so only the subclass tells them apart, and a Main
     * never equals an Empty with the same values.
     */
    data class Main(
        val paymentProviders: List<PaymentProviders.PaymentProvider>,
        val limitedPointRate: Double,
        val priority: List<PaymentProviders.PaymentMethodType2>,
        val showPinResetNeededGuide: Boolean,
        val paymentMethodInfoList: List<PaymentMethodInfo>
    ): PaymentMethodState()

    data class Empty(
        val paymentProviders: List<PaymentProviders.PaymentProvider>,
        val limitedPointRate: Double,
        val priority: List<PaymentProviders.PaymentMethodType2>,
        val showPinResetNeededGuide: Boolean,
        val paymentMethodInfoList: List<PaymentMethodInfo>
    ): PaymentMethodState()

    object None : PaymentMethodState() {
        /**
         * Equality is decided by type, so any None compares equal to this one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is None
        }

        override fun hashCode(): Int {
            // A fixed hash keeps hashCode consistent with the type-based equals.
            return -2039604753
        }

        override fun toString(): String {
            return "None"
        }
    }

    object Retry : PaymentMethodState() {
        /**
         * Retry uses the same type-based equality as None.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is Retry
        }

        override fun hashCode(): Int {
            return 1200164561
        }

        override fun toString(): String {
            return "Retry"
        }
    }

}
