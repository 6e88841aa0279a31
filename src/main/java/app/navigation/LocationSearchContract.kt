package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.StringRes
import app.favorite2.PlaceType
import app.identity.internalViewIntent
import app.resources8.StringIds
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.LocationTarget
import kotlinx.parcelize.Parcelize

class LocationSearchContract : ActivityResultContract<LocationSearchContract.SearchInput, SearchResultItem?>() {
    override fun createIntent(context: Context, input: SearchInput): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://location_search2")).apply {
            // The search screen reads the whole SearchInput under this key, so the key and the
            // Parcelable form must stay in step on both sides.
            putExtra(REQ_KEY_SEARCH_INPUT, input)
        }
    }

    /**
     * resultCode is ignored. A cancelled screen yields null only because it sends no intent, and a
     * missing or non-SearchResultItem "result" extra also gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): SearchResultItem? {
        return intent?.getParcelableExtra("result") as? SearchResultItem
    }

    /**
     * 위치검색 호출 전달 파라미터
     * @param inputPlaceholder: 텍스트 입력창 플레이스홀더. null일 경우 default
     * @param title: 타이틀. null일 경우 default
     * @param displayFavorites: 즐겨찾기 표시할 항목. 미전달시 default로 집 > 회사 > 내위치 > 지도
     * @param productCode: 상품코드 파라미터. 미전달시 default
     * @param tiaraProductCode: 세부상품코드. null 가능
     * @param tiaraProductName: 세부상품명. 미전달시 default
     * @param displayTarget: 출발, 도착 화면 구분
     * @param mapTarget: 출발, 도착, 즐겨찾기 지도 구분
     * @param buttonText: 버튼 텍스트 변경 지원
     * @param saveOnSelect: 주소 선택시, DB에 최근위치등록 여부
     * @param showHistoryEdit: 최근위치 삭제 버튼 표시 여부
     * @param customFavorite: NONE일 경우 집회사설정 멀티탭. 주변검색값 전달할 경우 주변검색으로 변경
     * @param query: 검색어
     * @param showFavoritesInList: 리스트에 집회사 표시 여부
     * @param locationSearchType: 검색 타입 설정
     */
    @Parcelize
    data class SearchInput(
        @StringRes val inputPlaceholder: Int? = null,
        @StringRes val title: Int? = null,
        val displayFavorites: Set<FavoriteTab> = FavoriteTab.values().toSet(),
        val productCode: String = "default",
        val tiaraProductCode: String? = null,
        val tiaraProductName: String = "default",
        val displayTarget: LocationTarget,
        val mapTarget: LocationTarget? = null,
        val buttonText: ButtonText,
        val saveOnSelect: Boolean = true,
        val showHistoryEdit: Boolean = true,
        val customFavorite: FavoriteOption = FavoriteOption.NONE,
        val query: String? = null,
        val showFavoritesInList: Boolean = true,
        val locationSearchType:LocationSearchType = LocationSearchType.ALL
    ): Parcelable {



        enum class FavoriteTab { HOME, OFFICE, CURRENT_LOCATION, MAP }
        enum class FavoriteOption { NONE, NEARBY_SEARCH }
        enum class LocationSearchType { ALL, PLACE_ONLY, ADDRESS_ONLY }
        sealed interface ButtonText: Parcelable {
            @Parcelize
            data class CustomText(
                @StringRes val text: Int
            ) : ButtonText

            @Parcelize
            data class PlaceSearchTarget(val target: SearchTarget) : ButtonText
            
            @Parcelize
            object DefaultText : ButtonText
        }


    }

    companion object {
        const val REQ_KEY_SEARCH_INPUT = "search_input"

        /**
         * Picks leave no recent-location entry and cannot be deleted from history here. Fields not
         * set here keep the SearchInput defaults, such as productCode "default".
         */
        val inputPresetAml = SearchInput(
            inputPlaceholder = StringIds.aml_cdd_adddress_search_hint,
            displayFavorites = setOf(SearchInput.FavoriteTab.HOME, SearchInput.FavoriteTab.CURRENT_LOCATION, SearchInput.FavoriteTab.MAP),
            tiaraProductName = "aml",
            displayTarget = LocationTarget.ORIGIN,
            mapTarget = LocationTarget.FAVORITE,
            buttonText = SearchInput.ButtonText.DefaultText,
            saveOnSelect = false,
            showHistoryEdit = false
        )

        /**
         * This is a function rather than a fixed value because the title depends on placeType.
         * Null and every type other than HOME or OFFICE get the generic title.
         */
        val inputPresetFavorites: (PlaceType?) -> SearchInput = { placeType ->
            SearchInput(
                inputPlaceholder = null,
                title = when (placeType) {
                    PlaceType.HOME -> StringIds.favorite_place_edit_search_title_home
                    PlaceType.OFFICE -> StringIds.favorite_place_edit_search_title_office
                    else -> StringIds.favorite_place_edit_search_title_other
                },
                displayFavorites = setOf(SearchInput.FavoriteTab.MAP, SearchInput.FavoriteTab.CURRENT_LOCATION),
                productCode = "TAXI",
                tiaraProductName = "즐겨찾기",
                displayTarget = LocationTarget.FAVORITE,
                mapTarget = LocationTarget.FAVORITE,
                buttonText = SearchInput.ButtonText.CustomText(StringIds.base_general_set),
                saveOnSelect = false,
                showHistoryEdit = false,
                showFavoritesInList = false
            )
        }

        /**
         * The "result" key must match the one parseResult reads. A null result produces no intent,
         * so the caller receives null.
         */
        fun createResultInput(result: SearchResultItem?): Intent? {
            return result?.let { Intent().putExtra("result", it)}
        }
    }
}
