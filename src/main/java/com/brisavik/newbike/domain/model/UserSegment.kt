/*
 * Classifies a user into one of two segments: NEW or DEFAULT.
 */
package com.brisavik.newbike.domain.model

enum class UserSegment {
    NEW,
    DEFAULT
}
