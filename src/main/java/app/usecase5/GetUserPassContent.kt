/*
 * Returns the user's pass content as the pass service gives it, without caching or conversion.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.MyPassContent
import repository2.PassService

class GetUserPassContent(private val passRepository: PassService) {

    suspend operator fun invoke(): MyPassContent {
        return passRepository.getUserPassContent()
    }
}
