package app.feed

import app.nowhere.model.NowHereRegionShape
import app.nowhere.model.PoiRegion
import HC.i_2

interface AppStartupApi {
    fun majorPoiList(): i_2<List<PoiRegion>>

    /**
     * The Boolean comes paired with a nullable shape, so callers must handle a missing shape.
     */
    fun restrictedRegion(): i_2<Pair<Boolean, NowHereRegionShape?>>

    fun urlWhiteList(): i_2<List<Regex>>

    fun shouldShowTutorial(): Boolean

    fun setTutorialHasShown()

    suspend fun fetchStartUp()
}
