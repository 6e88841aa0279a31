/*
 * Koin module that registers a VehicleViewModel factory and exports that type. The
 * LastVehicleSource comes from the caller at injection time. Every other dependency is resolved
 * from the graph, and the scheduler uses the mainRxScheduler qualifier.
 */
package app.di10

import app.di3.mainRxScheduler
import app.di3.ExportProvider
import app.vehicle.VehicleViewModel
import com.kakao.t.library.user.domain.repository.UserRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object GradeModuleHolder : ExportProvider {
    override val module = module {
        // Callers must pass a LastVehicleSource as a parameter when requesting this view model.
        viewModel<VehicleViewModel> { (lastVehicleSource: UserRepository.LastVehicleSource) ->
            VehicleViewModel(
                source = lastVehicleSource,
                stage = get(),
                userRepository = get(),
                mainScheduler = get(mainRxScheduler),
                application = androidApplication()
            )
        }
    }

    override val exportTypes = listOf(
        typed(VehicleViewModel::class)
    )
}
