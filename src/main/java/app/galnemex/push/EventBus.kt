/*
 * Relays ChannelRequest objects: post emits each one from an application-scope coroutine into a
 * shared flow that listen returns directly.
 */
package app.galnemex.push

import app.channel.ChannelRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.util.ApplicationScope

class EventBus {
  /**
   * There is no replay, so requests posted while nothing is collecting are lost.
   */
  private val events = MutableSharedFlow<ChannelRequest>()

  fun listen(): Flow<ChannelRequest> {
    return events
  }

  fun post(push: ChannelRequest): Job {
    return ApplicationScope.launch {
      events.emit(value = push)
    }

  }
}
