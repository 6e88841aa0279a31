/*
 * Source of flag values, ranked by priority where smaller numbers win.
 */
package app.featureflags

interface FeatureFlagProvider {
    val priority: Int
    fun hasFeature(feature: FeatureFlag): Boolean
    fun isFeatureEnabled(feature: FeatureFlag): Boolean

    companion object {
        /**
         * Zero is the smallest constant, so inhouse outranks remote, dev and end-user.
         */
        const val PRIORITY_INHOUSE = 0
        const val PRIORITY_REMOTE = 1
        const val PRIORITY_DEV = 2
        const val PRIORITY_END_USER = 3
    }
}
