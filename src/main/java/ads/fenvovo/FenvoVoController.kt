/*
 * Declares a contract for initialising with a client id, bound to an activity, a fragment, or a
 * context with a lifecycle owner.
 */
package ads.fenvovo

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

interface FenvoVoController {

    fun initFenvoVo(activity: FragmentActivity, clientId: String)

    fun initFenvoVo(fragment: Fragment, clientId: String)

    fun initFenvoVo(context: Context, lifecycleOwner: LifecycleOwner, clientId: String)

    /**
     * Loads media views into viewGroup; the result comes back through success or through error
     * with an Int, and the click listener may be null.
     */
    fun loadFenvoVoMediaView(
        count: Int,
        viewGroup: ViewGroup,
        success: () -> Unit,
        error: (Int) -> Unit,
        fenvoVoClickListener: (() -> Unit)?
    )

}
