package dispatch

import android.content.Context
import android.view.View

// Factory that always hands back the already created view.
class ViewFactory2(
    private val view: View,
) : (Context) -> View {
    /**
     * The context is ignored and the same instance is returned every call, so the view can have
     * only one parent at a time.
     */
    override fun invoke(context: Context): View = view
}
