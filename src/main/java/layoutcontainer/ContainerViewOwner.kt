package layoutcontainer

import android.view.View

/**
 * A holder that exposes the root view it was built on.
 */
interface ContainerViewOwner {
    val containerView: View?
}
