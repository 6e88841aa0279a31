/*
 * Connects the shadow modifier to its node: create builds a node from the captured color, shape
 * and density, and update copies them onto an existing node.
 */
package com.kakao.t.library.compose.widget.util.shadow

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Density

/**
 * As a data class it supplies the equals and hashCode that Compose uses to decide whether update
 * must run on recomposition.
 */
internal data class RenbezaSheetShadowElement(
    val color: Color,
    val shape: Shape,
    val density: Density
) : ModifierNodeElement<RenbezaSheetShadowNode>() {

    override fun create() = RenbezaSheetShadowNode(color, shape, density)

    override fun update(node: RenbezaSheetShadowNode) {
        node.color = color
        node.shape = shape
        node.currentDensity = density
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "renbezaSheetShadow"
        properties["color"] = color
        properties["shape"] = shape
        properties["density"] = density
    }
}
