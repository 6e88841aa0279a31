/*
 * Registers a Koin module that tells the container how to build each parking-pass, parking-lot,
 * coupon and address use case the app injects. Every entry is a factory, so each injection builds
 * a fresh object and no instance is shared between consumers. Almost every class gets its API
 * client from the container with get<GarriVexApi>(). AddressCheckUseCase takes AddressLookup
 * instead, and ParkingAgreementUseCase and UpdateAgreements take no arguments.
 */
package coupon.model

import app.garrivex.AddressCheckUseCase
import app.garrivex.CallIdByTokenUseCase
import app.garrivex.ChangePassPaymentUseCase
import app.garrivex.ChangePassToTicketUseCase
import app.garrivex.CouponListUseCase
import app.garrivex.CreatePickUseCase
import app.garrivex.DeletePassUseCase
import app.garrivex.InOutLogsFetcher
import app.garrivex.ParkingAgreementUseCase
import app.garrivex.ParkingFrontPopupUseCase
import app.garrivex.ParkingLotDetailFetcher
import app.garrivex.ParkingLotInfoSource
import app.garrivex.ParkingPassUsageHistoryUseCase
import app.garrivex.PassGuideFetcher
import app.garrivex.PassUserInfoUseCase
import app.garrivex.RegisterPassAndCreatePickUseCase
import app.garrivex.RegisterPassWithRetry
import app.garrivex.GarriVexBillsWithRetry
import app.garrivex.GarriVexService
import app.garrivex.GarriVexUseCase
import app.garrivex.UpdateAgreements
import app.garrivex.api.AddressLookup
import app.garrivex.api.GarriVexApi
import org.koin.dsl.module

/**
 * Holds definitions only: nothing is built until the module is loaded into Koin and one of these
 * types is first requested.
 */
val domainModule = module {

    // Dependencies are resolved only when a factory runs. AddressLookup and GarriVexApi must
    // be declared in a module loaded together with this one, or the first injection of a class
    // that needs them fails at runtime rather than at startup.
    factory {
        // The named argument ties this definition to the constructor parameter name, so renaming
        // naviRepository means changing it here too.
        AddressCheckUseCase(
            naviRepository = get<AddressLookup>(),
        )
    }

    factory {
        // Because this is a factory and not a single, whatever state a RegisterPassWithRetry keeps
        // lives only in the instance handed to one injection point.
        RegisterPassWithRetry(
            get<GarriVexApi>(),
        )
    }

    factory {
        DeletePassUseCase(
            get<GarriVexApi>(),
        )
    }

    factory {
        InOutLogsFetcher(
            get<GarriVexApi>(),
        )
    }

    factory {
        PassUserInfoUseCase(
            get<GarriVexApi>(),
        )
    }

    factory {
        ParkingLotInfoSource(
            get<GarriVexApi>(),
        )
    }

    factory {
        ParkingLotDetailFetcher(
            get<GarriVexApi>(),
        )
    }

    factory {
        CreatePickUseCase(
            get<GarriVexApi>(),
        )
    }

    factory {
        RegisterPassAndCreatePickUseCase(
            get<GarriVexApi>(),
        )
    }

    factory {
        ParkingPassUsageHistoryUseCase(
            get<GarriVexApi>(),
        )
    }

    factory {
        PassGuideFetcher(
            get<GarriVexApi>(),
        )
    }

    factory {
        ChangePassPaymentUseCase(
            get<GarriVexApi>(),
        )
    }

    factory {
        GarriVexUseCase(
            get<GarriVexApi>(),
        )
    }

    factory {
        // Built with no container lookups, so it needs none of the other modules to be loaded.
        ParkingAgreementUseCase()
    }

    factory {
        UpdateAgreements()
    }

    factory {
        ParkingFrontPopupUseCase(
            get<GarriVexApi>(),
        )
    }

    factory {
        // Also a factory, so two classes that both inject GarriVexService each receive their own
        // instance.
        GarriVexService(
            get<GarriVexApi>(),
        )
    }

    factory {
        GarriVexBillsWithRetry(
            get<GarriVexApi>(),
        )
    }

    factory {
        ChangePassToTicketUseCase(
            get<GarriVexApi>(),
        )
    }

    factory {
        CallIdByTokenUseCase(
            get<GarriVexApi>(),
        )
    }

    factory {
        CouponListUseCase(
            get<GarriVexApi>(),
        )
    }
}
