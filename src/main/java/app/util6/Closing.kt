/*
 * Closes any AutoCloseable passed in, ignores other objects, and logs rather than rethrows
 * exceptions thrown by close.
 */
package app.util6

class Closing {
    companion object : Loggable {
        fun tryClose(obj: Any) {
            if (obj !is AutoCloseable) return
            try {
                obj.close()
            } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
                logger.error("Unexpected exception on trying to close ${obj.javaClass.name}")
            }
        }
    }
}
