package payment.tpoint

import payment4.PointUser

/**
 * Positional mapping: the order must stay point, unit, minAmt, autoRefillUnit.
 */
fun PointUser.toTPointCalcInfo(): TPointCalculator.TPointCalcInfo =
    TPointCalculator.TPointCalcInfo(paymentAvailableAmount, unitAmount, minAmount, autoChargeUnitAmount)
