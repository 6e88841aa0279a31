package app.valsalin

import app.auth2.AuthClearTask
import app.valsalin.AppUserIdProvider
import app.di3.AppQualifiers
import app.di3.DataStoreQualifiers
import app.media2.NetworkInfo2
import app.messaging.MessageReceiver
import app.prefs.LocalCache
import locale.LanguageRestartChecker
import app.session.SessionState
import app.norlario.RestartPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.locationsearch.model.LocationTargetAdapter
import com.kakao.t.library.network.converter.GatewayErrorAdapter
import com.kakao.t.library.network.converter.ZonedDateTimeAdapter
import com.kakao.t.library.network.dto.GatewayErrorDto
import com.kakao.t.library.user.domain.repository.UserRepository
import datastore.KeyValueStorage
import datastore.PrefsDataStore
import datastore.PreferenceFile
import datastore.SharedPrefsStorage
import gson.converter.Iso8601DateAdapter
import java.time.ZonedDateTime
import java.util.Date
import notification3.CommonMessageNotifier
import notification3.NotificationSender
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import rx.MainScheduler
import rx.RxSchedulers

// Definitions registered by the common Koin module.
internal object AppKoinModule {

    object GsonFactory2 : Function2<Scope, ParametersHolder?, Gson> {

        override fun invoke(scope: Scope, params: ParametersHolder?): Gson {
            // Uses GsonBuilderFactory, so the shared Gson carries all four adapters registered
            // there.
            return scope.get<GsonBuilder>()
                .create()
        }
    }

    object GsonBuilderFactory : Function2<Scope, ParametersHolder?, GsonBuilder> {

        override fun invoke(scope: Scope, params: ParametersHolder?): GsonBuilder {
            // A type registered again for the same class replaces its earlier adapter.
            return GsonBuilder()
                .registerTypeAdapter(
                    GatewayErrorDto::class.java, GatewayErrorAdapter(scope.get()),
                )
                .registerTypeAdapter(
                    LocationTarget::class.java, LocationTargetAdapter(),
                )
                .registerTypeAdapter(
                    Date::class.java, Iso8601DateAdapter(),
                )
                .registerTypeAdapter(
                    ZonedDateTime::class.java, ZonedDateTimeAdapter(),
                )
        }
    }

    object LogoutAction : Function2<Scope, ParametersHolder?, AuthClearTask> {

        override fun invoke(scope: Scope, params: ParametersHolder?): AuthClearTask {
            // SessionState is resolved only when the task runs, not when it is created.
            return AuthClearTask { logoutUser(scope) }
        }

        private fun logoutUser(scope: Scope) {
            // Clears only the in-memory user and leaves persisted caches untouched.
            scope.get<SessionState>().user = null
        }
    }

    object UserSessionFactory : Function2<Scope, ParametersHolder?, LocalCache> {

        override fun invoke(scope: Scope, params: ParametersHolder?): LocalCache {
            // Storage and prefs are resolved by qualifier because the graph holds more than one
            // store; converter and aesEncryptor are resolved by type alone.
            return LocalCache(
                storage = scope.get(AppQualifiers.localUserStorage),
                converter = scope.get(),
                aesEncryptor = scope.get(),
                prefs = scope.get(DataStoreQualifiers.localCacheQualifier),
            )
        }
    }

    object LocalUserStorageFactory : Function2<Scope, ParametersHolder?, KeyValueStorage> {

        override fun invoke(scope: Scope, params: ParametersHolder?): KeyValueStorage {
            // Renaming this file makes values already stored under the old name unreachable.
            return SharedPrefsStorage(
                context = scope.androidContext(),
                prefsName = "t_local_cache",
            )
        }
    }

    object LocalCacheFactory : Function2<Scope, ParametersHolder?, PrefsDataStore> {

        override fun invoke(scope: Scope, params: ParametersHolder?): PrefsDataStore {
            // Reads the same file on every resolve, so the data survives instance recreation.
            return PrefsDataStore(
                context = scope.androidContext(),
                preferenceFile = PreferenceFile.LOCAL_CACHE,
            )
        }
    }

    object ContextServiceFactory : Function2<Scope, ParametersHolder?, NetworkInfo2> {

        override fun invoke(scope: Scope, params: ParametersHolder?): NetworkInfo2 {
            return NetworkInfo2(
                context = scope.androidContext(),
                cache = scope.get()
            )
        }
    }

    object MainThreadSchedulerFactory : Function2<Scope, ParametersHolder?, MainScheduler> {

        override fun invoke(scope: Scope, params: ParametersHolder?): MainScheduler {
            return RxSchedulers.mainThread()
        }
    }

    object OfferwallFactoryMap : Function2<Scope, ParametersHolder?, Map<String, MessageReceiver>> {

        override fun invoke(scope: Scope, params: ParametersHolder?): Map<String, MessageReceiver> {
            // Keys must match incoming type strings exactly; a key not listed here gives null from
            // the map. OFFERWALL, COMMON and AML get identically configured notifiers, but each
            // entry is a separate instance.
            return mapOf(
                "OFFERWALL" to CommonMessageNotifier(
                    context = scope.androidContext(),
                    gson = scope.get(),
                    buildInfo = scope.get(),
                ),
                "COMMON" to CommonMessageNotifier(
                    context = scope.androidContext(),
                    gson = scope.get(),
                    buildInfo = scope.get(),
                ),
                "AML" to CommonMessageNotifier(
                    context = scope.androidContext(),
                    gson = scope.get(),
                    buildInfo = scope.get(),
                ),
                "AD" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.AD,
                    buildInfo = scope.get(),
                ),
                "INFO" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.INFO,
                    buildInfo = scope.get(),
                ),
                "INFO_NEGATIVE" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.INFO_NEGATIVE,
                    buildInfo = scope.get(),
                ),
                "LOYALTY" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.LOYALTY,
                    buildInfo = scope.get(),
                ),
                "FAMILY" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.FAMILY,
                    buildInfo = scope.get(),
                ),
                "NOW_HERE" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.NOW_HERE,
                    buildInfo = scope.get(),
                ),
            )
        }
    }

    object AppUserIdProviderFactory : Function2<Scope, ParametersHolder?, AppUserIdProvider> {

        override fun invoke(scope: Scope, params: ParametersHolder?): AppUserIdProvider {
            // The provider holds the scope, not a repository, so each call resolves the repository
            // when it runs.
            return ScopedAppUserIdProvider(scope)
        }

        // Resolves the user id lazily from the repository on every call.
        class ScopedAppUserIdProvider(private val scope: Scope) : AppUserIdProvider {
            override suspend fun getAppUserId(): String? {
                // Suspends until the repository returns a user; the argument is passed unchanged
                // on every call.
                return scope.get<UserRepository>().fetchUserSuspend(false).uid
            }

            override fun getAppKey(): String {
                return "YOUR_APP_KEY"
            }
        }
    }

    object RestartPolicyFactory : Function2<Scope, ParametersHolder?, RestartPolicy> {

        override fun invoke(scope: Scope, params: ParametersHolder?): RestartPolicy {
            // Registered as single, so one checker serves the whole app.
            return LanguageRestartChecker()
        }
    }
}
