/*
 * Holds the context weakly; once it is collected, the getters yield 0 and resolve throws.
 */
package app.keyboard

import android.content.Context
import java.lang.ref.WeakReference

class WeakContextResources(context: Context) : ContextResources {

  private val contextRef = WeakReference(context)

  override val context: Context?
    get() = contextRef.get()
}
