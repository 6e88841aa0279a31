/*
 * Describes a top event banner with a badge, titles, landing URL, key, background and Lottie image
 * URLs, and a tab.
 */
package app.electro5

/**
 * Unlike EventBanner2, order here is nullable, so sorting code must handle a missing value.
 */
data class EventTopBanner(
    val id: Int,
    val kind: String?,
    val badge: String?,
    val title: String?,
    val subTitle: String?,
    val titleSoft: String?,
    val landingUrl: String?,        // 랜딩 URL (없을 수 있음)
    val keyImgUrl: String?,
    val bgImgUrl: String?,          // 배경 이미지
    val lottieImgUrl: String?,
    val order: Int?,
    val tab: String?,
    val highlight_color: String?,
)
