/*
 * Declares startup data as flows of major POI regions, a restricted-region flag with an optional
 * shape and URL regexes, plus tutorial state and a suspending fetch.
 */
package app.feed

import app.nowhere.model.NowHereRegionShape
import app.nowhere.model.PoiRegion
import kotlinx.coroutines.flow.Flow

interface AppStartupApi {
    fun majorPoiList(): Flow<List<PoiRegion>>

    fun restrictedRegion(): Flow<Pair<Boolean, NowHereRegionShape?>>

    fun urlWhiteList(): Flow<List<Regex>>

    fun shouldShowTutorial(): Boolean

    fun setTutorialHasShown()

    suspend fun fetchStartUp()
}
