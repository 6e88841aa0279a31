/*
 * Holds a refund policy title together with its description lines.
 */
package com.brisavik.newbike.domain.model

data class RefundPolicies(
    val title: String,
    val descriptions: List<String>,
)
