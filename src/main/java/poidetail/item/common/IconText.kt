/*
 * Holds display text and an Int arrow icon; subclasses may override text.
 */
package poidetail.item.common

sealed class IconText(
    private val textValue: String,
    val arrowIcon: Int
) {
    open val text: String
        get() = this.textValue
}
