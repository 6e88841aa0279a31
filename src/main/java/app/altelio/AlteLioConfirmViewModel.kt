package app.altelio

import app.plugin.di.BikeKoinHolder
import app.usecase.ReportAlteLioUseCase
import app.mavericks.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.presentation.altelio.State
import java.io.File

class AlteLioConfirmViewModel(initState: State, private val reportAlteLio: ReportAlteLioUseCase) : MavericksViewModel<State>(initState) {

    fun requestReportAlteLio(tripId: String, file: File) {
        // execute sets uploadAsync to Loading first, then to Success or Fail with the use case's
        // result or exception.
        suspend { reportAlteLio(tripId, file) }.execute {
            copy(uploadAsync = it)
        }
    }

    companion object : MavericksViewModelFactory<AlteLioConfirmViewModel, State> {
        /**
         * Dependencies come from the Koin instance in BikeKoinHolder, not from viewModelContext.
         */
        override fun create(viewModelContext: ViewModelContext, state: State): AlteLioConfirmViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            val rportAlteLio = koin.get<ReportAlteLioUseCase>()

            return AlteLioConfirmViewModel(state, rportAlteLio)
        }

    }
}
