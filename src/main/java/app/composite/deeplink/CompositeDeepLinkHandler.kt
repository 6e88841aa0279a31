/*
 * Turns a deep-link payload into navigation to a composite page. processDeepLink is the entry
 * point and first checks connectivity. Next, parseDeepLink reads the JSON into a DeepLink using a
 * custom Gson deserializer and converts it to a RequestTarget. Finally, startCompositePage maps
 * that target to a Destination for CompositePageRouter. The object keeps no state between calls.
 */
package app.composite.deeplink

import android.content.Context
import android.widget.Toast
import app.deeplink.toCompositeDeepLink
import app.logging.AppLogger
import app.poi.DeepLink
import app.productrequest.model.RequestTarget
import app.purchase.Destination
import app.resources7.NaviVerticalStringIds
import app.vertical3.Vertical2
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.brisavik.navi.vertical.composite.app.deeplink.mapper.CompositeDeepLinkDeserializer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nav.destination.NavDestination
import org.koin.core.component.KoinComponent
import presentation.di.CompositePageRouter
import app.lorbeto.DeviceHelper.isNetworkConnected

object CompositeDeepLinkHandler : KoinComponent {
    suspend fun processDeepLink(context: Context, data: String?) {
        // Any exception other than cancellation, including a Gson parse failure, is logged and swallowed here, so callers
        // never see a failure.
        try {
            AppLogger.i("Composite processDeepLink data:$data")
            val networkConnected = context.isNetworkConnected()
            // When offline, the data is never parsed and only a short toast is shown, even if a
            // payload was given.
            if (!networkConnected) {
                // A Toast needs a thread with a Looper, so it is shown on the main thread;
                // Main.immediate runs the block at once when the caller is already there.
                withContext(Dispatchers.Main.immediate) {
                    val networkErrorMessage =
                        context.getString(NaviVerticalStringIds.navi_vertical_network_error)
                    Toast.makeText(context, networkErrorMessage, Toast.LENGTH_SHORT).show()
                }
            } else if (data != null) {
                // A null parse result ends processing quietly, with no toast and no navigation.
                val compositeDeepLink = parseDeepLink(data) ?: return
                startCompositePage(context, compositeDeepLink)
            } else {
                handleNullData(context)
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (er: Exception) {
            AppLogger.e("processDeepLink exception")
            er.printStackTrace()
            AppLogger.e("$er")
        }
    }

    private fun parseDeepLink(data: String): RequestTarget? {
        // A new Gson instance is built on every call, so the custom deserializer applies only to
        // this parse.
        val gson = GsonBuilder()
            .registerTypeAdapter(DeepLink::class.java, CompositeDeepLinkDeserializer())
            .create()
        val type = object : TypeToken<DeepLink>() {}.type

        val deepLink = gson.fromJson<DeepLink>(data, type)

        // If Gson yields no DeepLink, the result is null, which processDeepLink treats as nothing
        // to open.
        return deepLink?.let { link -> link.toCompositeDeepLink() }
    }

    // Nothing is done when no deep link data is given.
    private fun handleNullData(context: Context) {}

    private fun startCompositePage(context: Context, compositeDeepLink: RequestTarget) {
        AppLogger.w("startCompositePageWithDeepLink compositeDeepLink:" + compositeDeepLink)
        // Only PoiDetail and ProductDetail targets start a page; any other RequestTarget reaches
        // no branch and only the log line above is written.
        when (compositeDeepLink) {
            is RequestTarget.PoiDetail -> {
                // The vertical is resolved once and used twice: as the destination's placeType and
                // to build fromPage, which is flagged as coming from a deep link.
                val vertical = Vertical2.get(compositeDeepLink.placeType)
                CompositePageRouter.startCompositePage(
                    context,
                    Destination.PoiDetail(
                        id = compositeDeepLink.placeId,
                        placeType = vertical,
                        packageId = compositeDeepLink.packageId,
                        fromPage = NavDestination.from(
                            placeType = vertical,
                            isFromDeepLink = true
                        )
                    )
                )
            }

            is RequestTarget.ProductDetail -> CompositePageRouter.startCompositePage(
                context, Destination.ProductDetail(
                    productId = compositeDeepLink.packageId,
                    verticalCode = compositeDeepLink.verticalCode
                )
            )
        }
    }
}
