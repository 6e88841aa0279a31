/*
 * Declares a single deprecated call that shows a category's popup over a ComponentActivity.
 */
package app.api6

import androidx.activity.ComponentActivity

interface VerticalPopupNavigator {
    @Deprecated("CatalogRepository.getPopup() , CatalogRepository.markShownPopup(), VerticalPopupDelegate.showPopupDialog() 로 직접 구현")
    fun showVerticalPopup(activity: ComponentActivity, categoryId: Int)
}
