/*
 * Registers eleven Retrofit-backed API interfaces as Koin singletons, each built from the Retrofit
 * instance resolved from the same Koin graph. Resolving any of these services fails unless a
 * Retrofit definition is also loaded.
 */
package app.di26

import app.jalleto.api.CardService
import app.jalleto.api.FareService
import app.jalleto.api.ForcedUpdateService
import app.jalleto.api.KeypadService
import app.jalleto.api.NoticeService
import app.jalleto.api.PenaltyService
import app.jalleto.api.QrAuthService
import app.jalleto.api.ReservationService
import app.jalleto.api.RouteService
import app.jalleto.api.SeatService
import app.jalleto.api.WaitingQueueService
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

// ─── Service API Module (11) ────────────────────────────────────

val serviceModule: Module = module {
    // Koin creates a single instance on first request and hands the same object to every later
    // consumer.
    single<RouteService> {
        // The reified create<T>() extension builds a proxy that implements the interface's
        // declared endpoints.
        get<Retrofit>().create<RouteService>()
    }

    single<ReservationService> {
        get<Retrofit>().create<ReservationService>()
    }

    single<SeatService> {
        get<Retrofit>().create<SeatService>()
    }

    single<QrAuthService> {
        get<Retrofit>().create<QrAuthService>()
    }

    single<PenaltyService> {
        get<Retrofit>().create<PenaltyService>()
    }

    single<NoticeService> {
        get<Retrofit>().create<NoticeService>()
    }

    single<WaitingQueueService> {
        get<Retrofit>().create<WaitingQueueService>()
    }

    single<ForcedUpdateService> {
        get<Retrofit>().create<ForcedUpdateService>()
    }

    single<CardService> {
        get<Retrofit>().create<CardService>()
    }

    single<FareService> {
        get<Retrofit>().create<FareService>()
    }

    // A new service follows this same pattern; the count in the header comment should be kept
    // equal to the number of definitions.
    single<KeypadService> {
        get<Retrofit>().create<KeypadService>()
    }
}
