/*
 * Returns the pass service's getGalleNoFlow result unchanged.
 */
package app.usecase5

import repository2.PassService

class GalleNoFlowUseCase(private val passRepository: PassService) {

    suspend operator fun invoke() = passRepository.getGalleNoFlow()
}
