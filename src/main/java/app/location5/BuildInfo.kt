/*
 * Groups build flags, version name and code, and an SDK marker in one value.
 */
package app.location5

data class BuildInfo(
    val isDebug: Boolean,
    val isDevtoolEnabled: Boolean,
    val isProductionStage: Boolean,
    val versionName: String,
    val versionCode: String,
    val isSdk: Boolean,
)
