/*
 * Holds push payload fields as nullable strings defaulting to null, so missing keys still decode.
 */
package com.brisavik.newbike.data.model

import kotlinx.serialization.Serializable

@Serializable
class PushVO(
    val type: String? = null,
    val trip_id: String? = null,
    val status: String? = null,
    val message: String? = null,
    val title: String? = null,
    val landing_url: String? = null,
)
