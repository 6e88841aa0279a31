/*
 * Builds a PublicLink from the DTO, copying only its url field.
 */
@file:JvmName("PublicLinkKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.PublicLinkDto
import app.model3.PublicLink

fun PublicLinkDto.toPublicLink() = PublicLink(
    url = this.url
)
