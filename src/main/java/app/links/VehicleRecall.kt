/*
 * Holds one recall notice for a maker, with its source link and a processed flag.
 */
package app.links

data class VehicleRecall(
        val id: Long,
        val makerName: String,
        val title: String,
        val period: String,
        val source: String,
        val url: String,
        val processed: Boolean)
