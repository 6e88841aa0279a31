/*
 * Keeps catalog display data as typed properties over a key-value storage: category lists, tab
 * info, vertical popups and the record of shown popups. Each property is delegated to a
 * ConvertingDelegateProvider. That delegate pairs the shared storage with an empty list or map and
 * with a converter looked up from the converter factory by a full generic type.
 */
package catalog

import com.kakao.t.library.catalog.data.model.DisplayCategoryDto
import com.kakao.t.library.catalog.data.model.SectionCategoryDto
import com.kakao.t.library.catalog.data.model.TabInfoDto
import com.kakao.t.library.catalog.data.model.VerticalPopupDto
import app.crypto2.AesEncryptor
import converter.ConverterFactory
import converter.ConvertingDelegateProvider
import datastore.KeyValueStorage
import datastore.TypedStorage

/**
 * The storage, converter factory and encryptor go to TypedStorage; the properties below reach the
 * first two through this.storage and this.objectConverterFactory.
 */
internal class CatalogDisplayStore(
    storage: KeyValueStorage,
    objectConverterFactory: ConverterFactory,
    encryptor: AesEncryptor
) : TypedStorage(storage, objectConverterFactory, encryptor) {
    /**
     * The delegate expression runs while the instance is built, so the converter for the type
     * carried by DisplayCategoryListType is fetched once per store; an empty list is passed
     * alongside it.
     */
    var displayCategory: List<DisplayCategoryDto> by ConvertingDelegateProvider(
        this.storage, emptyList<DisplayCategoryDto>(), this.objectConverterFactory.get(DisplayCategoryListType().type)
    )
    var displayBusinessCategory: List<DisplayCategoryDto> by ConvertingDelegateProvider(
        this.storage, emptyList<DisplayCategoryDto>(), this.objectConverterFactory.get(DisplayBusinessCategoryListType().type)
    )
    var displayTotalCategories: List<SectionCategoryDto> by ConvertingDelegateProvider(
        this.storage, emptyList<SectionCategoryDto>(), this.objectConverterFactory.get(TotalCategoriesListType().type)
    )
    var verticalPopupList: List<VerticalPopupDto> by ConvertingDelegateProvider(
        this.storage, emptyList<VerticalPopupDto>(), this.objectConverterFactory.get(VerticalPopupListType().type)
    )
    /**
     * The only map property, with Int keys and String values and an empty map passed alongside its
     * converter.
     */
    var verticalShownPopup: Map<Int, String> by ConvertingDelegateProvider(
        this.storage, emptyMap<Int, String>(), this.objectConverterFactory.get(VerticalShownPopupMapType().type)
    )
    var displayTabInfo: List<TabInfoDto> by ConvertingDelegateProvider(
        this.storage, emptyList<TabInfoDto>(), this.objectConverterFactory.get(DisplayTabInfoListType().type)
    )
    var displayCategoryHome: List<DisplayCategoryDto> by ConvertingDelegateProvider(
        this.storage, emptyList<DisplayCategoryDto>(), this.objectConverterFactory.get(DisplayCategoryHomeListType().type)
    )
    var displayCategoryMyCar: List<DisplayCategoryDto> by ConvertingDelegateProvider(
        this.storage, emptyList<DisplayCategoryDto>(), this.objectConverterFactory.get(DisplayCategoryMyCarListType().type)
    )
    /**
     * Same element type as displayTotalCategories, but it has its own type reference class.
     */
    var displayCategoryTravel: List<SectionCategoryDto> by ConvertingDelegateProvider(
        this.storage, emptyList<SectionCategoryDto>(), this.objectConverterFactory.get(DisplayCategoryTravelListType().type)
    )

    /**
     * Each subclass fixes a concrete type argument in its superclass declaration, and that
     * argument stays readable through reflection at runtime despite erasure; several share
     * List<DisplayCategoryDto> yet remain separate classes.
     */
    private class DisplayCategoryListType: TypedStorage.TypeReference<List<DisplayCategoryDto>>()
    private class DisplayBusinessCategoryListType: TypedStorage.TypeReference<List<DisplayCategoryDto>>()
    private class TotalCategoriesListType: TypedStorage.TypeReference<List<SectionCategoryDto>>()
    private class VerticalPopupListType: TypedStorage.TypeReference<List<VerticalPopupDto>>()
    private class VerticalShownPopupMapType: TypedStorage.TypeReference<Map<Int, String>>()
    private class DisplayTabInfoListType: TypedStorage.TypeReference<List<TabInfoDto>>()
    private class DisplayCategoryHomeListType: TypedStorage.TypeReference<List<DisplayCategoryDto>>()
    private class DisplayCategoryMyCarListType: TypedStorage.TypeReference<List<DisplayCategoryDto>>()
    private class DisplayCategoryTravelListType: TypedStorage.TypeReference<List<SectionCategoryDto>>()
}
