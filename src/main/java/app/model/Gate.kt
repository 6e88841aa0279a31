/*
 * A named Point2, marked Serializable for Java serialization.
 */
package app.model

import java.io.Serializable

data class Gate(
    val name: String,
    val point: Point2
) : Serializable
