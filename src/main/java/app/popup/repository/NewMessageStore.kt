/*
 * Keeps a persisted new-message flag and a shared flow that signals each arrival.
 * receiveNewMessage both emits and sets the flag, while clearNewMessage only resets the flag. This
 * lets hasNewMessage report arrivals that happened while nobody was collecting.
 */
package app.popup.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import android.content.Context
import app.prefs2.PrefsStore
import app.util.ApplicationScope
import kotlinx.coroutines.launch

class NewMessageStore(private val context: Context) {

    private val prefs by lazy { PrefsStore.getInstance(context, "splyt") }

    companion object

    private fun readHasNewMessage(): Boolean {
        return prefs.getBoolean("KEY_HAS_NEW_MESSAGE", false)
    }

    private fun writeHasNewMessage(value: Boolean) {
        prefs.putBoolean("KEY_HAS_NEW_MESSAGE", value)
    }

    /**
     * With no replay, a signal emitted while there are no collectors is lost, and only the flag
     * keeps it.
     */
    private val newMessageFlow = MutableSharedFlow<Unit>()

    fun clearNewMessage() {
        writeHasNewMessage(false)
    }

    fun hasNewMessage() = readHasNewMessage()

    fun listenNewMessage(): Flow<Unit> {
        return newMessageFlow
    }

    fun receiveNewMessage() {
        // Emitting in a launched coroutine keeps this method non-suspending, and the flag write
        // below does not wait for the emission.
        ApplicationScope.launch {
            newMessageFlow.emit(Unit)
        }
        writeHasNewMessage(true)
    }
}
