/*
 * Value holder pairing a nullable id with a name that defaults to an empty string.
 */
package app.ui3

data class AccessibilityUiInfo(val id: String?, val name: String = "")
