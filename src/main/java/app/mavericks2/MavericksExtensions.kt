/*
 * Helpers that connect Mavericks view models and async state with Koin. The map extension carries
 * an Async's status over to a new value. The two factory functions build view models either from
 * the app-wide ParkingKoin instance or from the Koin scope held by the hosting fragment.
 */
package app.mavericks2

import app.module.ParkingKoin
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.Koin
import org.koin.core.scope.Scope

/**
 * Since multiple async can be active at the same time, we check each one and report
 * loading if any of them is loading.
 */
fun 	MavericksState.isLoading(vararg async: Async<Any>) : Boolean = async.any { asyncItem -> asyncItem is Loading }


/**
 * Only the status is kept: a Success takes the supplied value whatever its own was, Fail keeps its
 * error, and Loading drops any earlier value.
 */
inline fun <T, R> Async<out T>.map(success : R): Async<R> = when (this) {
    is Success -> Success(success)
    is Fail -> Fail(this.error)
    is Loading -> Loading()
    is Uninitialized -> Uninitialized
}

inline fun <S : MavericksState, reified VM : MavericksViewModel<S>> mavericksViewModel(crossinline koin: Koin.() -> VM): VM {
    return koin(ParkingKoin.parkingKoinInstance.koin)
}

inline fun <S: MavericksState, reified VM: MavericksViewModel<S>> scopedMavericksViewModel(
    viewModelContext: ViewModelContext,
    crossinline scope: Scope.() -> VM
): VM {
    // Only a fragment context whose fragment implements AndroidScopeComponent reaches the lambda;
    // any other context throws IllegalStateException.
    if (viewModelContext is FragmentViewModelContext) {
        val fragment = viewModelContext.fragment
        if (fragment is AndroidScopeComponent) {
            val existingScope = fragment.scope
            return scope(existingScope)
        } else {
            throw IllegalStateException("Fragment should implement AndroidScopeComponent")
        }
    } else {
        throw IllegalStateException("Fragment should implement AndroidScopeComponent")
    }
}
