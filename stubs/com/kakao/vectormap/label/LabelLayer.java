// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A named group of labels, kept in insertion order. */
public class LabelLayer {
    private final LabelLayerOptions options;
    private final Map<String, Label> labels = new LinkedHashMap<>();
    private boolean visible = true;

    LabelLayer(LabelLayerOptions options) { this.options = options; }

    public String getLayerId() { return options.getLayerId(); }

    public Label addLabel(LabelOptions labelOptions) {
        Label label = new Label(this, labelOptions);
        labels.put(label.getLabelId(), label);
        return label;
    }

    public Label[] addLabels(List<LabelOptions> labelOptions) {
        Label[] added = new Label[labelOptions.size()];
        for (int i = 0; i < added.length; i++) added[i] = addLabel(labelOptions.get(i));
        return added;
    }

    public Label getLabel(String labelId) { return labels.get(labelId); }
    public boolean hasLabel(String labelId) { return labels.containsKey(labelId); }
    public List<Label> getAllLabels() { return new ArrayList<>(labels.values()); }
    public void remove(Label label) { if (label != null) labels.remove(label.getLabelId()); }
    public void removeAll() { labels.clear(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    /**
     * This stub's layer starts clickable whatever the layer options set, because it never reads
     * that option; the SDK takes clickability from the options.
     */
    private boolean clickable = true;
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
}
