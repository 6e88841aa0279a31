/*
 * Builds the bitmaps for the driver, start and finish pins on a map, drawing each one as a text
 * marker that can carry a custom image. The pin themes come from the PinProvider callback in init
 * and are stored by category. categoryBitmap loads a theme image for a category through Coil and
 * caches the result, including a null result. driverMarkerBitmap prefers the SERVICE_PROVIDER
 * theme image and otherwise renders a driver view. getDriverMarker picks the text, colour and
 * marker style from the call state.
 */
package map.pin

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.api6.PinProvider
import app.consign.binding.MarkerDriverBinding
import app.keyboard.dpToPx
import app.avatar.avatarTransformation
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
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.CallState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PinMarkerProvider(
    private val activity: AppCompatActivity,
    private val themeApi: PinProvider
) {
    /**
     * Starts empty and is replaced as a whole by the getPins callback, so any category lookup made
     * before that callback runs finds nothing.
     */
    private var pins: Map<Pin.Category, Pin> = emptyMap()
    /**
     * A key that is present with a null value means no image is known for that category, which is
     * different from a key that is absent and has not been tried yet.
     */
    private val markerCache = mutableMapOf<Pin.Category, Bitmap?>()

    init {
        // associateBy keeps the last pin for each category, so if two pins share a category, the
        // later one wins.
        this.themeApi.getPins {
            this.pins = it.associateBy { pin -> pin.category }
        }
    }

    /**
     * Below 60 returns the plain arrived text, so 45 shows only that message. From 60 up, the
     * value is formatted as hours and minutes into the "user_waiting" placeholder, so 150 gives
     * the waiting-time message.
     */
    private fun getArrivedText(state: CallState.DriverArrived): String {
        val elapsedSeconds = state.elapsed
        return if (elapsedSeconds < 60) {
            activity.getString(StringIds.consign_postdispatch_driver_arrived_origin)
        } else {
            StringIds.consign_postdispatch_driver_user_waiting_time.format(activity,
                "user_waiting" to elapsedSeconds.toDurationStringForHoursMin(activity)
            ).toString()
        }
    }

    /**
     * isDriving selects a car icon turned by the driver's heading with no pin neck; otherwise the
     * view shows the driver's avatar above a visible neck.
     */
    private suspend fun driverMarkerBitmap(driver: CallInfo.Driver, isDriving: Boolean): Bitmap? {
        // A theme image stored under SERVICE_PROVIDER is returned as is.
        categoryBitmap(Pin.Category.SERVICE_PROVIDER)?.let { return it }
        // A new view is inflated on each call, so the rotation and visibility settings below never
        // carry over from an earlier marker.
        val bindings = MarkerDriverBinding.inflate(activity.layoutInflater)

        if (isDriving) {
            // A null angle leaves the avatar at its inflated rotation.
            driver.angle?.let { bindings.avatar.rotation = it.toFloat() }
            bindings.avatar.setBackgroundResource(DrawableResources.ic_48_car)
            bindings.pinNeck.visibility = View.GONE
        } else {
            // Any failure here gives null and falls back to the default driver image. That covers
            // a failed request, which fails the SuccessResult cast, and a drawable that is not a
            // BitmapDrawable.
            val avatar = withContext(Dispatchers.IO) {
                runCatching {
                    val request =
                        ImageRequest.Builder(activity)
                            .data(driver.avatar)
                            .size(activity.dpToPx(48), activity.dpToPx(48))
                            .transformations(avatarTransformation())
                            .build()

                    val result = activity.imageLoader.execute(request) as SuccessResult
                    (result.drawable as BitmapDrawable).bitmap
                }.getOrNull()
            }
            bindings.pinNeck.visibility = View.VISIBLE
            if (avatar != null) {
                bindings.avatar.setImageBitmap(avatar)
            } else {
                bindings.avatar.setImageResource(DrawableResources.img_48_driver_default)
            }
        }
        // Turns the filled-in view into the bitmap that the text marker embeds as its custom
        // image.
        val result = withContext(Dispatchers.Default) {
            bindings.root.toNativeBitmap()
        }
        // The rendered view is not cached, so every call renders the current driver's state.
        return result
    }

    private suspend fun categoryBitmap(category: Pin.Category): Bitmap? {
        // A cached null is returned as well, so a missing image is not loaded again
        if (markerCache.containsKey(category)) {
            return markerCache.getValue(category)
        }
        // A category with no theme pin caches null, so later calls return null without looking at
        // pins again, even after pins has been filled.
        val themeImage = pins[category] ?: return null.also { markerCache[category] = null }
        val result = withContext(Dispatchers.IO) {
            runCatching {
                val request = ImageRequest.Builder(activity)
                    .data(themeImage.image)
                    .allowHardware(false)
                    .build()
                // A failed load or an unexpected drawable type throws inside runCatching and is
                // cached as null in the same way as a missing image.
                val result = activity.imageLoader.execute(request) as SuccessResult
                (result.drawable as BitmapDrawable).bitmap
            }.getOrNull()
        }
        markerCache[category] = result

        return result
    }

    suspend fun getDriverMarker(callInfo: CallInfo): Bitmap? {
        // A call with no driver yields no marker in any state.
        val driver = callInfo.driver ?: return null
        // True only for Driving and DrivingParking. The Dispatched and DriverArrived branches
        // therefore draw the avatar with a neck, and the two driving branches draw the rotated
        // car.
        val isDriving =
            callInfo.state is CallState.Driving || callInfo.state == CallState.DrivingParking
        when (val state = callInfo.state) {
            is CallState.Dispatched -> {
                // With an ETA the marker has a label plus a remaining-time line; without one it is
                // a single white bubble with a fixed message.
                return if (state.eta != null) {
                    val customImage = driverMarkerBitmap(driver, isDriving)

                    val labelText = activity.getString(StringIds.consign_waiting_moving)
                    val leftDuration =
                        state.eta?.let {
                            // The ETA is formatted as hours and minutes into the "left_time"
                            // placeholder.
                            StringIds.consign_driving_remain_time.format(activity,
                                "left_time" to it.toDurationStringForHoursMin(activity
                                )
                            ).toString()
                        } ?: ""
                    getLabelledTextMarkerImage(
                        activity, LabelledTextMarkerArg(
                            labelText = labelText,
                            content = leftDuration,
                            labelColor = LabelColor.BLUE,
                            customImage = customImage
                        )
                    )
                } else {
                    val content = activity.getString(StringIds.consign_postdispatch_pin_driver_dispatched_has_not_eta)
                    getSimpleTextMarkerImage(
                        activity, SimpleTextMarkerArg(
                            content = content,
                            bgColor = MarkerColor.WHITE,
                            appendArrow = false,
                            customImage = driverMarkerBitmap(driver, isDriving)
                        )
                    )
                }
            }

            is CallState.DriverArrived -> {
                // The text depends on how long the driver has been waiting at the origin.
                val content = getArrivedText(state)

                return getSimpleTextMarkerImage(
                    activity, SimpleTextMarkerArg(
                            content = content,
                            bgColor = MarkerColor.BLUE,
                            appendArrow = false,
                            customImage = driverMarkerBitmap(driver, isDriving)
                        )
                )
            }

            is CallState.Driving -> {
                // Same labelled layout as the dispatched case but with the driving label; without
                // an ETA the label text alone goes in a blue bubble.
                return if (state.eta != null) {
                    val labelText = activity.getString(StringIds.consign_driving)
                    val leftDuration =
                        state.eta?.let {
                            StringIds.consign_driving_remain_time.format(activity,
                                "left_time" to it.toDurationStringForHoursMin(activity
                                )
                            ).toString()
                        } ?: ""
                    getLabelledTextMarkerImage(
                        activity, LabelledTextMarkerArg(
                            labelText = labelText,
                            content = leftDuration,
                            labelColor = LabelColor.BLUE,
                            customImage = driverMarkerBitmap(driver, isDriving)
                        )
                    )
                } else {
                    val content = activity.getString(StringIds.consign_driving)
                    getSimpleTextMarkerImage(
                        activity, SimpleTextMarkerArg(
                            content = content,
                            bgColor = MarkerColor.BLUE,
                            appendArrow = false,
                            customImage = driverMarkerBitmap(driver, isDriving)
                        )
                    )
                }
            }

            is CallState.DrivingParking -> {
                val content = activity.getString(StringIds.consign_driving_parking)

                return getSimpleTextMarkerImage(
                    activity, SimpleTextMarkerArg(
                        content = content,
                        bgColor = MarkerColor.BLUE,
                        appendArrow = false,
                        customImage = driverMarkerBitmap(driver, isDriving)
                    )
                )
            }

            else -> {
                // Every other state gets no driver marker.
                return null
            }
        }
    }

    /**
     * Always returns a red marker; the DESTINATION theme image is added only if one loaded.
     */
    suspend fun getFinishPinMarker(): Bitmap {
        val text = activity.getString(StringIds.map_pin_finish)
        return getSimpleTextMarkerImage(
            activity, SimpleTextMarkerArg(
                content = text,
                bgColor = MarkerColor.RED,
                appendArrow = false,
                customImage = categoryBitmap(Pin.Category.DESTINATION)
            )
        )
    }

    /**
     * The ORIGIN counterpart of the finish marker, drawn on black.
     */
    suspend fun getStartPinMarker(): Bitmap {
        val text = activity.getString(StringIds.map_pin_start)
        return getSimpleTextMarkerImage(
            activity, SimpleTextMarkerArg(
                content = text,
                bgColor = MarkerColor.BLACK,
                appendArrow = false,
                customImage = categoryBitmap(Pin.Category.ORIGIN)
            )
        )
    }

    /**
     * Stores null instead of removing the key. categoryBitmap then returns null for
     * SERVICE_PROVIDER without loading, so driverMarkerBitmap renders the driver view from then
     * on.
     */
    fun resetServiceMarker() {
        markerCache[Pin.Category.SERVICE_PROVIDER] = null
    }
}
