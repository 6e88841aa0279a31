/*
 * Tags a string resource id as title, subtitle or description text.
 */
package app.text

sealed class TextDescriptor(open val textResId: Int) {
    data class Title(override val textResId: Int) : TextDescriptor(textResId)
    data class Subtitle(override val textResId: Int) : TextDescriptor(textResId)
    data class Desc(override val textResId: Int) : TextDescriptor(textResId)
}
