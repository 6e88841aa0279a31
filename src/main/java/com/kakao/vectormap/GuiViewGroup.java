/*
 * Extends GuiView with an ordered list of child views and makes equality and JSON output recursive
 * over it. Subclasses fill the children list. toJson writes the base fields first, then each child
 * as a nested object inside a "children" array.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.IGuiJsonBuilder;

import java.io.IOException;
import java.util.List;

/**
 * Implementation of this class to configure the contents of information window.
 */
public abstract class GuiViewGroup extends GuiView {
    /**
     * Not initialized here; null and an empty list both give getChildCount 0.
     */
    protected List<GuiView> children; // 자식 리스트

    public GuiViewGroup(String type) {
        super(type);
    }

    /**
     * Checks the base fields first, then compares children pairwise in list order. A null list
     * equals only another null list, so a null list and an empty list are not equal.
     */
    @Override
    protected boolean equals(GuiView other) {
        if (!super.equals(other)) {
            return false;
        }
        if (other == null) {
            return false;
        }
        if (this.getClass() != other.getClass()) {
            return false;
        }

        GuiViewGroup group = (GuiViewGroup) other;
        if (this.children == null) {
            return group.children == null;                  // null, null
        } else if (group.children == null) {
            return false;                                   // xxx, null
        }
        if (this.children.size() != group.children.size()) {
            return false;
        }
        for (int i = 0; i < this.children.size(); i++) {
            // The argument's static type is GuiView, so this calls the equals(GuiView) overload
            // and each child's own override compares it recursively.
            if (!this.children.get(i).equals(group.children.get(i))) {
                return false;
            }
        }
        return true;
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    public List<GuiView> getChildren() {
        return children;
    }

    @Override
    public void toJson(IGuiJsonBuilder jsonBuilder) throws IOException {
        super.toJson(jsonBuilder);

        // A "button" group writes only its base fields; its children are never serialized.
        if (type.equals("button")) {
            return;
        }

        // When the list is null or empty, the "children" key is left out entirely.
        if (children != null && !children.isEmpty()) {
            jsonBuilder.addName("children");
            jsonBuilder.beginArray();
            for (GuiView child : children) {
                jsonBuilder.beginObject();
                child.toJson(jsonBuilder);
                jsonBuilder.endObject();
            }
            jsonBuilder.endArray();
        }
    }
}
