/*
 * Fetches the home sheet alert from the home service and returns it unchanged, including a null.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.HomeSheetAlert
import repository2.HomeService

class GetHomeSheetAlert(private val homeSheetRepository: HomeService) {

    suspend operator fun invoke(): HomeSheetAlert? {
        return homeSheetRepository.getHomeSheetAlert()
    }
}
