/*
 * Shows a non-negative integer on seven flipping digit spinners, from ones at index 0 up to
 * millions at index 6, with two thousands separators and a unit label. setValue splits the number
 * into digits, highest place first, and passes each digit to its spinner with or without
 * animation. Significant digits are colored red and leading zeros grey.
 */
package com.kakao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.taxi.R;

public class Flipmeter extends LinearLayout {

    /**
     * Index i holds the spinner for place 10^i, the order initViews fills it in, and setValue's
     * place arithmetic depends on that order.
     */
    private FlipmeterSpinner[] spinners;
    private TextView comma1k, comma1m, unit;

    /**
     * Starts at 0, so a first setValue(0) returns early and changes nothing. A repeated value is
     * ignored even if the animation flag differs.
     */
    private int value = 0;
    private int count = 0;

    public Flipmeter(Context context) {
        super(context);
        this.initViews();
    }

    public Flipmeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    private void initViews() {
        spinners = new FlipmeterSpinner[7];

        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_flipmeter, this, true);

        spinners[0] = (FlipmeterSpinner)this.findViewById(R.id.widget_flipmeter_spinner_1);
        spinners[1] = (FlipmeterSpinner)this.findViewById(R.id.widget_flipmeter_spinner_10);
        spinners[2] = (FlipmeterSpinner)this.findViewById(R.id.widget_flipmeter_spinner_100);
        spinners[3] = (FlipmeterSpinner)this.findViewById(R.id.widget_flipmeter_spinner_1k);
        spinners[4] = (FlipmeterSpinner)this.findViewById(R.id.widget_flipmeter_spinner_10k);
        spinners[5] = (FlipmeterSpinner)this.findViewById(R.id.widget_flipmeter_spinner_100k);
        spinners[6] = (FlipmeterSpinner)this.findViewById(R.id.widget_flipmeter_spinner_1m);

        comma1k = (TextView)this.findViewById(R.id.comma_1k);
        comma1m = (TextView)this.findViewById(R.id.comma_1m);
        unit = (TextView)this.findViewById(R.id.unit);
    }

    public void setValue(int value, boolean animation) {
        if (this.value == value) {
            return;
        }
        this.value = value;
        int leftOver = value;
        // Highest index with a non-zero digit, or -1 while only leading zeros have been seen.
        int colorThreshold = -1;
        for (int index = (spinners.length - 1); index >= 0; index--) {
            int spinnnerValue = 1;
            for (int i = 0; i < index; i++) {
                spinnnerValue *= 10;
            }

            // For 1234 at index 3 the quotient is 1 and leftOver becomes 234. A quotient above 9
            // is clamped to 9 by the spinner.
            int quotient = (int)Math.floor(leftOver / spinnnerValue);
            leftOver -= (quotient * spinnnerValue);
            if (colorThreshold == -1 && quotient != 0) {
                colorThreshold = index;
            }

            // 1234 gives threshold 3, so places 6 to 4 are grey and 3 to 0 are red.
            spinners[index].setFrontColor(this.getResources().getColor(colorThreshold > -1 ? R.color.digit_red : R.color.digit_grey));
            spinners[index].setDigit(quotient, animation);
            // Runs once per spinner, so each call moves count by seven: up when animating, down
            // otherwise.
            this.adjustCount(animation);
        }
        // A separator turns red only when a non-zero digit sits above it. For 1234 the thousands
        // comma is red and the millions comma grey, and 0 leaves everything grey.
        comma1k.setTextColor(this.getResources().getColor(colorThreshold > 2 ? R.color.digit_red : R.color.digit_grey));
        comma1m.setTextColor(this.getResources().getColor(colorThreshold > 5 ? R.color.digit_red : R.color.digit_grey));
        unit.setTextColor(this.getResources().getColor(colorThreshold > -1 ? R.color.digit_red : R.color.digit_grey));
    }

    private synchronized int adjustCount(Boolean increase) {
        if (increase == null) {
            return this.count;
        }
        if (increase) {
            this.count++;
        }
        else {
            this.count--;
        }
        return this.count;
    }

    public int getValue() {
        return this.value;
    }
}
