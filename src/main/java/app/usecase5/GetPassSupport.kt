/*
 * Fetches pass support from the home service and returns it unchanged, including a null.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.HomePassSupport
import repository2.HomeService

class GetPassSupport(private val homeSheetRepository: HomeService) {

    suspend operator fun invoke(): HomePassSupport? {
        return homeSheetRepository.getPassSupport()
    }
}
