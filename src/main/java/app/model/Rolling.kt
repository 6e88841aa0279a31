/*
 * Pairs a RollingType with its RollingAttrs list and is java.io.Serializable.
 */
package app.model

import java.io.Serializable

data class Rolling(
    val type: RollingType,
    val imageUrlsAndTextColors: List<RollingAttrs>
) : Serializable
