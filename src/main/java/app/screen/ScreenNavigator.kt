/*
 * Screen navigation contract for closing, exiting and passing Serializable results, which are read
 * back as an RxJava Maybe.
 */
package app.screen

import io.reactivex.Maybe
import java.io.Serializable

interface ScreenNavigator {

    fun close()

    fun closeWithResult(data: Serializable)

    fun setResult(data: Serializable)

    fun <T : Serializable> getResultFrom(screen: ScreenResult<T>): Maybe<T>

    fun exit()
}
