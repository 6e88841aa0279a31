/*
 * Registers a Koin view-model factory for IdCardUpdateViewModel, which pulls its three constructor
 * arguments from the container, and exports no types.
 */
package app.idcard.di

import app.di3.ExportProvider
import app.di3.ExportType
import com.kakao.t.library.idcardrecognition.ui.IdCardUpdateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object IdCardModule : ExportProvider {
    override val module = module {
        viewModel { IdCardUpdateViewModel(get(), get(), get()) }
    }

    override val exportTypes: List<ExportType> = emptyList()
}
