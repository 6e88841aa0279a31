/*
 * Registers the app's booking, charging, parking and agreement use cases, plus a tooltip
 * preference wrapper, in a Koin module. Each entry is a factory whose lambda pulls its
 * dependencies from the container with get(). Those dependencies are CompositeRepository,
 * ElectroRepository, ParkingRepository, UnpaidService, ExitCarService, PreferenceRepository and
 * Context. None of them is defined here, so a module loaded alongside this one must provide them.
 * Otherwise Koin throws when the dependent use case is first requested, not when the module is
 * loaded.
 */
package app.di.domain

import android.content.Context
import app.agreement2.AgreementUpdater
import app.agreement2.ElectroReviewUseCase
import app.agreement2.FetchCompositeProductDetailUseCase
import app.agreement2.FetchPackageOptionsUseCase
import app.agreement2.FetchStationReviewsUseCase
import app.agreement2.FetchUserAgreementUseCase
import app.agreement2.FindUnpaidVerticalUseCase
import app.agreement2.OccupancyUseCase
import app.agreement2.PackageBookingUseCase
import app.agreement2.ParkingRequestUseCase
import app.agreement2.PlaceOrderUseCase
import app.agreement2.PoiDetailLoader
import app.agreement2.PredictOccupancyUseCase
import app.booking3.CancelCompositeBookingUseCase
import app.booking3.CancelParkingPickUseCase
import app.booking3.ChangePaymentMethodUseCase
import app.booking3.CheckParkingPassRegisterUseCase
import app.booking3.FetchBookingUseCase
import app.booking3.FetchParkingLotInfoUseCase
import app.booking3.FetchParkingPassDialogStringsUseCase
import app.booking3.ParkingPassRegisterUseCase
import app.booking3.RechargeElectroUseCase
import app.booking3.RegisterParkingBarcodeUseCase
import app.booking3.RequestValetExitUseCase
import app.booking3.SaveChargingStopUseCase
import app.booking3.UpdateParkingBookingUseCase
import app.composite.repository.CompositeRepository
import app.electro.repository.ElectroRepository
import domain.ExitCarService
import repository.ParkingRepository
import domain.preference.PreferenceRepository
import app.service.UnpaidService
import data.preference.ToolTipPreferenceRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The module block only records definitions, so no constructor below runs until something asks
 * Koin for that type.
 */
val domainModule: Module = module {
        // A factory, unlike a single, builds a new instance on every get or inject, so use cases
        // never share state between callers.
        factory<FindUnpaidVerticalUseCase> { FindUnpaidVerticalUseCase(get<UnpaidService>()) }

        // This is the only definition that needs an Android Context, so the container must be
        // started with a Context registered, for example through androidContext.
        factory<PoiDetailLoader> {
            PoiDetailLoader(
                get<Context>(),
                get<CompositeRepository>(),
                get<ElectroRepository>(),
            )
        }

        factory<FetchCompositeProductDetailUseCase> { FetchCompositeProductDetailUseCase(get<CompositeRepository>()) }

        factory<PlaceOrderUseCase> { PlaceOrderUseCase(get<CompositeRepository>()) }

        factory<PackageBookingUseCase> { PackageBookingUseCase(get<CompositeRepository>()) }

        factory<FetchPackageOptionsUseCase> { FetchPackageOptionsUseCase(get<CompositeRepository>()) }

        factory<ElectroReviewUseCase> { ElectroReviewUseCase(get<ElectroRepository>()) }

        factory<FetchStationReviewsUseCase> { FetchStationReviewsUseCase(get<ElectroRepository>()) }

        factory<ParkingRequestUseCase> { ParkingRequestUseCase(get<ParkingRepository>()) }

        factory<PredictOccupancyUseCase> { PredictOccupancyUseCase(get<ParkingRepository>()) }

        factory<OccupancyUseCase> { OccupancyUseCase(get<ParkingRepository>()) }

        // The booking fetch reads from CompositeRepository, not ParkingRepository, even though it
        // sits among the parking-related use cases.
        factory<FetchBookingUseCase> { FetchBookingUseCase(get<CompositeRepository>()) }

        factory<RegisterParkingBarcodeUseCase> { RegisterParkingBarcodeUseCase(get<ParkingRepository>()) }

        factory<CancelCompositeBookingUseCase> { CancelCompositeBookingUseCase(get<CompositeRepository>()) }

        factory<ChangePaymentMethodUseCase> { ChangePaymentMethodUseCase(get<CompositeRepository>()) }

        factory<SaveChargingStopUseCase> { SaveChargingStopUseCase(get<ElectroRepository>()) }

        // This is the one use case built on ExitCarService instead of a repository.
        factory<RequestValetExitUseCase> { RequestValetExitUseCase(get<ExitCarService>()) }

        factory<UpdateParkingBookingUseCase> { UpdateParkingBookingUseCase(get<ParkingRepository>()) }

        factory<CancelParkingPickUseCase> { CancelParkingPickUseCase(get<ParkingRepository>()) }

        factory<RechargeElectroUseCase> { RechargeElectroUseCase(get<ElectroRepository>()) }

        factory<CheckParkingPassRegisterUseCase> { CheckParkingPassRegisterUseCase(get<ParkingRepository>()) }

        factory<FetchParkingPassDialogStringsUseCase> {
            FetchParkingPassDialogStringsUseCase(get<ParkingRepository>())
        }

        factory<ParkingPassRegisterUseCase> { ParkingPassRegisterUseCase(get<ParkingRepository>()) }

        factory<FetchParkingLotInfoUseCase> { FetchParkingLotInfoUseCase(get<ParkingRepository>()) }

        // The constructor takes no arguments, so the factory only supplies a fresh instance each
        // time.
        factory<FetchUserAgreementUseCase> { FetchUserAgreementUseCase() }

        factory<AgreementUpdater> { AgreementUpdater() }

        // The class comes from the data package yet is registered in this domain module, and each
        // request wraps whatever PreferenceRepository the container resolves.
        factory<ToolTipPreferenceRepository> {
            ToolTipPreferenceRepository(get<PreferenceRepository>())
        }
    }
