/*
 * Serializable pair of an image URL and a text color string.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class RollingAttrs(val imageUrl: String, val textColor: String): Serializable
