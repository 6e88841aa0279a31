/*
 * Immutable value holding a status string, a completion method string and an availability flag.
 */
package com.brisavik.newbike.data.model

data class CompletePreCheck(
    val status: String,
    val complete_method: String,
    val available: Boolean
)
