/*
 * Holds a single link URL as a plain value with data-class equality.
 */
package app.model3

data class PublicLink (
    val url: String
)
