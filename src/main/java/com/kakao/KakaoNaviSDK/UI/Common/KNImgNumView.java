/*
 * Draws a number as a row of up to six bitmap images from the shared ImagePool, named imgName plus
 * an underscore and a digit or a symbol such as km, m, dot or colon. setNum picks a layout per
 * ViewType: a plain integer, a distance in meters shown in m or km, or minutes shown as a 12-hour
 * clock. Each branch fills the slots it needs from index 0 and calls updateVisibleDigits so only
 * those leading slots show. imgName must be set before setNum, since it prefixes every lookup.
 */
package com.kakao.KakaoNaviSDK.UI.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import rf.IdRes;
import rf.LayoutRes;
import rf.NaviSdkContext;

import rg.ImagePool;

/**
 * 이미지로 숫자를 표시하는 뷰
 *
 */
@SuppressWarnings("ALL")
public class KNImgNumView extends LinearLayout {

    /**
     * Prefix of every bitmap name looked up in the image pool; with prefix p the digit 7 is loaded
     * as p_7.
     */
    public String imgName = null;

    /**
     * 뷰타입 열거형
     */
    public enum ViewType {
        KNImgNumViewType_Number(0),		//숫자
        KNImgNumViewType_Dist(1),		//거리
        KNImgNumViewType_Time(2);		//시간. 분 단위로 들어옴

        private int value;

        ViewType(int value) { this.value = value; }

        public int getValue() { return value; }
    }



    /**
     * Slots bound from the inflated layout in order; index 0 holds the most significant digit.
     */
    private ImageView [] digitViews = new ImageView[6];
    private int num = 0;
    private ViewType viewType = ViewType.KNImgNumViewType_Number;
    private ImagePool imagePool = null;

    public KNImgNumView(Context context) {
        super(context);
        initView(context);
    }

    public KNImgNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * 아이콘 업데이트 함수.
     * @param num 표시할 수
     * @param viewType 표시할 수 타입
     */
    public void setNum(int num, ViewType viewType) {
        // The arguments are stored even when a negative num returns early without redrawing.
        this.num = num;
        this.viewType = viewType;

        if(digitViews == null || num < 0)
            return;

        switch (viewType) {
            case KNImgNumViewType_Number: //500.이런거
            {
                // The do-while counts digits and counts 0 as one digit; for 500 it runs three
                // times, then the loop fills slots 2, 1, 0 with 0, 0, 5.
                int numberCount = 0;
                int bufNum = num;

                do {
                    bufNum /= 10;
                    numberCount++;
                }
                while(bufNum > 0);

                updateVisibleDigits(numberCount);

                for (int digitIndex = numberCount - 1; digitIndex >= 0; digitIndex--) {
                    if (digitViews[digitIndex] != null) {
                        int numberResource = num % 10;

                        digitViews[digitIndex].setImageBitmap(imagePool.getBitmap(imgName + "_" + numberResource));
                    }

                    num /= 10;
                }
            }
            break;

            case KNImgNumViewType_Dist: //500m, 1.3km 같은 거.
            {
                int unitCount = 1;   // M, KM 같은 단위에 대한 표시. 1칸.
                int numberCount = 0; // 숫자 표시 칸 수.

                // From 10000m the distance is shown in whole kilometers with the remainder
                // dropped: 12345 becomes 12, filling slots 0 and 1 with 1 and 2 and slot 2 with
                // the km image.
                if (num >= 10000)
                {
                    //KM 로만 표시할것.
                    int calcNum = num / 1000;

                    int bufNum = calcNum;
                    do {
                        bufNum /= 10;
                        numberCount++;
                    }
                    while (bufNum > 0);

                    updateVisibleDigits(numberCount+unitCount);

                    //km 설정
                    if (digitViews[numberCount] != null) {
                        digitViews[numberCount].setImageBitmap(imagePool.getBitmap(imgName + "_" + "km"));
                    }
					
                    for (int digitIndex = numberCount-1; digitIndex >= 0; digitIndex--) {
                        if (digitViews[digitIndex] != null) {
                            int numberResource = calcNum%10;
                            digitViews[digitIndex].setImageBitmap(imagePool.getBitmap(imgName + "_" + numberResource));
                        }
                        calcNum /= 10;
                    }
                } else if (num >= 1000) //1000m ~ 9999m
                {

                    //km 설정
                    if (digitViews[3] != null) {
                        digitViews[3].setImageBitmap(imagePool.getBitmap(imgName + "_" + "km"));
                    }


                    //소수점 설정
                    if (digitViews[1] != null) {
                        digitViews[1].setImageBitmap(imagePool.getBitmap(imgName + "_" + "dot"));
                    }


                    //km 소수점 이전 숫자 설정
                    if (digitViews[0] != null) {
                        int calcNum = num / 1000;
                        digitViews[0].setImageBitmap(imagePool.getBitmap(imgName + "_" + calcNum));
                    }


                    //km 소수점 이하 숫자 설정
                    if (digitViews[2] != null) {
                        int calcNum = num / 100;
                        int numberResource = calcNum % 10;

                        digitViews[2].setImageBitmap(imagePool.getBitmap(imgName + "_" + numberResource));
                    }

                    updateVisibleDigits(4); //km 부터 소수점 아래자리 까지.
                } else    //1000m 미만
                {
                    // Below 1000m the meters are drawn whole with the m image after the last
                    // digit: 75 fills slots 0 and 1 with 7 and 5 and slot 2 with m.
                    int calcNum = num;
                    do {
                        calcNum /= 10;
                        numberCount++;
                    }
                    while (calcNum > 0);

                    updateVisibleDigits(numberCount+unitCount);

                    //m 설정
                    if (digitViews[numberCount] != null) {
                        digitViews[numberCount].setImageBitmap(imagePool.getBitmap(imgName + "_" + "m"));
                    }

                    for (int digitIndex = numberCount-1; digitIndex >= 0; digitIndex--) {
                        if (digitViews[digitIndex] != null) {
                            int numberResource = num%10;
                            digitViews[digitIndex].setImageBitmap(imagePool.getBitmap(imgName + "_" + numberResource));
                        }
                        num /= 10;
                    }

                }
            }
            break;

            case KNImgNumViewType_Time: //분이 들어오는데 0:00 형식으로 표시,
            {
                // Five slots form hh:mm on a 12-hour face with whole days dropped: 135 minutes
                // gives 2 hours 15 minutes, shown as 02:15, and 0 or 720 minutes both show 12:00.
                int numberCount = 5;   // 현재 남은 시간 표시. HH:MM 형태
                updateVisibleDigits(numberCount);

                int calcHour = (num/60);
                int calcMin = (num%60);

                //무조건 12시간 기준.
                int sampleHour = calcHour%12;

                if (0 == sampleHour)
                    sampleHour = 12;


                //시 설정
                if (digitViews[0] != null) {
                    int calcNum = sampleHour/10;
                    digitViews[0].setImageBitmap(imagePool.getBitmap(imgName + "_" + calcNum));
                }
                if (digitViews[1] != null) {
                    int numberResource = sampleHour%10;
                    digitViews[1].setImageBitmap(imagePool.getBitmap(imgName + "_" + numberResource));
                }

                //colon 설정
                if (digitViews[2] != null) {
                	digitViews[2].setImageBitmap(imagePool.getBitmap(imgName + "_" + "colon"));
                }

                //분 설정
                if (digitViews[3] != null) {
                    int calcNum = calcMin/10;
                    digitViews[3].setImageBitmap(imagePool.getBitmap(imgName + "_" + calcNum));
                }
                if (digitViews[4] != null) {
                    int numberResource = calcMin%10;
                    digitViews[4].setImageBitmap(imagePool.getBitmap(imgName + "_" + numberResource));
                }
            }
            break;
        }
    }


    /**
     * Shows the first showDigitCount slots and hides the rest with GONE so hidden slots take no
     * space. Only GONE and VISIBLE are switched; a slot set INVISIBLE elsewhere is left as it is.
     */
    private void updateVisibleDigits(int showDigitCount)
    {
        if (digitViews == null) return;

        for (int positionIndex = 0; positionIndex < digitViews.length; positionIndex++) {
            if(digitViews[positionIndex] == null)
                continue;

            if(positionIndex < showDigitCount) {
                if(digitViews[positionIndex].getVisibility() == View.GONE)
                    digitViews[positionIndex].setVisibility(View.VISIBLE);
            } else {
                if(digitViews[positionIndex].getVisibility() == View.VISIBLE)
                    digitViews[positionIndex].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates kn_img_num_view without attaching it, binds its six image slots, then adds it to
     * this layout; the image pool is fetched from NaviSdkContext once per view.
     */
    private void initView(Context context) {

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(LayoutRes.kn_img_num_view, this, false);
        imagePool = NaviSdkContext.getInstance().getKNImagePool();

        bindDigitViews(v);
        addView(v);
    }

    private void bindDigitViews(View v)
    {
        digitViews[0] = v.findViewById(IdRes.kn_img_num_view_img_01);
        digitViews[1] = v.findViewById(IdRes.kn_img_num_view_img_02);
        digitViews[2] = v.findViewById(IdRes.kn_img_num_view_img_03);
        digitViews[3] = v.findViewById(IdRes.kn_img_num_view_img_04);
        digitViews[4] = v.findViewById(IdRes.kn_img_num_view_img_05);
        digitViews[5] = v.findViewById(IdRes.kn_img_num_view_img_06);
    }
}
