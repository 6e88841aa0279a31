/*
 * Fills a LazyColumn with the car list screen for one model collection. It adds an image section,
 * a primary/secondary action row, an optional sticky filter header, and then either an
 * empty-result section or one row per car. Callers supply all data and handlers at construction
 * and pass the instance as LazyColumn content. Nothing is emitted while the collection is null.
 * Each row gets small callback objects that bind its own item and index to the shared handlers.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.carlist.CarListItem
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.RentalCompany

/**
 * LazyColumn 콘텐츠를 구성하는 람다 클래스
 */
internal class CarListColumnContent(
    private val collection: Inventory.CarModelCollection?,
    private val filters: List<CarListFilter>,
    private val carList: List<CarListItem>,
    private val onActionPrimary: () -> Unit,
    private val onActionSecondary: () -> Unit,
    private val onFilterClick: (CarListFilter, Int) -> Unit,
    private val onEmptyAction: () -> Unit,
    private val onGuideAction: () -> Unit,
    private val onItemInvoke: (CarListItem, Int, Int) -> Unit,
    private val onRentalCompanyClick: (RentalCompany) -> Unit,
    private val onItemClick: (CarListItem) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * The opt-in is required by the stickyHeader call below.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        // A null collection leaves the list completely empty, skipping even the image and action
        // sections.
        if (collection != null) {
            scope.item { with(CarModelImageItem(collection)) { invoke() } }
            scope.item { with(CarModelActionsItem(onFirst = onActionPrimary, onSecond = onActionSecondary)) { invoke() } }
            if (filters.isNotEmpty()) {
                // The filter header is added only when there are filters to show.
                scope.stickyHeader { with(StickyHeaderItem(filters = filters, onFilterSelected = onFilterClick)) { invoke() } }
            }
            // The empty-result section replaces the rows only when filters exist. With no filters
            // and no cars, items gets count 0 and emits nothing.
            if (filters.isNotEmpty() && carList.isEmpty()) {
                scope.item { with(FixedHeightSectionItem(onEmptyAction = onEmptyAction)) { invoke() } }
            } else {
                // With key set to null, rows are identified by their position in carList.
                scope.items(
                    count = carList.size,
                    key = null,
                    contentType = ListItemGetter(carList),
                ) { index ->
                    val item = carList[index]
                    val horizontalPadding = EDGE_PADDING_DP.dp
                    // The first row sits flush under the sticky header when filters exist, and
                    // otherwise gets the 20dp edge gap. Later rows are spaced 16dp apart, e.g.
                    // with no filters: index 0 gets 20dp, index 1 gets 16dp.
                    val top = if (index > 0) 16.dp else if (index == 0 && filters.isEmpty()) EDGE_PADDING_DP.dp else 0.dp
                    // Only the last row gets 40dp of bottom space, so a one-row list without
                    // filters gets 20dp on top and 40dp below.
                    val bottom = if (index == carList.lastIndex) 40.dp else 0.dp

                    CarListItemSection(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = horizontalPadding)
                            .padding(top = top, bottom = bottom),
                        item = item,
                        isExpanded = item.expanded,
                        onClick = InvokeItemCallback(
                            onItemClick = onItemInvoke,
                            item = item,
                            items = carList,
                            index = index,
                        ),
                        onRentalCompanyClick = RentalCompanyClickAction(onRentalCompanyClick, item),
                        onItemClick = ItemClickAction(onItemClick, item),
                        onGuideAction = onGuideAction,
                    )
                }
            }
        }
    }

    private companion object {
        /**
         * Horizontal inset for every row, and the top gap of the first row when no filter header
         * is shown.
         */
        private const val EDGE_PADDING_DP = 20
    }
}
