/*
 * Reconciles the fragment's region labels with a list of codes. Labels whose code is still listed
 * are kept, every other label is removed from the adjacency region layer, and a new label is added
 * for each code that had none.
 */
package com.kakao.t.now.here.presentation.main.map

import app.nowhere.model.HereCodeDetail
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label

internal class LabelSync(
    private val codes: List<HereCodeDetail>,
    private val fragment: NowHereMapFragment
) : (KakaoMap) -> Unit {
    override fun invoke(map: KakaoMap) {
        val keptLabels = hashMapOf<String, Label>()
        val notExistedCodes = arrayListOf<HereCodeDetail>()

        codes.forEach {
            if (it.code in fragment.labelsById) {
                keptLabels[it.code] = fragment.labelsById.getValue(it.code)
            } else {
                notExistedCodes.add(it)
            }
        }

        // Taking kept labels out first means the removal loop below only touches labels whose code
        // is no longer listed.
        keptLabels.keys.forEach { fragment.labelsById.remove(it) }

        val layer = with(fragment) { map.getAdjacencyRegionLayer() } ?: return

        fragment.labelsById.forEach {
            layer.remove(it.value)
        }
        fragment.labelsById.clear()

        notExistedCodes.forEach {
            val position = LatLng.from(it.lat, it.lng)
            val options = fragment.createRegionLabelOptions(
                latLng = position,
                code = it.code,
                name = it.displayName,
                movingCount = it.inUseCount
            )
            fragment.labelsById[it.code] = layer.addLabel(options)!!
        }

        // Kept labels go back in. For example, with codes A and B where only A had a label, A's
        // label is reused and B's is newly created.
        fragment.labelsById.putAll(keptLabels)
    }
}
