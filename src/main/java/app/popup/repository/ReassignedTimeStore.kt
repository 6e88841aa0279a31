/*
 * Stores a reassignment time as an opaque string in preferences and offers a shared flow that
 * signals reassignment. The signal and the stored time are separate: reassigned only emits and
 * saveReassignedTime only writes.
 */
package app.popup.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import android.content.Context
import app.prefs2.PrefsStore
import app.util.ApplicationScope
import kotlinx.coroutines.launch

class ReassignedTimeStore(private val context: Context) {

    /**
     * With no replay, collectors see only signals emitted while they are collecting.
     */
    private val reassignedFlow = MutableSharedFlow<Unit>()
    private val prefs by lazy { PrefsStore.getInstance(context, "splyt") }

    private fun readReassignTime(): String? {
        return prefs.getString("KEY_REASSIGN_TIME", null)
    }

    private fun writeReassignTime(value: String) {
        prefs.putString("KEY_REASSIGN_TIME", value)
    }

    companion object

    /**
     * Returns null until saveReassignedTime has stored a value.
     */
    fun getReassignedTime() = readReassignTime()

    fun listenReassigned(): Flow<Unit> {
        return reassignedFlow
    }

    fun reassigned() {
        // A launched coroutine lets reassigned return without suspending its caller.
        ApplicationScope.launch {
            reassignedFlow.emit(Unit)
        }
    }

    fun saveReassignedTime(time: String) {
        // The string is stored as given, with no parsing or format check.
        writeReassignTime(time)
    }
}
