/*
 * Draws one digit as a split-flap made of four text views (front and back, upper and lower
 * halves), and each view's tag holds the digit it shows. setDigit either writes the digit to all
 * four views at once or starts a loop in DigitFlipper that steps the digit up by one per flip,
 * wrapping from 9 to 0, until it reaches the target. Each flip folds the front upper half to the
 * middle and then unfolds the front lower half. The animation callbacks rewrite the texts between
 * these two steps and then check the target again.
 */
package com.kakao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.taxi.R;

public class FlipmeterSpinner extends RelativeLayout {

    private View spinnerView = null;
    private DigitFlipper digitFlipper = null;
    /**
     * Listens to both of its own animations, and their start and end callbacks are what advance
     * the loop.
     */
    static class DigitFlipper implements Animation.AnimationListener {

        public interface OnCompleteListener {
            public void onComplete(int spinnerPlaceId);
        }

        private Context context;
        private OnCompleteListener listener;

        private TextView backUpper = null;
        private TextView backLower = null;
        private TextView frontUpper = null;
        private TextView frontLower = null;

        /**
         * While a roll is running this can hold 10 to 19, meaning pass 9 to 0 first. Example:
         * showing 5 and rolling toward 8, setDigit(3) sets 13, the loop steps through 6 to 9, the
         * wrap turns 13 into 3, and then it steps 0 to 3.
         */
        private int targetDigit = 0;
        /**
         * Digit shown after the last completed step, read back from a view tag in startFlip.
         */
        private int shownDigit = 0;
        private int spinnerId;
        /**
         * Set by the first animated setDigit and cleared in checkComplete when the target is
         * reached.
         */
        private boolean flipping;

        private Animation pointToMiddleAnim;
        private Animation pointFromMiddleAnim;

        public DigitFlipper(Context ctx, int spinnerId, View spinnerView, OnCompleteListener listener) {

            this.context = ctx;
            this.spinnerId = spinnerId;
            this.listener = listener;

            backUpper = (TextView) spinnerView.findViewById(R.id.FlipMeterSpinner_back_upper);
            backLower = (TextView) spinnerView.findViewById(R.id.FlipMeterSpinner_back_lower);
            frontUpper = (TextView) spinnerView.findViewById(R.id.FlipMeterSpinner_front_upper);
            frontLower = (TextView) spinnerView.findViewById(R.id.FlipMeterSpinner_front_lower);
            initAnimations();
        }

        public void setFrontColor(int color) {
            frontUpper.setTextColor(color);
            frontLower.setTextColor(color);
        }

        /**
         * 자식 스피너가 구를 숫자를 설정한다.
         * 
         * @param digit : 표시할 숫자. 0~9 범위로 제한된다.
         * @param animate : 애니메이션이 필요할 경우 true를 설정한다.
         */
        public void setDigit(int digit, boolean animate) {
            if (digit < 0) {
                digit = 0;
            }
            if (digit > 9) {
                digit = 9;
            }
            // 목표 숫자를 갱신.
            targetDigit = digit;

            // 애니메이션이 필요한 경우
            if (animate) {
                // 이미 롤링중인 경우
                if (flipping && targetDigit < 10) {
                    // 한 바퀴 더 돌도록 10을 더한다.
                    targetDigit = targetDigit + 10 ;
                } else {
                    // 첫 실행 시 플래그 설정
                    flipping = true;
                    // Only the first animated call starts the loop. Later calls during a roll just
                    // change the target, which the running loop picks up.
                    startFlip(true);
                }
            } else {
                // All four halves and their tags take the digit at once.
                showDigit(targetDigit);
            }
        }

        /**
         * The first call reads the front upper tag, which holds the digit already shown. Later
         * calls read the front lower tag, which onAnimationStart set to the next digit, so
         * shownDigit moves up by one per flip.
         */
        private void startFlip(boolean first) {
            // 다음 계산을 위해 남겨둠.
            shownDigit = readTagDigit(first);
            checkComplete();
        }

        private void initAnimations() {
            // Gives readTagDigit an Integer to read before any digit has been shown.
            backUpper.setTag(0);
            backLower.setTag(0);
            frontUpper.setTag(0);
            frontLower.setTag(0);

            pointToMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.flip_point_to_middle);
            pointToMiddleAnim.setAnimationListener(this);
            pointFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.flip_point_from_middle);
            pointFromMiddleAnim.setAnimationListener(this);
        }

        private void checkComplete() {
            // 목표 숫자에 도달하면 플래그를 내리고 리스너에 알린다.
            if (targetDigit == shownDigit) {
                flipping = false;
                if (listener != null) {
                    listener.onComplete(this.spinnerId);
                }
            } else {
                // Target not reached yet, so the next flip starts with the upper half.
                playFlipAnimation(true);
            }
        }

        private void playFlipAnimation(boolean current) {
            // 플래그에 따라서 상단 혹은 하단 앞면의 애니메이션을 시작한다.
            if (current) {
                frontUpper.clearAnimation();
                frontUpper.setAnimation(pointToMiddleAnim);
                frontUpper.startAnimation(pointToMiddleAnim);
            } else {
                frontLower.clearAnimation();
                frontLower.setAnimation(pointFromMiddleAnim);
                frontLower.startAnimation(pointFromMiddleAnim);
            }
        }

        private int readTagDigit(boolean current) {
            int digit = 0;
            try {
                if (current) {
                    // A missing tag unboxes as null and throws NullPointerException, and a
                    // non-Integer tag throws ClassCastException. Both are caught and leave 0.
                    digit = (Integer) frontUpper.getTag();
                } else {
                    digit = (Integer) frontLower.getTag();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (digit > 9) {
                digit = 0;
            }

            return digit;
        }

        private int nextDigit() {
            // 다음에 표현될 숫자를 계산한다.
            int nextDigit;
            // Past 9 the wheel wraps to 0, and any carried 10 is removed from the target, so 13
            // becomes 3. This is called twice per flip with shownDigit unchanged, and the second
            // call finds the target already below 10.
            if (shownDigit + 1 > 9) {
                // 기존 값초과시 초기화
                if (targetDigit > 9) {
                    targetDigit = targetDigit - 10;
                }
                nextDigit = 0;
            } else {
                nextDigit = shownDigit + 1;
            }
            return nextDigit;
        }

        private void showDigit(int digit) {
            setDigitText(backUpper, digit);
            setDigitText(backLower, digit);
            setDigitText(frontUpper, digit);
            setDigitText(frontLower, digit);
        }

        private void setDigitText(TextView digitTextView, int digit) {
            digitTextView.setText("" + digit);
            // readTagDigit reads back the tag, not the text.
            digitTextView.setTag(digit);
        }

        /* (non-Javadoc)
         * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation == pointToMiddleAnim) {
                // The upper half has folded away, so the lower half now unfolds from the middle.
                frontUpper.setVisibility(View.INVISIBLE);
                playFlipAnimation(false);
            } else if (animation == pointFromMiddleAnim) {
                frontUpper.setVisibility(View.VISIBLE);
                // All four halves now match the new digit before startFlip(false) reads the front
                // lower tag.
                setDigitText(frontUpper, nextDigit());
                setDigitText(backLower, nextDigit());
                startFlip(false);
            }
        }

        /* (non-Javadoc)
         * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
         */
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        /* (non-Javadoc)
         * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
         */
        @Override
        public void onAnimationStart(Animation animation) {
            if (animation == pointToMiddleAnim) {
                frontLower.setVisibility(View.INVISIBLE);
                frontUpper.setVisibility(View.VISIBLE);
                // While the upper half folds, the back upper and the hidden front lower views
                // already carry the next digit, ready to be revealed.
                setDigitText(frontLower, nextDigit());
                setDigitText(backUpper, nextDigit());
            } else if (animation == pointFromMiddleAnim) {
                frontLower.setVisibility(View.VISIBLE);
            }
        }
    }

    private Context context;

    /**
     * Clamped copy of the last requested digit, which runs ahead of the shown digit during an
     * animation.
     */
    private int currentDigit;

    public FlipmeterSpinner(final Context context) {
        super(context);
        // Must be set before initView, which uses it to get the inflater.
        this.context = context;
        initView();
    }

    public FlipmeterSpinner(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FlipmeterSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public View getFlipmeterSpinner() {
        return spinnerView;
    }

    public void setDigit(int digit, boolean animate) {
        digitFlipper.setDigit(digit, animate);
        currentDigit = Math.max(0, Math.min(9, digit));
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root given, inflate attaches the layout to this view and returns it, so
        // spinnerView is this spinner.
        spinnerView = inflater.inflate(R.layout.view_flipmeter_spinner, this);
        // getId is read during construction. The null listener means completion is never reported
        // for spinners built here.
        digitFlipper = new DigitFlipper(context, this.getId(), spinnerView, null);
    }

    public int getCurrentDigit() {
        return this.currentDigit;
    }

    public void setFrontColor(int textColor) {
        digitFlipper.setFrontColor(textColor);
    }
}
