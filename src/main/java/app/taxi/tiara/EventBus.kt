/*
 * Post hands any object to current listeners whose requested type it matches; later subscribers
 * miss earlier posts.
 */
package app.taxi.tiara

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

object EventBus {
    private val bus = PublishRelay.create<Any>()
    fun post(o: Any) = bus.accept(o)
    inline fun <reified T> listen(): Observable<T> = listen(T::class.java)
    fun <T> listen(type: Class<T>): Observable<T> = bus.hide().ofType(type)
}
