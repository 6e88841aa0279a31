/*
 * Shows a distance or speed string in a plain AppCompatTextView with the unit given its own size
 * and style. setUnitStyle prepares the two unit spans, and each setDist or setSpeed call rebuilds
 * one reused SpannableStringBuilder from the new string, attaches spans to any space and unit
 * found, then calls setText.
 */
package com.kakao.KakaoNaviSDK.UI.Common;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import rf.KNUtils;

@SuppressWarnings("unused")
public class KNDistStyledTextView extends AppCompatTextView {
    private Typeface unitTypeface;
    private int unitSize;

    /**
     * Shared across updates; clear() and clearSpans() empty it before each string so no span from
     * an earlier value remains.
     */
    private SpannableStringBuilder styledText = new SpannableStringBuilder();
    private AbsoluteSizeSpan unitSizeSpan = null;
    private StyleSpan unitStyleSpan = null;

    public KNDistStyledTextView(Context context) {
        super(context);
    }

    public KNDistStyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KNDistStyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 거리 텍스트 업데이트 함수.
     *
     * @param distMeter 미터 단위 거리.
     */
    public void setDist(int distMeter)
    {
        final String unit = "km";
        final String space = " ";

        // Formatting is left to KNUtils.KNToDistStr; which spans apply is decided only by whether
        // the result contains a space, "km" or "m".
        String distString = KNUtils.KNToDistStr(distMeter);
        
        int formatStrLen = distString.length();

        styledText.clear();
        styledText.clearSpans();
        styledText.insert(0, distString);

        // A space is set to a fixed 30px; with "12 km" it is index 2, and "km" then gets the unit
        // spans over indices 3 to 5.
        if(distString.contains(space)) {
            int spaceIndex = distString.indexOf(space);
            AbsoluteSizeSpan spaceSizeSpan = new AbsoluteSizeSpan(30);
            styledText.setSpan(spaceSizeSpan, spaceIndex, spaceIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(unitStyleSpan, spaceIndex, spaceIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //km 단위가 포함된 경우.
        if(distString.contains(unit)) {

            //km 있는곳에만 km설정
            int distIntegerFormatIndex = distString.indexOf(unit);
            styledText.setSpan(unitSizeSpan, distIntegerFormatIndex, distIntegerFormatIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(unitStyleSpan, distIntegerFormatIndex, distIntegerFormatIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        //m 단위만 포함된 경우.
        else if(distString.contains("m")) {
            // unit.substring(1) gives "m"; with "850m" the unit spans cover index 3 only. The "km"
            // check runs first, so a "km" string never reaches this branch.
            int distLastIndex = distString.indexOf(unit.substring(1)); //m의 index

            styledText.setSpan(unitSizeSpan, distLastIndex, distLastIndex+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(unitStyleSpan, distLastIndex, distLastIndex+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        setText(styledText);
    }


    public void setSpeed(String speed)
    {

        final String unit = "km/h";

        styledText.clear();
        styledText.clearSpans();
        styledText.insert(0, speed);


        // The span length follows unit.length(), so "km/h" is styled in full; other speed strings
        // are shown as given.
        if(speed.contains(unit)) {
            //km 있는곳에만 km설정
            int distIntegerFormatIndex = speed.indexOf(unit);
            styledText.setSpan(unitSizeSpan, distIntegerFormatIndex, distIntegerFormatIndex+unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(unitStyleSpan, distIntegerFormatIndex, distIntegerFormatIndex+unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(styledText);
    }

    /**
     * 이후 나타나는 텍스트에 해당 스타일 적용.
     * @param typeface km, m에 각각.
     * @param size 폰트 크기(px)
     */
    public void setUnitStyle(Typeface typeface, int size)
    {
        this.unitTypeface = typeface;
        this.unitSize = size;
        this.unitSizeSpan = new AbsoluteSizeSpan(this.unitSize);

        // A null typeface is accepted and falls back to a normal-style span; the size span is
        // rebuilt from size on every call.
        if(this.unitTypeface != null) {
            this.unitStyleSpan = new StyleSpan(this.unitTypeface.getStyle());
        } else {
            this.unitStyleSpan = new StyleSpan(Typeface.NORMAL);
        }
    }
}
