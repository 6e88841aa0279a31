/*
 * Declares a debt collection contract: collect one debt by call id or all debts, check whether
 * debts exist, or open a pay screen. Results come back only through callbacks. bind returns a
 * DebtCollector, so it can be chained in front of these calls.
 */
package app.api6

import android.app.Activity
import app.navigation.DebtCollectContract
import payment4.PaymentProviders

interface DebtCollector {
    fun bind(activity: Activity): DebtCollector
    fun collectDebt(productCode: String, callId: String, callback: (DebtCollectContract.DebtCollectResult)->Unit)
    /**
     * Both callbacks default to no-ops, so callers can pass only the handlers they need.
     */
    fun collectDebt(callId: String, onSuccess: (PaymentProviders.PaymentMethod2) -> Unit = {}, onFailure: () -> Unit = {})
    fun collectDebts(productCode: String, callback: (DebtCollectContract.DebtCollectResult)->Unit)
    fun collectDebts(onSuccess: (PaymentProviders.PaymentMethod2) -> Unit = {}, onFailure: () -> Unit = {})
    fun hasDebts(onSuccess: (Boolean) -> Unit, onFailure: () -> Unit = {})
    fun showKakaoPay(setting: Boolean = false, connect: Boolean = false, register: Boolean = false, unlock: Boolean = false, onComplete: (Boolean) -> Unit = {})
}
