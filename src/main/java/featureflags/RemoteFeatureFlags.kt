package featureflags

import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlagProvider
import app.featureflags.RefreshableFeatureFlagProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Flags from Firebase Remote Config. Answers only when [enabled] (the FIREBASE_PROVIDER test
 * setting); then its values come before the in-app defaults.
 */
class RemoteFeatureFlags(private val enabled: Boolean) : RefreshableFeatureFlagProvider {
    override val priority: Int = FeatureFlagProvider.PRIORITY_REMOTE

    override fun hasFeature(feature: FeatureFlag): Boolean = enabled

    override fun isFeatureEnabled(feature: FeatureFlag): Boolean =
        FirebaseRemoteConfig.getInstance().getBoolean(feature.key)

    override fun refresh() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }
}
