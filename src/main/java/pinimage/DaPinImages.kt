/*
 * Draws the bitmaps for map pins on the taxi waiting screen. Origin, destination and back-to-back
 * pins pass straight to one TaxiMarkerFactory made per instance. The taxi pin picks its text and
 * colour by TaxiStatus and draws them through the simple or labelled text marker helpers. Each
 * optional bitmap is handed on as the marker's custom image.
 */
package pinimage

import android.app.Activity
import android.graphics.Bitmap
import app.animation2.TaxiMarkerFactory
import app.map.marker.LabelColor
import app.map.marker.LabelledTextMarkerArg
import app.map.marker.MarkerColor
import app.map.marker.SimpleTextMarkerArg
import app.map.marker.getLabelledTextMarkerImage
import app.map.marker.getSimpleTextMarkerImage
import app.resources3.StringResourceIds
import app.ui.util.format
import com.kakao.taxi.ui.WaitingActivity

/**
 * Pin images of the older taxi waiting screen. Origin, destination and back-to-back pins are the
 * built [TaxiMarkerFactory]'s; the taxi pin shows the taxi's state ([WaitingActivity.TaxiStatus])
 * and, while it moves, the minutes left.
 */
class DaPinImages(private val activity: Activity) {

    /**
     * Built once with the activity and reused for every pin the factory makes.
     */
    private val factory = TaxiMarkerFactory(activity)

    fun getDaOriginPinImage(bitmap: Bitmap? = null): Bitmap = factory.getDaOriginPinImage(bitmap)

    fun getDaDestinationPinImage(bitmap: Bitmap? = null): Bitmap = factory.getDaDestinationPinImage(bitmap)

    fun getDaBackToBackTaxiPinImage(bitmap: Bitmap?, estimatedTime: Int): Bitmap =
        factory.getDaBackToBackTaxiPinImage(bitmap, estimatedTime)

    /**
     * [estimatedTime] is in seconds; MOVING shows it in whole minutes (at least 1). A reservation
     * that has arrived shows the reservation arrival text.
     */
    fun getDaTaxiPinImage(
        status: WaitingActivity.TaxiStatus,
        estimatedTime: Int,
        bitmap: Bitmap?,
        isReservation: Boolean,
    ): Bitmap = when (status) {
        // STARTING and MOVING_WITHOUT_TIME give a black marker with one text and no label; the
        // status picks which string.
        WaitingActivity.TaxiStatus.STARTING, WaitingActivity.TaxiStatus.MOVING_WITHOUT_TIME -> simple(
            if (status == WaitingActivity.TaxiStatus.STARTING) StringResourceIds.taxi_pin_content_starting
            else StringResourceIds.taxi_pin_title_moving,
            bitmap
        )

        // Seconds become whole minutes by integer division, floored at 1: 150 s gives 2, while 30
        // s gives 0 and so shows 1. The count fills the "minute" argument of the content string.
        WaitingActivity.TaxiStatus.MOVING -> labelled(
            activity.getString(StringResourceIds.taxi_pin_title_moving),
            format(StringResourceIds.taxi_pin_content_moving, activity, "minute" to maxOf(1, estimatedTime / 60)).toString(),
            LabelColor.BLUE,
            bitmap
        )

        WaitingActivity.TaxiStatus.ABOUT_TO_ARRIVE -> labelled(
            activity.getString(StringResourceIds.taxi_pin_title_about_to_arrive),
            activity.getString(StringResourceIds.taxi_pin_content_about_to_arrive),
            LabelColor.BLUE,
            bitmap
        )

        // The title is the same either way; only the message depends on isReservation.
        WaitingActivity.TaxiStatus.ARRIVED -> labelled(
            activity.getString(StringResourceIds.taxi_dispatched_waiting_pin_arrival_title),
            activity.getString(
                if (isReservation) StringResourceIds.taxi_dispatched_waiting_pin_reservation_arrival_message
                else StringResourceIds.taxi_dispatched_waiting_pin_arrival_message
            ),
            LabelColor.BLUE,
            bitmap
        )

        // CAUTION is the only status with a red label; every other labelled pin is blue.
        WaitingActivity.TaxiStatus.CAUTION -> labelled(
            activity.getString(StringResourceIds.taxi_dispatched_waiting_pin_warning_title),
            activity.getString(StringResourceIds.taxi_dispatched_waiting_pin_warning_message),
            LabelColor.RED,
            bitmap
        )
    }

    /**
     * Resolves textRes to a string here, so callers pass resource ids.
     */
    private fun simple(textRes: Int, bitmap: Bitmap?): Bitmap = getSimpleTextMarkerImage(
        activity = activity,
        arg = SimpleTextMarkerArg(content = activity.getString(textRes), bgColor = MarkerColor.BLACK, customImage = bitmap)
    )

    /**
     * Takes strings that are already resolved, unlike simple.
     */
    private fun labelled(label: String, content: String, color: LabelColor, bitmap: Bitmap?): Bitmap =
        getLabelledTextMarkerImage(
            activity = activity,
            arg = LabelledTextMarkerArg(labelText = label, content = content, labelColor = color, customImage = bitmap)
        )
}
