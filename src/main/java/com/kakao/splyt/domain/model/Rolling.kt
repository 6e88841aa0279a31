/*
 * Converts rolling DTOs into a serializable Rolling whose type comes from a string and whose attrs
 * DTOs are each mapped, in order, to an image URL and text color pair.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.RollingAttrsDto
import com.kakao.splyt.data.dto.RollingDto
import java.io.Serializable

data class Rolling(val type: RollingType, val imageUrlsAndTextColors: List<RollingAttrs>): Serializable

private fun String.rollingType() : RollingType {
    // Only the exact string "image" gives IMAGE; anything else, including "Image", gives DEFAULT.
    return if(this == "image") RollingType.IMAGE else RollingType.DEFAULT
}

fun RollingDto.toRolling(): Rolling {
    return Rolling(type.rollingType(), image_urls_and_text_colors.toRollingAttrs())
}

fun RollingAttrsDto.toRollingAttr(): RollingAttrs {
    return RollingAttrs(image_url, text_color)
}

fun List<RollingAttrsDto>.toRollingAttrs(): List<RollingAttrs> {
    val rollingAttrs = arrayListOf<RollingAttrs>()

    forEach { rollingAttr ->
        rollingAttrs.add(rollingAttr.toRollingAttr())
    }

    return rollingAttrs
}
