package notification4

/**
 * Callback that a registry invokes once for each delivered notification.
 */
interface NotificationHandler<T> {

  fun handle(notification: T)
}
