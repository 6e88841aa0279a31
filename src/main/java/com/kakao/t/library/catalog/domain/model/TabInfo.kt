/*
 * Immutable, Serializable value for one catalog tab, with an id, code, name and optional display
 * extras.
 */
package com.kakao.t.library.catalog.domain.model

import java.io.Serializable

/**
 * Only id, code and name are required; the other fields default to false or null when omitted.
 */
data class TabInfo(
    val id: Int,
    val code: String,
    val name: String,
    val showNew: Boolean = false,
    val bizboardKey: String? = null,
    val revision: Int? = null,
    val tooltipMessage: String? = null,
    val tooltipImage: String? = null,
) : Serializable
