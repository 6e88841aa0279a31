/*
 * Wraps a single integer id in a data class that compares by value.
 */
package parking7

data class Pick(
    val id: Int
)
