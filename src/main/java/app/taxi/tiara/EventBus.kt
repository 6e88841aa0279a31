package app.taxi.tiara

import relay.EventRelay
import rx.ClickObservable

object EventBus {
    private val bus = EventRelay.create<Any>()
    fun post(o: Any) = bus.accept(o)
    inline fun <reified T> listen(): ClickObservable<T> = listen(T::class.java)
    /**
     * hide() keeps listeners from posting, and ofType passes only events of type.
     */
    fun <T> listen(type: Class<T>): ClickObservable<T> = bus.hide().ofType(type)
}
