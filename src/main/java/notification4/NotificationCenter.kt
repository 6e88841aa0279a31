/*
 * Routes each notification by its exact runtime class to a per-type HandlerRegistry. Only
 * DecisionNotification and DatafileUpdatedNotification have registries, which are created once and
 * share one id counter.
 */
package notification4

import app.util6.Loggable
import java.util.concurrent.atomic.AtomicInteger

class NotificationCenter {

  private val counter = AtomicInteger()

  private val handlers = mutableMapOf<Class<out Any>, HandlerRegistry<out Any>>(
    DecisionNotification::class.java to HandlerRegistry<DecisionNotification>(counter),
    DatafileUpdatedNotification::class.java to HandlerRegistry<DatafileUpdatedNotification>(counter)
  )

  // Returns the handler id, or -1 if the notification type is unsupported or the handler is already registered.
  internal fun <T : Any> addNotificationHandler(clazz: Class<T>, handler: NotificationHandler<T>): Int {
    // The lookup uses the exact class key, so a subclass of a supported type is not found and gets
    // -1.
    if (handlers[clazz] is HandlerRegistry<*>) {
      return (handlers[clazz] as HandlerRegistry<T>).addHandler(handler)
    } else {
      logger.error("${clazz.name} is not supported by the NotificationCenter")
      return -1
    }
  }

  fun notify(notification: Any) {
    // An unsupported type is only logged; no handler is called and nothing is thrown.
    if (handlers[notification::class.java] is HandlerRegistry<*>) {
      (handlers[notification::class.java] as HandlerRegistry<Any>).notify(notification)
    } else {
      logger.error("${notification::class.java} is Unsupported notificationType")
    }
  }

  companion object : Loggable
}
