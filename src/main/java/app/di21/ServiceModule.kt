/*
 * Defines a Koin module that turns the Retrofit instance resolved from the graph into three API
 * interfaces. It also supplies trip socket and chat objects. The socket pieces and ChatInform are
 * factories, so each injection builds a new object.
 */
package app.di21

import app.channel.ChatInform
import app.roaming.api.RoamingApi
import app.roaming.api.RoamingCouponApi
import app.roaming.api.RoamingLocationApi
import connection.Connectable
import org.koin.dsl.module
import retrofit2.Retrofit
import trip.connection.TripSocketConnector
import trip.connection.TripSocketHandler

val serviceModule = module {

    // A single definition means Retrofit's create runs once per interface, and later injections
    // reuse that proxy.
    single<RoamingLocationApi> { get<Retrofit>().create(RoamingLocationApi::class.java) }
    single<RoamingApi> { get<Retrofit>().create(RoamingApi::class.java) }
    single<RoamingCouponApi> { get<Retrofit>().create(RoamingCouponApi::class.java) }

    // With factory, each request gets a fresh connector, so consumers never share one connection
    // object.
    factory<Connectable> { TripSocketConnector(get(), get()) }
    factory<TripSocketHandler> { TripSocketHandler(get(), get()) }


    // Callers must pass the id with parametersOf; 42L becomes callId "42".
    factory<ChatInform> { (id: Long) ->
        ChatInform(
            appThatUseChat = ChatInform.ChatAppType.KAKAOT,
            productCode = "G_TRIP",
            callId = id.toString(),
        )
    }

}
