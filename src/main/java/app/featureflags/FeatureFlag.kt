/*
 * Contract that each feature flag supplies a key, display text and fallback value.
 */
package app.featureflags

interface FeatureFlag {
    val key: String
    val title: String
    val description: String
    val defaultValue: Boolean
}
