/*
 * Asks ForcedUpdateService whether the app must update, and maps the response to a ShouldUpdate
 * with toShouldUpdate.
 */
package app.booking5

import app.booking8.ShouldUpdate
import app.jalleto.api.ForcedUpdateService
import com.kakao.mdrt.data.model.remote.toShouldUpdate

/**
 * 응용 계층에서 [ForcedUpdateService] 호출.
 */
class UpdateChecker(
  private val applicationService: ForcedUpdateService,
) {
  suspend fun shouldUpdate(): ShouldUpdate = applicationService.shouldUpdate().toShouldUpdate()
}
