/*
 * Turns a service history into an adapter view item by finding the display category whose code
 * matches its productCode, ignoring case. If no category matches, it logs a warning and returns
 * null. The image always comes from the matched category. The name comes from a string resource
 * for three specific codes and from the category otherwise.
 */
package com.kakao.t.presentation.home.tabs

import android.content.Context
import app.displaycategory.DisplayCategory
import app.resources8.StringIds
import app.servicehistory.ServiceHistory
import timber.log.Timber

fun ServiceHistory.toViewItem(
    context: Context,
    displayCategories: List<DisplayCategory>
): ServiceHistoryAdapter.ServiceHistoryViewItem? {
    val productCode = productCode
    val matchedCategory =
        displayCategories.find { category ->
            category.code.equals(productCode, ignoreCase = true)
        } ?: return run {
            Timber.w("Service history($productCode) cannot find matched display categories")
            null
        }
    val displayName =
        when (productCode.lowercase()) {
            "taxi" -> context.getString(StringIds.home_category_taxi_reservation)
            "flight" -> context.getString(StringIds.flight_product_name)
            "splyt" -> context.getString(StringIds.home_service_history_splyt)
            else -> matchedCategory.displayCategoryName
        }
    return ServiceHistoryAdapter.ServiceHistoryViewItem(this, matchedCategory.image, displayName)
}
