/*
 * Supplies the resource id of the base Material theme.
 */
package app.theme

interface ThemeIdProvider {
    val baseMaterialThemeResourceId: Int
}
