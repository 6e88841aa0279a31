/*
 * Builds domain Message lists from the remote chat history together with the default and pending
 * entries held in the cache. get fetches the history, caches it and maps it. send adds a pending
 * message and emits the list with it, posts to the api, drops the pending entry, and then emits a
 * refreshed list if the fetch succeeds.
 */
package app.repository

import app.cache.ChatHistory
import app.cache.MessageCache
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.data.dto.connection.MessageDto
import com.kakao.wheel.domain.model.api.Message
import com.kakao.wheel.domain.model.api.Result
import com.kakao.wheel.domain.model.api.WheelCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException

class MessageRepository(private val api: ChatHistory, private val local: MessageCache) {
  suspend fun get(callId: String): Result<List<Message>> {
    return try {
      // The raw list is cached before it is mapped. Only an IOException becomes
      // Result.Failure.Network; any other exception propagates.
      api.get(callId).also { local.setCache(callId, it) }.toMessages(callId).let { Result.Success(it) }
    } catch (e: IOException) {
      Result.Failure.Network
    }
  }

  fun getPreset(): List<String> = local.getMessagePreset()

  fun send(callId: String, message: String): Flow<List<Message>> = flow {
    // If addPending returns null, the flow completes without emitting anything.
    val pending = local.addPending(callId, message) ?: return@flow
    // This first emission includes the new message as pending, before the network send.
    emit(local.getCache(callId).toMessages(callId))

    // A failed send ends the flow with its error; the pending message is removed either way.
    try {
      api.send(callId, message)
    } finally {
      local.removePending(callId, pending)
    }

    // Gateway and network errors during the refresh are swallowed, so the flow can end after a
    // successful send without emitting an updated list.
    try {
      val result = get(callId)
      if (result is Result.Success)
          emit(result.value)
    }
    catch (e: GatewayException) {
    }
    catch (e: IOException) {
    }
  }

  fun setCall(call: WheelCall) = local.setCall(call)

  /**
   * The order is defaults first, then this list, then pending entries. Driver messages carry the
   * call's driver avatar.
   */
  private fun List<MessageDto>.toMessages(
      callId: String
  ) = (local.getDefault(callId) + this + local.getPending(callId)).map {
    when (it) {
      is MessageDto.User -> Message.Me(it.id, it.content, it.pending)
      is MessageDto.Driver -> Message.Driver(it.id, it.content, local.getDriverAvatar(callId))
      is MessageDto.System -> Message.System(it.id, it.content)
      is MessageDto.Guide, is MessageDto.ReserveGuide -> Message.Guide(it.id, it.content)
    }
  }
}
