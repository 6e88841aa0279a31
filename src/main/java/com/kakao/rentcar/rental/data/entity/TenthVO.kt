/*
 * Holds a serializable response with a result code and two link sets, url and https, and maps it
 * to the domain Tenth; toTenth builds it by calling each nested class's own mapper.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.Tenth
import kotlinx.serialization.Serializable

@Serializable
data class TenthVO(
	val result: Int,
	val url: UrlVO,
	val https: HttpsVO
) {

	@Serializable
	data class UrlVO(
		val image: String,
		val original: String,
		val download: String,
		val path: String
	) {
		fun toUrl(): Tenth.Url {
			return Tenth.Url(
				image = image,
				original = original,
				download = download,
				path = path
			)
		}
	}

	/**
	 * Unlike UrlVO this has no path, so toHttps passes only the three links.
	 */
	@Serializable
	data class HttpsVO(
		val image: String,
		val original: String,
		val download: String
	) {
		fun toHttps(): Tenth.Https {
			return Tenth.Https(
				image = image,
				original = original,
				download = download
			)
		}
	}

	/**
	 * Values are copied field for field, with no checks or defaults.
	 */
	fun toTenth(): Tenth {
		return Tenth(
			result = result,
			url = url.toUrl(),
			https = https.toHttps()
		)
	}
}
