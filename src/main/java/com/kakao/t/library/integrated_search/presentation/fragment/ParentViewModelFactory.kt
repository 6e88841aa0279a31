/*
 * Finds the MavericksViewModel of type VM held by an ancestor fragment, or creates it if none
 * exists. It walks up the parent chain asking each ancestor for an existing view model under a key
 * made from viewModelClass's name. If no ancestor has one, it creates the view model on the
 * outermost ancestor with the supplied state factory. A fragment with no parent fails at once.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.t.library.integrated_search.presentation.fragment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ViewModelDoesNotExistException
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class ParentViewModelFactory<VM : MavericksViewModel<BelveRoState>>(
    private val fragment: Fragment,
    private val parentViewModelClass: KClass<VM>,
    private val viewModelClass: KClass<*>,
) : Function1<MavericksStateFactory<VM, BelveRoState>, VM> {
    override fun invoke(stateFactory: MavericksStateFactory<VM, BelveRoState>): VM {
        if (fragment.parentFragment == null) {
            throw ViewModelDoesNotExistException(
                "There is no parent fragment for ${fragment::class.java.name} so view model ${parentViewModelClass.java.name} could not be found.",
            )
        }

        var parent = fragment.parentFragment
        val key = viewModelClass.java.name

        // parentFragment의 ViewModel이 만들어져있는지 확인하고 있으면 return, 없으면 factory 만드는 작업을 해준다.
        while (parent != null) {
            try {
                // The true flag asks only for an existing view model and throws when this ancestor
                // has none; creation is left to the fallback below.
                return MavericksViewModelProvider.get(
                    parentViewModelClass.java,
                    BelveRoState::class.java,
                    FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), parent),
                    key,
                    true,
                )
            } catch (e: ViewModelDoesNotExistException) {
                // Move one level up. For fragment C inside B inside A, this tries B, then A, and
                // then falls through.
                parent = parent.parentFragment
            }
        }

        // 가장 가까운 ViewModel을 못만든 경우, 가장 높은 단계의 fragment 기준으로 ViewModel을 만든다.
        var top: Fragment? = fragment.parentFragment
        // The earlier parent check makes top start non-null, and the loop stops at the ancestor
        // whose parentFragment is null, so top!! holds.
        while (top?.parentFragment != null) {
            top = top.parentFragment
        }
        return MavericksViewModelProvider.get(
            parentViewModelClass.java,
            BelveRoState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), top!!),
            viewModelClass.java.name,
            false,
            stateFactory,
        )
    }
}
