/*
 * Logs one analytics exposure event per advertisement category shown on a fragment's screen.
 * Lifecycle resume events are combined with the incoming category list, so each resume, and each
 * new list after a resume, re-checks the categories. A set of logged ids, cleared on pause, limits
 * each ad category to one event per resume-to-pause span.
 */
package app.home5

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import androidx.collection.MutableIntSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.eventFlow
import androidx.lifecycle.lifecycleScope
import app.displaycategory.DisplayCategory
import app.flow.emitIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class AdCategoryExposeLogger(
  private val fragment: Fragment,
  categoryFlow: Flow<List<DisplayCategory>>,
  private val analyticsAdapter: AnalyticsAdapter,
  private val screenNameProvider: () -> String
) {
  // Cleared on pause, so ad categories are logged again after the next resume
  private val loggedCategoryIds = MutableIntSet()
  private val exposureEvents = MutableSharedFlow<Unit>()
  /**
   * Combine emits only after both sources have emitted, so nothing is logged before the first
   * resume; after that, each resume re-sends the latest list.
   */
  private val categoryFlow = combine(exposureEvents, categoryFlow) { _, categories ->
    categories
  }
  /**
   * The provider runs at most once, on the first logged event, and that name is reused for later
   * events.
   */
  private val screenNameLazy = lazy(screenNameProvider)

  private val screenName
    get() = screenNameLazy.value

  init {
    fragment.lifecycleScope.launch {
      fragment.lifecycle.eventFlow.collect {
        when (it) {
          Lifecycle.Event.ON_RESUME -> {
            exposureEvents.emitIn(Unit, fragment.lifecycleScope)
          }
          Lifecycle.Event.ON_PAUSE -> {
            loggedCategoryIds.clear()
          }
          else -> {}
        }
      }
    }
    fragment.lifecycleScope.launch {
      this@AdCategoryExposeLogger.categoryFlow.collectLatest { categories ->
        val adCategories = categories
          .filter { it.isAdvertisement }
          .filter { !loggedCategoryIds.contains(it.id) }
        // Example: the list [ad 3, plain 5, ad 7] logs 3 and 7; a later list [ad 3, ad 9] before a
        // pause logs only 9.
        adCategories.forEach {
          logCategoryExposure(it)
          loggedCategoryIds.add(it.id)
        }
      }
    }
  }

  private fun logCategoryExposure(displayCategory: app.displaycategory.DisplayCategory) {
    analyticsAdapter.logTiara(
      AnalyticsEvent.NewTiaraEvent(
        screenName + "_카테고리_광고_노출",
        customProps = mapOf("id" to displayCategory.id.toString())
      )
    )
  }
}
