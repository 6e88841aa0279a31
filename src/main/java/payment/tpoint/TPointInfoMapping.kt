/*
 * Maps point, unit, minimum and refill unit positionally into TPointCalcInfo.
 */
package payment.tpoint

import payment4.TPointUser

fun TPointUser.toTPointCalcInfo(): TPointCalculator.TPointCalcInfo =
    TPointCalculator.TPointCalcInfo(paymentAvailableAmount, unitAmount, minAmount, autoChargeUnitAmount)
