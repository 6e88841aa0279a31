/*
 * Turns a multi-route fare response into route selection entries, each with its fare, travel time
 * and two lists of map line segments. map scans the routes once to note which index carries each
 * known option and to emit recommend entries. It then looks up the freeway and shortest-distance
 * routes by those indices and appends them ordered by time. Each entry is built by
 * createDetailData, which draws its segments through buildSegments.
 */
package ride.mapping

import app.location8.getRouteLineStyles
import app.location8.getTrafficRouteColor
import app.location8.toLatLngList
import com.kakao.taxi.model.LinkDetails
import com.kakao.taxi.model.MultiFaresDetail
import com.kakao.taxi.model.MultiRoute
import com.kakao.taxi.model.MultiRouteFare
import com.kakao.taxi.model.TaxiRouteSelectDetailData
import com.kakao.vectormap.route.RouteLineSegment

class RouteFareMapper : Mapper<MultiRouteFare, List<TaxiRouteSelectDetailData>> {

    /**
     * Adds a FREEWAY entry only when the response has a freeway fare; without one the route is
     * left out even if it exists.
     */
    private fun addFreeway(
        list: ArrayList<TaxiRouteSelectDetailData>,
        fare: MultiRouteFare,
        freeway: MultiRoute,
        time: Int
    ) {
        fare.multiFares.freeWay?.let {
            list.add(freeway.createDetailData("FREEWAY", time, it))
        }
    }

    private fun addRecommend(
        list: ArrayList<TaxiRouteSelectDetailData>,
        fare: MultiRouteFare,
        recommend: MultiRoute,
        time: Int
    ) {

        fare.multiFares.recommend?.let {
            list.add(recommend.createDetailData("RECOMMEND1", time, it))
        }
    }

    private fun addShortestDist(
        list: ArrayList<TaxiRouteSelectDetailData>,
        fare: MultiRouteFare,
        shortestDist: MultiRoute,
        time: Int
    ) {

        fare.multiFares.shortestDist?.let {
            list.add(shortestDist.createDetailData("SHORTEST_DIST", time, it))
        }
    }

    private fun MultiRoute.createDetailData(
        key: String,
        time: Int,
        fare: MultiFaresDetail
    ): TaxiRouteSelectDetailData {
        // line colours the route by traffic state, while back holds the same points in the
        // non-selected colours for nonSelectPathData.
        val (line, back) = buildSegments()
        return TaxiRouteSelectDetailData(
            key = key,
            fare = fare,
            time = time,
            pathData = line,
            nonSelectPathData = back
        )
    }

    /**
     * Reads only the first section; an empty section list gives no segments.
     */
    private fun MultiRoute.buildSegments(): Pair<List<RouteLineSegment>, List<RouteLineSegment>> {
        val line = mutableListOf<RouteLineSegment>()
        val back = mutableListOf<RouteLineSegment>()

        // Each link detail yields one segment in each list, so both lists stay the same length
        // with matching points.
        pathData.section.firstOrNull()?.link?.map { link ->
            link.linkDetails.map { details ->
                val points = details.toLatLngList()

                line += RouteLineSegment.from(
                    getRouteLineStyles(
                        getTrafficRouteColor(details.trafficState), -1, 12, 6
                    )
                ).also { it.addPoints(points) }

                back += RouteLineSegment.from(
                    getRouteLineStyles(
                        getTrafficRouteColor(LinkDetails.RouteTraffic.NON_POLYLINE.ordinal),
                        getTrafficRouteColor(LinkDetails.RouteTraffic.NON_BACKGROUND.ordinal),
                        9, 5
                    )
                ).also { it.addPoints(points) }
            }
        }
        return line to back
    }

    override fun map(input: MultiRouteFare): List<TaxiRouteSelectDetailData> {

        val routeMap = mutableMapOf<String, Int>()
        val list = ArrayList<TaxiRouteSelectDetailData>()

        // Remember the index of the route that carries each known option
        input.multiRoute.mapIndexed { index, multiRoute ->
            multiRoute.keyOptionPair.forEach {
                when (it.routeOption) {
                    "RECOMMEND1", "FREEWAY", "SHORTEST_DIST" -> routeMap[it.routeOption] = index
                    else -> {}
                }
            }
            // Only options recorded while scanning this route match its index, so every route
            // listing RECOMMEND1 adds its own recommend entry, in route order, ahead of the
            // others.
            routeMap.filter { it.value == index }.run {

                if (this["RECOMMEND1"] != null) {
                    addRecommend(list, input, multiRoute, multiRoute.pathData.time)
                }
            }
        }

        // The last route listing FREEWAY or SHORTEST_DIST wins, since later indices overwrite
        // earlier ones in routeMap.
        val freeway = input.multiRoute.get(routeMap["FREEWAY"] ?: -1)
        val shortestDist = input.multiRoute.get(routeMap["SHORTEST_DIST"] ?: -1)

        // A route with no sections counts as taking 0 time, so it sorts first below.
        val freeWayRouteTime =
            if (freeway.pathData.section.isNotEmpty()) freeway.pathData.time else 0
        val shortestRouteTime =
            if (shortestDist.pathData.section.isNotEmpty()) shortestDist.pathData.time else 0

        // The faster route goes first and a tie puts shortest distance first: freeway 600 and
        // shortest 900 give FREEWAY then SHORTEST_DIST, both 600 give SHORTEST_DIST then FREEWAY.
        if (freeWayRouteTime < shortestRouteTime) {
            addFreeway(list, input, freeway, freeWayRouteTime)
            addShortestDist(list, input, shortestDist, shortestRouteTime)
        } else {
            addShortestDist(list, input, shortestDist, shortestRouteTime)
            addFreeway(list, input, freeway, freeWayRouteTime)
        }

        // Returns a read-only copy, empty when none of the fares is present.
        return list.toList()
    }

}
