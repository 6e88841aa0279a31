/*
 * Wraps a single segment string in a one-field value object.
 */
package com.brisavik.newbike.data.model

data class UserSegmentVO(
    val segment: String
)
