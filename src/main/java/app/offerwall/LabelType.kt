/*
 * Two label styles: icon or text.
 */
package app.offerwall

enum class LabelType {
    Icon, Text
}
