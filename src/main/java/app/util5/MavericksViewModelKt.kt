package app.util5

import app.di.KoinInstanceHolder
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import org.koin.core.Koin

inline fun <reified S : MavericksState, reified VM : MavericksViewModel<S>> mavericksViewModel(koin: Koin.() -> VM): VM =
    koin(KoinInstanceHolder.splytKoinInstance.koin)
