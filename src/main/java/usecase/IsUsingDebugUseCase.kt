/*
 * Returns the debug settings' isUsingDebug flag as a plain, non-suspending Boolean.
 */
package usecase

import app.sharing.repository.DebugSettings

class IsUsingDebugUseCase(private val mapDebugRepository: DebugSettings) {
  operator fun invoke(): Boolean = mapDebugRepository.isUsingDebug()
}
