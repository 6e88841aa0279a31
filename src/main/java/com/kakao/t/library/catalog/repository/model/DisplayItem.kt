/*
 * Holds an item's id, name, image string and Attribute, and is Serializable for Java
 * serialization.
 */
package com.kakao.t.library.catalog.repository.model

import java.io.Serializable

data class DisplayItem(
    val id: Int,
    val name: String,
    val image: String,
    val attributes: Attribute
) : Serializable
