package app.di24

import calllog.CallLogViewModel
import com.kakao.taxi.presentation.callfail.CallFailViewModel
import com.kakao.taxi.ui.RidingCouponViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The taxi screens' view models, one definition a type, each built by its factory in this package. */
val ViewModelModuleDefinition: Module.() -> Unit = {
    viewModel(definition = EmptyFactory)
    viewModel(definition = CallViewModelFactory)
    viewModel(definition = RideViewModelFactory)
    viewModel(definition = TaxiCallFactory)
    viewModel(definition = PaymentMethodFactory)
    viewModel(definition = SettingsViewModelFactory)
    viewModel(definition = ReservationViewModelFactory)
    viewModel(definition = PaymentViewModelFactory)
    viewModel(definition = DriverFactory)
    viewModel(definition = CardDetailFactory)
    viewModel(definition = CardListFactory)
    viewModel(definition = CouponFactory)
    viewModel(definition = RouteFactory)
    viewModel(definition = EmptyFactoryTwo)
    viewModel(definition = ReceiptFactory)
    viewModel(definition = SessionViewModelFactory)
    viewModel(definition = TaxiHomeFactory)
    viewModel(definition = ViewModelFactory)
    viewModel { CallLogViewModel(get()) }
    viewModel { CallFailViewModel(get(), get()) }
    viewModel { RidingCouponViewModel(get()) }
}
