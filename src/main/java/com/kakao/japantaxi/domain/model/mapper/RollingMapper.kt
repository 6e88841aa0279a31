/*
 * Maps the rolling image settings from policy data into Rolling. The type string becomes a
 * RollingType, and each entry of image_urls_and_text_colors becomes a RollingAttrs holding a url
 * and a color.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.policy.RollingAttrsData
import com.kakao.japantaxi.data.model.policy.RollingData
import com.kakao.japantaxi.domain.model.policy.Rolling
import com.kakao.japantaxi.domain.model.policy.RollingAttrs
import com.kakao.japantaxi.domain.model.policy.RollingType

class RollingMapper : Mapper<RollingData, Rolling> {

    /**
     * Only the exact string "image" selects IMAGE, and any other text, including "Image", becomes
     * DEFAULT.
     */
    private fun mappingType(type: String): RollingType = when(type) {
        "image" -> RollingType.IMAGE
        else -> RollingType.DEFAULT
    }

    private fun mappingAttrs(input: RollingAttrsData): RollingAttrs {
        return RollingAttrs(
            url = input.image_url,
            color = input.text_color
        )
    }

    /**
     * attrs keeps the order of image_urls_and_text_colors, and an empty list gives no attrs.
     */
    override fun map(input: RollingData): Rolling = Rolling(
        type = mappingType(input.type),
        attrs = input.image_urls_and_text_colors.map { mappingAttrs(it) }
    )

}
