/*
 * Shows a category's popup dialog on an activity. It launches a coroutine in the activity's
 * lifecycle scope and loads the popup and the category's display name from the repository. Both
 * are then passed to a lazily resolved PopupDisplayer. Negative ids and missing popups are
 * skipped, cancellation is rethrown, and other failures are only logged.
 */
package app.activecall.impl

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.api6.VerticalPopupNavigator
import app.category.CategoryRepository
import app.koin.KoinHost
import app.popup2.PopupDisplayer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import timber.log.Timber

class PopupCategoryHandler(
    private val catalogRepository: CategoryRepository
) : VerticalPopupNavigator, KoinHost {
    // 컴포넌트 스코프가 있으면 그 스코프에서, 없으면 루트 스코프에서 지연 조회한다.
    private val dialogService: PopupDisplayer by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        scope.get<PopupDisplayer>(PopupDisplayer::class, null, null)
    }

    override fun showVerticalPopup(activity: ComponentActivity, categoryId: Int) {
        if (categoryId < 0) return

        activity.lifecycleScope.launch {
            try {
                val popup = catalogRepository.getPopup(categoryId)
                if (popup == null) return@launch
                // A missing category or name yields an empty display name instead of aborting the
                // popup.
                val displayCategoryName = catalogRepository.findCategoryById(categoryId)?.displayCategoryName.orEmpty()
                dialogService.showPopupDialog(
                    activity = activity,
                    popup = popup,
                    displayCategoryName = displayCategoryName
                )
            } catch (e: CancellationException) {
                // Rethrown so the coroutine still cancels when the activity's lifecycle ends.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }
}
