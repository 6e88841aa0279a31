/*
 * Keeps one process-wide socket connection. init creates a SocketConnection and subscribes to a
 * retrying message stream, whose messages are posted to the listener on the main thread. Outgoing
 * commands are serialized, stamped with client and channel info, and written on a single send
 * thread, while reads run on their own single read thread. A command sent while the channel exists
 * but is down waits in pendingCommands until the connect callback flushes it. connect, disconnect,
 * flushPendingCommands and the queue check in send all share this object's monitor.
 */
package app.net.socket

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper

import app.koin.KoinManager
import app.push5.RemoteMessageListener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.kakao.t.library.core.model.RemoteMessage
import com.kakao.t.library.pluginimpls.data.remote.connection.model.Connect

import timber.log.Timber

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.Scheduler

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

import io.reactivex.schedulers.Schedulers

/**
 * 소켓 연결 클라이언트.
 *
 * - connect(): 채널 Observable을 반환 (이미 연결된 경우 기존 Observable 재사용)
 * - disconnect(): 연결을 닫고 상태를 초기화
 * - onChannelConnected(): 채널이 연결되는 시점에 즉시 pendingCommands 전송
 */
object ConnectionClient
{
    private val converter = Utf8MessageCodec()
    // Resolved from the root Koin scope on first use, so Koin must be started before the first
    // send is stamped.
    private val gsonLazy = lazy { KoinManager.getKoin().scopeRegistry.rootScope.get<Gson>() }
    private lateinit var userId: String
    private var connectionListener: RemoteMessageListener? = null
    private var connectionDisposable: Disposable? = null
    private var channel: Channel? = null
    // Holds commands while the channel is down; connect, disconnect and every flush clear it.
    private val pendingCommands = mutableListOf<String>()
    private var handler: Handler? = null

    // A single-thread executor keeps outgoing writes in call order, and the stats tag marks this
    // thread's traffic.
    private val sendScheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor { runnable ->
        Thread({ TrafficStats.setThreadStatsTag(100); runnable.run() }, "connectionSendThread")
    })

    private val readScheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor { runnable ->
        Thread({ TrafficStats.setThreadStatsTag(101); runnable.run() }, "connectionReadThread")
    })

    // One shared worker, so every scheduled send runs in sequence on the send thread.
    private val sendWorker: Scheduler.Worker = sendScheduler.createWorker()
    private lateinit var channelObservable: Observable<RemoteMessage>

    init
    {
        // Start the send and read schedulers.
        sendScheduler.start()
        readScheduler.start()
    }

    // ─── 채널 연결 콜백 ─────────────────────────────────────────
    // 채널이 연결되면 대기 중인 pendingCommands 전송
    private fun onChannelConnected() {
        flushPendingCommands()
    }

    private fun startConnection()
    {
        // Each subscription, including each retry, sends Connect. The channel is not yet connected
        // at that moment, so the message is queued and then flushed once the connect callback
        // runs. Each error is delayed by 5 seconds and then resubscribes to the same channel
        // Observable.
        connectionDisposable = connect()
            .doOnSubscribe {
                val data = getGson().toJson(Connect(userId))
                send(data)
            }.doOnError { error ->
                connectionTimber.w(error, "ConnectionClient : Connection closed by error. Retrying... : ")
            }.retryWhen { errors ->
                // 5초 지연 후 재시도
                errors.delay(5, TimeUnit.SECONDS)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { msg ->
                    handler?.post { connectionListener?.onReceivedRemoteMessage(msg) }
                },
                { error ->
                    connectionTimber.w(error, "Connection : Error : ")
                },
                { logConnectionDone() }
            )
    }

    private fun logConnectionDone()
    {
        connectionTimber.i("Connection : Connection done")
    }

    private fun getGson(): Gson {
        return gsonLazy.value
    }

    @Synchronized
    fun connect(): Observable<RemoteMessage> {
        // Returns the cached Observable while connected, so the queue is not cleared again.
        if (channel?.isConnected() == true) return channelObservable
        // Runs before startConnection's doOnSubscribe, so the Connect message queued there
        // survives until the flush.
        pendingCommands.clear()
        // Captures the current channel value. Subscription runs on the read thread, which hosts
        // the blocking connect and recv loop.
        channelObservable = Observable.create(
            ChannelObservable(channel, converter) { onChannelConnected() }
        ).subscribeOn(readScheduler)
        return channelObservable
    }

    @Synchronized
    fun disconnect()
    {
        pendingCommands.clear()
        // Disposing first stops the retry loop from resubscribing.
        if (connectionDisposable != null && !(connectionDisposable?.isDisposed() ?: false)) connectionDisposable?.dispose()
        try {
            // The channel is cleared only when it was connected. A channel that is down stays set,
            // and the next init replaces it.
            if(channel?.isConnected() == true) {
                channel?.close()
                channel = null
            }
        }catch (e: Exception)
        {
            connectionTimber.w(e)
        }
    }

    val connectionTimber: Timber.Tree get() = Timber.tag("Connection")
    // Stable for the singleton's lifetime; sent as client_id.
    fun getHashCode(): String = hashCode().toString()

    fun init(host: Pair<String, Int>, userId: String): ConnectionClient {

        // Repeated calls while connected keep the current host, user and handler.
        if (channel?.isConnected() == true) return this

        this.userId = userId
        this.handler = Handler(Looper.getMainLooper())
        // Ends any earlier subscription before a new channel replaces the old one.
        connectionDisposable?.dispose()
        channel = SocketConnection(host.first, host.second)
        startConnection()
        return this
    }

    fun isConnected(): Boolean {
        return channel?.isConnected() ?: false
    }

    /**
     * 채널이 연결되지 않은 상태이면 내부 큐에 대기시킵니다.
     * 채널 연결 시 flushPendingCommands에서 전송됩니다.
     */
    fun send(command: String) {
        // Only queued when a channel exists but is down. With no channel, the send is scheduled
        // and sendPayload drops it.
        // Uses the same monitor as connect, disconnect and flushPendingCommands.
        synchronized(this) {
            if (channel?.isConnected() == false) {
                pendingCommands.add(command)
                return
            }
        }
        // Serialization happens outside the lock, and the write happens later on the send thread.
        sendAsync(converter.serialize(command))
    }

    private fun sendAsync(payload: ByteString) {
        sendWorker.schedule { sendPayload(payload) }
    }

    private fun sendPayload(payload: ByteString) {
        // Rechecked on the send thread, so a command scheduled before a drop is discarded rather
        // than queued.
        if (channel?.isConnected() != true) return
        try {
            // Any exception here, including a payload that is not a JSON object, is logged and
            // that command is lost.
            channel?.send(addClientInfo(payload))
        } catch (e: Exception) {
            Timber.e(e, "ConnectionClient send failed")
        }
    }

    /**
     * 누적된 pendingCommands를 즉시 전송합니다.
     * [onChannelConnected] 시점에 자동 호출됩니다.
     */
    @Synchronized
    private fun flushPendingCommands()
    {
        try
        {
            // Skips empty commands and schedules the rest in queue order. The queue is emptied
            // even if scheduling throws.
            pendingCommands.filter {  it.isNotEmpty() }.forEach {
                sendAsync(converter.serialize(it))
            }
        }
        catch (e: Exception)
        {
            connectionTimber.w(e)
        }
        pendingCommands.clear()
    }

    // Adds client_id, channel_id (UNKNOWN when there is no channel) and a millisecond timestamp to
    // the command's JSON object.
    private fun addClientInfo(payload: ByteString): ByteString
    {
        val requestString = payload.utf8()
        val request = getGson().fromJson(requestString, JsonObject::class.java)
        request.addProperty("client_id", getHashCode())
        request.addProperty("channel_id", channel?.getId() ?: "UNKNOWN")
        request.addProperty("timestamp", System.currentTimeMillis())
        return getGson().toJson(request).encodeUtf8()
    }

    fun setRemoteMessageListener(connectionListener: RemoteMessageListener) {
        // Each message goes to whichever listener is set when the main-thread handler runs.
        this.connectionListener = connectionListener
    }
}
