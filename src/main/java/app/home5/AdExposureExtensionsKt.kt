/*
 * Attaches ad-category exposure logging to a fragment, and sets a catalog view's left and right
 * margins to the same value taken from a dimension resource.
 */
package app.home5

import analytics2.AnalyticsAdapter
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import app.displaycategory.DisplayCategory
import app.keyboard.updateMargin
import app.res2.DimenResources
import kotlinx.coroutines.flow.Flow

public fun Fragment.registerAdCategoryExposeLoggingDelegate(
  categoryFlow: Flow<List<DisplayCategory>>,
  analyticsAdapter: AnalyticsAdapter,
  screenNameProvider: () -> String
) {
  // The instance is not stored; the coroutines it launches in the fragment's lifecycleScope keep
  // it working.
  AdCategoryExposeLogger(
    this,
    categoryFlow,
    analyticsAdapter,
    screenNameProvider
  )
}

public fun updateCatalogViewSideMargin(resources: Resources, view: View) {
  val sideMargin =
    resources.getDimension(DimenResources.home_v3_category_margin).toInt()
  view.updateMargin(left = sideMargin, right = sideMargin)
}
