/*
 * Runs a blocking socket read loop as an Observable source. It connects the channel, runs the
 * connect callback, then turns each received frame into a RemoteMessage. This continues until the
 * channel reports it is down or the subscriber disposes. A failed connect or a failed read closes
 * the channel and ends the stream with an error.
 */
package app.net.socket

import com.kakao.t.library.core.model.RemoteMessage

import location.util.closeSilently

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import io.reactivex.functions.Action

class ChannelObservable(
    private val channel: Channel?,
    private val converter: Utf8MessageCodec,
    private val onConnected: Action?
) : ObservableOnSubscribe<RemoteMessage>
{
    override fun subscribe(subscriber: ObservableEmitter<RemoteMessage>)
    {
        // Serialized so that onNext and the terminal events stay ordered, even if they are called
        // from more than one thread.
        val emitter = subscriber.serialize()
        if (emitter.isDisposed())
        {
            return
        }

        try
        {
            // This blocks the subscribing thread. A failed connect closes the channel and errors
            // the stream, so no read loop starts.
            channel?.connect() ?: Unit
        } catch (e: Exception)
        {
            if (!emitter.isDisposed())
            {
                emitter.onError(e)
            }
            channel?.closeSilently()
            return
        }

        if (emitter.isDisposed())
        {
            return
        }

        try
        {
            // Callback errors are swallowed so they cannot stop the read loop from starting.
            onConnected?.run()
        }
        catch (e: Exception) {
            // 연결 콜백의 예외는 무시
        }

        while (channel != null && channel.isConnected() && !emitter.isDisposed())
        {
            try
            {
                val data = channel.recv()
                val message = RemoteMessageParser.parseRemoteMessage(converter.deserialize(data))
                if (message != null && !emitter.isDisposed())
                {
                    emitter.onNext(message)
                }
            }
            catch (interrupted: InterruptedException)
            {
                // An interrupt that arrives after disposal falls through to the loop condition,
                // which then ends the loop.
                if (!emitter.isDisposed())
                {
                    channel.closeSilently()
                    emitter.onError(interrupted)
                    return
                }
            }
            catch (io: Exception)
            {
                channel?.closeSilently()
                if (!emitter.isDisposed())
                {
                    // tryOnError avoids reporting an undeliverable error if disposal happens
                    // between the check and this call.
                    emitter.tryOnError(io)
                }
                return
            }
        }

        // Reached when the channel is down, is null, or the subscriber disposed; completion is
        // signalled only if the subscriber has not disposed.
        channel?.closeSilently()
        if (!emitter.isDisposed())
        {
            emitter.onComplete()
        }
    }
}
