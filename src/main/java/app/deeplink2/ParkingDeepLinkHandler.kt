/*
 * Turns an incoming parking deep link string into a navigation destination and opens the parking
 * page with it. processDeepLink first checks the network; when offline it shows a toast on the
 * main thread and stops. Otherwise it posts an empty view state, parses the string with Gson using
 * a custom ParkingRequest deserializer, and maps the request to a Destination. When parsing gives
 * no destination, the page opens at Home(null).
 */
package app.deeplink2

import android.content.Context
import android.widget.Toast
import app.deeplink.mapper.ParkingDeepLinkMapper
import app.destination.Destination
import app.events.EventBus
import app.events.ViewState
import app.resources7.NaviVerticalStringIds
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.brisavik.navi.vertical.parking.context.app.deeplink.mapper.ParkingDeepLinkDeserializer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import parking.launcher.ParkingNavigator
import parking.pick.ParkingLogger
import parking4.ParkingRequest
import app.lorbeto.DeviceHelper.isNetworkConnected

object ParkingDeepLinkHandler2 {
    suspend fun processDeepLink(
        context: Context,
        data: String?,
    ) {
        // Any exception other than cancellation, including malformed JSON thrown by Gson, is only logged here, and no
        // parking page opens.
        try {
            ParkingLogger.i("Parking processDeepLink data:$data")

            // 네트워크 연결 상태 확인
            if (!context.isNetworkConnected()) {
                // The toast is shown on the main thread, and immediate skips a re-dispatch when
                // the call is already on Main.
                withContext(Dispatchers.Main.immediate) {
                    Toast.makeText(
                        context,
                        context.getString(NaviVerticalStringIds.navi_vertical_network_error),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                return
            }

            // Posted only after the network check passes, so an offline call leaves the current
            // view state unchanged.
            EventBus.post(ViewState.Empty)

            // 딥링크 처리
            data?.let { dataStr ->
                val deepLink = parseParkingDeepLink(dataStr)

                // Null at least when Gson yields no ParkingRequest for the string.
                if (deepLink != null) {
                    ParkingNavigator.startParkingPage(context, deepLink = deepLink)
                } else {
                    ParkingLogger.i("Parking processDeepLink error data:$dataStr")
                    ParkingLogger.e(RuntimeException("Parking processDeepLink error"))
                    // Null data and data that maps to no destination both open Home(null), so the
                    // parking page still opens without a usable link.
                    ParkingNavigator.startParkingPage(context, deepLink = Destination.Home(null))
                }
            } ?: run {
                    ParkingLogger.i("Parking processDeepLink error data:null > default home")
                    ParkingNavigator.startParkingPage(context, deepLink = Destination.Home(null))
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ParkingLogger.e("processDeepLink exception").also { e.printStackTrace() }.also {
                ParkingLogger.e(e.toString())
            }
        }
    }

    private fun parseParkingDeepLink(data: String): Destination? {
        // A new Gson instance is built on each call, with ParkingDeepLinkDeserializer handling
        // ParkingRequest.
        val gson = GsonBuilder()
            .registerTypeAdapter(
                ParkingRequest::class.java,
                ParkingDeepLinkDeserializer(),
            )
            .create()

        val typeToken = object : TypeToken<ParkingRequest>() {}

        // The cast to a nullable type lets a null result from fromJson flow through to the null
        // return below.
        val parkingRequest = gson.fromJson(data, typeToken.type) as ParkingRequest?
        return parkingRequest?.let { ParkingDeepLinkMapper.toParkingDeepLink(it) }
    }
}
