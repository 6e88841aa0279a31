/*
 * Pairs a language string with a text string in one value.
 */
package app.model

data class Content2(
    val language: String, val text: String
) {
    override fun toString(): String = "Content(language=$language, text=$text)"
}
