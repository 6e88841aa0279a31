package offerwall.api

import RB.B_2
import cH.a_2
import cH.f_2
import cH.o_2
import cH.s_2
import cH.t
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.PlacementList
import co.vellezo.offerwall.data.PubAppConfigList
import co.vellezo.offerwall.data.TagList
import kD.C_2
import retrofit2.Response

/**
 * One interface serves OfferwallRepository and AdListRepository, each built against its own base
 * URL.
 */
interface OfferwallApi {

    @f_2("api/pub_app_configs")
    fun getPubAppConfigs(): B_2<PubAppConfigList>

    @f_2("api/ads")
    fun getAdList(
        @t("from")from: String
    ): B_2<Response<AdList>>

    /**
     * is_click receives "1" when from is "ad_list", else "0", set in
     * OfferwallRepository.getDetailAd.
     */
    @f_2("api/ads/{id}")
    fun getDetailAd(@s_2("id") id: Int,
                    @t("from") from: String,
                    @t("is_click") isClick: String
    ): B_2<Ad>

    @o_2("api/ads/{id}/participate")
    fun participate(@s_2("id") id: Int,
                    @a_2 requestBody: C_2
    ): B_2<Participate>

    @o_2("api/ads/{id}/optout")
    fun optout(@s_2("id") id: Int,
               @a_2 requestBody: C_2
    ): B_2<Unit>

    @o_2("api/ads/impression")
    fun impression(@a_2 requestBody: C_2
    ): B_2<Unit>

    @o_2("api/uids/agreement")
    fun agreement(@a_2 requestBody: C_2
    ): B_2<Unit>

    @f_2("api/tags")
    fun getTagList(): B_2<TagList>

    /**
     * Returns Response so callers can read the HTTP status, not just the body.
     */
    @f_2("api/placements")
    fun getPlacementList(): B_2<Response<PlacementList>>
}
