/*
 * Keeps simple network records for a developer tool in a shared flow. It replays the latest 1000
 * to late readers and streams new ones to collectors. When the tool is disabled, nothing is
 * recorded.
 */
package network.logging

import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class NetworkLogger private constructor(val isDevtoolEnabled:Boolean) {
    data class NetworkLog(
        val method: String,
        val path: String,
        val body: String,
        val dateTime: LocalDateTime,
    )

    private val scope = CoroutineScope(Dispatchers.IO)
    private val logs = MutableSharedFlow<NetworkLog>(replay = 1000)

    val globalNetworkLogList: List<NetworkLog> get() = logs.replayCache.filterNotNull()
    val networkLogFlow: Flow<NetworkLog> = logs.filterNotNull()

    /**
     * Runs on an IO coroutine so callers do not wait; the timestamp is taken when the coroutine
     * runs.
     */
    fun post(method: String, path: String, body: String) = scope.launch {
        if (!isDevtoolEnabled) return@launch
        val time = LocalDateTime.now()
        logs.emit(
            NetworkLog(
                method = method,
                path = path,
                body = body,
                dateTime = time
            ),
        )
    }

    companion object {
        private var logger:NetworkLogger? = null

        fun initialize(isDevtoolEnabled:Boolean):NetworkLogger{
            logger = NetworkLogger(isDevtoolEnabled)
            return logger!!
        }

        /**
         * Resolved once on first read, so initialize must run before that read for its instance to
         * be used.
         */
        val default by lazy { logger?: NetworkLogger(false) }
    }
}
