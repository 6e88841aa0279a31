package app.events

import app.runtime.AppRuntime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * EventBus
 * Broadcasts posted events to listeners; events posted while nobody listens are dropped.
 *
 */
object EventBus {
  /**
   * With no replay and no buffer, only current collectors get an event, and emit suspends until
   * each of them has taken it.
   */
  private val events = MutableSharedFlow<Any>(replay = 0)

  /**
   * Listen.
   *
   * @return SharedFlow<Any>
   */
  fun listen(): SharedFlow<Any> = events.asSharedFlow()

  /**
   * Post.
   *
   * @param any
   * event to broadcast
   */
  fun post(any: Any) {
    try {
      // Emitting in a launched coroutine keeps post from suspending the caller.
      AppRuntime.coroutineScope.launch {
        events.emit(any)
      }
    } catch (e: Throwable) {
      // Posting is best-effort; failures are ignored.
    }
  }
}
