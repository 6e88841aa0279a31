@file:JvmName("PublicLinkKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.PublicLinkDto

/**
 * Only the url field is carried over from the DTO.
 */
fun PublicLinkDto.toPublicLink() = PublicLink(
    url = this.url
)
