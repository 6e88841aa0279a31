/*
 * Shares a parking place through KakaoTalk sharing. It builds a deep link to the place detail
 * screen and passes that link, with the place name, as template arguments.
 */
package app.parking4

import android.content.Context
import app.resource.KakaoTalkShare
import app.config.ServerUrls.Environment2
import com.kakao.parking.ParkingPlugin
import location.provider.PoiSharer
import java.util.HashMap

/**
 * 카카오톡 공유하기
 */
class ParkingShareGatewayImpl : PoiSharer {
    override val templateIdSharePoi: Long
        get() = if (ParkingPlugin.stage.target == Environment2.PRODUCTION) 104118L else 1955L

    override fun share(
        context: Context,
        templateId: Long,
        poiId: String,
        poiName: String,
        placeType: String
    ) {
        val deepLink = "kakaot://parking/poi_detail?placeType=$placeType&placeId=$poiId"

        val args: HashMap<String, String> = HashMap()
        args["POI_NAME"] = poiName
        // The same link goes into both link arguments.
        args["A_E_PARAM"] = deepLink
        args["I_E_PARAM"] = deepLink

        KakaoTalkShare.shareOnKakaoTalk(context, templateId, args)
    }
}
