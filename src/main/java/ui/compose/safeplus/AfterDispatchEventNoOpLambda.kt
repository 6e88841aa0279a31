/*
 * Supplies one shared AfterDispatchEvent handler that ignores every event given.
 */
package ui.compose.safeplus

import com.kakao.taxi.model.evet.AfterDispatchEvent

object AfterDispatchEventNoOpLambda : Function1<AfterDispatchEvent, Unit> {
    override fun invoke(event: AfterDispatchEvent) {
    }
}
