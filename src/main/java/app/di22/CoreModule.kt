/*
 * Registers the app's use cases, fetchers and one interactor with Koin, all as factory
 * definitions, so each injection builds a new instance. The value is a lambda with a Module
 * receiver rather than a module itself, so nothing here is registered until that lambda runs
 * against a Module. Inside each definition, every get() asks the same Koin container for one
 * constructor argument and picks the definition by that parameter's type. Those types must
 * therefore have definitions by the time an object is first requested, not when the module loads.
 * Classes from the two imported use-case packages sit side by side, and Koin keys them by class
 * rather than by package.
 */
package app.di22

import app.rentcar.usecase.AcceptChangedCarUseCase
import app.rentcar.usecase.AuthImageUploadUrlUseCase
import app.rentcar.usecase.BookingUseCase
import app.rentcar.usecase.CancelBookingUseCase
import app.rentcar.usecase.CancelInfoByCompanyChangedCarUseCase
import app.rentcar.usecase.CancelInfoUseCase
import app.rentcar.usecase.CancelPolicyUrlUseCase
import app.rentcar.usecase.CarModelCollectionFetcher
import app.rentcar.usecase.CarModelSearchHistoryUseCase
import app.rentcar.usecase.CarlistViewCountUseCase
import app.rentcar.usecase.ChangeTimeInteractor
import app.rentcar.usecase.ChangedCarInfoUseCase
import app.rentcar.usecase.CheckDebtsUseCase
import app.rentcar.usecase.ValidateAppVersionUseCase
import app.rentcar.usecase.ClearCarlistViewCountUseCase
import app.rentcar.usecase.ClearDetailAddressUseCase
import app.rentcar.usecase.ClearSearchHistoryUseCase
import app.rentcar.usecase.ClearSearchHistoryUseCase2
import app.rentcar.usecase.CollectDebtsUseCase
import app.rentcar.usecase.CompleteBookingUseCase
import app.rentcar.usecase.CouponsUseCase
import app.rentcar.usecase.CreateBookingUseCase
import app.rentcar.usecase.CurrentLocationUseCase
import app.rentcar.usecase.DefaultCountUseCase
import app.rentcar.usecase.DeleteExpiredItemUseCase
import app.rentcar.usecase.DeliveryLocationUseCase
import app.rentcar.usecase.DetailAddressUseCase
import app.rentcar.usecase.DriverMinAgeUseCase
import app.rentcar.usecase.ExploreUseCase
import app.rentcar.usecase.ExtendReturnTimeUseCase
import app.rentcar.usecase.ExtendUseCase
import app.rentcar.usecase.ExtraInfoUseCase
import app.rentcar.usecase.FavoritePlacesUseCase
import app.rentcar.usecase.HomeUseCase
import app.rentcar.usecase.IncreaseCarlistViewCountUseCase
import app.rentcar.usecase.InsertCarModelSearchHistoryUseCase
import app.rentcar.usecase.InsuranceUrlUseCase
import app.rentcar.usecase.InUseShortTermCallUseCase
import app.rentcar.usecase.InventoryFetcher
import app.rentcar.usecase.JejuAirportLocationFetcher
import app.rentcar.usecase.LastPaymentMethodIdFetcher
import app.rentcar.usecase.LocationInfoFetcher
import app.rentcar.usecase.ManualUrlUseCase
import app.rentcar.usecase.NotificationStateUseCase
import app.rentcar.usecase.ObserveBookingConnectionUseCase
import app.rentcar.usecase.PartnerUseCase
import app.rentcar.usecase.QuickPickupLocationsUseCase
import app.rentcar.usecase.RecordListUseCase
import app.rentcar.usecase.RecordUseCase
import app.rentcar.usecase.RequestChangeCarUseCase
import app.rentcar.usecase.SearchHistoryUseCase
import app.rentcar.usecase.SendCarSelectionLogUseCase
import app.rentcar.usecase.SetDetailAddressUseCase
import app.rentcar.usecase.SetDriverMinAgeUseCase
import app.rentcar.usecase.SetFeedbackUseCase
import app.rentcar.usecase.SubmitBookingImagesUseCase
import app.rentcar.usecase.TimePolicyUseCase
import app.rentcar.usecase.UploadPhotoUseCase
import app.rentcar.usecase.UserUseCase
import app.rentcar.usecase.ValidateLocationUseCase
import usecase2.GetHcodeUseCase
import usecase2.GetInitialPaymentInfoUseCase
import usecase2.SearchAddressUseCase
import usecase2.SetLastPaymentMethodUseCase
import org.koin.core.module.Module

/**
 * Because every entry is a factory, no instance is cached, so state is shared between consumers
 * only if their dependencies are defined that way. A missing dependency shows up as a Koin
 * resolution error only when that class is first requested.
 */
internal val CoreModule: Module.() -> Unit = {
    factory { HomeUseCase(get(), get()) }
    factory { CancelBookingUseCase(get()) }
    factory { CompleteBookingUseCase(get()) }
    factory { SearchAddressUseCase(get()) }
    factory { BookingUseCase(get()) }
    factory {
        // The five arguments are filled in constructor order, each inferred from its parameter
        // type. If two parameters share a type, both resolve through the same definition, and a
        // factory definition gives each one its own fresh object.
        InventoryFetcher(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        CurrentLocationUseCase(get())
    }
    factory { FavoritePlacesUseCase(get()) }
    factory { NotificationStateUseCase(get()) }
    factory { UserUseCase(get()) }
    factory {
        CollectDebtsUseCase(get())
    }
    factory {
        // This needs three dependencies, so it fails to resolve if any one of their types lacks a
        // definition.
        ObserveBookingConnectionUseCase(get(), get(), get())
    }
    factory {
        ExtendUseCase(get())
    }
    factory {
        ExtendReturnTimeUseCase(get())
    }
    factory { DeliveryLocationUseCase(get()) }
    factory { ChangedCarInfoUseCase(get()) }
    factory { AcceptChangedCarUseCase(get()) }
    factory {
        RequestChangeCarUseCase(get())
    }
    factory {
        UploadPhotoUseCase(get())
    }
    factory {
        SubmitBookingImagesUseCase(get())
    }
    factory { InsuranceUrlUseCase(get()) }
    factory {
        AuthImageUploadUrlUseCase(get())
    }
    factory { CancelInfoUseCase(get()) }
    factory { CancelInfoByCompanyChangedCarUseCase(get()) }
    factory { ManualUrlUseCase(get()) }
    factory { RecordListUseCase(get()) }
    factory {
        RecordUseCase(get())
    }
    factory {
        CheckDebtsUseCase(get())
    }
    factory { ValidateAppVersionUseCase(get()) }
    factory { LocationInfoFetcher(get()) }
    factory {
        // Spreading the arguments over several lines does not matter: resolution still follows
        // parameter order, one get() per parameter.
        ValidateLocationUseCase(
            get(),
            get()
        )
    }
    factory { ClearSearchHistoryUseCase2(get(), get()) }
    factory {
        // This is the widest constructor in the module. Adding a parameter needs one more get()
        // here. Reordering parameters needs no edit, because each get() infers its type from the
        // position it fills.
        ChangeTimeInteractor(get(), get(), get(), get(), get(), get(), get())
    }
    factory { CarModelCollectionFetcher(get(), get(), get()) }
    factory {
        CreateBookingUseCase(get())
    }
    factory { DetailAddressUseCase(get()) }
    factory { SetDetailAddressUseCase(get()) }
    factory { ClearDetailAddressUseCase(get()) }
    factory { ExtraInfoUseCase(get(), get()) }
    factory { PartnerUseCase(get()) }
    factory { CancelPolicyUrlUseCase(get()) }
    factory { TimePolicyUseCase(get()) }
    factory { QuickPickupLocationsUseCase(get()) }
    factory { LastPaymentMethodIdFetcher(get()) }
    factory { SetLastPaymentMethodUseCase(get()) }
    factory { GetInitialPaymentInfoUseCase(get(), get()) }
    factory { SendCarSelectionLogUseCase(get()) }
    factory {
        GetHcodeUseCase(get())
    }
    factory {
        // Two arguments. Like every entry here, this call is made again for each injection, so the
        // objects it depends on are looked up again each time.
        CouponsUseCase(get(), get())
    }
    factory { SetFeedbackUseCase(get()) }
    factory {
        CarlistViewCountUseCase(get())
    }
    factory { IncreaseCarlistViewCountUseCase(get()) }
    factory { ClearCarlistViewCountUseCase(get()) }
    factory {
        InUseShortTermCallUseCase(get())
    }
    factory { ClearSearchHistoryUseCase(get(), get()) }
    factory { DefaultCountUseCase() }
    factory { JejuAirportLocationFetcher(get()) }
    factory {
        ExploreUseCase(get())
    }
    factory { SetDriverMinAgeUseCase(get()) }
    factory {
        DriverMinAgeUseCase(get())
    }
    factory { CarModelSearchHistoryUseCase(get()) }
    factory { DeleteExpiredItemUseCase(get()) }
    factory {
        InsertCarModelSearchHistoryUseCase(get())
    }
    factory {
        // This is the last definition. A new use case joins the graph only once a factory line for
        // it is added inside this lambda, along with its import.
        SearchHistoryUseCase(get())
    }
}
