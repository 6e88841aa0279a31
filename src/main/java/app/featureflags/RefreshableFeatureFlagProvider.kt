/*
 * Provider whose values can be reloaded on demand through refresh.
 */
package app.featureflags

interface RefreshableFeatureFlagProvider : FeatureFlagProvider {
    fun refresh()
}
