/*
 * Builds or fetches a Mavericks view model of a given class with State as its state, scoped to one
 * fragment. The fragment's activity and arguments become its view model context. The lookup is
 * keyed by the name of a second, separate class.
 */
package com.brisavik.newbike.presentation.searchdestination

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class CreateStateViewModelLambda<VM : MavericksViewModel<State>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val nameViewModelClass: KClass<*>
) : (MavericksStateFactory<VM, State>) -> VM {

    /**
     * requireActivity throws when the fragment is not attached, so this must run only after
     * attachment.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, State>): VM {
        val viewModelJavaClass = viewModelClass.java
        val activity = fragment.requireActivity()
        val args = fragment._fragmentArgsProvider()
        val viewModelContext = FragmentViewModelContext(activity, args, fragment)
        // The key comes from nameViewModelClass, not viewModelClass. Requests passing the same
        // name class in this fragment's scope can therefore resolve to one shared instance.
        val viewModelName = nameViewModelClass.java.name

        // stateFactory supplies the initial State only when the provider has to create a new view
        // model.
        return MavericksViewModelProvider.get(viewModelJavaClass, State::class.java, viewModelContext, viewModelName, initialStateFactory = stateFactory)
    }
}
