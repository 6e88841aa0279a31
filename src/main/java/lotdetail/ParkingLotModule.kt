package lotdetail

import errorhandler.ParkingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * What the older plugin's parking lot screen (ParkingLotFragment) gets from Koin: its view model,
 * and the parking view model its error handler (ParkingFragment.errorHandler) is made with.
 */
val parkingLotModule = module {
    viewModel { ParkingLotViewModel(get()) }
    factory { ParkingViewModel() }
}
