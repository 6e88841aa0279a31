/*
 * Extends Locatable with a nullable flag string.
 */
package com.kakao.t.library.core.model

interface Navigable : Locatable {
    val flag: String?
}
