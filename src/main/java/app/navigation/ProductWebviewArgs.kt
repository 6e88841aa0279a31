/*
 * Arguments for a product web view: the product code, an optional query, title and category, and
 * how its toolbar dismisses.
 */
package app.navigation

import app.identity.DismissAction

data class ProductWebviewArgs(
    val productCode: String,
    val query: String?,
    val title: String?,
    val toolbarStatus: DismissAction,
    val categoryId: Int? = null
) {
    companion object {
        const val KEY_PRODUCT_CODE = "productCode"
        const val KEY_QUERY = "query"
        const val KEY_CATEGORY_ID = "categoryId"
    }
}
