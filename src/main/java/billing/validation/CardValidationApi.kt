package billing.validation

import app.creditcard.CardValidationDto
import cH.f_2
import cH.s_2

interface CardValidationApi {
    /**
     * The binNo argument fills the {binNo} path segment, so every BIN gets its own validation
     * request.
     */
    @f_2("/billing/v1/tcard/bin/{binNo}/validation")
    suspend fun validation(@s_2("binNo") binNo: String): CardValidationDto
}
