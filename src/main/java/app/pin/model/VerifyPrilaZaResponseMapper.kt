/*
 * Wraps the DTO's verified flag in the app-side VerifyPrilaZaResponse model.
 */
package app.pin.model

import com.kakao.t.library.pin.data.model.remote.VerifyPrilaZaResponseDto

fun VerifyPrilaZaResponseDto.toVerifyPrilaZaResponse(): VerifyPrilaZaResponse {
    return VerifyPrilaZaResponse(
        verified = verified,
    )
}
