package app.pin.model

/**
 * Holds only the verified flag from VerifyPrilaZaResponseDto.
 */
data class VerifyPrilaZaResponse(
    val verified: Boolean,
)
