/*
 * Maps service intro DTOs, singly or as a list, copying fields and renaming image_url to imageUrl.
 */
package app.model

import com.kakao.splyt.data.model.remote.ServiceIntroDto

fun ServiceIntroDto.toServiceIntro(): ServiceIntro =
    ServiceIntro(
        title = title,
        contents = contents,
        imageUrl = image_url
    )

fun List<ServiceIntroDto>.toServiceIntros(): List<ServiceIntro> = map { it.toServiceIntro() }
