/*
 * Builds the map marker bitmaps for trip origin, destination, stop-over and driver, picking text,
 * colour and icon from the call's state. Theme pins arrive through the plugin callback in the
 * constructor and are indexed by category. loadCategoryBitmap turns a pin into a bitmap and keeps
 * each successful load for reuse. The public suspend functions load any custom image first, then
 * pass text, colour and image to the shared marker renderers. getDriverMarker chooses between the
 * labelled and simple layouts and leaves the wording for the dispatched and arrived states to the
 * private helpers.
 */
package app.avatar

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.keyboard.dpToPx
import app.links.Pin
import app.map.marker.LabelColor
import app.map.marker.LabelledTextMarkerArg
import app.map.marker.MarkerColor
import app.map.marker.SimpleTextMarkerArg
import app.map.marker.getLabelledTextMarkerImage
import app.map.marker.getSimpleTextMarkerImage
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.format
import app.ui.util.toDurationStringForHoursMin
import app.ui.util.toNativeBitmap
import app.wheel.databinding.DriverMarkerBinding
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.CallState
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.isReservation
import com.kakao.wheel.domain.model.api.isSharedCall
import com.kakao.wheel.vertical.plugin.WheelPlugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.time.Duration
import wheel.call.cache.CallPrefs

class MarkerFactory(private val activity: AppCompatActivity) {
    /**
     * A null value counts as a miss, because lookups only return early on a non-null bitmap. A
     * category with no pin, or whose download failed, is therefore checked again on the next call.
     */
    private val bitmapCache: MutableMap<Pin.Category, Bitmap?> = mutableMapOf()
    /**
     * Empty until the getPins callback has run, so until then every category lookup fails and
     * markers use their default images.
     */
    private var pinsByCategory: Map<Pin.Category, Pin> = emptyMap()

    init {
        WheelPlugin.pluginContext.themeApi.getPins { pins ->
            pinsByCategory = pins.associateBy { it.category }
        }
    }

    /**
     * Returns the theme image for a category, or null when driving, when no pin exists, or when
     * loading fails. While driving the cache is neither read nor written.
     */
    private suspend fun loadCategoryBitmap(category: Pin.Category, isDriving: Boolean): Bitmap? {
        if (isDriving) return null
        bitmapCache[category]?.let { return it }

        val pin = pinsByCategory[category] ?: run {
            bitmapCache[category] = null
            return null
        }

        // Any failure inside the block, including a non-success result or a drawable that is not a
        // BitmapDrawable failing the cast, becomes null through getOrNull instead of propagating.
        val bitmap = withContext(Dispatchers.IO) {
            runCatching {
                val loader = Coil.imageLoader(activity)
                // Hardware bitmaps are turned off so the result is a regular software bitmap whose
                // pixels can be read and drawn into other bitmaps.
                val request = ImageRequest.Builder(activity)
                    .data(pin.image)
                    .allowHardware(false)
                    .build()
                ((loader.execute(request) as SuccessResult).drawable as BitmapDrawable).bitmap
            }
        }.getOrNull()

        bitmapCache[category] = bitmap
        return bitmap
    }

    fun resetServiceMarker() {
        // Drops the cached service-provider image only when the current pin list has no
        // service-provider pin. While that pin still exists, the cached bitmap is kept.
        if (pinsByCategory[Pin.Category.SERVICE_PROVIDER] == null && bitmapCache[Pin.Category.SERVICE_PROVIDER] != null) {
            bitmapCache[Pin.Category.SERVICE_PROVIDER] = null
        }
    }

    /**
     * Black background with the start label. The theme origin image replaces the default one
     * unless isDriving is true.
     */
    suspend fun getOriginPinMarker(isDriving: Boolean = false): Bitmap {
        val text = activity.getString(StringIds.map_pin_start)
        return getSimpleTextMarkerImage(
            activity,
            arg = SimpleTextMarkerArg(
                content = text,
                bgColor = MarkerColor.BLACK,
                customImage = loadCategoryBitmap(Pin.Category.ORIGIN, isDriving)
            )
        )
    }

    /**
     * Same layout as the origin marker, but on red and with the destination theme image.
     */
    suspend fun getDestinationPinMarker(isDriving: Boolean = false): Bitmap {
        val text = activity.getString(StringIds.map_pin_finish)
        return getSimpleTextMarkerImage(
            activity,
            arg = SimpleTextMarkerArg(
                content = text,
                bgColor = MarkerColor.RED,
                customImage = loadCategoryBitmap(Pin.Category.DESTINATION, isDriving)
            )
        )
    }

    /**
     * Stop-over markers never use a theme image.
     */
    suspend fun getStopOverMarkerImage(): Bitmap {
        // Short pause before the stop-over marker is rendered
        delay(10L)
        val text = activity.getString(StringIds.base_way_point)
        return getSimpleTextMarkerImage(
            activity,
            arg = SimpleTextMarkerArg(
                content = text,
                bgColor = MarkerColor.BLACK,
                customImage = null
            )
        )
    }

    /**
     * Returns null for states other than Driving, Dispatched and DriverArrived, for a reservation
     * that CallPrefs has not marked to show, and when the call has no driver. A non-null subtitle
     * selects the labelled marker; only Driving without an ETA leaves it null, which yields a
     * simple blue marker.
     */
    suspend fun getDriverMarker(callInfo: CallInfo): Bitmap? {
        var title: String
        var subTitle: String? = null
        // Only DriverArrived changes this; every other state keeps blue.
        var labelColor: LabelColor = LabelColor.BLUE

        when (val callState = callInfo.state) {
            is CallState.Driving -> {
                val eta = callState.eta
                if (eta != null) {
                    title = activity.getString(StringIds.wheel_driving)
                    subTitle = format(
                        StringIds.wheel_driving_marker_remain_time, activity,
                        "time" to eta.toDurationStringForHoursMin(activity)
                    ).toString()
                } else {
                    title = activity.getString(StringIds.wheel_driving)
                }
            }

            is CallState.Dispatched -> {
                // A reservation stays hidden until CallPrefs holds an entry for this call id; the
                // stored value itself is not checked.
                if (callInfo.isReservation() && !CallPrefs.showDriverMarkerOnReservation.containsKey(callInfo.id)) return null
                val (dispatchedTitle, dispatchedSubTitle) = dispatchedTitles(callState)
                title = dispatchedTitle
                subTitle = dispatchedSubTitle
            }

            is CallState.DriverArrived -> {
                val isSharedCall = callInfo.isSharedCall()
                title = driverArrivedTitle(callState, isSharedCall)
                subTitle = driverArrivedSubtitle(callState, callInfo.type, isSharedCall)
                labelColor = pinColor(callState, isSharedCall)
            }

            else -> {
                return null
            }
        }
        subTitle?.let {
            val driver = callInfo.driver ?: return null
            // For Driving with an ETA this passes true, so the avatar becomes the rotated car
            // icon. Dispatched and DriverArrived get the driver photo instead.
            val customImage = createDriverAvatar(driver, callInfo.state is CallState.Driving)

            return getLabelledTextMarkerImage(
                activity,
                arg = LabelledTextMarkerArg(
                    labelText = title,
                    content = it,
                    labelColor = labelColor,
                    customImage = customImage
                )
            )
        } ?: run {
            (callInfo.state as? CallState.Driving)?.run {
                // Reached only for Driving without an ETA: the title alone is shown, and the
                // avatar is always the car icon.
                val driver = callInfo.driver ?: return null
                val customImage = createDriverAvatar(driver, true)

                return getSimpleTextMarkerImage(
                    activity,
                    SimpleTextMarkerArg(title, MarkerColor.BLUE, false, customImage)
                )
            } ?: run { return null }
        }
    }

    /**
     * When not driving and a service-provider theme image is available, that image replaces the
     * whole inflated avatar view. Otherwise a DriverMarkerBinding view is filled and rendered to a
     * bitmap.
     */
    private suspend fun createDriverAvatar(driver: CallInfo.Driver, isDriving: Boolean): Bitmap? {
        loadCategoryBitmap(Pin.Category.SERVICE_PROVIDER, isDriving)?.let { return it }

        val binding = DriverMarkerBinding.inflate(activity.layoutInflater)
        val view = binding.root

        if (isDriving) {
            driver.angle?.let {
                // Turns the car icon to the driver's angle; with no angle the view keeps its
                // default rotation.
                binding.avatar.rotation = it.toFloat()
            }
            binding.avatar.setImageResource(DrawableResources.ic_48_car)
            // The pin neck is hidden for the car icon and shown for the photo avatar.
            binding.pinNeck.isVisible = false
        } else {
            val avatarBitmap = withContext(Dispatchers.IO) {
                runCatching {
                    val loader = Coil.imageLoader(activity)
                    // Requests the photo at 48 dp square with avatarTransformation applied. Any
                    // load failure falls back to the default driver drawable below.
                    val request = ImageRequest.Builder(activity)
                        .data(driver.avatar)
                        .size(
                            activity.dpToPx(48),
                            activity.dpToPx(48)
                        )
                        .transformations(avatarTransformation())
                        .build()
                    ((loader.execute(request) as SuccessResult).drawable as BitmapDrawable).bitmap
                }
            }.getOrNull()

            binding.pinNeck.isVisible = true
            if (avatarBitmap != null) {
                binding.avatar.setImageBitmap(avatarBitmap)
            } else {
                binding.avatar.setImageResource(DrawableResources.img_48_driver_default)
            }
        }
        // The rendered view is not cached, so every call renders the current driver's state.
        return withContext(Dispatchers.Default) { view.toNativeBitmap() }
    }

    private fun dispatchedTitles(dispatched: CallState.Dispatched): Pair<String, String> {
        // With an ETA, the minutes are truncated and then raised to at least 1. For example, 40 s
        // gives 0 minutes and is shown as 1, while 5 min 59 s shows 5. Without an ETA a fixed pair
        // of strings is used.
        return dispatched.eta?.let {
            Pair(
                activity.getString(StringIds.wheel_waiting_moving),
                format(
                    StringIds.wheel_postdispatch_remain_time, activity,
                    "left_time" to it.toMinutes().coerceAtLeast(1L)
                ).toString()
            )
        } ?: run {
            Pair(
                activity.getString(StringIds.wheel_postdispatch_dashboard_title),
                activity.getString(StringIds.wheel_waiting_dispatched_new)
            )
        }
    }

    /**
     * Non-shared calls get the caution title when premiumWaitingTime is at least 10, or, when it
     * is null, when elapsed is at least ten minutes. For example, null with exactly 10 min elapsed
     * gives caution, while 9 gives the arrival title whatever the elapsed time. Shared calls
     * always get the arrival title.
     */
    private fun driverArrivedTitle(driverArrived: CallState.DriverArrived, isSharedCall: Boolean): String {
        val premiumWaitingTime = driverArrived.premiumWaitingTime
        return if (
            !isSharedCall && (premiumWaitingTime != null && premiumWaitingTime >= 10 || (premiumWaitingTime == null && driverArrived.elapsed >= Duration.ofMinutes(
                10
            )))
        ) {
            activity.getString(StringIds.wheel_waiting_caution)
        } else {
            activity.getString(StringIds.wheel_postdispatch_marker_arrival)
        }
    }

    private fun driverArrivedSubtitle(
        driverArrived: CallState.DriverArrived,
        type: ServiceType,
        isSharedCall: Boolean
    ): String {
        val premiumWaitingTime = driverArrived.premiumWaitingTime
        val elapsed = driverArrived.elapsed
        // The branches are checked in order. A premium non-shared call whose isPremiumWaiting is
        // exactly false gets this text first; a null value does not match.
        return if (type == ServiceType.PREMIUM && driverArrived.isPremiumWaiting == false && !isSharedCall) {
            activity.getString(StringIds.wheel_premium_driver_arrived_waiting)
        } else if (type == ServiceType.PREMIUM && premiumWaitingTime != null && premiumWaitingTime < 2 && !isSharedCall
            || type == ServiceType.PREMIUM && premiumWaitingTime == null && !isSharedCall
            || type != ServiceType.PREMIUM && elapsed < Duration.ofMinutes(1)
            || type == ServiceType.PREMIUM && elapsed < Duration.ofMinutes(1) && isSharedCall
        ) {
            // The generic subtitle covers premium non-shared calls with premiumWaitingTime below 2
            // or null. It also covers non-premium or shared premium calls with under one minute
            // elapsed.
            activity.getString(StringIds.wheel_postdispatch_dashboard_subtitle)
        } else {
            format(
                StringIds.wheel_postdispatch_dashboard_waiting_time, activity,
                "waiting_time" to if (type == ServiceType.PREMIUM && premiumWaitingTime != null && !isSharedCall) {
                    // Premium non-shared calls show premiumWaitingTime as given; for example, 5
                    // shows 5.
                    premiumWaitingTime.toString()
                } else {
                    // Non-premium and shared calls show whole elapsed minutes, truncated, so 3 min
                    // 20 s shows 3.
                    elapsed.toMinutes()
                }
            ).toString()
        }
    }

    /**
     * Red when the call is not shared and premiumWaitingTime is at least 10, or when it is null
     * and elapsed is strictly over ten minutes. Exactly ten minutes stays blue.
     */
    private fun pinColor(driverArrived: CallState.DriverArrived, isSharedCall: Boolean): LabelColor {
        val premiumWaitingTime = driverArrived.premiumWaitingTime
        return if (!isSharedCall && (premiumWaitingTime != null && premiumWaitingTime >= 10 || (premiumWaitingTime == null && driverArrived.elapsed > Duration.ofMinutes(
                10
            )))
        ) {
            LabelColor.RED
        } else {
            LabelColor.BLUE
        }
    }
}
