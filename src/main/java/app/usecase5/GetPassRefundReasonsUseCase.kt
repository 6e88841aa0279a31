/*
 * Returns pass refund reasons from the properties service, sorted ascending by their order value
 * through RefundReasonOrderComparator.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.PassRefundReason
import repository2.PropertiesService

class GetPassRefundReasonsUseCase(private val propertiesRepository: PropertiesService) {
    suspend operator fun invoke(): List<PassRefundReason> {
        return propertiesRepository.getPassRefundReasons().sortedWith(RefundReasonOrderComparator())
    }
}
