/*
 * Pairs an image URL with a text color string as a Serializable value.
 */
package app.model

import java.io.Serializable

data class RollingAttrs(
    val imageUrl: String,
    val textColor: String
) : Serializable
