/*
 * Shares a POI by id, name and place type with a given template id.
 */
package location.provider

import android.content.Context

interface PoiSharer {
    val templateIdSharePoi: Long
    fun share(context: Context, templateId: Long, poiId: String, poiName: String, placeType: String)
}
