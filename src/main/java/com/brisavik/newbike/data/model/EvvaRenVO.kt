/*
 * Bundles an integer id with two string fields, thumbnail and source.
 */
package com.brisavik.newbike.data.model

data class EvvaRenVO(
    val id: Int,
    val thumbnail: String,
    val source: String
)
