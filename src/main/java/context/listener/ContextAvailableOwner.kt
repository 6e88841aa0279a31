/*
 * Declares how to register and remove OnContextAvailableListener callbacks, and how to read the
 * current Context, which may be null.
 */
package context.listener

import android.content.Context

interface ContextAvailableOwner  {
    fun addOnContextAvailableListener(listener: OnContextAvailableListener)

    fun peekAvailableContext(): Context?

    fun removeOnContextAvailableListener(listener: OnContextAvailableListener)
}
