/*
 * An immutable, serializable integer point whose toString labels it Katec.
 */
package geo

import java.io.Serializable

data class IntPoint(
    val x: Int,
    val y: Int
) : Serializable {
    override fun toString(): String {
        return "Katec(x=$x, y=$y)"
    }
}
