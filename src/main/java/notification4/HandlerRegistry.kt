/*
 * Keeps the handlers for one notification type under ids drawn from an injected counter, and
 * delivers every notification to all of them.
 */
package notification4

import app.util6.Loggable
import java.util.concurrent.atomic.AtomicInteger

internal class HandlerRegistry<T>(private val counter: AtomicInteger) {

  private val handlers = mutableMapOf<Int, NotificationHandler<T>>()

  // Returns the new handler id, or -1 if the handler is already registered.
  internal fun addHandler(handler: NotificationHandler<T>): Int = if (handlers.containsValue(handler)) {
    -1
  } else {
    // Registries that share one counter get ids that never collide; a fresh counter yields 1
    // first.
    val key = counter.incrementAndGet()
    handlers[key] = handler
    key
  }

  internal fun notify(notification: Any) {
    notification?.run {
      handlers.forEach {
        try {
          it.value.handle(notification as T)
        } catch (e: Exception) {
          logger.error("exception raise while handle ${notification::class.java.name}, exception: ${e.message}")
        }
      }
    }
  }

  companion object : Loggable
}
