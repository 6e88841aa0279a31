/*
 * Immutable record of one refund reason with a string id, an integer order and a name.
 */
package com.brisavik.newbike.data.model

data class PropertiesPassRefundReasonVO(
    val id: String,
    val order: Int,
    val name: String
)
