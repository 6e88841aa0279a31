/*
 * Route is sealed, so a when over it can cover ProductRoute and WebRoute exhaustively; by default,
 * both show a toolbar.
 */
package app.navigation

sealed interface Route {

    data class ProductRoute(
        val productCode: String,
        val query: String? = null,
        val title: String? = null,
        val hasToolbar: Boolean = true,
        val categoryId: Int? = null,
    ) : Route

    data class WebRoute(
        val url: String,
        val title: String? = null,
        val hasToolbar: Boolean = true,
    ) : Route
}
