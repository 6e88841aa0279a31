/*
 * Groups product guide entries with an optional card guide entry.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class Guide(
    val product: List<GuideContent>,
    val card: GuideContent? = null
):Serializable
