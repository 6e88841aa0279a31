/*
 * Compose modifier element that builds a BlurShadowNode from a color, shape and density. When the
 * modifier is set again, it writes new values into the existing node instead of making a new one.
 * Data-class equality over the three fields decides whether Compose calls update.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Density

internal data class HomeDeviceFilterShadowElement(
    val color: Color,
    val shape: Shape,
    val density: Density,
) : ModifierNodeElement<BlurShadowNode>() {
    override fun InspectorInfo.inspectableProperties() {
        name = "deviceFilterShadow"
        properties["color"] = color
        properties["shape"] = shape
        properties["density"] = density
    }

    override fun create(): BlurShadowNode = BlurShadowNode(color, shape, density)

    /**
     * Density goes into the node's currentDensity field.
     */
    override fun update(node: BlurShadowNode) {
        node.color = color
        node.shape = shape
        node.currentDensity = density
    }
}
