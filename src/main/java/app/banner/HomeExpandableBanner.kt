/*
 * Home banner with collapsed and expanded media, a landing URL and a start and end window.
 */
package app.banner

import java.time.ZonedDateTime

data class HomeExpandableBanner(
    val id: Long,
    val title: String,
    val subTitle: String,
    val daType: DaType,
    val bgColor: String,
    val videoBgColor: String?,
    val imageUrl: String,
    val videoUrl: String?,
    val expandImageUrl: String,
    val expandVideoUrl: String?,
    val landingUrl: String,
    val startAt: ZonedDateTime,
    val endAt: ZonedDateTime,
) : Banner() {
    /**
     * Unknown keeps the raw string, so a type that matches neither video nor image is still held
     * rather than rejected.
     */
    sealed class DaType(open val value: String) {
        data object Video : DaType("video")
        data object Image : DaType("image")
        data class Unknown(override val value: String) : DaType(value)
    }
}
