package com.kakao.vectormap;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.kakao.vectormap.internal.VectorUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builder for one marker: a position, at most one icon source, text lines and decorations. Setters
 * return this for chaining.
 */
public final class MarkerOptions {
    /**
     * Default anchor ratios, 0.5 horizontally and 1 vertically. clear() and every setIcon overload
     * without explicit anchors restore these values.
     */
    private final double HORIZONTAL_ANCHOR_POINT = 0.5;
    private final double VERTICAL_ANCHOR_POINT = 1;

    MapPoint mapPoint;
    List<MarkerDecoration> decorations;
    String assetPath;
    Bitmap bitmap;
    Object snippet;
    /**
     * A LinkedHashMap keeps lines in insertion order. A repeated line keeps its first position but
     * takes the latest options.
     */
    LinkedHashMap<String, TextOptions> textLineMap;
    double horizontalAnchorPoint;
    double verticalAnchorPoint;
    String poiId;
    /** The viewport map's poi type the marker is drawn with; a marker without one is not added. */
    String poiType;
    int rank = 0;
    boolean autoMove;
    int resourceId = 0;

    /**
     * Anchors start at their defaults, with no poi id, no auto move, and empty decoration and text
     * collections.
     */
    public MarkerOptions(MapPoint mapPoint) {
        this.horizontalAnchorPoint = HORIZONTAL_ANCHOR_POINT;
        this.verticalAnchorPoint = VERTICAL_ANCHOR_POINT;
        this.poiId = null;
        this.autoMove = false;

        this.mapPoint = mapPoint;
        decorations = new ArrayList<>();
        textLineMap = new LinkedHashMap<>();
    }

    /**
     * 리소스 이미지 데코레이션을 추가합니다.
     *
     * @return 아이콘 옵션
     */
    public MarkerOptions addImageDecoration(int resourceId, Point anchorPoint) {
        // Only the resource id is filled in. The asset path is empty and the bitmap is null.
        decorations.add(new MarkerDecoration(anchorPoint, resourceId, "", null));
        return this;
    }

    /**
     * 비트맵 이미지 데코레이션을 추가합니다.
     *
     * @param bitmap     비트맵
     * @param anchorPoint 앵커포인트
     * @return 아이콘 옵션
     */
    public MarkerOptions addImageDecoration(Bitmap bitmap, Point anchorPoint) {
        decorations.add(new MarkerDecoration(anchorPoint, 0, "", bitmap));
        return this;
    }

    /**
     * assets 이미지 데코레이션을 추가합니다.
     *
     * @param assetPath   assets 아이콘 경로
     * @param anchorPoint 앵커포인트
     * @return 아이콘 옵션
     */
    public MarkerOptions addImageDecoration(String assetPath, Point anchorPoint) {
        decorations.add(new MarkerDecoration(anchorPoint, 0, assetPath, null));
        return this;
    }

    /**
     * 텍스트 추가하기
     *
     * @param text 텍스트
     */
    public MarkerOptions addText(String text) {
        return addText(text, TextOptions.create());
    }


    /**
     * 텍스트 추가하기
     *
     * @param text    텍스트
     * @param options 스타일
     */
    public MarkerOptions addText(String text, TextOptions options) {
        // Text that VectorUtils does not report as non-empty is ignored, and the existing lines
        // stay.
        if (!VectorUtils.isNotEmpty(text)) return this;
        if (VectorUtils.isNotEmpty(text)) {
            // Splits on LF or CRLF; a lone CR does not split. Unlike setText, lines are added to
            // the existing ones. For example, "A\r\nB" adds "A" and "B".
            String[] texts = text.split("\\r?\\n");
            for (String line : texts) {
                textLineMap.put(line, options);
            }
        }
        return this;
    }

    /**
     * 텍스트 데코레이션 추가하기
     *
     * @param text        텍스트
     * @param anchorPoint 앵커포인트
     * @return 텍스트 데코레이션이 적용된 마커 옵션
     */
    public MarkerOptions addTextDecoration(String text, Point anchorPoint) {
        return addTextDecoration(text, TextOptions.create(), anchorPoint);
    }


    /**
     * 텍스트 데코레이션 추가하기
     *
     * @param text        텍스트
     * @param options     스타일
     * @param anchorPoint 앵커포인트
     * @return 텍스트 데코레이션이 적용된 마커 옵션
     */
    public MarkerOptions addTextDecoration(String text, TextOptions options, Point anchorPoint) {
        decorations.add(new MarkerDecoration(anchorPoint, text, options));
        return this;
    }


    /**
     * ICON과 TEXT 데이터를 모두 클리어합니다.
     */
    public void clear() {
        this.rank = 0;
        this.autoMove = false;
        this.resourceId = 0;
        this.mapPoint = null;
        this.assetPath = null;
        this.snippet = null;
        this.bitmap = null;
        this.decorations.clear();
        this.textLineMap.clear();
        this.horizontalAnchorPoint = HORIZONTAL_ANCHOR_POINT;
        this.verticalAnchorPoint = VERTICAL_ANCHOR_POINT;
    }


    public String getPoiId() {
        return this.poiId;
    }


    public String getPoiType() {
        return this.poiType;
    }

    public MarkerOptions setPoiType(String poiType) {
        this.poiType = poiType;
        return this;
    }


    /**
     * 마커의 좌표를 가져옵니다.
     */
    public MapPoint getPosition() {
        return mapPoint;
    }


    /**
     * 마커의 겹침 순서 우선순위값을 가져옵니다.
     */
    public int getRank() {
        return this.rank;
    }


    /**
     * 위치 변경 시 애니메이션과 함께 이동 여부
     */
    public boolean isAutoMove() {
        return autoMove;
    }


    /**
     * 위치 변경 시 애니메이션과 함께 이동 옵션 설정
     *
     * @param autoMove true 애니메이션 이동
     */
    public MarkerOptions setAutoMove(boolean autoMove) {
        this.autoMove = autoMove;
        return this;
    }


    /**
     * 아이콘을 설정합니다.
     *
     * @param resourceId 리소스 id
     */
    public MarkerOptions setIcon(int resourceId) {
        // Non-positive ids are ignored and the current icon stays. Otherwise the other sources are
        // cleared, so only one icon source is set; here the asset path becomes "" rather than
        // null.
        if (resourceId <= 0) {
            return this;
        }
        this.assetPath = "";
        this.bitmap = null;
        this.resourceId = resourceId;
        // Anchors go back to the defaults, overriding any custom anchor set earlier.
        this.horizontalAnchorPoint = HORIZONTAL_ANCHOR_POINT;
        this.verticalAnchorPoint = VERTICAL_ANCHOR_POINT;
        return this;
    }


    /**
     * 아이콘을 설정합니다.
     *
     * @param resourceId          리소스 id
     * @param horizontalAnchorPoint 수평 앵커
     * @param verticalAnchorPoint   수직 앵커
     */
    public MarkerOptions setIcon(int resourceId, double horizontalAnchorPoint, double verticalAnchorPoint) {
        // The caller's anchors are stored as given, with no range check.
        if (resourceId <= 0) {
            return this;
        }
        this.assetPath = "";
        this.bitmap = null;
        this.resourceId = resourceId;
        this.horizontalAnchorPoint = horizontalAnchorPoint;
        this.verticalAnchorPoint = verticalAnchorPoint;
        return this;
    }


    /**
     * 아이콘을 설정합니다.
     *
     * @param bitmap 아이콘의 비트맵
     */
    public MarkerOptions setIcon(Bitmap bitmap) {
        // A null bitmap is ignored. Otherwise the resource id becomes 0 and the asset path null.
        if (bitmap == null) {
            return this;
        }
        this.resourceId = 0;
        this.assetPath = null;
        this.bitmap = bitmap;
        this.horizontalAnchorPoint = HORIZONTAL_ANCHOR_POINT;
        this.verticalAnchorPoint = VERTICAL_ANCHOR_POINT;

        return this;
    }


    /**
     * 아이콘을 설정합니다.
     *
     * @param bitmap         아이콘의 비트맵
     * @param horizontalAnchorPoint 수평 앵커
     * @param verticalAnchorPoint   수직 앵커
     */
    public MarkerOptions setIcon(Bitmap bitmap, double horizontalAnchorPoint, double verticalAnchorPoint) {
        if (bitmap == null) {
            return this;
        }
        this.resourceId = 0;
        this.assetPath = null;
        this.bitmap = bitmap;
        this.horizontalAnchorPoint = horizontalAnchorPoint;
        this.verticalAnchorPoint = verticalAnchorPoint;
        return this;
    }


    /**
     * 아이콘을 설정합니다.
     *
     * @param assetPath assets 내의 아이콘의 경로
     */
    public MarkerOptions setIcon(String assetPath) {
        // A path VectorUtils reports as empty is ignored and the current icon stays.
        if (VectorUtils.isNotEmpty(assetPath)) {
            this.resourceId = 0;
            this.bitmap = null;
            this.assetPath = assetPath;
            this.horizontalAnchorPoint = HORIZONTAL_ANCHOR_POINT;
            this.verticalAnchorPoint = VERTICAL_ANCHOR_POINT;
        }
        return this;
    }


    /**
     * 아이콘을 설정합니다.
     *
     * @param assetPath             assets 내의 아이콘의 경로
     * @param horizontalAnchorPoint 수평 앵커
     * @param verticalAnchorPoint   수직 앵커
     */
    public MarkerOptions setIcon(String assetPath, double horizontalAnchorPoint, double verticalAnchorPoint) {
        if (VectorUtils.isNotEmpty(assetPath)) {
            this.resourceId = 0;
            this.bitmap = null;
            this.assetPath = assetPath;
            this.horizontalAnchorPoint = horizontalAnchorPoint;
            this.verticalAnchorPoint = verticalAnchorPoint;
        }
        return this;
    }

    /**
     * 마커의 poiId 설정
     */
    public MarkerOptions setId(String id) {
        this.poiId = id;
        return this;
    }


    /**
     * 마커의 겹침 순서 우선순위값을 지정합니다.
     */
    public MarkerOptions setRank(int rank) {
        this.rank = rank;
        return this;
    }


    /**
     * 사용자 임의의 객체를 설정합니다.
     * <p>
     * 하나의 마커에 하나의 객체만 설정 가능합니다.
     */
    public MarkerOptions setSnippet(Object snippet) {
        this.snippet = snippet;
        return this;
    }


    /**
     * 텍스트를 설정합니다.
     * <pre>
     * 여러 줄의 텍스트는 \r, \n으로 구분합니다.
     * </pre>
     *
     * @param text 텍스트 내용
     */
    public MarkerOptions setText(String text) {
        setText(text, TextOptions.create());
        return this;
    }

    /**
     * 텍스트를 설정합니다.
     *
     * 여러 줄의 텍스트는 \r, \n으로 구분합니다.
     *
     * @param text 텍스트 내용
     * @param options 텍스트 스타일
     */
    public MarkerOptions setText(String text, TextOptions options) {
        // Clears before the emptiness check, so an empty text removes all lines.
        this.textLineMap.clear();
        if (VectorUtils.isNotEmpty(text)) {
            // Duplicate lines collapse into one entry: "A\nA" yields a single line "A".
            String[] texts = text.split("\\r?\\n");
            for (String line : texts) {
                textLineMap.put(line, options);
            }
        }
        return this;
    }
}
