/*
 * Immutable value carrying a single refund_price as an Int, compared by value.
 */
package com.brisavik.newbike.data.model

data class PassRefundAmountVO(val refund_price: Int)
