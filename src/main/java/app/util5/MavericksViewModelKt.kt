/*
 * Builds a Mavericks view model by running the caller's factory lambda against the app-wide Koin
 * instance held by AppKoin.
 */
package app.util5

import app.di.AppKoin
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import org.koin.core.Koin

inline fun <reified S : MavericksState, reified VM : MavericksViewModel<S>> mavericksViewModel(koin: Koin.() -> VM): VM =
    koin(AppKoin.splytKoinInstance.koin)
