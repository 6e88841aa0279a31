/*
 * Holds the icon URLs for the normal and selected states.
 */
package app.home5

data class BrandingIcon(val iconUrl: String, val selectedIconUrl: String)
