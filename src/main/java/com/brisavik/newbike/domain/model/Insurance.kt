/*
 * Wraps a single integer amount as the insurance value.
 */
package com.brisavik.newbike.domain.model

data class Insurance(
    val amount: Int,
)
