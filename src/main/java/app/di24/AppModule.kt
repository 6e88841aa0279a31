/*
 * Registers taxi-call use cases, selectors and loaders with a Koin container so callers can
 * request them by type. Each definition's lambda runs only when its type is requested. Each get()
 * inside it resolves one constructor argument from that container, using the argument's declared
 * parameter type. Because the definitions are factories, every request builds a new object, while
 * its arguments follow their own definitions elsewhere. Declaration order here does not matter: a
 * type with no definition shows up as a resolution failure when the dependent is first requested,
 * not when the module loads.
 */
package app.di24

import app.ongoingcall.OnGoingCallUseCase
import app.call.GetCallQueries
import payment5.PaymentMethodSelector
import call2.CallCanceller
import call2.TaxiItemRecommendationsLoader
import app.belreria.CallDispatchingFailOptionEventUseCase
import app.belreria.CallDispatchingFailOptionUseCase
import app.usecase8.AppointedReservationDispatchUseCase
import app.usecase8.ReportDriverUseCase
import app.safereturn.CheckRestrictedPhoneUseCase
import app.safereturn.DeactivateSafeReturnUseCase
import app.safereturn.GetSafeReturnUseCase
import app.safereturn.PostSafeReturnUseCase
import app.safereturn.PutSafeReturnUseCase
import agreement2.TaxiAgreements
import agreement2.AgreementAgreer
import app.call.GetCallProperties
import app.call.CallUseCases
import app.call.GetBlueWaitOptions
import taxi.usecase.CallRepositoryHolder
import taxi.usecase.GetCallLogUseCase
import taxi.usecase.GetRecentContactsUseCase
import taxi.usecase.CouponUseCase
import taxi.usecase.GetDriverRatingAttributesUseCase
import taxi.usecase.GetEmergencyUseCase
import taxi.usecase.ReportProblemUseCase
import taxi.usecase.LocationUseCase
import taxi.usecase.RouteUseCase
import taxi.usecase.GetNoShowUseCase
import taxi.usecase.GetPopupUseCase
import taxi.usecase.PromotionUseCase
import taxi.usecase.RideItemUseCase
import taxi.usecase.PetUseCase
import taxi.usecase.PostEmergencyUseCase
import taxi.usecase.RemoveCallUseCase
import taxi.usecase.SetRetryCallUseCase
import org.koin.dsl.module

// Every entry is a factory definition in the root scope, without qualifier.
val taxiCallModule = module {
    // The two get() calls are resolved separately, and each takes its type from the matching
    // constructor parameter.
    factory { OnGoingCallUseCase(get(), get()) }
    factory { GetCallQueries(get()) }
    // Each of the three arguments is looked up by its own parameter type, so parameters sharing a
    // type receive instances from the same definition.
    factory {
        PaymentMethodSelector(
            get(),
            get(),
            get(),
        )
    }
    factory {
        CallCanceller(get())
    }
    factory { SetRetryCallUseCase(get()) }
    factory { RemoveCallUseCase(get()) }
    factory { RideItemUseCase(get(), get()) }
    factory { PromotionUseCase(get()) }
    // Because this is a factory, two consumers never receive the same holder object from this
    // definition.
    factory { CallRepositoryHolder(get()) }
    factory { TaxiItemRecommendationsLoader(get()) }
    factory { CouponUseCase(get()) }
    factory { RouteUseCase(get()) }
    factory { LocationUseCase(get()) }
    factory { ReportProblemUseCase(get()) }
    factory { CallDispatchingFailOptionUseCase(get()) }
    factory { CallDispatchingFailOptionEventUseCase(get()) }
    factory { GetNoShowUseCase(get()) }
    factory { GetPopupUseCase(get()) }
    factory { GetDriverRatingAttributesUseCase(get()) }
    factory { GetEmergencyUseCase(get()) }
    factory { PostEmergencyUseCase(get()) }
    factory { ReportDriverUseCase(get()) }
    factory { GetCallLogUseCase(get()) }
    factory { PetUseCase(get()) }
    factory {
        // The repository is resolved by parameter type; it is a fresh instance whenever its own
        // definition is a factory.
        CallUseCases(
            get(),
        )
    }
    factory { GetCallProperties(get()) }
    factory { GetRecentContactsUseCase(get()) }
    factory { AppointedReservationDispatchUseCase(get()) }
    factory { GetBlueWaitOptions(get()) }
    factory { GetSafeReturnUseCase(get()) }
    factory { TaxiAgreements(get()) }
    factory { AgreementAgreer(get()) }
    factory { CheckRestrictedPhoneUseCase(get()) }
    factory { PostSafeReturnUseCase(get()) }
    factory { PutSafeReturnUseCase(get()) }
    factory { DeactivateSafeReturnUseCase(get()) }
}
