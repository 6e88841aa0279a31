/*
 * Holds the registered providers and answers flag queries by asking only the highest-ranked
 * provider that knows the flag.
 */
package app.featureflags

import java.util.concurrent.CopyOnWriteArrayList

object FeatureFlagManager {
    /**
     * Copy-on-write list, so a query iterates a snapshot even if registration runs concurrently.
     */
    private val providers: MutableList<FeatureFlagProvider> = CopyOnWriteArrayList()

    /**
     * Appends to any providers already registered; repeated calls add more entries.
     */
    fun init(providers: List<FeatureFlagProvider>) {
        providers.forEach { registerProvider(it) }
    }

    /**
     * The lowest priority number wins; ties go to the earliest registered. Example: inhouse (0)
     * and end-user (3) both know a flag, so inhouse answers. If none knows it, defaultValue is
     * returned.
     */
    fun isFeatureEnabled(feature: FeatureFlag): Boolean {
        return providers
            .filter { it.hasFeature(feature) }
            .minByOrNull { it.priority }
            ?.isFeatureEnabled(feature) ?: feature.defaultValue
    }

    private fun registerProvider(featureFlagProvider: FeatureFlagProvider) {
        providers.add(featureFlagProvider)
    }
}
