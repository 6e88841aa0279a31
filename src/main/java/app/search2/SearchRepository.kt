/*
 * Implements PlaceSearchService and PlaceSearchBase on top of LocalSearchService, turning its
 * responses into SearchResult, Paged, SearchItem, Poi and CategorizedPlace values. Each public
 * method makes one suspending call to localService, passing the product code lowercased and any
 * reference point through toLatLngParam(), and then maps the response without keeping any state.
 * Paged searches send the incoming page number plus one and set last when the returned page is at
 * or past the page count. Places take a road address when one is present and a land-lot address
 * otherwise, and throw when neither exists. Raw coordinates are stored with y as latitude and x as
 * longitude.
 */
package app.search2

import app.place.search.PlaceSearchBase
import app.place.search.PlaceSearchService
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.Poi
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.TrafficEvent
import com.kakao.t.library.core.model.TrafficRegulation
import com.kakao.t.library.placesearch.data.model.LocationSuggest
import com.kakao.t.library.placesearch.data.model.Place
import place.search.CategorizedPlace
import place.search.Paged
import place.search.SearchItem
import java.util.Locale

/**
 * The only field is localService, and nothing is cached between calls, so every method hits the
 * service again and suspends for as long as that call takes.
 */
class SearchRepository(private val localService: LocalSearchService) : PlaceSearchService,
    PlaceSearchBase {
    /**
     * Reverse-geocodes one point into a Place result when the response names a place, and into an
     * Address result otherwise. Both results carry the same guide, gate, expected pickup, traffic
     * data and large POI derived below.
     */
    override suspend fun getByLocation(productCode: String, location: Location, preferRecommendation: Boolean, zoomLevel: Int): SearchResult {
        // run makes the response the receiver, so bare names such as gate, taxi_guide and place
        // below are fields of the response; zoomLevel is passed through untouched.
        return localService.location(productCode.lower, location.lat, location.lng, zoomLevel).run {
            // This when has no else branch, so it has to cover every constant of
            // LocationSuggest.Address.Type.
            val type = when (address.type) {
                LocationSuggest.Address.Type.ROAD -> Addressable.Type.ROAD_NAME
                LocationSuggest.Address.Type.JIBUN -> Addressable.Type.LAND_LOT
                LocationSuggest.Address.Type.REGION -> Addressable.Type.REGION
            }

            // From here on, address is the String name and hides the response field, which is why
            // the zip code is read later through this.address.zone_no.
            val address = address.name
            // Checked in order: a real gate, then a virtual-link taxi guide shown as a gate, then
            // an OK taxi guide as an expected pickup. After that, NULL and OVER_DISTANCE give
            // Unavailable and SERVER_ERROR gives None. Any other case, including OK with no
            // taxi_guide, falls to Unavailable.
            val guide = when {
                // The gate supplies the position, and the angle comes from taxi_guide only when
                // one is present; otherwise it is null.
                gate != null -> Guide.Gate(
                    location = Location(gate.lat, gate.lng),
                    flag = null,
                    angle = taxi_guide?.angle,
                )
                // isVirtualLinkGuide already requires status OK and a non-null taxi_guide, so this
                // branch is taken only when virtual_link_flag is also true.
                isVirtualLinkGuide && taxi_guide != null -> taxi_guide.let {
                    Guide.Gate(
                        location = Location(it.y, it.x),
                        flag = null,
                        angle = this.taxi_guide.angle
                    )
                }
                // Example: status OK, taxi_guide present, no link gives an ExpectedPickup with
                // linkId null and roadCode -1.
                taxi_guide_status == LocationSuggest.TaxiGuideStatus.OK && taxi_guide != null -> {
                    Guide.ExpectedPickup(
                        location = Location(taxi_guide.y, taxi_guide.x),
                        angle = taxi_guide.angle,
                        linkId = link?.link_id,
                        roadCode = link?.road_code ?: -1,
                    )
                }
                // Missing guides and guides that are too far both give Unavailable, while a server
                // error gives None instead.
                taxi_guide_status == LocationSuggest.TaxiGuideStatus.NULL ||
                    taxi_guide_status == LocationSuggest.TaxiGuideStatus.OVER_DISTANCE -> Guide.Unavailable
                taxi_guide_status == LocationSuggest.TaxiGuideStatus.SERVER_ERROR -> Guide.None
                else -> Guide.Unavailable
            }

            // Uses the same two gate rules as guide, but it has no pickup or status fallback, so
            // it is null whenever neither gate rule applies. It is passed on as the result's gate.
            val destinationGuide = when {
                gate != null -> Guide.Gate(
                    location = Location(gate.lat, gate.lng),
                    flag = null,
                    angle = taxi_guide?.angle,
                )
                // taxi_guide?.let yields null if the guide is absent, though isVirtualLinkGuide
                // already rules that out here.
                isVirtualLinkGuide -> taxi_guide?.let {
                    Guide.Gate(
                        location = Location(it.y, it.x),
                        flag = null,
                        angle = this.taxi_guide.angle
                    )
                }
                else -> null
            }

            // Worked out on its own rather than taken from guide. Example: a response with both a
            // gate and an OK taxi guide gets guide = Gate and expectedPickup = ExpectedPickup.
            val preReserveRegistGuide = when {
                taxi_guide_status == LocationSuggest.TaxiGuideStatus.OK && taxi_guide != null -> {
                    Guide.ExpectedPickup(
                        location = Location(taxi_guide.y, taxi_guide.x),
                        angle = taxi_guide.angle,
                        linkId = link?.link_id,
                        roadCode = link?.road_code ?: -1,
                    )
                }
                else -> null
            }

            // Absent lists become empty lists, so the results never carry null traffic data.
            val trafficEvents = around_yugos?.toTrafficEvents() ?: emptyList()
            val trafficRegulations = traffic_regulations?.toTrafficRegulations() ?: emptyList()
            // Builds LargePoi only when the response has one. Gate positions and boundary points
            // are flipped from x/y into latitude/longitude, and each gate keeps its priority and
            // name.
            val largePoi = large_poi?.let { largePoi ->
                LargePoi(
                    name = largePoi.main_name,
                    gateInfos = largePoi.gate_infos.map { gateInfo ->
                        LargePoi.GateInfo(Location(gateInfo.gate.y, gateInfo.gate.x), gateInfo.priority, gateInfo.gate_name)
                    },
                    boundary = largePoi.boundary.map { point ->
                        Location(point.y, point.x)
                    },
                )
            }

            // The reported position moves to the gate only when the guide is a Gate and the caller
            // asked for the recommendation. An ExpectedPickup never moves it, and otherwise
            // location is left as it was.
            val location = if (guide is Guide.Gate && preferRecommendation) {
                guide.location
            } else {
                location
            }

            // A named place becomes Place with phone, flag and distance left null. Without a place
            // the same fields go into Address, which has no id or name.
            place?.let { place ->
                SearchResult.Place(
                    id = place.id,
                    name = place.name,
                    location = location,
                    phoneNumber = null,
                    type = type,
                    address = address,
                    flag = null,
                    distance = null,
                    guide = guide,
                    trafficEvents = trafficEvents,
                    trafficRegulations = trafficRegulations,
                    overseas = overseas,
                    zipCode = this.address.zone_no,
                    gate = destinationGuide,
                    expectedPickup = preReserveRegistGuide,
                    largePOI = largePoi,
                )
            } ?: SearchResult.Address(
                location = location,
                type = type,
                address = address,
                guide = guide,
                trafficEvents = trafficEvents,
                trafficRegulations = trafficRegulations,
                zipCode = this.address.zone_no,
                largePOI = largePoi,
                overseas = overseas,
                gate = destinationGuide,
                expectedPickup = preReserveRegistGuide,
            )
        }
    }

    /**
     * Only the first gate counts, keeping its flag but no angle; a null or empty list gives
     * Guide.None.
     */
    private fun List<Place.Gate>?.toGuide(): Guide {
        return this?.firstOrNull()?.let { gate ->
            Guide.Gate(Location(gate.lat, gate.lng), gate.flag)
        } ?: Guide.None
    }

    /**
     * Fetches one place by id. It throws IllegalStateException from error() when both road and
     * jibun are null or empty, and picks road when both are present.
     */
    override suspend fun getPlace(id: String): SearchResult.Place {
        val result = localService.place(id)

        val (address, addressType) = when {
            !result.road.isNullOrEmpty() -> result.road to Addressable.Type.ROAD_NAME
            !result.jibun.isNullOrEmpty() -> result.jibun to Addressable.Type.LAND_LOT
            else -> error("WTF")
        }

        return SearchResult.Place(
            id = result.id,
            name = result.name,
            location = Location(result.lat, result.lng),
            phoneNumber = null,
            type = addressType,
            address = address,
            flag = result.flag,
            distance = result.distance,
            guide = result.gates.toGuide(),
            trafficEvents = emptyList(),
            trafficRegulations = emptyList(),
            zipCode = result.zipcode,
        )
    }

    /**
     * guidePointSort is forwarded unchanged. guidePointList is null when addinfoAll or its list is
     * missing, and each point is built from type, then wgspointy, then wgspointx.
     */
    override suspend fun getPoi(id: String, guidePointSort: String): Poi {
        val result = localService.poi(id, guidePointSort)
        return Poi(
            guidePointList = result.addinfoAll?.guidePointList?.map { guidePoint ->
                Poi.GuidePoint(guidePoint.type, guidePoint.wgspointy, guidePoint.wgspointx)
            }
        )
    }

    /**
     * Asks for page 1 with size 1 and keeps only the first hit.
     */
    override suspend fun getSingleAddress(
        productCode: String,
        location: Location,
        query: String
    ): SearchResult.Address {
        // If no address comes back, first() throws NoSuchElementException. The type is always
        // ROAD_NAME, whatever address.type the response carries.
        val result = localService.addresses(
            productCode.lower,
            query,
            location.toLatLngParam(),
            1,
            1,
            null
        )

        return SearchResult.Address(
            location = Location(result.addresses.first().lat, result.addresses.first().lng),
            type = Addressable.Type.ROAD_NAME,
            address = result.addresses.first().name,
            guide = Guide.None,
            trafficEvents = emptyList(),
            trafficRegulations = emptyList(),
            zipCode = result.addresses.first().zone_no,
        )
    }

    /**
     * Returns all text suggestions first and then all place suggestions, each group in service
     * order.
     */
    override suspend fun getSuggestions(
        productCode: String,
        input: String,
        location: Location?,
    ): List<SearchItem> {
        // location is optional here, so a null reference sends a null coordinate parameter.
        val results = localService.suggestPlace(productCode.lower, query = input, location = location?.toLatLngParam())
        return results.items.map(SearchItem::Text) + results.places.map { place ->
            val (address, addressType) = when {
                !place.road.isNullOrEmpty() -> place.road to Addressable.Type.ROAD_NAME
                !place.jibun.isNullOrEmpty() -> place.jibun to Addressable.Type.LAND_LOT
                else -> error("WTF")
            }

            // A negative distance is dropped. Example: -1 becomes null, while 0 and 350 are kept
            // as they are.
            SearchItem.Place(
                SearchResult.Place(
                    id = place.id,
                    name = place.name,
                    location = Location(place.lat, place.lng),
                    phoneNumber = null,
                    address = address,
                    type = addressType,
                    flag = null,
                    distance = place.distance?.takeIf { it >= 0 },
                    guide = Guide.None,
                    trafficEvents = emptyList(),
                    trafficRegulations = emptyList(),
                    zipCode = null,
                )
            )
        }
    }

    /**
     * Fetches one page of addresses for page.input around page.reference, and returns it with the
     * same input and reference so the next call can reuse them.
     */
    override suspend fun searchAddress(
        productCode: String,
        page: Paged<SearchResult.Address>,
    ): Paged<SearchResult.Address> {
        // The service is sent page.number + 1, so 0 becomes 1. The returned number is result.page
        // as the service reports it.
        val result = localService.addresses(
            productCode.lower,
            page.input,
            page.reference?.toLatLngParam(),
            page.size,
            page.number.inc(),
            null,
        )
        // last is true once page >= pages. Example: page 3 of 3 is last, and page 2 of 3 is not.
        return Paged(
            input = page.input,
            reference = page.reference,
            contents = result.addresses.map { address ->
                SearchResult.Address(
                    location = Location(address.lat, address.lng),
                    type = Addressable.Type.ROAD_NAME,
                    address = address.name,
                    guide = Guide.None,
                    trafficEvents = emptyList(),
                    trafficRegulations = emptyList(),
                    zipCode = address.zone_no,
                )
            },
            number = result.page,
            size = result.pagesize,
            last = result.page >= result.pages
        )
    }

    /**
     * Loads the first 10 addresses on page 1, and pairs them with an empty Place page marked last
     * so callers see no places to load.
     */
    override suspend fun searchAddressOnly(
        productCode: String,
        input: String,
        location: Location?,
    ): Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>> {
        // The string type on each address maps ROAD to ROAD_NAME and JIBUN to LAND_LOT; any other
        // value, null included, maps to REGION.
        val result = localService.addresses(
            productCode.lower,
            input,
            location?.toLatLngParam(),
            10,
            1,
            null
        )

        return Paged<SearchResult.Place>(
            input = input,
            reference = location,
            contents = emptyList(),
            number = 0,
            size = 0,
            last = true,
        ) to Paged(
            input = input,
            reference = location,
            contents = result.addresses.map { address ->
                SearchResult.Address(
                    location = Location(address.lat, address.lng),
                    type = when (address.type) {
                        "ROAD" -> Addressable.Type.ROAD_NAME
                        "JIBUN" -> Addressable.Type.LAND_LOT
                        else -> Addressable.Type.REGION
                    },
                    address = address.name,
                    guide = Guide.None,
                    trafficEvents = emptyList(),
                    trafficRegulations = emptyList(),
                    zipCode = address.zone_no,
                )
            },
            number = result.page,
            size = result.pagesize,
            last = result.page >= result.pages
        )
    }

    /**
     * Runs one combined query and splits the response into a place page and an address page. Each
     * page takes its number, size and last flag from its own section of the response.
     */
    override suspend fun searchAll(
        productCode: String,
        input: String,
        location: Location?,
        target: String?,
        countryCode: String?,
    ): Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>> {
        // The product code is compared before lowercasing, so only the exact text NOW_HERE picks
        // searchNowHere; both branches still send the lowercased code.
        val result = when (productCode) {
            "NOW_HERE" -> localService.searchNowHere(
                productCode.lower,
                input,
                location?.toLatLngParam(),
                target
            )
            else -> localService.search(
                productCode.lower,
                input,
                location?.toLatLngParam(),
                target
            )
        }

        // A place with neither road nor jibun makes the whole search throw, not just that item.
        return Paged<SearchResult.Place>(
            input = input,
            reference = location,
            contents = result.places.places.map { place ->
                val (address, addressType) = when {
                    !place.road.isNullOrEmpty() -> place.road to Addressable.Type.ROAD_NAME
                    !place.jibun.isNullOrEmpty() -> place.jibun to Addressable.Type.LAND_LOT
                    else -> error("WTF")
                }

                // Unlike the suggestions, phone, flag, distance and gate guide are carried over
                // here.
                SearchResult.Place(
                    id = place.id,
                    name = place.name,
                    location = Location(place.lat, place.lng),
                    phoneNumber = place.phone,
                    type = addressType,
                    address = address,
                    flag = place.flag,
                    distance = place.distance,
                    guide = place.gates.toGuide(),
                    trafficEvents = emptyList(),
                    trafficRegulations = emptyList(),
                    zipCode = place.zipcode,
                )
            },
            number = result.places.page,
            size = result.places.pagesize,
            last = result.places.page >= result.places.pages
        ) to Paged<SearchResult.Address>(
            input = input,
            reference = location,
            contents = result.addresses.addresses.map { address ->
                SearchResult.Address(
                    location = Location(address.lat, address.lng),
                    type = when (address.type) {
                        "ROAD" -> Addressable.Type.ROAD_NAME
                        "JIBUN" -> Addressable.Type.LAND_LOT
                        else -> Addressable.Type.REGION
                    },
                    address = address.name,
                    guide = Guide.None,
                    trafficEvents = emptyList(),
                    trafficRegulations = emptyList(),
                    zipCode = address.zone_no,
                    hCode = address.hcode,
                )
            },
            number = result.addresses.page,
            size = result.addresses.pagesize,
            last = result.addresses.page >= result.addresses.pages
        )
    }

    /**
     * Searches one category around a required point, with the page number sent plus one, just as
     * the other paged searches do.
     */
    override suspend fun searchByCategory(
        productCode: String,
        page: Paged<CategorizedPlace>,
        categoryName: String,
        location: Location,
    ): Paged<CategorizedPlace> {
        val result = localService.searchCategory(
            productCode.lower,
            categoryName,
            location.toLatLngParam(),
            page.size,
            page.number.inc()
        )

        // Contents use toCategoryItem, so one place without an address makes the page throw.
        return Paged(
            input = "", // 카테고리 검색은 input 이 없으므로 그대로 둡니다
            reference = location,
            contents = result.places.map { place ->
                place.toCategoryItem()
            },
            number = result.page,
            size = result.pagesize,
            last = result.page >= result.pages
        )
    }

    /**
     * Builds CategorizedPlace from a Place, taking the extra category name and code from
     * last_category and the extras from etc.
     */
    private fun Place.toCategoryItem(): CategorizedPlace {
        val (address, addressType) = toRoadOrLandLotAddress()
        return CategorizedPlace(
            id = id,
            name = name,
            extraCategoryName = last_category.name,
            extraCategoryCode = last_category.code,
            location = toLocation(),
            phoneNumber = phone,
            type = addressType,
            address = address,
            flag = flag,
            extras = etc,
            distance = distance,
        )
    }

    /**
     * Road wins over land lot; an empty string counts as missing, and both missing throws
     * IllegalStateException.
     */
    private fun Place.toRoadOrLandLotAddress(): Pair<String, Addressable.Type> {
        return when {
            !road.isNullOrEmpty() -> road to Addressable.Type.ROAD_NAME
            !jibun.isNullOrEmpty() -> jibun to Addressable.Type.LAND_LOT
            else -> error("WTF")
        }
    }

    /**
     * Latitude goes first, matching Location(lat, lng) used elsewhere in this class.
     */
    private fun Place.toLocation() = Location(lat, lng)

    /**
     * Fetches a page of places for page.input around page.reference, without changing paging
     * fields before the call apart from the plus-one page number.
     */
    override suspend fun searchPlace(
        productCode: String,
        page: Paged<SearchResult.Place>,
    ): Paged<SearchResult.Place> {
        val result = localService.places(
            productCode.lower,
            page.input,
            page.reference?.toLatLngParam(),
            page.size,
            page.number.inc(),
            null,
        )

        return Paged(
            input = page.input,
            reference = page.reference,
            contents = result.places.map { place ->
                val (address, addressType) = place.toRoadOrLandLotAddress()

                SearchResult.Place(
                    id = place.id,
                    name = place.name,
                    location = place.toLocation(),
                    phoneNumber = place.phone,
                    type = addressType,
                    address = address,
                    flag = place.flag,
                    distance = place.distance,
                    guide = place.gates.toGuide(),
                    trafficEvents = emptyList(),
                    trafficRegulations = emptyList(),
                    zipCode = place.zipcode,
                )
            },
            number = result.page,
            size = result.pagesize,
            last = result.page >= result.pages
        )
    }

    /**
     * Mirror of searchAddressOnly: it loads 10 places from page 1 and pairs them with an empty
     * Address page marked last.
     */
    override suspend fun searchPlaceOnly(
        productCode: String,
        input: String,
        location: Location?,
    ): Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>> {
        // The trailing null is sent in the same position as the null in the address searches.
        val result = localService.places(
            productCode.lower,
            input,
            location?.toLatLngParam(),
            10,
            1,
            null,
        )

        return Paged(
            input = input,
            reference = location,
            contents = result.places.map { place ->
                val (address, addressType) = place.toRoadOrLandLotAddress()

                SearchResult.Place(
                    id = place.id,
                    name = place.name,
                    location = place.toLocation(),
                    phoneNumber = place.phone,
                    type = addressType,
                    address = address,
                    flag = place.flag,
                    distance = place.distance,
                    guide = place.gates.toGuide(),
                    trafficEvents = emptyList(),
                    trafficRegulations = emptyList(),
                    zipCode = place.zipcode,
                )
            },
            number = result.page,
            size = result.pagesize,
            last = result.page >= result.pages
        ) to Paged(
            // dummy
            input = input,
            reference = location,
            contents = emptyList(),
            number = 0,
            size = 0,
            last = true
        )
    }

    /**
     * True only when status is OK, taxi_guide is non-null and its virtual_link_flag is set.
     */
    private val LocationSuggest.isVirtualLinkGuide: Boolean get() = taxi_guide_status == LocationSuggest.TaxiGuideStatus.OK && taxi_guide != null && taxi_guide.virtual_link_flag
    private val String.lower: String get() = lowercase(Locale.ENGLISH)

    companion object

    /**
     * Converts each nearby event into a TrafficEvent, keeping its id, title and description and
     * turning every link's points from x/y into latitude/longitude.
     */
    private fun List<LocationSuggest.AroundYugo>.toTrafficEvents(): List<TrafficEvent> =
        map {
            TrafficEvent(
                id = it.yugo_id,
                title = it.title,
                description = it.desc,
                links = it.links.map { link ->
                    TrafficEvent.Link(
                        id = link.link_id,
                        roadCode = link.road_code,
                        points = link.points.map { point ->
                            Location(point.y, point.x)
                        }
                    )
                }
            )
        }

    /**
     * Keeps only the link id and the point list, flipping each point from x/y into
     * latitude/longitude.
     */
    private fun List<LocationSuggest.TrafficRegulation>.toTrafficRegulations(): List<TrafficRegulation> =
        map {
            TrafficRegulation(
                linkId = it.link_id,
                points = it.points.map { point ->
                    Location(point.y, point.x)
                }
            )
        }
}
