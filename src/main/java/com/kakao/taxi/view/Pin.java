package com.kakao.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.kakao.taxi.R;

/**
 * The pin drawn over the centre of the map while a point is picked. Its type chooses the image;
 * while the map is dragged it is lifted above the centre and set down again afterwards.
 */
public class Pin extends AppCompatImageView {

    public enum PinType {
        ORIGIN(R.drawable.base_pin_start),
        DESTINATION(R.drawable.base_pin_end),
        ORIGIN_BIG(R.drawable.base_pin_start),
        DEST_BIG(R.drawable.base_pin_end);

        private final int imageRes;

        PinType(int imageRes) {
            this.imageRes = imageRes;
        }

        public int getImageRes() {
            return imageRes;
        }
    }

    private static final int LIFT_DP = 12;
    private static final long LIFT_DURATION_MS = 150L;

    private PinType type = PinType.ORIGIN;
    private boolean lifted;

    public Pin(Context context) {
        this(context, null);
    }

    public Pin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(type);
    }

    public PinType getType() {
        return type;
    }

    public void setType(PinType type) {
        this.type = type;
        setImageResource(type.getImageRes());
    }

    public boolean isLifted() {
        return lifted;
    }

    /** true lifts the pin while the map moves under it; false sets it down on the centre. */
    public void animateCenterTarget(boolean lift) {
        lifted = lift;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LIFT_DP, getResources().getDisplayMetrics());
        animate().cancel();
        animate().translationY(lift ? -px : 0f).setDuration(LIFT_DURATION_MS).start();
    }
}
