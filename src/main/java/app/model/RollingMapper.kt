/*
 * Maps rolling DTOs to domain values. The type string becomes a RollingType, and each attribute
 * DTO becomes a RollingAttrs in the same list order.
 */
package app.model

import com.kakao.splyt.data.model.remote.RollingAttrsDto
import com.kakao.splyt.data.model.remote.RollingDto

fun RollingDto.toRolling(): Rolling = Rolling(
    type = type.toRollingType(),
    imageUrlsAndTextColors = image_urls_and_text_colors.toRollingAttrs()
)

fun RollingAttrsDto.toRollingAttr(): RollingAttrs = RollingAttrs(
    imageUrl = image_url,
    textColor = text_color
)

/**
 * Only the exact string "image" gives IMAGE, and anything else, including "Image", falls back to
 * DEFAULT.
 */
private fun String.toRollingType(): RollingType = when (this) {
    "image" -> RollingType.IMAGE
    else -> RollingType.DEFAULT
}

fun List<RollingAttrsDto>.toRollingAttrs(): List<RollingAttrs> {
    val rollingAttrs = arrayListOf<RollingAttrs>()
    for (i in indices) this[i].run { rollingAttrs.add(toRollingAttr()) }
    return rollingAttrs
}
