// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

public class LabelLayerOptions {
    private final String layerId;
    private int zOrder;
    /**
     * This stub stores ordering, clickable and competition settings without reading them; the SDK
     * applies them to the layer's labels.
     */
    private OrderingType orderingType = OrderingType.Rank;
    private boolean clickable = true;
    private CompetitionType competitionType = CompetitionType.None;
    private CompetitionUnit competitionUnit = CompetitionUnit.IconAndText;

    private LabelLayerOptions(String layerId) { this.layerId = layerId; }
    public static LabelLayerOptions from(String layerId) { return new LabelLayerOptions(layerId); }

    public LabelLayerOptions setZOrder(int zOrder) { this.zOrder = zOrder; return this; }
    public LabelLayerOptions setOrderingType(OrderingType orderingType) { this.orderingType = orderingType; return this; }
    public LabelLayerOptions setClickable(boolean clickable) { this.clickable = clickable; return this; }
    public LabelLayerOptions setCompetitionType(CompetitionType competitionType) { this.competitionType = competitionType; return this; }
    public LabelLayerOptions setCompetitionUnit(CompetitionUnit competitionUnit) { this.competitionUnit = competitionUnit; return this; }
    public String getLayerId() { return layerId; }
    public int getZOrder() { return zOrder; }
}
