/*
 * Returns the HomePass from the home service with no caching or conversion.
 */
package app.usecase5

import repository2.HomeService

class GetHomePass(private val homeSheetRepository: HomeService) {

    suspend operator fun invoke(): HomePass {
        return homeSheetRepository.getHomePass()
    }
}
