/*
 * Declares a Koin module that wires the home feature's dependencies, from media prefetching and
 * remote config to the banner, startup and login repositories. Each single is built once, on first
 * request, and then shared, while the factory builds a new object each time. Every untyped get()
 * resolves its argument by type from the loaded modules, so each such type must be bound
 * somewhere.
 */
package app.di8

import app.agreement3.MediaPrefetcher
import app.facade.ExpandableBannerRepository
import app.facade.LoginRepository
import app.facade.PromotionBannerRepository
import app.facade.StartupRepository
import app.meta.MetaHolder
import app.network.headers.globalAppPropertyStorage
import app.permission2.PermissionHandler
import app.permission3.ActivityPermissionRequester
import app.prefs.VersionPrefs
import app.remoteconfig.Initializer
import app.remoteconfig.RemoteConfigInitializer
import com.kakao.kamos.Kamos
import app.facade.ThreatDetector
import datastore.KeyValueStorage
import datastore.SharedPrefsStorage
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import service.gate.ServiceGate

val homeModule: Module = module {
  single { MediaPrefetcher(androidContext()) }
  single { Kamos.getInstance(androidContext()) }
  single { ThreatDetector(get(), get()) }
  single<Initializer> { RemoteConfigInitializer() }
  single { MetaHolder() }
  // A factory gives every injection site its own ActivityPermissionRequester instead of one shared
  // instance.
  factory<PermissionHandler> { ActivityPermissionRequester(context = androidContext()) }
  // The globalAppPropertyStorage qualifier keeps this KeyValueStorage apart from any other binding
  // of that type, so lookups must name it too.
  single<KeyValueStorage>(globalAppPropertyStorage) { SharedPrefsStorage(context = androidContext(), name = "t_global_app_property") }
  single {
    // Passing the qualifier makes VersionPrefs read and write the preference file bound above, not
    // an unqualified KeyValueStorage.
    VersionPrefs(
      storage = get(globalAppPropertyStorage),
      objectConverterFactory = get(),
      encryptor = get()
    )
  }
  single { ServiceGate(get()) }
  single { ExpandableBannerRepository(get()) }
  single { PromotionBannerRepository(get(), get(), get()) }
  single { StartupRepository(get(), get(), get()) }
  single { LoginRepository(get(), get(), get(), get(), get(), get()) }
}
