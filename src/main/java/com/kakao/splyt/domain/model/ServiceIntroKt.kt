/*
 * Converts service intro DTOs into domain objects, one for one. The DTO's snake_case image_url
 * becomes imageUrl, and a list keeps its order and size.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.ServiceIntroDto

internal fun ServiceIntroDto.toServiceIntro() =
    ServiceIntro(
        title = this.title,
        contents = this.contents,
        imageUrl = this.image_url,
    )

internal fun List<ServiceIntroDto>.toServiceIntros() =
    map { it.toServiceIntro() }
