/*
 * Immutable pair of a label string and the LinkContent it opens.
 */
package app.norlario

data class Button(
    val text: String,
    val link: LinkContent
)
