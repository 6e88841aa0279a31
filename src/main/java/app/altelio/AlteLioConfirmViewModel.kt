/*
 * Uploads a file for a trip and keeps the upload's progress and result in the screen State. The
 * companion factory builds each instance with the reporting use case resolved from the Koin
 * container held by BikeKoinHolder.
 */
package app.altelio

import app.plugin.di.BikeKoinHolder
import app.usecase5.ReportAlteLioUseCase2
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.presentation.altelio.State
import java.io.File

class AlteLioConfirmViewModel(initState: State, private val reportAlteLio: ReportAlteLioUseCase2) : MavericksViewModel<State>(initState) {

    fun requestReportAlteLio(tripId: String, file: File) {
        // execute sets uploadAsync to Loading, then to Success with the result or to Fail with the
        // thrown error.
        suspend { reportAlteLio(tripId, file) }.execute {
            copy(uploadAsync = it)
        }
    }

    companion object : MavericksViewModelFactory<AlteLioConfirmViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): AlteLioConfirmViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            val rportAlteLio = koin.get<ReportAlteLioUseCase2>()

            return AlteLioConfirmViewModel(state, rportAlteLio)
        }

    }
}
