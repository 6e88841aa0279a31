/*
 * Exposes the pass service's valid user pass, or null, as a callable use case.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Pass
import repository2.PassService

class ValidPassUseCase(
    private val passRepository: PassService
) {
    suspend operator fun invoke(): Pass? = passRepository.getValidUserPass()
}
