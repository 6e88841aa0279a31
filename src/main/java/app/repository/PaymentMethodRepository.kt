/*
 * Reads, writes and clears the last payment method id through the lastPaymentMethod property of
 * LastPaymentMethodStore.
 */
package app.repository

import app.cache.LastPaymentMethodStore

class PaymentMethodRepository(
    private val dataSource: LastPaymentMethodStore
) {
  fun clearLastBizPaymentMethodCache() = dataSource.clear()

  fun getLastBizUsedPaymentMethodId(): String? =
      dataSource.lastPaymentMethod

  fun setLastBizUsedPaymentMethod(paymentMethod: String) {
    dataSource.lastPaymentMethod = paymentMethod
  }

}
