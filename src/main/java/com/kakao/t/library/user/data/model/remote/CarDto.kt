/*
 * Holds a car record from a remote source, with its model, manufacturer and an optional error
 * nested inside; every nested type is also Serializable, so the whole object graph can be
 * serialized together.
 */
package com.kakao.t.library.user.data.model.remote

import java.io.Serializable

/**
 * Nullable fields without defaults must still be passed explicitly; when omitted, no_model becomes
 * true and identity_verified false.
 */
data class CarDto(
    val id: String,
    val model: ModelDto?,
    val display_name: String?,
    val transmission_type: String?,
    val seater: Int?,
    val number: String?,
    val image_url: String? = null,
    val identity_verified: Boolean = false,
    val error: ErrorDto?,
    val no_model: Boolean? = true,
    val sub_display_name: String? = null
) : Serializable {

    data class ErrorDto(
        val message: String,
        val code: ErrorCode
    ): Serializable

    data class ModelDto(
        val id: String,
        val manufacturer: ManufacturerDto
    ): Serializable

    data class ManufacturerDto(
        val id: String,
        val name: String,
        val mycar_logo: String? = null
    ): Serializable

    enum class ErrorCode {
        INFO,
        NUMBER
    }
}
