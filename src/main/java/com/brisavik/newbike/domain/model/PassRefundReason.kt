/*
 * Immutable value holding a pass refund reason's id, order number and display name.
 */
package com.brisavik.newbike.domain.model

data class PassRefundReason(
    val id: String,
    val order: Int,
    val name: String
)
