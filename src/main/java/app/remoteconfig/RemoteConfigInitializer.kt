/*
 * Configures Firebase Remote Config with a 60-second minimum fetch interval, then fetches and
 * activates values, logging a failure from either step with Timber.
 */
package app.remoteconfig

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import timber.log.Timber

/**
 * Firebase Remote Config 설정 후 값을 가져와 활성화
 */
class RemoteConfigInitializer : Initializer {
    private val remoteConfig by lazy { Firebase.remoteConfig }

    override fun initialize() {
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 60 // 60 second
        }
        // The fetch starts only after the settings task succeeds, so the interval applies to it.
        remoteConfig.setConfigSettingsAsync(configSettings).onSuccessTask {
            remoteConfig.fetchAndActivate()
        }.addOnFailureListener { error ->
            Timber.e(error)
        }
    }
}
