package app.popup.repository

import HC.MutableSharedFlow
import HC.i_2
import android.content.Context
import app.prefs2.PrefsStore
import app.util.ApplicationScope
import kotlinx.coroutines.launch

class ReassignedTimeStore(private val context: Context) {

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
     * Raw stored string, or null if nothing has been saved.
     */
    fun getReassignedTime() = readReassignTime()

    fun listenReassigned(): i_2<Unit> {
        return reassignedFlow
    }

    /**
     * Only notifies listeners. The time itself is stored separately through saveReassignedTime.
     */
    fun reassigned() {
        ApplicationScope.launch {
            reassignedFlow.emit(Unit)
        }
    }

    fun saveReassignedTime(time: String) {
        writeReassignTime(time)
    }
}
