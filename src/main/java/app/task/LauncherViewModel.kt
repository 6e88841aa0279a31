/*
 * Runs one-time data migrations when the app launches for the first time after an update, starts
 * two preloads, and turns an incoming deep link into a pending link plus a navigation choice.
 * Migrations are built as ConditionalJobs, filtered by the version code of the previous launch,
 * run in parallel on the IO dispatcher, and awaited in order. The outcome is published to
 * LauncherState.onFinishMigrationTask. processDeeplink logs referrer parameters, migrates the
 * link, hands it to the pending deep link holder, and sets the global
 * Navigation.verticalFinishType.
 */
package app.task

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.content.Context
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.data.model.remote.Splash
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.presentation.launcher.LauncherState
import app.prilenia.ContactRepository
import app.deeplink3.PendingDeepLinkHolder
import app.deeplink3.migrateOldDeepLink
import app.koin4.HomeKoin
import app.home2.BannerPreloader
import app.home2.CurrentLocationLoader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.NavigationAction
import app.prefs.LocalCache
import app.prefs.VersionPrefs
import timber.log.Timber
import app.util2.cleanupTempImageFiles

class LauncherViewModel(
  initialState: LauncherState,
  private val analytics: AnalyticsAdapter,
  private val deepLinkStore: PendingDeepLinkHolder,
  private val globalAppProperty: VersionPrefs,
  private val localCache: LocalCache,
  private val recentContactRepository: ContactRepository,
  private val searchHistoryRepository: SearchHistoryRepository,
  private val applicationContext: Context,
  private val preloadExpandableBanner: BannerPreloader,
  private val preloadCurrentLocation: CurrentLocationLoader
) : MavericksViewModel<LauncherState>(initialState) {

  /**
   * Builds the view model from the HomeKoin container, so every dependency must be registered
   * there before the first launcher screen is created.
   */
  companion object : MavericksViewModelFactory<LauncherViewModel, LauncherState> {
    override fun create(viewModelContext: ViewModelContext, state: LauncherState): LauncherViewModel {
      val koin = HomeKoin.homeKoinInstance.koin
      return LauncherViewModel(
        initialState = state,
        analytics = koin.get(),
        deepLinkStore = koin.get(),
        globalAppProperty = koin.get(),
        localCache = koin.get(),
        recentContactRepository = koin.get(),
        searchHistoryRepository = koin.get(),
        applicationContext = koin.get(),
        preloadExpandableBanner = koin.get(),
        preloadCurrentLocation = koin.get()
      )
    }
  }

  /**
   * Migrations start first, but they run asynchronously, so the two preloads do not wait for them
   * to finish.
   */
  init {
    runMigrations()
    preloadExpandableBanner()
    preloadCurrentLocation()
  }

  // Each job runs when its condition holds for the last launched version code.
  private fun createMigrations(): Array<ConditionalJob> = arrayOf(
    ConditionalJob(
      applyWhen = { lastLaunchedVersionCode -> lastLaunchedVersionCode < 119 },
      job = {
        recentContactRepository.clear().blockingAwait()
      }
    ),
    ConditionalJob(
      applyWhen = { lastLaunchedVersionCode -> lastLaunchedVersionCode < 1460 },
      job = {
        val legacy: Splash? = try {
          // Reading the legacy value can throw. In that case it is cleared, so a broken value is
          // not read again on later launches.
          localCache.splash
        } catch (e: Exception) {
          localCache.splash = null
          Timber.e(e)
          null
        }
        if (legacy != null) {
          localCache.splashes.toMutableList().add(0, legacy)
          localCache.splash = null
        }
      }
    ),
    ConditionalJob(
      applyWhen = { lastLaunchedVersionCode -> lastLaunchedVersionCode < 1530 },
      job = {
        localCache.verticalShownPopup = mapOf()
      }
    ),
    ConditionalJob(
      applyWhen = { lastLaunchedVersionCode -> lastLaunchedVersionCode < 1550 },
      job = {
        applicationContext.deleteSharedPreferences("favorite_places")
      }
    ),
    // Copies TAXI histories and DRIVER / PARKING destination histories into the integrated search history.
    ConditionalJob(
      applyWhen = { lastLaunchedVersionCode -> lastLaunchedVersionCode < 1830 },
      job = {
        val belveRoHistories = searchHistoryRepository.get("TAXI", null) +
          listOf("DRIVER", "PARKING").flatMap { vertical -> searchHistoryRepository.get(vertical, SearchTarget.Destination) }
        searchHistoryRepository.addAll(belveRoHistories.map { it.copy("integrated_search") })
      }
    ),
    ConditionalJob(
      applyWhen = { true },
      job = {
        cleanupTempImageFiles(applicationContext)
      }
    ),
    ConditionalJob(
      applyWhen = { lastLaunchedVersionCode -> lastLaunchedVersionCode < 1930 },
      job = {
        applicationContext.deleteDatabase("frequent_location.db")
      }
    )
  )

  /**
   * Stores the current version code even when some jobs failed, so a failed job is not retried on
   * the next launch. When the previous version already equals the current one, no job runs,
   * including the cleanup whose condition is always true.
   */
  private fun runMigrations() {
    suspend {
      var lastLaunchedVersionCode = globalAppProperty.lastLaunchedVersionCode
      // A value of -1 means VersionPrefs has no stored code yet, so the older LocalCache value is
      // used instead.
      if (lastLaunchedVersionCode == -1) {
        lastLaunchedVersionCode = localCache.lastLaunchedVersionCode
      }
      // 1931 is the current version code
      if (lastLaunchedVersionCode != 1931) {
        // For example, a previous version of 1500 selects five jobs: the thresholds 1530, 1550,
        // 1830 and 1930, plus the temp image cleanup.
        val deferredJobs = createMigrations()
          .filter { it.applyWhen(lastLaunchedVersionCode) }
          .map { conditionalJob -> viewModelScope.async(Dispatchers.IO) { conditionalJob.job() } }
        // All jobs are already running. Awaiting them in list order only collects their failures,
        // so one failing job is logged and the remaining ones are still awaited.
        for (deferred in deferredJobs) {
          val result = try {
            deferred.await()
            Result.success(Unit)
          } catch (e: CancellationException) {
            // Cancellation is rethrown so that clearing the view model scope stops the migration
            // instead of being logged as a job failure.
            throw e
          } catch (e: Throwable) {
            Result.failure(e)
          }
          result.exceptionOrNull()?.let { Timber.e(it) }
        }
      }
      globalAppProperty.lastLaunchedVersionCode = 1931
    }.execute { copy(onFinishMigrationTask = it) }
  }

  /**
   * Each of the ref and referrer query values is logged as its own event when present. If both are
   * present, two events are sent.
   */
  private fun logDeepLinkReferrers(deepLink: DeepLink) {
    val ref = deepLink.query["ref"]
    if (ref != null) {
      analytics.logTiara(
        AnalyticsEvent.TiaraEvent(
          sectionName = "홈_런쳐",
          customPageName = "홈_런쳐_레퍼러",
          customProps = mapOf(
            "id" to ref
          )
        )
      )
    }

    val referrer = deepLink.query["referrer"]
    if (referrer != null) {
      analytics.logTiara(
        AnalyticsEvent.TiaraEvent(
          sectionName = "홈_런쳐",
          customPageName = "홈_런쳐_레퍼러",
          customProps = mapOf(
            "id" to referrer
          )
        )
      )
    }
  }

  @Suppress("unused")
  fun processDeeplink(deepLink: DeepLink?) {
    // A null deep link skips logging and storage, and yields false.
    val hasKakaoTalkOrigin = deepLink?.let {
      logDeepLinkReferrers(it)
      Timber.i("Migrate Before $it")
      val migrated = applicationContext.migrateOldDeepLink(it)
      Timber.i("Migrate After $migrated")
      // The link is stored for later handling unless it uses the internal scheme with no query
      // parameters.
      if (migrated.scheme != "kakaot-internal" || migrated.query.isNotEmpty()) {
        deepLinkStore.set(migrated)
      }
      // Only the migrated link's ref value decides the flag, not the original's.
      migrated.query["ref"] == "kakaotalk"
    } ?: false
    // This is static state on Navigation, so it is overwritten by each call and read elsewhere.
    Navigation.verticalFinishType = if (hasKakaoTalkOrigin) NavigationAction.BACK_TO_KAKAOTALK else NavigationAction.SHOW_T_HOME
  }

}
