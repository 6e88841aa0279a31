package app.store.local

import app.location7.VerticalAddressInfo

/**
 * Local address store: starts empty and keeps the addresses looked up for KATEC points while the
 * process lives.
 */
class EmptyStore {
    private val addresses = HashMap<Pair<Int, Int>, VerticalAddressInfo>()

    @Synchronized
    fun get(katecX: Int, katecY: Int): VerticalAddressInfo? = addresses[katecX to katecY]

    @Synchronized
    fun put(katecX: Int, katecY: Int, address: VerticalAddressInfo) {
        addresses[katecX to katecY] = address
    }
}
