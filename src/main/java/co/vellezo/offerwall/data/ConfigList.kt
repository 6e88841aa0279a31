/*
 * Pairs a list of Config settings with a last_updated_at string.
 */
package co.vellezo.offerwall.data

data class ConfigList(
    val configs: List<Config>,
    val last_updated_at: String
)
