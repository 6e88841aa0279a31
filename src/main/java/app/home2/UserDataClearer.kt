/*
 * Wipes the stored user data across local caches, repositories and plugins. The plain caches are
 * cleared at once, the suspending stores are cleared in a coroutine on the application scope, and
 * then every plugin is asked to clear its own data.
 */
package app.home2

import app.prilenia.ContactRepository
import app.media2.FirebaseIdentifiers
import app.prefs.LocalCache
import app.searchhistory.SearchHistoryManager
import app.servicehistory.ServiceHistoryRepository
import app.util.ApplicationScope
import com.kakao.t.library.searchhistory.RouteHistoryRepository
import com.kakao.t.plugin.VerticalPlugin
import favorite.place.FavoritePlaceService
import belvero.UserInfoStore
import kotlinx.coroutines.launch
import notification2.NotificationStore
import app.paymentmethod.repository.LastPaymentMethodCache
import app.rx.tryOrNull
import kotlinx.coroutines.rx2.await

class UserDataClearer(
  private val plugins: Set<VerticalPlugin>,
  private val localCache: LocalCache,
  private val recentContactRepository: ContactRepository,
  private val lastPaymentMethodRepository: LastPaymentMethodCache,
  private val searchHistoryStorage: SearchHistoryManager,
  private val favoritePlaceRepository: FavoritePlaceService,
  private val notificationCenterRepository: NotificationStore,
  private val serviceHistoryRepository: ServiceHistoryRepository,
  private val routeHistoryRepository: RouteHistoryRepository,
  private val belveRoLocalCache: UserInfoStore,
) {

  operator fun invoke() {
    localCache.clear()
    searchHistoryStorage.clear()
    favoritePlaceRepository.clearCache()
    lastPaymentMethodRepository.clearLastPaymentMethodCache()
    // Fire-and-forget: invoke returns before these clears finish. The steps run in order, so an
    // exception in one skips the steps after it.
    ApplicationScope.launch {
      notificationCenterRepository.clearAll()
      serviceHistoryRepository.removeAll()
      recentContactRepository.clear().await()
      routeHistoryRepository.clear()
      belveRoLocalCache.clearDataStore()
      FirebaseIdentifiers.deleteToken()
    }
    // Plugins are notified right after the coroutine is launched, not after it completes, so they
    // may run while the background clears are still in progress.
    plugins.forEach { plugin ->
      tryOrNull {
        plugin.onClearUserData()
      }
    }
  }
}
