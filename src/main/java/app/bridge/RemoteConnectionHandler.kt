/*
 * Shares one socket among message receivers keyed by code. The first connect opens the socket for
 * the current user's id; later connects only add a receiver and set the listener again. Incoming
 * messages go to the receiver registered under their code, and messages with no receiver are
 * posted to the message subscriber. The socket is disconnected and cleared once the last receiver
 * is removed.
 */
package app.bridge

import app.deeplink4.MessageReceiver
import app.messaging.MessageSubscriber
import app.net.socket.ConnectionClient
import app.push5.RemoteMessageListener
import app.session.SessionState
import jalveza.MessageChannel
import com.kakao.t.library.core.model.RemoteMessage

class RemoteConnectionHandler(
    private val localCache: SessionState,
    private val host: Pair<String, Int>,
    private val remoteMessageRepository: MessageSubscriber
) : MessageChannel {
    private var socket: ConnectionClient? = null
    private var userId: String? = null
    /**
     * Keyed by receiver code, so connecting a second receiver with the same code replaces the
     * first.
     */
    private var handlers: MutableMap<String, MessageReceiver> = mutableMapOf()

    private fun registerHandler(handler: MessageReceiver) {
        handlers[handler.code] = handler

        // The socket opens only when none is open yet; a missing user id removes the handler and
        // throws IllegalStateException here.
        if (socket == null) {
            val currentId = localCache.user?.id
            if (currentId == null) handlers.remove(handler.code)
            val id = checkNotNull(currentId) { "userId is should be not null" }
            userId = id
            socket = ConnectionClient.init(host, id)
        }
        // Set on every registration, not only when the socket is first opened.
        socket?.setRemoteMessageListener(object : RemoteMessageListener {
            override fun onReceivedRemoteMessage(remoteMessage: RemoteMessage) {
                handleMessage(remoteMessage)
            }
        })
    }

    private fun unregisterHandler(code: String) {
        handlers.remove(code)
        // Closing depends only on the map being empty, so disconnecting an unknown code still
        // closes the socket when no receivers remain.
        if (handlers.isEmpty()) {
            socket?.disconnect()
            socket = null
        }
    }

    override fun connect(handler: MessageReceiver) {
        registerHandler(handler)
    }

    override fun disconnect(code: String) {
        unregisterHandler(code)
    }

    fun handleMessage(remoteMessage: RemoteMessage) {
        val code = remoteMessage.code
        val json = remoteMessage.payload
        val handler = handlers[code]
        if (handler == null) {
            remoteMessageRepository.postMessage(remoteMessage)
        } else {
            if (handler.code == code) {
                handler.receiveMessage(json)
            }
        }
    }

    override fun sendMessage(json: String) {
        // Before the first connect or after the last disconnect the socket is null and the message
        // is dropped.
        socket?.send(json)
    }
}
