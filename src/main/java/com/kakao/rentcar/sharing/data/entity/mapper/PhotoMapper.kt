/*
 * Maps photo upload results from the server into Tenth domain objects, and turns domain PhotoUrls
 * into the DTO that is sent. The URL variants are copied field for field.
 */
package com.kakao.rentcar.sharing.data.entity.mapper

import com.kakao.rentcar.sharing.data.entity.SendPhotoUrlsDTO
import com.kakao.rentcar.sharing.data.entity.TenthVO
import com.kakao.rentcar.sharing.domain.entity.PhotoUrls
import com.kakao.rentcar.sharing.domain.entity.Tenth

internal fun TenthVO.HttpsVO.toHttps(): Tenth.Https {
    return Tenth.Https(image = image, original = original, download = download)
}

/**
 * Enum values are sent as their constant names, both for the overall type and for each photo's
 * subType. Photo order is kept.
 */
internal fun PhotoUrls.toSendPhotoUrlsDTO(): SendPhotoUrlsDTO {
    return SendPhotoUrlsDTO(
        type = type.name,
        images = photos.map { photoUrl -> SendPhotoUrlsDTO.ImageDTO(photoUrl.url, photoUrl.subType.name) }
    )
}

/**
 * Builds Tenth by position: result first, then the mapped url and https variants.
 */
internal fun TenthVO.toTenth(): Tenth {
    return Tenth(result, url.toUrl(), https.toHttps())
}

internal fun TenthVO.UrlVO.toUrl(): Tenth.Url {
    return Tenth.Url(image = image, original = original, download = download, path = path)
}
