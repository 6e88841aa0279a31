/*
 * Formats the first agreement's state time for the EventType codes as yyyy.MM.dd text.
 */
package app.home2

import app.agreement.AgreementService
import app.home.promo.EventType
import java.time.format.DateTimeFormatter

class AgreementDateFetcher(private val agreementRepository: AgreementService) {

    /**
     * Null when no agreement comes back or its state or time is null.
     */
    suspend operator fun invoke(): String? =
        agreementRepository.agree(codes = EventType.codes())
            .firstOrNull()?.state?.at?.format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))
}
