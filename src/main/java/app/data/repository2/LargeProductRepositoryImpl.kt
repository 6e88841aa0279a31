/*
 * Builds the descriptive info for each large-item fleet from bundled string and drawable
 * resources, without any data-source call. getLargeLoadInfo picks one of three fixed resource sets
 * by fleet and turns delimited strings into lists. getLargeLoadInfoList runs that function over
 * every fleet entry. Nothing is cached, so each call reads the strings again through the injected
 * provider.
 */
package app.data.repository2

import com.kakao.logistics.domain.model.itemdetail.LargeProductInfo
import com.kakao.logistics.domain.model.order.LargeProductFleet
import activecount.LargeLoadInfoRepository
import com.kakao.taxi.R.drawable as LogisticsDrawableIds
import app.logistics.strings.LogisticsStringIds
import app.util.StringProvider

/**
 * Holds no state besides the string provider, so a result depends only on the fleet and the
 * current resources.
 */
class LargeProductRepositoryImpl(
    private val resourceProvider: StringProvider,
) : LargeLoadInfoRepository {
    // Keyword, load info and caution resources hold several entries separated by "||".
    override fun getLargeLoadInfo(
        fleet: LargeProductFleet,
    ): LargeProductInfo {
        // The when covers the three fleets exhaustively, so adding a LargeProductFleet entry fails
        // to compile until a branch with its own resources is added here.
        return when (fleet) {
            LargeProductFleet.DAMAS -> {
                // imageRes keeps a drawable id rather than a loaded image, while the text fields
                // are resolved to strings now. A keyword resource reading "a||b||c" yields ["a",
                // "b", "c"], and one with no "||" yields a single-element list.
                LargeProductInfo(
                    fleet = fleet.fleet,
                    name = resourceProvider.getString(LogisticsStringIds.logistics_item_title_damas),
                    imageRes = LogisticsDrawableIds.img_120_item_quick_damas,
                    description = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_damas_description),
                    keywordList = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_damas_keywords)
                        .split("||"),
                    loadFormList = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_damas_load_infos)
                        .split("||"),
                    cautionList = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_damas_cautions)
                        .split("||"),
                )
            }

            LargeProductFleet.RABO -> {
                // RABO and TON follow the DAMAS shape with their own resource ids, so a new
                // LargeProductInfo field must be set in all three branches.
                LargeProductInfo(
                    fleet = fleet.fleet,
                    name = resourceProvider.getString(LogisticsStringIds.logistics_item_title_labo),
                    imageRes = LogisticsDrawableIds.img_120_item_quick_labo,
                    description = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_rabo_description),
                    keywordList = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_rabo_keywords)
                        .split("||"),
                    loadFormList = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_rabo_load_infos)
                        .split("||"),
                    cautionList = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_rabo_cautions)
                        .split("||"),
                )
            }

            LargeProductFleet.TON -> {
                LargeProductInfo(
                    fleet = fleet.fleet,
                    name = resourceProvider.getString(LogisticsStringIds.logistics_item_title_1ton),
                    imageRes = LogisticsDrawableIds.img_120_item_quick_truck,
                    description = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_1ton_description),
                    keywordList = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_1ton_keywords)
                        .split("||"),
                    loadFormList = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_1ton_load_infos)
                        .split("||"),
                    cautionList = resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_detail_dialog_large_info_1ton_cautions)
                        .split("||"),
                )
            }
        }
    }

    override fun getLargeLoadInfoList(): List<LargeProductInfo> {
        // Yields one entry per fleet in the enum's declaration order, since entries lists the
        // constants in that order.
        return LargeProductFleet.entries.map { fleet ->
            getLargeLoadInfo(fleet)
        }.toList()
    }

    companion object
}
