/*
 * Keeps three StateFlows of catalog categories (tab contents, business categories and total
 * sections), filled first from the local display store and later replaced by results loaded from
 * CatalogApi. Each load converts the DTOs, sets their agreement flag and landing type, and writes
 * the result back into the store before returning it. The refresh methods publish loaded data
 * through compareAndSet retry loops. Lookups by code or id read the stored lists, or reload all
 * three sources in parallel when any stored list is empty. Vertical popups are cached in the same
 * store, along with a record of which popup was shown for each category.
 */
package catalog.category

import app.api.catalog.CatalogApi
import app.category.CategoryRepository
import app.displaycategory.DisplayCategory
import app.displaycategory.SectionCategory
import app.displaycategory.TabCategoryInfo
import app.displaycategory.TabContents
import app.displaycategory.TabInfo
import app.displaycategory.VerticalPopup
import app.location5.LocationFlowSource
import catalog.CatalogDisplayStore
import com.kakao.t.library.catalog.data.model.DisplayCategoryDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import timber.log.Timber

internal class CategoryRepositoryImpl(
    private val catalogService: CatalogApi,
    private val locationProvider: LocationFlowSource,
    private val localCache: CatalogDisplayStore,
) : CategoryRepository {

    /**
     * Codes whose landing type withAgreement forces to WEBVIEW, whatever landing type the server
     * sent.
     */
    private val webViewCategoryCodes = listOf(
        "SHUTTLE",
        "BUSTAGO",
        "KORAIL",
        "COMMUTEBUS",
        "FLIGHT",
        "CAR_FIX",
        "CAR_WASH",
        "SELLCAR",
        "JALDATO",
        "VEHICLE_DEAL",
        "CAR_INSPECTION",
        "LEISURE",
        "GLOBAL_RENTCAR",
    )

    /**
     * Keyed by tab in tab order, since both buildTabCategoryMap and associate produce
     * insertion-ordered maps.
     */
    private val tabCategoriesState =
        MutableStateFlow<Map<TabInfo, TabContents>>(mapOf())

    private val businessCategoriesState =
        MutableStateFlow<List<DisplayCategory>>(emptyList())

    private val totalCategoriesState =
        MutableStateFlow<List<SectionCategory>>(emptyList())

    /**
     * These calls read only the local store and make no network request, so the flows start with
     * whatever an earlier session saved. Total categories go last and stay empty unless the flat
     * tab category list is already stored.
     */
    init {
        updateBusinessCategoryState()
        updateTabCategoryState()
        updateTotalCategoryState()
    }

    // 로컬 캐시에 저장된 데이터로 탭 카테고리를 구성한다. 알 수 없는 탭 코드는 건너뛴다.
    private fun buildTabCategoryMap(): Map<TabInfo, TabContents> {
        // 실패하면 로그를 남기고 빈 맵을 반환한다.
        return try {
            // Tab order comes from the stored tab info list, and each known tab then reads its own
            // stored list.
            val tabInfos = localCache.displayTabInfo.map { it.toTabInfoModel() }
            val tabCategoryMap = LinkedHashMap<TabInfo, TabContents>()
            for (tabInfo in tabInfos) {
                tabCategoryMap[tabInfo] = when (tabInfo.code) {
                    "MYCAR" -> {
                        TabContents(
                            categories = localCache.displayCategoryMyCar.map { it.toDisplayCategory() },
                        )
                    }
                    "T_HOME" -> {
                        TabContents(
                            categories = localCache.displayCategoryHome.map { it.toDisplayCategory() },
                        )
                    }
                    "TRAVEL" -> {
                        // Only the TRAVEL tab is grouped into sections. Each stored section is
                        // rebuilt with its converted categories.
                        TabContents(
                            sections = localCache.displayCategoryTravel.map { sectionCate ->
                                val categories = sectionCate.categories.map { it.toDisplayCategory() }
                                sectionCate.toSectionCategory(categories)
                            },
                        )
                    }
                    else -> continue
                }
            }
            tabCategoryMap
        } catch (e: Throwable) {
            Timber.w(e)
            return emptyMap()
        }
    }

    /**
     * The flat list stored here is what loadTotalCategories and updateTotalCategoryState use as
     * the agreement source, and what the lookups search first.
     */
    private fun cacheTabs(tabs: TabCategoryInfo) {
        cacheTabCategories(tabs.tabCategories)
        cacheDisplayCategories(tabs.allCategories.map { category -> category.toDisplayCategoryDto() })
    }

    /**
     * Uses a single API call. Each category's agreement is looked up by code in the response's
     * agreement list, and a category missing from that list counts as agreed. For example, a code
     * listed with agreed=false stays false, while an unlisted code becomes true.
     */
    private suspend fun loadTabCategories(): TabCategoryInfo {
        val displayTabCategories = catalogService.displayTabCategories()
        // associate keeps the tabs in response order. If two tabs produce equal TabInfo keys, the
        // later tab wins.
        return displayTabCategories.tabs.associate { tabCategory ->
            val tabInfo = tabCategory.tabCategoryToTabInfoModel()
            val categoryContent = when (tabCategory.code) {
                "TRAVEL" -> {
                    TabContents(
                        sections = tabCategory.sections?.map { sectionCategory ->
                            val categories = sectionCategory.categories.map { category ->
                                val agreeInfo = displayTabCategories.agreement.find {
                                    it.code == category.code
                                }
                                (category.withAgreement(agreeInfo?.agreed ?: true)).toDisplayCategory()
                            }
                            sectionCategory.toSectionCategory(categories)
                        } ?: listOf(),
                    )
                }
                else -> {
                    TabContents(
                        categories = tabCategory.categories.map { category ->
                            val agreement = displayTabCategories.agreement.find {
                                it.code == category.code
                            }
                            (category.withAgreement(agreement?.agreed ?: true)).toDisplayCategory()
                        },
                        sections = emptyList(),
                    )
                }
            }

            tabInfo to categoryContent
        }.let { map ->
            val allCategories = map.flatMap { (tabInfo, content) ->
                if (tabInfo.code == "TRAVEL") {
                    content.sections.flatMap { it.categories }
                } else {
                    content.categories
                }
            }
            // distinctBy keeps the first occurrence of each id, so a category shared by two tabs
            // takes its values from the earlier tab. The also step stores the result, so every
            // caller of this method rewrites the store as a side effect.
            TabCategoryInfo(map, allCategories.distinctBy { it.id })
        }.also { cacheTabs(it) }
    }

    private suspend fun loadBusinessCategories(): List<DisplayCategory> {
        // Only the first returned tab is used. A response with no tabs yields an empty list, and
        // that empty list is also stored.
        val categoryContainer = catalogService.displayTabCategories("BIZ_6.2")
        return (categoryContainer.tabs.firstOrNull()?.categories ?: emptyList()).map { category ->
            val agree =
                categoryContainer.agreement.find { it.code == category.code }
            category.withAgreement(agree?.agreed ?: true)
        }.also {
            // The stored DTOs already carry the agreement flag and the landing-type override. Only
            // the returned value is converted to DisplayCategory.
            cacheBusinessCategories(it)
        }.map { displayCategory -> displayCategory.toDisplayCategory() }
    }

    /**
     * Runs the tab-category source and the total-category call concurrently and waits for both
     * before mapping the sections.
     */
    private suspend fun loadTotalCategories(): List<SectionCategory> =
        coroutineScope {
            val tabCategoriesDeferred = async {
                // 이 시점에서 tabCategory를 가져와야 한다.
                localCache.displayCategory.ifEmpty {
                    // The loaded value is discarded. The following let re-reads the store, which
                    // cacheTabs has just filled, so both paths yield the stored DTO list.
                    loadTabCategories()
                }.let { localCache.displayCategory }
            }
            val totalCategoryContainerDeferred = async { catalogService.totalCategories() }
            val sectionCategories =
                totalCategoryContainerDeferred.await().tabs.getOrNull(0)?.sections
                    ?: emptyList()

            val tabCategories = tabCategoriesDeferred.await()
            val categories = sectionCategories.map { sectionCategory ->
                sectionCategory.copy(
                    categories = sectionCategory.categories.map { category ->
                        val related = tabCategories.find { tabInfo -> tabInfo.code == category.code }
                        category.withAgreement(related?.agreed ?: true)
                    },
                )
            }
            // Stored as DTOs with agreement applied, which is the form that
            // updateTotalCategoryState and the lookups read back.
            localCache.displayTotalCategories = categories

            categories.toSectionCategories()
        }

    /**
     * Only maps the stored DTOs. Agreement and landing type were applied when they were stored.
     */
    private fun updateBusinessCategoryState() {
        businessCategoriesState.value = localCache.displayBusinessCategory.map {
            it.toDisplayCategory()
        }
    }

    private fun updateTabCategoryState() {
        tabCategoriesState.value = buildTabCategoryMap()
    }

    private fun updateTotalCategoryState() {
        // 이 시점에는 tab category가 이미 로드 되었다고 가정한다. 아닐 경우 갱신하지 않는다.
        if (localCache.displayCategory.isEmpty()) {
            return
        }

        // An empty stored list leaves the state unchanged, so totalCategoriesState keeps its
        // previous value.
        val sectionCategories = localCache.displayTotalCategories
        if (sectionCategories.isNotEmpty()) {
            totalCategoriesState.value = sectionCategories.map { sectionCategory ->
                sectionCategory.toSectionCategory(
                    categories = sectionCategory.categories.map { category ->
                        val related = localCache.displayCategory
                            .find { tabCategory -> tabCategory.code == category.code }
                        category.withAgreement(related?.agreed ?: true).toDisplayCategory()
                    },
                )
            }
        }
    }

    /**
     * Every loaded category goes through here. For example, a DTO with code "KORAIL" gets the
     * WEBVIEW value as its landing type, while any other code keeps landing_type unchanged.
     */
    private fun DisplayCategoryDto.withAgreement(agreed: Boolean): DisplayCategoryDto = copy(
        agreed = agreed,
        landing_type =
        if (webViewCategoryCodes.contains(code))
            DisplayCategory.LandingType.WEBVIEW.value
        else landing_type,
    )

    /**
     * Matches by code only, so every entry sharing the target's code is marked agreed. List order
     * and size stay the same.
     */
    private fun markCategoryAgreed(
        categoryDto: DisplayCategoryDto,
        allData: List<DisplayCategoryDto>,
    ): List<DisplayCategoryDto> {
        return allData.map { category ->
            if (category.code == categoryDto.code) {
                category.copy(agreed = true)
            } else {
                category
            }
        }
    }

    private fun cacheDisplayCategories(displayCategories: List<DisplayCategoryDto>) {
        localCache.displayCategory = displayCategories
    }

    private fun cacheBusinessCategories(businessCategories: List<DisplayCategoryDto>) {
        localCache.displayBusinessCategory = businessCategories
    }

    private fun cacheTabCategories(tabCategories: Map<TabInfo, TabContents>) {
        // Tab info is stored in map key order, which is the order buildTabCategoryMap later
        // rebuilds.
        localCache.displayTabInfo = tabCategories.keys.map {
            it.toTabInfoDto()
        }
        // Contents are stored only for the three known codes. Any other tab keeps its tab info but
        // loses its contents, and buildTabCategoryMap skips it.
        tabCategories.forEach { (tabInfo, contents) ->
            when (tabInfo.code) {
                "MYCAR" -> {
                    localCache.displayCategoryMyCar = contents.categories.map { it.toDisplayCategoryDto() }
                }

                "T_HOME" -> {
                    localCache.displayCategoryHome = contents.categories.map { it.toDisplayCategoryDto() }
                }

                "TRAVEL" -> {
                    localCache.displayCategoryTravel = contents.sections.map { it.toSectionCategoryDto() }
                }
            }
        }
    }

    // override

    override suspend fun refreshBusinessCategories() {
        // 값이 도중에 바뀌었으면 다시 불러와서 반영한다.
        while (true) {
            // compareAndSet succeeds only if the state still equals the value read before the load
            // started. Otherwise another writer changed it in the meantime, and the loop loads
            // again with a new network call. Any exception thrown by the load leaves the loop and
            // the state unchanged.
            val current = businessCategoriesState.value
            if (businessCategoriesState.compareAndSet(current, loadBusinessCategories())) return
        }
    }

    override suspend fun refreshTabCategories() {
        while (true) {
            val current = tabCategoriesState.value
            // Only the tab map is published. allCategories has already been stored by
            // loadTabCategories.
            if (tabCategoriesState.compareAndSet(current, loadTabCategories().tabCategories)) return
        }
    }

    override suspend fun refreshTotalCategories() {
        while (true) {
            val current = totalCategoriesState.value
            // Each retry runs the full load again, including its store writes.
            if (totalCategoriesState.compareAndSet(current, loadTotalCategories())) return
        }
    }

    /**
     * Exposed as a plain Flow, so collectors can read the state but cannot write to it.
     */
    override val businessCategories: Flow<List<DisplayCategory>>
        get() {
            return businessCategoriesState
        }

    override fun tabCategories(): Flow<Map<TabInfo, TabContents>> {
        return tabCategoriesState
    }

    override val totalCategories: Flow<List<SectionCategory>>
        get() {
            return totalCategoriesState
        }

    /**
     * Uses a full network reload if any of the three stored lists is empty. Otherwise it
     * concatenates them in the order tab, business, total, so distinctBy keeps the tab version of
     * a duplicated id. Several results may share the code under different ids, and no match gives
     * an empty list.
     */
    override suspend fun filterCategoryByCode(
        code: String,
        checkAgreeStatus: Boolean,
    ): List<DisplayCategory> {
        if (localCache.displayCategory.isEmpty() ||
            localCache.displayBusinessCategory.isEmpty() ||
            localCache.displayTotalCategories.isEmpty()
        ) {
            return filterRefreshedCategoryByCode(code, checkAgreeStatus)
        }

        return (localCache.displayCategory +
            localCache.displayBusinessCategory +
            localCache.displayTotalCategories.flatMap { it.categories })
            .map { category -> category.toDisplayCategory() }
            .distinctBy { it.id }
            .filter { category -> if (checkAgreeStatus) category.code == code && category.agreed else category.code == code }
    }

    override suspend fun filterRefreshedCategoryByCode(
        code: String,
        onlyAgreed: Boolean,
    ): List<DisplayCategory> =
        coroutineScope {
            // The three loads run concurrently, and each one writes its own part of the store.
            val tabCategoryInfoDeferred = async { loadTabCategories() }
            val businessCategoriesDeferred = async { loadBusinessCategories() }
            val totalCategoriesDeferred = async { loadTotalCategories() }

            (tabCategoryInfoDeferred.await().allCategories +
                businessCategoriesDeferred.await() +
                totalCategoriesDeferred.await().flatMap { it.categories })
                .distinctBy { it.id }
                .filter { category ->
                    if (onlyAgreed) {
                        category.code == code && category.agreed
                    } else {
                        category.code == code
                    }
                }
        }

    /**
     * When every list is stored, only the matching DTO is converted. first throws
     * NoSuchElementException when no category has the id, in both branches.
     */
    override suspend fun findCategoryById(categoryId: Int): DisplayCategory {
        if (localCache.displayCategory.isEmpty() ||
            localCache.displayBusinessCategory.isEmpty() ||
            localCache.displayTotalCategories.isEmpty()
        ) {
            return coroutineScope {
                // Same parallel reload as filterRefreshedCategoryByCode, but the result is
                // narrowed to one id instead of a code.
                val tabCategoryInfoDeferred = async { loadTabCategories() }
                val businessCategoriesDeferred = async { loadBusinessCategories() }
                val totalCategoriesDeferred = async { loadTotalCategories() }

                (tabCategoryInfoDeferred.await().allCategories +
                    businessCategoriesDeferred.await() +
                    totalCategoriesDeferred.await().flatMap { it.categories })
                    .distinctBy { it.id }
                    .first { it.id == categoryId }
            }
        }

        return (localCache.displayCategory +
            localCache.displayBusinessCategory +
            localCache.displayTotalCategories.flatMap { it.categories })
            .distinctBy { it.id }
            .first { it.id == categoryId }
            .let { it.toDisplayCategory() }
    }

    /**
     * The product must be present in the flat tab list. Otherwise nothing changes, even if the
     * business list has the code. Only the tab and business lists are rewritten, and the
     * StateFlows keep their values until the next update or refresh.
     */
    override fun setAgreed(productCode: String) {
        localCache.displayCategory
            .firstOrNull { it.code == productCode }
            ?.let { targetCategory ->
                cacheDisplayCategories(
                    markCategoryAgreed(
                        targetCategory,
                        localCache.displayCategory,
                    ),
                )

                cacheBusinessCategories(
                    markCategoryAgreed(
                        targetCategory,
                        localCache.displayBusinessCategory,
                    ),
                )
            }
    }

    override suspend fun verticalPopups(forceRefresh: Boolean): List<VerticalPopup> {
        // The stored list is reused unless a refresh is forced or nothing is stored. An empty
        // server response is stored as empty, so the next call fetches again.
        val vpModels = if (!forceRefresh && localCache.verticalPopupList.isNotEmpty()) {
            localCache.verticalPopupList
        } else {
            // The last known location is preferred. The current location is awaited only when none
            // is known, and requireNotNull throws if that is also null.
            val location = locationProvider.lastLocation.awaitSingleOrNull()
                ?: locationProvider.location.await()
            val (latitude, longitude) = requireNotNull(location)
            val vps = catalogService.verticalPopups(latitude, longitude)
            localCache.verticalPopupList = vps
            vps
        }
        return vpModels.map { vp -> vp.toVerticalPopup() }
    }

    override suspend fun getPopup(categoryId: Int): VerticalPopup? {
        // Returns the first popup for the category, or null once that exact popup id has been
        // recorded as shown. A new popup id for the same category is returned again.
        return verticalPopups().firstOrNull { popup -> popup.categoryId == categoryId }
            ?.takeIf { popup -> !isPopupShown(categoryId, popup.verticalPopupId) }
    }

    override fun markShownPopup(popup: VerticalPopup) {
        // Adding the pair replaces any earlier entry for the category, so at most one shown popup
        // id is kept per category.
        localCache.verticalShownPopup = localCache.verticalShownPopup + (popup.categoryId to popup.verticalPopupId)
    }

    override fun clearPopupShownRecord() {
        localCache.verticalShownPopup = mapOf()
    }

    fun isPopupShown(categoryId: Int, verticalPopupId: String): Boolean {
        // A category with no record gives null, which never equals the id, so it counts as not
        // shown.
        return localCache.verticalShownPopup[categoryId] == verticalPopupId
    }
}
