/*
 * Exposes the provider's base Material theme id, read anew on every access.
 */
package app.theme

class ThemeResourceProvider(private val idProvider: ThemeIdProvider) {
    val materialThemeResourceId: Int get() = idProvider.baseMaterialThemeResourceId
}
