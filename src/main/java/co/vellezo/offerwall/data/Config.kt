/*
 * Holds one named setting, its value kept as text beside a type label.
 */
package co.vellezo.offerwall.data

data class Config(
    val name: String,
    val value: String,
    val type: String
)
