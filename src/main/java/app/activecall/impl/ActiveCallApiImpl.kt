/*
 * Implements ListLoader for a single category code. update and complete both trigger a refresh,
 * which calls callRepository.get() on ApplicationScope and then runs a callback; complete's
 * callback removes the id from the cache. state classifies the number of cached items. getMaxCount
 * reads the category's max order count and reports it through a callback. Failures are swallowed,
 * while cancellation is rethrown.
 */
package app.activecall.impl

import app.api6.ListLoader
import app.call.repository3.CallRepository
import app.call2.CallCache
import app.category.CategoryRepository
import app.util.ApplicationScope
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class ActiveCallApiImpl(
  val code: String,
  private val cache: CallCache,
  private val callRepository: CallRepository,
  val catalogRepository: CategoryRepository,
) : ListLoader {

  /**
   * Neither id nor status is used; update only refreshes with a no-op callback.
   */
  override fun update(
    id: String,
    status: CharSequence,
  ) = refresh {}

  /**
   * The removal is the refresh callback, so it runs only after callRepository.get() finishes or
   * fails.
   */
  override fun complete(id: String) = refresh {
    if (cache.remove(code, id).not()) {
      Timber.d("ActiveCallApi.complete() called with a wrong id: $id")
    }
  }

  override val state: ListLoader.LoadState get() {
    val callItems = cache.get(true)
    return when (callItems.size) {
      0 -> ListLoader.LoadState.EMPTY
      1 -> ListLoader.LoadState.SINGLE
      else -> ListLoader.LoadState.MULTI
    }
  }

  override fun refresh(callback: () -> Unit) {
    Timber.d("product $code requested refresh")
    ApplicationScope.launch {
      // Failures are ignored, but cancellation is propagated
      runCatching { callRepository.get() }
        .onFailure { if (it is CancellationException) throw it }
      callback()
    }
  }

  override fun getMaxCount(callback: (Int) -> Unit) {
    ApplicationScope.launch {
      val maxCount = runCatching {
        // A missing category, a null maxOrderCount or any non-cancellation failure all yield
        // Int.MAX_VALUE.
        catalogRepository.filterCategoryByCode(code)
          .orEmpty()
          .firstOrNull()
          ?.maxOrderCount
          ?: Int.MAX_VALUE
      }.onFailure { if (it is CancellationException) throw it }
        .getOrDefault(Int.MAX_VALUE)
      callback.invoke(maxCount)
    }
  }
}
