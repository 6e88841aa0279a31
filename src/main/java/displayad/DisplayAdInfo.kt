/*
 * Flat model of one display ad, holding media URLs, expand content, a landing URL and colors kept
 * as strings.
 */
package displayad

import app.banner.HomeExpandableBanner

data class DisplayAdInfo(
    val id: Long,
    val daType: HomeExpandableBanner.DaType,
    val videoUrl: String?,
    val imageUrl: String,
    val expandContent: MediaSource,
    val landingUrl: String,
    val bgColor: String,
    val videoBgColor: String?
)
