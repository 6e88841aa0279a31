/*
 * Turns parking map markers into bitmaps by filling one of five view bindings with the marker's
 * data and converting that binding's root view. getMarkerBitmap picks the builder by marker class.
 * Each binding is inflated once, on first use, and reused after that. Every call for the same
 * marker type therefore rewrites and returns the same view, so each builder sets every field it
 * relies on. Bitmaps are stored in a string-keyed map that is exposed through bitmapCacheMap.
 */
package app.map.binding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import app.lorbeto.reduceLimit
import app.lorbeto.toParkingPriceFormat
import app.map.marker2.ParkingCenterMarker
import app.map.marker2.ParkingLotClickMarker
import app.map.marker2.ParkingLotLocalClickMarker
import app.map.marker2.ParkingLotLocalMarker
import app.map.marker2.ParkingLotMarker
import app.map.model.MapItem
import app.map6.MapLayerItem
import app.resource2.ColorIds
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.binding3.ParkingCenterMarkerBinding
import app.ui.binding3.ParkingLotClickMarkerBinding
import app.ui.binding3.ParkingLotLocalClickMarkerBinding
import app.ui.binding3.ParkingLotLocalMarkerBinding
import app.ui.binding3.ParkingLotMarkerBinding
import androidx.core.content.ContextCompat
import map.bitmap2.BitmapProvider
import parking7.ParkingLotInfo.ParkingItem.BadgeType
import java.util.concurrent.ConcurrentHashMap

/**
 * 마커 Bitmap을 생성하기 위한 Provider 클래스
 */
class ParkingMarkerBitmapProvider constructor(override val context: Context) : BitmapProvider {
    enum class MarkerType {
        Partnership,
        NonPartnership,

        IsSoldOut,
        Parking,
    }

    /**
     * Inflated with no parent and without attaching, so the root can be measured and drawn on its
     * own; lazy delays inflation until a marker of this type is first drawn.
     */
    private val lazyParkingBinding by lazy { ParkingCenterMarkerBinding.inflate(LayoutInflater.from(context), null, false) }
    /**
     * Holds the ParkingLotClickMarker layout, which buildTicketView fills.
     */
    private val lazyTimeTicketBinding by lazy { ParkingLotClickMarkerBinding.inflate(LayoutInflater.from(context), null, false) }
    private val lazyPartner2Binding by lazy { ParkingLotLocalClickMarkerBinding.inflate(LayoutInflater.from(context), null, false) }
    private val lazyPartner1Binding by lazy { ParkingLotLocalMarkerBinding.inflate(LayoutInflater.from(context), null, false) }
    /**
     * Holds the ParkingLotMarker layout, which buildSubTicketView fills.
     */
    private val lazyTicketBinding by lazy { ParkingLotMarkerBinding.inflate(LayoutInflater.from(context), null, false) }

    /**
     * Shared through bitmapCacheMap; the concurrent map allows access from several threads.
     */
    private val bitmapCache = ConcurrentHashMap<String, Bitmap>()

    /**
     * Parking markers have no info window, so this always returns null.
     */
    override fun getInfoWindowBitmap(infoWindowItem: MapItem): Bitmap? {
        return null
    }

    /**
     * Each parking marker class maps to its own builder; any other marker yields null instead of
     * throwing.
     */
    override suspend fun getMarkerBitmap(markerItem: MapLayerItem): Bitmap? =
        when (markerItem) {
            is ParkingCenterMarker -> {buildParkingView().getBitmapForKakaoMap()}
            is ParkingLotMarker -> {buildSubTicketView(markerItem).getBitmapForKakaoMap()}
            is ParkingLotClickMarker -> {buildTicketView(markerItem).getBitmapForKakaoMap()}
            is ParkingLotLocalMarker -> {buildPartner1View(markerItem).getBitmapForKakaoMap()}
            is ParkingLotLocalClickMarker -> {buildPartner2View(markerItem).getBitmapForKakaoMap()}
            else -> null
        }

    private fun buildParkingView() : View {

        // The center marker carries no per-marker data, so its root view is returned as inflated.
        return getParkingBinding().root
    }
    /**
     * Fills the lot layout, which holds two alternative bubbles: a badge bubble and a time-ticket
     * bubble.
     */
    private fun buildSubTicketView(marker: ParkingLotMarker) : View {

        val badgeType = marker.parkingLotInfo.parkingItem.badgeType
        val badgeText = marker.parkingLotInfo.parkingItem.badgeText
        // A badge needs both a type other than NONE and non-empty text. For example, DAILY with
        // empty text counts as no badge, so the time-ticket bubble is shown.
        val hasBadge = badgeType != BadgeType.NONE && !badgeText.isNullOrEmpty()
        val parkingPrice = marker.parkingLotInfo.parkingItem.price.toParkingPriceFormat()
        val parkingTotalProductCount = marker.parkingLotInfo.parkingItem.totalProductCount
        val parkingRecommendText = marker.parkingLotInfo.parkingItem.recommendText
        val parkingDescription = marker.parkingLotInfo.parkingItem.description

        // Exactly one of the two bubbles is visible at a time.
        getTicketBinding().layoutTicket.visibility = if (hasBadge) View.VISIBLE else View.GONE
        getTicketBinding().layoutTimeTicket.visibility = if (!hasBadge) View.VISIBLE else View.GONE

        if(hasBadge)
        {
            // DAILY and any other non-NONE type share one background; only MONTHLY differs.
            when(badgeType)
            {
                BadgeType.DAILY -> {
                    getTicketBinding().badgeText.setBackgroundResource(DrawableRes.navi_bg_round_primary1_pressed_r4)
                }
                BadgeType.MONTHLY -> {
                    getTicketBinding().badgeText.setBackgroundResource(DrawableRes.navi_bg_round_mugunghwa_r4)
                }
                else -> {
                    getTicketBinding().badgeText.setBackgroundResource(DrawableRes.navi_bg_round_primary1_pressed_r4)
                }
            }
            // badgeText is non-empty here, because hasBadge required that.
            badgeText?.let { getTicketBinding().badgeText.text = it.trimBadgeSuffix(context) }

        }

        // The price goes into both bubbles, since either one may be the visible one.
        getTicketBinding().textTicketPrice.text = parkingPrice
        getTicketBinding().textTimeTicketPrice.text = parkingPrice
        // For example, a count of 3 shows the line with "2". A count of 1 or 0 hides it, but the
        // text is still set, to "0" or "-1".
        getTicketBinding().textTicketOthers.visibility = if (parkingTotalProductCount > 1) View.VISIBLE else View.GONE
        getTicketBinding().textTicketOthers.text = context.getString(NaviVerticalStringIds.navi_vertical_parking_item_bubble_other, (parkingTotalProductCount - 1).toString())
        // Recommend text is shown only when non-empty. It is assigned whenever it is non-null, so
        // an empty string is written but stays hidden.
        val showRecTickeText = !parkingRecommendText.isNullOrEmpty()
        getTicketBinding().textTicketRecommend.visibility = if(showRecTickeText) View.VISIBLE else View.GONE
        getTicketBinding().textTimeTicketRecommend.visibility = if(showRecTickeText) View.VISIBLE else View.GONE
        if(parkingRecommendText != null)
        {
            getTicketBinding().textTicketRecommend.text = parkingRecommendText
            getTicketBinding().textTimeTicketRecommend.text = parkingRecommendText
        }
        // The description exists only in the time-ticket bubble.
        val showDescText = !parkingDescription.isNullOrEmpty()
        getTicketBinding().textTimeTicketDesc.visibility = if(showDescText) View.VISIBLE else View.GONE
        if(parkingDescription != null)
        {
            getTicketBinding().textTimeTicketDesc.text = parkingDescription
        }
        return getTicketBinding().root
    }

    /**
     * Same steps as buildSubTicketView, applied to the click-marker layout, with DAILY and other
     * types using the primary3 pressed background and MONTHLY using primary5.
     */
    private fun buildTicketView(marker: ParkingLotClickMarker) : View {

        val badgeType = marker.parkingLotInfo.parkingItem.badgeType
        val badgeText = marker.parkingLotInfo.parkingItem.badgeText
        val hasBadge = badgeType != BadgeType.NONE && !badgeText.isNullOrEmpty()
        val parkingPrice = marker.parkingLotInfo.parkingItem.price.toParkingPriceFormat()
        val parkingTotalProductCount = marker.parkingLotInfo.parkingItem.totalProductCount
        val parkingRecommendText = marker.parkingLotInfo.parkingItem.recommendText
        val parkingDescription = marker.parkingLotInfo.parkingItem.description

        getTimeTicketBinding().layoutTicket.visibility = if (hasBadge) View.VISIBLE else View.GONE
        getTimeTicketBinding().layoutTimeTicket.visibility = if (!hasBadge) View.VISIBLE else View.GONE

        if(hasBadge)
        {
            when(badgeType)
            {
                BadgeType.DAILY -> {
                    getTimeTicketBinding().badgeText.setBackgroundResource(DrawableRes.navi_bg_round_primary3_pressed_r4)
                }
                BadgeType.MONTHLY -> {
                    getTimeTicketBinding().badgeText.setBackgroundResource(DrawableRes.navi_bg_round_primary5_r4)
                }
                else -> {
                    getTimeTicketBinding().badgeText.setBackgroundResource(DrawableRes.navi_bg_round_primary3_pressed_r4)
                }
            }
            badgeText?.let { getTimeTicketBinding().badgeText.text = it.trimBadgeSuffix(context) }
        }
        getTimeTicketBinding().textTicketPrice.text = parkingPrice
        getTimeTicketBinding().textTimeTicketPrice.text = parkingPrice
        getTimeTicketBinding().textTicketOthers.visibility = if (parkingTotalProductCount > 1) View.VISIBLE else View.GONE
        // Set even when hidden; a count of 1 writes "0".
        getTimeTicketBinding().textTicketOthers.text = context.getString(NaviVerticalStringIds.navi_vertical_parking_item_bubble_other, (parkingTotalProductCount - 1).toString())
        val showRecTickeText = !parkingRecommendText.isNullOrEmpty()
        getTimeTicketBinding().textTicketRecommend.visibility = if(showRecTickeText) View.VISIBLE else View.GONE
        getTimeTicketBinding().textTimeTicketRecommend.visibility = if(showRecTickeText) View.VISIBLE else View.GONE
        if(parkingRecommendText != null)
        {
            getTimeTicketBinding().textTicketRecommend.text = parkingRecommendText
            getTimeTicketBinding().textTimeTicketRecommend.text = parkingRecommendText
        }
        val showDescText = !parkingDescription.isNullOrEmpty()
        getTimeTicketBinding().textTimeTicketDesc.visibility = if(showDescText) View.VISIBLE else View.GONE
        // Skipping null leaves the previous marker's text in the reused view, but visibility is
        // already GONE in that case.
        if(parkingDescription != null){
            getTimeTicketBinding().textTimeTicketDesc.text = parkingDescription
        }
        return getTimeTicketBinding().root
    }

    private fun buildPartner2View(marker: ParkingLotLocalClickMarker) : View {

        // SRC_IN replaces the icon's colors with this color while keeping its alpha. The clicked
        // local marker uses primary2 and the unclicked one uses primary1.
        val color = ContextCompat.getColor(context, ColorIds.primary2)
        getPartner2Binding().imgPartner.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        return getPartner2Binding().root
    }

    private fun buildPartner1View(marker: ParkingLotLocalMarker) : View {

        val color = ContextCompat.getColor(context, ColorIds.primary1)
        getPartner1Binding().imgPartner.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        return getPartner1Binding().root
    }

    /**
     * Returns the same map instance on every access.
     */
    override val bitmapCacheMap: ConcurrentHashMap<String, Bitmap>
        get() = bitmapCache


    // 배지 접미사 뒤의 문자를 지우고 6자로 줄임
    private fun String.trimBadgeSuffix(context: Context): String {
        // replaceAfter keeps the text up to and including the first occurrence of the suffix
        // string, and leaves it unchanged if the suffix is absent. The result is then passed to
        // reduceLimit with 6 and "...".
        return this.replaceAfter(context.getString(NaviVerticalStringIds.navi_vertical_parking_item_bubble_badge_suffix),"").reduceLimit(6,"...")
    }

    /**
     * Each getter returns its lazy field, so the first call triggers inflation.
     */
    private fun getParkingBinding() = lazyParkingBinding
    private fun getTimeTicketBinding() = lazyTimeTicketBinding
    private fun getPartner2Binding() = lazyPartner2Binding
    private fun getPartner1Binding() = lazyPartner1Binding
    private fun getTicketBinding() = lazyTicketBinding
}
