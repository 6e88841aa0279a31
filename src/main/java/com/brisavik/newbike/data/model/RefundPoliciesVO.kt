/*
 * Pairs a refund policy title with an ordered list of description strings.
 */
package com.brisavik.newbike.data.model

data class RefundPoliciesVO(
    val title: String,
    val descriptions: List<String>
)
