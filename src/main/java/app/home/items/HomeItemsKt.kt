package app.home.items

import app.home.items.SearchBoardItem.NowHereBanner
import app.home.items.SearchBoardItem.SingleVertical
import app.nowhere3.NowHereSupportBanner
import app.ride.BelveRoResult
import app.ride.RideProduct

/**
 * Returns an empty list whenever productResultList is empty, even if other result lists have
 * entries, so neither the divider nor the banner is added.
 */
internal fun BelveRoResult.toSearchBoardItems(): List<SearchBoardItem> {
    if (productResultList.isEmpty()) return emptyList()

    // A null standardTime selects the on-demand layout and any value selects the future-travel
    // layout. Both layouts get the divider.
    val items = if (standardTime == null) {
        // 수요응답 (standardTime null)
        buildShortDistanceItems(
            destinationRecommendResultList = destinationRecommendResultList,
            onDemandProductResultList = onDemandProductResultList,
            isShortDistance = resultDistanceType == BelveRoResult.ResultDistanceType.SHORT_DISTANCE,
        )
    } else {
        // 향후이용 (standardTime non-null)
        buildFutureTravelItems(
            futureTravelResultList = futureTravelProductResultList,
            reservationResultList = reservationProductResultList,
        )
    }.insertDividerAfterSecondItem()

    // The banner is placed only in the on-demand layout. A future-travel list never gets one.
    return if (standardTime == null && nowHereSupportBanner != null) {
        items.addNowHereBanner(nowHereSupportBanner)
    } else {
        items
    }
}

/**
 * 목적지 추천 + 수요응답 상품
 * 단거리일 때만 택시/대리가 각각 2개 이상이면 그룹으로 묶어 표시.
 * 1개만 있으면 일반 카드로 표시.
 */
private fun buildShortDistanceItems(
    destinationRecommendResultList: List<RideProduct>,
    onDemandProductResultList: List<RideProduct>,
    isShortDistance: Boolean,
): List<SearchBoardItem> {
    val destinationItems = destinationRecommendResultList.map { SingleVertical.wrap(it) }

    val productList = if (isShortDistance) {
        onDemandProductResultList.groupTaxiAndIntegratedMobility()
    } else {
        onDemandProductResultList.map { SingleVertical.wrap(it) }
    }

    return destinationItems + productList
}

/**
 * 같은 종류가 2개 이상 있으면 하나의 그룹으로 묶어 표시, 2개 미만이면 개별 카드로 표시
 */
private fun List<RideProduct>.groupTaxiAndIntegratedMobility(): List<SearchBoardItem> {
    val taxiList = filterIsInstance<RideProduct.Taxi2>()
    val driverList = filterIsInstance<RideProduct.Driver2>()

    // Grouping starts at two items of a kind. A single taxi or driver stays a plain card.
    val hasTaxiFolding = taxiList.size > 1
    val hasDriverFolding = driverList.size > 1

    // 택시, 대리 선점 순서 인덱스 (두 그룹 모두 2개 이상일 때만 계산)
    val taxiOrderIndex: Int
    val hailingOrderIndex: Int
    if (hasTaxiFolding && hasDriverFolding) {
        taxiOrderIndex = indexOfFirst { it is RideProduct.Taxi2 }
        hailingOrderIndex = indexOfFirst { it is RideProduct.Driver2 }
    } else {
        taxiOrderIndex = -1
        hailingOrderIndex = -1
    }

    val taxiFirst = if (hasTaxiFolding && hasDriverFolding) taxiOrderIndex < hailingOrderIndex else true

    return when {
        hasTaxiFolding && hasDriverFolding -> {
            val taxiItem = FoldableItemList(taxiList)
            val integratedMobilityItem = ExpandableSearchItems(driverList)
            // 겹치면 안되는 데이터 걸러내기
            val items = this
                .filterNot { it is RideProduct.Taxi2 || it is RideProduct.Driver2 }
                .map { SingleVertical.wrap(it) }

            // Each group goes where its kind first appeared. The later group's index is shifted
            // back by one less than the count of the earlier kind's entries before it, because
            // those collapse into one group. Example: [A, T, T, D, D] puts the taxi group at 1 and
            // the driver group at 3 - 1 = 2, giving [A, taxi group, driver group].
            val (taxiIndex, integratedMobilityInsertIndex) = if (taxiFirst) {
                taxiOrderIndex to (hailingOrderIndex - (take(hailingOrderIndex).count { it is RideProduct.Taxi2 } - 1))
            } else {
                (taxiOrderIndex - (take(taxiOrderIndex).count { it is RideProduct.Driver2 } - 1)) to hailingOrderIndex
            }
            // The earlier group is inserted first so that the second index already counts it.
            items.toMutableList<SearchBoardItem>().apply {
                if (taxiFirst) {
                    add(taxiIndex, taxiItem)
                    add(integratedMobilityInsertIndex, integratedMobilityItem)
                } else {
                    add(integratedMobilityInsertIndex, integratedMobilityItem)
                    add(taxiIndex, taxiItem)
                }
            }
        }

        hasTaxiFolding -> {
            val taxiItem = FoldableItemList(taxiList)

            // Everything before the first taxi is non-taxi and keeps its position. This index is
            // therefore at most the filtered size, and the group takes the first taxi's slot.
            val insertionIndex = indexOfFirst { it is RideProduct.Taxi2 }
            filterNot { it is RideProduct.Taxi2 }
                .map { SingleVertical.wrap(it) }
                .toMutableList<SearchBoardItem>()
                .apply { add(insertionIndex, taxiItem) }
        }

        hasDriverFolding -> {
            val integratedMobilityItem = ExpandableSearchItems(driverList)

            val insertionIndex = indexOfFirst { it is RideProduct.Driver2 }
            filterNot { it is RideProduct.Driver2 }
                .map { SingleVertical.wrap(it) }
                .toMutableList<SearchBoardItem>()
                .apply { add(insertionIndex, integratedMobilityItem) }
        }

        else -> map { SingleVertical.wrap(it) }
    }
}

/**
 * 향후이용: 미래이용 목록 먼저, 예약서비스 목록은 타이틀과 함께 뒤에 덧붙히기
 */
private fun buildFutureTravelItems(
    futureTravelResultList: List<RideProduct>,
    reservationResultList: List<RideProduct>,
): List<SearchBoardItem> {
    return buildList {
        if (futureTravelResultList.isNotEmpty()) {
            addAll(futureTravelResultList.map { SingleVertical.wrap(it) })
        }

        if (reservationResultList.isNotEmpty()) {
            add(SearchBoardItem.Title)
            addAll(reservationResultList.map { SingleVertical.wrap(it) })
        }
    }
}

/**
 * 타이틀을 제외한 두 번째 항목 바로 뒤에 BizBoardItem을 삽입합니다.
 * - 그런 항목이 없으면 목록 맨 끝에 삽입합니다.
 */
private fun List<SearchBoardItem>.insertDividerAfterSecondItem(): List<SearchBoardItem> {
    // Example: [Title, A, B, C] stops at B with insert = 3, giving [Title, A, B, divider, C]. With
    // fewer than two non-title items insert ends at size, so the divider goes last. An empty list
    // becomes just the divider.
    var insert = 0
    var count = 0
    for ((index, item) in withIndex()) {
        insert = index + 1
        if (item !is SearchBoardItem.Title) {
            count++
        }
        if (count == 2) {
            break
        }
    }

    return toMutableList().apply {
        add(insert, SearchBoardItem.BizBoard)
    }
}

/**
 * NowHere 지원 배너를 마지막 택시 카드(POI 추천 제외) 또는 택시 그룹 바로 뒤에 삽입한다.
 * 해당 항목이 없으면 원본 목록을 그대로 반환한다.
 */
private fun List<SearchBoardItem>.addNowHereBanner(
    nowHereSupportBanner: NowHereSupportBanner?,
): List<SearchBoardItem> {
    val supportBanner = nowHereSupportBanner ?: return this
    // Only taxi cards other than POI recommendations, and the taxi group, can anchor the banner.
    // The driver group never does.
    val taxiInsertIndex = indexOfLast {
        (it is SingleVertical && it.data is RideProduct.Taxi2
                && it.data.cardType != RideProduct.CardType.POI_RECOMMEND
                )
                || it is FoldableItemList
    }

    if (taxiInsertIndex == -1) {
        return this
    }

    return toMutableList().apply {
        add(taxiInsertIndex + 1, NowHereBanner(supportBanner))
    }
}
