package featureflags

import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlagProvider

/** Every flag at its own default value; asked last. */
class DefaultFeatureSource : FeatureFlagProvider {
    override val priority: Int = FeatureFlagProvider.PRIORITY_END_USER

    override fun hasFeature(feature: FeatureFlag): Boolean = true

    override fun isFeatureEnabled(feature: FeatureFlag): Boolean = feature.defaultValue
}
