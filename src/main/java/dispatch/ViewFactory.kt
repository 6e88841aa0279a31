/*
 * AndroidView factory that ignores the context and returns the held View on every call.
 */
package dispatch

import android.content.Context
import android.view.View

internal class ViewFactory(private val `$alternativeCardContent`: View) : (Context) -> View {

    override operator fun invoke(context: Context): View {
        return `$alternativeCardContent`
    }
}
