/*
 * Geographic helpers and proximity clustering for bike and kickboard location responses. A
 * haversine extension supplies integer meter distances. Both clusterDevices extensions use it
 * first to order devices by distance from a given center, then to test device pairs against a 100
 * m threshold. Each returns a new value object holding the ungrouped devices and the cluster
 * entries, with its other fields passed through unchanged. Two millisecond timeout constants sit
 * alongside.
 */
package app.usecase5

import com.brisavik.newbike.data.model.BikeLocationVO
import com.brisavik.newbike.data.model.ClusterVO
import com.brisavik.newbike.data.model.DeviceVO
import com.brisavik.newbike.data.model.KickboardLocationClusterVO
import com.brisavik.newbike.data.model.KickboardLocationVO
import com.brisavik.newbike.domain.model.Location
import java.util.PriorityQueue
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 15 seconds expressed in milliseconds, i.e. 15000.
 */
val LTE_PUSH_RESPONSE_TIME_OUT = TimeUnit.SECONDS.toMillis(15)
/**
 * 60 seconds expressed in milliseconds, i.e. 60000.
 */
val CONNECT_SMARTLOCK_TIME_OUT = TimeUnit.SECONDS.toMillis(60)

/**
 * Plain arithmetic mean of the two coordinates, e.g. (10, 20) and (12, 24) give (11, 22).
 */
fun getCenterLocation(baseLocation: Location, targetLocation: Location) =
    Location(
        (baseLocation.latitude + targetLocation.latitude) / 2,
        (baseLocation.longitude + targetLocation.longitude) / 2
    )

// Haversine distance in meters, using an earth radius of 6378.137 km
fun Location.getDistanceMeter(toLocation: Location): Int {
    val distancePI = PI * this.latitude / 180.0 - PI * toLocation.latitude / 180.0
    val radPI = PI * this.longitude / 180.0 - PI * toLocation.longitude / 180.0
    val halfDistPI = distancePI / 2
    val a = sin(halfDistPI) * sin(halfDistPI) +
            cos(PI * toLocation.latitude / 180.0) * cos(PI * this.latitude / 180.0) *
            sin(radPI / 2) * sin(radPI / 2)
    // Central angle times the radius in km times 1000, truncated to whole meters by toInt.
    return (2 * atan2(sqrt(a), sqrt(1 - a)) * 6378.137 * 1000).toInt()
}

// Groups devices of the same type lying within 100 m of each other into clusters;
// clusters left with a single member are turned back into plain devices.
fun BikeLocationVO.clusterDevices(center: Location): BikeLocationVO {
    val deviceList = this.devices
    // Null or empty lists, and lists of more than 200 devices, come back as the same object with
    // no clustering.
    if (deviceList.isNullOrEmpty() || deviceList.size > 200) return this

    // Caches each device's distance to the center by id so the comparator does not recompute it;
    // with duplicate ids the last device wins.
    val map = deviceList.associateBy(
        { it.id },
        { it.location.toLocation().getDistanceMeter(center) }
    )

    val queue = PriorityQueue<DeviceVO>(200) { v1, v2 ->
        val d1 = map[v1.id] ?: v1.location.toLocation().getDistanceMeter(center)
        val d2 = map[v2.id] ?: v2.location.toLocation().getDistanceMeter(center)
        if (d1 > d2) 1 else -1
    }
    queue.addAll(deviceList)
    // Polling until the queue returns null drains it in ascending distance order, so devices
    // nearest the center are considered first as cluster anchors.
    val list = generateSequence { queue.poll() }.toList()

    val clusters = arrayListOf<ClusterVO>()

    val reducedDevices = arrayListOf<DeviceVO>()
    // Maps a device id to the list index of the anchor whose cluster it joined; a device present
    // here is never anchored or grouped again.
    val deviceMap = hashMapOf<String?, Int>()

    list.forEachIndexed { i, deviceVO1 ->
        if (!reducedDevices.contains(deviceVO1) && !deviceMap.containsKey(deviceVO1.id)) {
            for (deviceVO2 in list.slice((i + 1)..list.lastIndex)) {
                if (deviceVO1.device_type == deviceVO2.device_type && !deviceMap.containsKey(deviceVO2.id)) {
                    val distance =
                        deviceVO1.location.toLocation().getDistanceMeter(deviceVO2.location.toLocation())
                    if (distance < 100) {
                        // The cluster is keyed by the anchor's index i and placed at the anchor's
                        // location; it is created on the first close neighbor and immediately
                        // incremented, so it starts at 2.
                        if (clusters.none { it.region_id == i }) {
                            deviceMap[deviceVO1.id] = i
                            clusters.add(ClusterVO(i, deviceVO1.location, 1, deviceVO1.device_type))
                        }

                        val cluster = clusters.first { it.region_id == i }
                        // Replaces the entry with a copy that has the incremented count. Example:
                        // anchor A with neighbors B at 40 m and C at 80 m of the same type gives
                        // one cluster with count 3.
                        clusters[clusters.indexOf(cluster)] = cluster.copy(count = cluster.count?.plus(1))
                        deviceMap[deviceVO2.id] = i
                    }
                }
            }

            // An anchor that found no same-type neighbor within 100 m stays as an individual
            // device.
            if (!deviceMap.containsKey(deviceVO1.id)) {
                reducedDevices.add(deviceVO1)
            }
        }
    }

    // Iterates over a copy because matching clusters are removed from the list inside the loop.
    for (cluster in ArrayList(clusters)) {
        if (cluster.count == 1) {
            val deviceId = deviceMap.entries.firstOrNull { it.value == cluster.region_id }?.key
            if (deviceId != null) {
                reducedDevices.add(list.first { it.id == deviceId })
            }
            clusters.remove(cluster)
        }
    }

    // Parking zones are carried over unchanged alongside the new devices and clusters.
    return BikeLocationVO(reducedDevices, clusters, parking_zones)
}

/**
 * Same grouping as the bike version, still restricted to matching device_type, but the cluster
 * entries hold no device type.
 */
fun KickboardLocationVO.clusterDevices(center: Location): KickboardLocationVO {
    val deviceList = this.devices
    if (deviceList.isNullOrEmpty() || deviceList.size > 200) return this

    val map = deviceList.associateBy(
        { it.id },
        { it.location.toLocation().getDistanceMeter(center) }
    )

    val queue = PriorityQueue<DeviceVO>(200) { v1, v2 ->
        val d1 = map[v1.id] ?: v1.location.toLocation().getDistanceMeter(center)
        val d2 = map[v2.id] ?: v2.location.toLocation().getDistanceMeter(center)
        if (d1 > d2) 1 else -1
    }
    queue.addAll(deviceList)
    val list = generateSequence { queue.poll() }.toList()

    val clusters = arrayListOf<KickboardLocationClusterVO>()

    val reducedDevices = arrayListOf<DeviceVO>()
    val deviceMap = hashMapOf<String?, Int>()

    list.forEachIndexed { i, deviceVO1 ->
        if (!reducedDevices.contains(deviceVO1) && !deviceMap.containsKey(deviceVO1.id)) {
            for (deviceVO2 in list.slice((i + 1)..list.lastIndex)) {
                if (deviceVO1.device_type == deviceVO2.device_type && !deviceMap.containsKey(deviceVO2.id)) {
                    val distance =
                        deviceVO1.location.toLocation().getDistanceMeter(deviceVO2.location.toLocation())
                    if (distance < 100) {
                        if (clusters.none { it.region_id == i }) {
                            deviceMap[deviceVO1.id] = i
                            clusters.add(KickboardLocationClusterVO(i, deviceVO1.location, 1))
                        }

                        val cluster = clusters.first { it.region_id == i }
                        clusters[clusters.indexOf(cluster)] = cluster.copy(count = cluster.count?.plus(1))
                        deviceMap[deviceVO2.id] = i
                    }
                }
            }

            if (!deviceMap.containsKey(deviceVO1.id)) {
                reducedDevices.add(deviceVO1)
            }
        }
    }

    for (cluster in ArrayList(clusters)) {
        if (cluster.count == 1) {
            val deviceId = deviceMap.entries.firstOrNull { it.value == cluster.region_id }?.key
            if (deviceId != null) {
                reducedDevices.add(list.first { it.id == deviceId })
            }
            clusters.remove(cluster)
        }
    }

    // The available field is carried over unchanged.
    return KickboardLocationVO(available, reducedDevices, clusters)
}
