/*
 * Supplies a Compose modifier element that builds a BorderNode from a stroke color, shape, width
 * and density. Compose calls create once when the modifier first attaches; afterwards, data-class
 * equality decides whether update runs on the existing node.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal data class HomeDeviceFilterStrokeElement(
    val color: Color,
    val shape: Shape,
    val width: Dp,
    val density: Density,
) : ModifierNodeElement<BorderNode>() {

    override fun create(): BorderNode {
        return BorderNode(
            color,
            shape,
            width,
            density,
        )
    }

    /**
     * Copies each value onto the live node instead of building a new one.
     */
    override fun update(node: BorderNode) {
        node.color = color
        node.shape = shape
        node.width = width
        node.currentDensity = density
    }

    /**
     * Lists these values for Compose's inspector tooling under the name deviceFilterStroke.
     */
    override fun InspectorInfo.inspectableProperties() {
        name = "deviceFilterStroke"
        properties["color"] = color
        properties["shape"] = shape
        properties["width"] = width
        properties["density"] = density
    }
}
