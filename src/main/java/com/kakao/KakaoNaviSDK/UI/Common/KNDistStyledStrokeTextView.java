/*
 * A stroke text view that shows a distance or speed string with its unit styled by spans.
 * setUnitStyle builds the size and style spans once, and setDist or setSpeed rebuild one reused
 * SpannableStringBuilder on each call, attach those spans to the unit and pass it to setText.
 */
package com.kakao.KakaoNaviSDK.UI.Common;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import rf.KNUtils;

/**
 * 안내 텍스트 거리텍스트 스타일 설정 뷰.
 */
@SuppressWarnings("unused")
public class KNDistStyledStrokeTextView extends KNStrokeTextView {
    private Typeface unitTypeface;
    private int unitSize;

    /**
     * Reused for every update; it is emptied of text and spans before each new string, so no span
     * from an earlier value remains.
     */
    private SpannableStringBuilder styledText = new SpannableStringBuilder();

    private AbsoluteSizeSpan unitSizeSpan = null;
    private StyleSpan unitStyleSpan = null;

    public KNDistStyledStrokeTextView(Context context) {
        super(context);
    }

    public KNDistStyledStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KNDistStyledStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 거리 텍스트 업데이트 함수.
     *
     * @param distMeter 미터 단위 거리.
     */
    public void setDist(int distMeter) {
        final String unit = "km";
        final String space = " ";

        // Formatting is left to KNUtils.KNToDistStr; the spans below depend only on whether its
        // result contains a space, "km" or "m".
        String distString = KNUtils.KNToDistStr(distMeter);

        int formatStrLen = distString.length();

        styledText.clear();
        styledText.clearSpans();
        styledText.insert(0, distString);

        // The first space gets a fixed 30px size. For a string such as "1.2 km", the space at
        // index 3 gets that size and "km" at indices 4 to 6 gets the unit spans.
        if (distString.contains(space)) {
            int spaceIndex = distString.indexOf(space);
            AbsoluteSizeSpan spaceSizeSpan = new AbsoluteSizeSpan(30);
            styledText.setSpan(spaceSizeSpan, spaceIndex, spaceIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(unitStyleSpan, spaceIndex, spaceIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        //km 단위가 포함된 경우.
        if (distString.contains(unit)) {
            //km 있는곳에만 km설정
            int distIntegerFormatIndex = distString.indexOf(unit);
            styledText.setSpan(unitSizeSpan, distIntegerFormatIndex, distIntegerFormatIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(unitStyleSpan, distIntegerFormatIndex, distIntegerFormatIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        //m 단위만 포함된 경우.
        else if (distString.contains("m")) {
            // unit.substring(1) is "m", so only its first occurrence is styled, for example index
            // 3 in "500m"; this branch runs only when no "km" was found.
            int distLastIndex = distString.indexOf(unit.substring(1)); //m의 index

            styledText.setSpan(unitSizeSpan, distLastIndex, distLastIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(unitStyleSpan, distLastIndex, distLastIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        setText(styledText);
    }


    public void setSpeed(String speed) {

        final String unit = "km/h";

        styledText.clear();
        styledText.clearSpans();
        styledText.insert(0, speed);


        // Only the first "km/h" is styled; for "60 km/h" the unit spans cover indices 3 to 7. A
        // speed without that unit is shown unstyled.
        if (speed.contains(unit)) {
            //km 있는곳에만 km설정
            int distIntegerFormatIndex = speed.indexOf(unit);
            styledText.setSpan(unitSizeSpan, distIntegerFormatIndex, distIntegerFormatIndex + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(unitStyleSpan, distIntegerFormatIndex, distIntegerFormatIndex + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(styledText);
    }

    /**
     * 이후 나타나는 텍스트에 해당 스타일 적용.
     *
     * @param typeface km, m에 각각.
     * @param size     폰트 크기(px)
     */
    public void setUnitStyle(Typeface typeface, int size) {
        // typeface must be non-null here, since its style is read for the StyleSpan; both unit
        // spans stay null until this is called.
        this.unitTypeface = typeface;
        this.unitSize = size;
        this.unitSizeSpan = new AbsoluteSizeSpan(this.unitSize);
        this.unitStyleSpan = new StyleSpan(this.unitTypeface.getStyle());
    }
}
