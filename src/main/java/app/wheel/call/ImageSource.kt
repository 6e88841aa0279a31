/*
 * Describes an image as either a URL with an optional drawable fallback or a drawable resource id.
 */
package app.wheel.call

import androidx.annotation.DrawableRes

@Deprecated("사용 상 헷갈릴 여지가 있어 사용하지 말아주세요")
sealed class ImageSource {
    data class Url(
        val url: String,
        @DrawableRes val fallback: Int?,
    ) : ImageSource()

    data class Resource(
        @DrawableRes val resId: Int,
    ) : ImageSource()
}
