/*
 * Suspending lookup from integer katecX and katecY coordinates to optional address info.
 */
package app.garrivex.api

import app.location7.VerticalAddressInfo

interface AddressLookup {
    suspend fun getAddress(katecX: Int, katecY: Int): VerticalAddressInfo?
}
