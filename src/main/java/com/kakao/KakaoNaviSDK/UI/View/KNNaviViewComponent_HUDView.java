/*
 * Draws a head-up-display panel for turn-by-turn guidance. It shows turn arrows with distances,
 * direction text, remaining time and distance, current speed and a safety-sign block, plus a tap
 * menu for turning the panel off, flipping it and toggling a lock. initialize inflates the layout,
 * caches the child views and then calls setFrame, which rebuilds layout params from screen size,
 * orientation and the flip state, so setFrame needs those views found first. Most public setters
 * cache the last value in a field and only touch a view when the value changes. Menu taps go
 * through onClick, which reports off and lock requests to a HudListener and hides the menu five
 * seconds after the last tap via a Handler message.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.KakaoNaviSDK.UI.Common.KNDistStyledTextView;
import com.kakao.KakaoNaviSDK.UI.Common.KNReverseAbleRelativeLayout;

import rf.DimenRes;
import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.c.HudListener;
import i.f.a.a.c.KNNaviDelegate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class KNNaviViewComponent_HUDView extends KNNaviViewComponent implements View.OnClickListener{
    // View tags used to tell the clicked menu items apart
    private static final int CMD_TURN_OFF = 0;
    private static final int CMD_TURN_FLIP = 1;
    private static final int CMD_LOCK_SWITCH = 2;
    private static final int CMD_LAYOUT_CLICK = 3;

    /**
     * The what-code of the delayed message that hideHandler answers by hiding the menu;
     * scheduleMenuHide drops any pending copy before posting a new one.
     */
    private static final int MSG_HIDE_MENU = 1000;

    private KNReverseAbleRelativeLayout hudViewLayout = null;
    private RelativeLayout safetyLayout = null;
    private LinearLayout rgInfoLayout = null;
    private LinearLayout menuLayout = null;
    private LinearLayout safetyRemainDistLayout = null;
    private TextView remainTime = null;
    private KNMarqueeTextView roadName = null;
    private TextView menuOff = null;
    private TextView menuFlip = null;
    private TextView menuLock = null;
    private TextView safetySpeedLimit = null;
    private TextView safetyRemainTime = null;
    private ImageView rgImage = null;
    private ImageView rgImageSub = null;
    private ImageView safetySign = null;
    private KNDistStyledTextView remainDist = null;
    private KNDistStyledTextView remainDistSub = null;
    private KNDistStyledTextView speed = null;
    private KNDistStyledTextView safetyRemainDist = null;
    private KNDistStyledTextView remainDistAlt = null;

    /**
     * Last values pushed by the setters; -1 and null mean nothing has been shown yet, so a first
     * real value differs from the cache and gets drawn.
     */
    private int remainTimeValue = -1;
    private int distance = -1;
    private int speedValue = -1;
    private int rgImageIdx = -1;
    private int rgDist = -1;
    private int rgImageSubIdx = -1;
    private int rgSubDist = -1;
    private String roadNameRaw = null;
    private String mainRoadName = null;
    private String subRoadName = null;
    /**
     * True when the configured remain-time type is 0, which shows the remaining time as a
     * duration; any other value shows a clock arrival time. Read once here and re-read by
     * setRemainTime only when its showAltRemainTime flag is set.
     */
    private boolean isRemainTimeDuration = KNSdk.getInstance().getKNConfiguration().remainTimeType.getValue() == 0;

    /**
     * Flip state passed to hudViewLayout.setReverse; it starts true, is toggled by the flip menu
     * item, and setFrame picks one of its two layout branches from it.
     */
    private boolean reversed = true;
    /**
     * Lock state toggled by the lock menu item, mirrored in that item's label and sent to the
     * listener both on toggle and by setFrame.
     */
    private boolean locked = false;

    private HudListener listener = null;
    /**
     * Last bundle seen by setSafetyRg, compared by reference to decide whether the sign,
     * visibilities and margins must be rebuilt.
     */
    private Bundle safetyBundle = null;
    private Bitmap safetySignBitmap = null;

    public KNNaviViewComponent_HUDView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_HUDView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Turns a remaining time in seconds into display fields. Minutes are rounded from the absolute
     * value, then formatted either as a duration or as a 12-hour arrival time added to the current
     * hour and minute. For example 3630 s rounds to 61 minutes; at 23:30 the arrival is (1410 +
     * 61) % 1440 = 31, which formats as 12:31 with the morning marker.
     */
    private ArrayList<String> formatRemainTime(int value) {
        int minutes = Math.round(Math.abs(value) / 60.0f);
        if (isRemainTimeDuration) {
            return formatDuration(minutes);
        } else {
            Calendar currentTime = Calendar.getInstance(Locale.KOREA);
            int currentMinutes = currentTime.get(Calendar.HOUR_OF_DAY) * 60 + currentTime.get(Calendar.MINUTE);
            // Wrap the arrival time into a single day
            int totalMinutes = (currentMinutes + minutes) % 1440;
            return formatClockTime(totalMinutes);
        }
    }

    /**
     * Builds two fields: the zero-padded 12-hour time and the morning or afternoon marker. Hours 0
     * and 12 both display as 12. For example 810 minutes gives hour 13, display hour 1 and minute
     * 30, so "01:30" with the afternoon marker.
     */
    private ArrayList<String> formatClockTime(int totalMinutes) {
        int hours = totalMinutes / 60;
        boolean morning = hours < 12;
        int displayHour = hours % 12;
        if (displayHour == 0) {
            displayHour = 12;
        }
        int minutes = totalMinutes % 60;
        ArrayList<String> result = new ArrayList<>();
        // Each digit is printed on its own, which pads hour and minute to two digits, so 9:05
        // becomes "09:05".
        result.add(String.format("%d%d:%d%d", displayHour / 10, displayHour % 10, minutes / 10, minutes % 10));
        result.add(morning ? "오전" : "오후");
        return result;
    }

    /**
     * Formats minutes as hours and minutes in a one-element list, with each part printed digit by
     * digit, so 61 gives "01:01".
     */
    private ArrayList<String> formatDuration(int minutes) {
        int hours = minutes / 60;
        int remainingMinutes = minutes % 60;
        ArrayList<String> result = new ArrayList<>();
        result.add(String.format("%d%d:%d%d", hours / 10, hours % 10, remainingMinutes / 10, remainingMinutes % 10));
        return result;
    }

    /**
     * Both appear actions are set to none for portrait and landscape. The layout is inflated
     * without attaching so every init helper can look up children on the inflated tree before it
     * is added to this view.
     */
    @Override
    protected void initialize(final Context context, KNNaviDelegate delegate) {
        super.initialize(context, delegate);
        appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_None;
        appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_None;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewCompoHUDView = inflater.inflate(LayoutRes.kn_navi_hud_view, this, false);
        initHudViewLayout(viewCompoHUDView);
        initSafetyLayout(viewCompoHUDView);
        initInfoLayouts(viewCompoHUDView);
        initMenuViews(viewCompoHUDView);
        initRgImages(viewCompoHUDView);
        initDistViews(viewCompoHUDView);
        addView(viewCompoHUDView);

        // setFrame writes layout params onto remainTime, rgImage, speed and the other cached
        // views, so it must follow the init helpers.
        setFrame();
    }

    /**
     * Finds the root container, applies the initial flip state and makes a tap anywhere on it
     * toggle the menu through the layout-click tag. On extra-large screens it replaces the params
     * with full-size params inset top and bottom by the 24 margin.
     */
    private void initHudViewLayout(View layout) {
        hudViewLayout = layout.findViewById(IdRes.kn_navi_hud_view_layout);
        hudViewLayout.setReverse(reversed);
        hudViewLayout.setTag(CMD_LAYOUT_CLICK);
        hudViewLayout.setOnClickListener(this);

        if (isTabletScreen()) {
            int margin = (int)getResources().getDimension(DimenRes.layout_navi_margin_24);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, margin, 0, margin);
            hudViewLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The safety block starts hidden; setSafetyRg shows it once a bundle arrives.
     */
    private void initSafetyLayout(View layout) {
        safetyLayout = layout.findViewById(IdRes.kn_navi_hud_safety_layout);
        safetyLayout.setVisibility(View.GONE);
    }

    /**
     * The menu starts hidden and is shown by a tap on the root layout.
     */
    private void initInfoLayouts(View layout) {
        rgInfoLayout = layout.findViewById(IdRes.kn_navi_hud_view_rg_info_layout);
        menuLayout = layout.findViewById(IdRes.kn_navi_hud_view_menu_layout);
        menuLayout.setVisibility(View.GONE);
        safetyRemainDistLayout = layout.findViewById(IdRes.kn_navi_hud_safety_layout_remain_dist);
    }

    /**
     * Styles the text views and registers the three menu items with their command tags and this
     * class as click listener. onClick reads the tag back as an int, so every clickable view needs
     * an Integer tag.
     */
    private void initMenuViews(View layout) {
        remainTime = layout.findViewById(IdRes.kn_navi_hud_view_remain_time);
        remainTime.setTypeface(KNSdk.getInstance().getTFRobotoMedium());

        roadName = layout.findViewById(IdRes.kn_navi_hud_view_txt_roadname);
        roadName.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
        roadName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(DimenRes.text_size_25));
        roadName.setTextColor(Color.parseColor("#66e2ff"));

        menuOff = layout.findViewById(IdRes.kn_navi_hud_view_menu_off);
        menuOff.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
        menuOff.setPaintFlags(menuOff.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        menuOff.setTag(CMD_TURN_OFF);
        menuOff.setOnClickListener(this);

        menuFlip = layout.findViewById(IdRes.kn_navi_hud_view_menu_flip);
        menuFlip.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
        menuFlip.setPaintFlags(menuOff.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        menuFlip.setTag(CMD_TURN_FLIP);
        menuFlip.setOnClickListener(this);

        menuLock = layout.findViewById(IdRes.kn_navi_hud_view_menu_lock);
        menuLock.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
        menuLock.setPaintFlags(menuOff.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        menuLock.setTag(CMD_LOCK_SWITCH);
        menuLock.setOnClickListener(this);

        safetySpeedLimit = layout.findViewById(IdRes.kn_navi_hud_safety_speed_limit);
        safetyRemainTime = layout.findViewById(IdRes.kn_navi_hud_safety_remain_time);
    }

    private void initRgImages(View layout) {
        rgImage = layout.findViewById(IdRes.kn_navi_hud_view_rgimg);
        rgImageSub = layout.findViewById(IdRes.kn_navi_hud_view_rgimg_s);
        safetySign = layout.findViewById(IdRes.kn_navi_hud_safety_sign);
    }

    /**
     * Guidance distances and speed get the larger 25 unit text size; the safety distance and the
     * alternate remaining distance get the smaller 14 size.
     */
    private void initDistViews(View layout) {
        remainDist = layout.findViewById(IdRes.kn_navi_hud_view_txt_remain_dist);
        remainDist.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
        remainDist.setUnitStyle(KNSdk.getInstance().getTFNotoSanCJKkrRegular(), getDimensionPixelSize(DimenRes.text_size_25));

        remainDistSub = layout.findViewById(IdRes.kn_navi_hud_view_txt_remain_dist_s);
        remainDistSub.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
        remainDistSub.setUnitStyle(KNSdk.getInstance().getTFNotoSanCJKkrRegular(), getDimensionPixelSize(DimenRes.text_size_25));

        speed = layout.findViewById(IdRes.kn_navi_hud_view_txt_speed);
        speed.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
        speed.setUnitStyle(KNSdk.getInstance().getTFNotoSanCJKkrRegular(), getDimensionPixelSize(DimenRes.text_size_25));

        safetyRemainDist = layout.findViewById(IdRes.kn_navi_hud_safety_remain_dist);
        safetyRemainDist.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
        safetyRemainDist.setUnitStyle(KNSdk.getInstance().getTFNotoSanCJKkrRegular(), getDimensionPixelSize(DimenRes.text_size_14));

        remainDistAlt = layout.findViewById(IdRes.kn_navi_hud_view_remain_dist);
        remainDistAlt.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
        remainDistAlt.setUnitStyle(KNSdk.getInstance().getTFNotoSanCJKkrRegular(), getDimensionPixelSize(DimenRes.text_size_14));
    }

    /**
     * True when the configuration's screen-size bits include the extra-large flag.
     */
    private boolean isTabletScreen() {
        return (getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing this view, so the
     * delayed hide runs on that thread.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_MENU) {
                menuLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Restarts a 5000 ms countdown. A pending hide is removed first so only the latest tap counts,
     * and the menu hides five seconds after the last tap.
     */
    private void scheduleMenuHide() {
        if (hideHandler.hasMessages(MSG_HIDE_MENU)) {
            hideHandler.removeMessages(MSG_HIDE_MENU);
        }
        hideHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU, 5000);
    }

    /**
     * Stores the receiver of off and lock requests; until it is set those taps only change local
     * state.
     */
    public void initWithListener(HudListener hudListener) {
        listener = hudListener;
    }

    /**
     * Dispatches on the Integer tag set during init. A layout tap toggles the menu. Off hides the
     * menu and asks the listener to turn the panel off. Flip hides the menu, inverts reversed and
     * reruns setFrame for the other branch. Lock toggles locked, relabels the item and reports the
     * new state. Every path ends by restarting the hide countdown, even a tap that just hid the
     * menu.
     */
    @Override
    public void onClick(View view) {
        int cmd = (int)view.getTag();
        switch (cmd) {
            case CMD_LAYOUT_CLICK:
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                } else {
                    menuLayout.setVisibility(View.VISIBLE);
                }
                break;
            case CMD_TURN_OFF:
                menuLayout.setVisibility(View.GONE);
                if (listener != null) {
                    listener.naviHUDMenuViewNeedsToOff();
                }
                break;
            case CMD_TURN_FLIP:
                menuLayout.setVisibility(View.GONE);
                reversed = !reversed;
                hudViewLayout.setReverse(reversed);
                setFrame();
                break;
            case CMD_LOCK_SWITCH:
                locked = !locked;
                menuLock.setText(locked ? "UNLOCK" : "LOCK");
                if (listener != null) {
                    listener.naviHUDMenuViewNeedsToLock(locked);
                }
                break;
        }
        scheduleMenuHide();
    }

    /**
     * Updates the turn arrows, their distances and the direction text, touching each view only
     * when its cached value changes. Arrow bitmaps come from the image pool by name: "hud_arrow_"
     * plus the index for the main arrow, with "_s" appended for the sub arrow. Index 5 loads
     * hud_arrow_5 and hud_arrow_5_s.
     */
    public void setCurRgImgIdx(int imageIndex, int distance, int subImageIndex, int subDist, String rawRoadname, String mainRoadName, String subRoadName) {
        if (this.rgImageIdx != imageIndex) {
            this.rgImageIdx = imageIndex;
            if (rgImage != null) {
                rgImage.setImageBitmap(mImagePool.getBitmap("hud_arrow_" + rgImageIdx));
            }
        }

        if (rgDist != distance) {
            rgDist = distance;
            if (this.remainDist != null) {
                this.remainDist.setDist(distance);
            }
        }

        if (rgImageSubIdx != subImageIndex) {
            rgImageSubIdx = subImageIndex;
            if (rgImageSub != null) {
                rgImageSub.setImageBitmap(mImagePool.getBitmap("hud_arrow_" + rgImageSubIdx + "_s"));
            }
        }

        if (rgSubDist != subDist) {
            rgSubDist = subDist;
            if (remainDistSub != null) {
                remainDistSub.setDist(subDist);
            }
        }

        // Road fields are compared by reference, so an equal string in a new object still counts
        // as a change and rebuilds the text.
        if (this.mainRoadName != mainRoadName || this.subRoadName != subRoadName || roadNameRaw != rawRoadname) {
            if (this.mainRoadName != mainRoadName) {
                this.mainRoadName = mainRoadName;
            }
            if (this.subRoadName != subRoadName) {
                this.subRoadName = subRoadName;
            }

            // The main road name with the direction suffix is preferred. When the sub road name is
            // non-empty it is appended after a comma, before the suffix. Only when the main name
            // is null or empty is the raw road name stored and shown, and that raw value may
            // itself be null.
            String directionText = null;
            if (this.mainRoadName != null && this.mainRoadName.length() > 0) {
                directionText = String.format("%s 방면", this.mainRoadName);
                if (this.subRoadName != null && this.subRoadName.length() > 0) {
                    directionText = String.format("%s, %s 방면", this.mainRoadName, this.subRoadName);
                }
            }

            if (directionText == null) {
                roadNameRaw = rawRoadname;
                directionText = roadNameRaw;
            }

            if (roadName != null) {
                roadName.setText(directionText);
            }
        }
    }

    /**
     * Rebuilds layout params for the remaining-time row, alternate distance, main arrow, info row,
     * speed and safety block from screen size, orientation and flip state. The two branches place
     * these alike in most respects. They differ in the top inset, the info row's height and bottom
     * margin, the speed's bottom margin and the safety block's bottom margin.
     */
    @Override
    protected void setFrame() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        int margin175 = getDimensionPixelSize(DimenRes.layout_navi_margin_175);
        int margin103 = getDimensionPixelSize(DimenRes.layout_navi_margin_103);
        int margin62_5 = getDimensionPixelSize(DimenRes.layout_navi_margin_62_5);
        int margin34 = getDimensionPixelSize(DimenRes.layout_navi_margin_34);
        int margin25 = getDimensionPixelSize(DimenRes.layout_navi_margin_25);
        int margin20 = getDimensionPixelSize(DimenRes.layout_navi_margin_20);
        int margin18 = getDimensionPixelSize(DimenRes.layout_navi_margin_18);
        int margin10 = getDimensionPixelSize(DimenRes.layout_navi_margin_10);
        int margin95 = getDimensionPixelSize(DimenRes.layout_navi_margin_95);
        int margin151 = getDimensionPixelSize(DimenRes.layout_navi_margin_151);
        int margin72 = getDimensionPixelSize(DimenRes.layout_navi_margin_72);
        int margin57 = getDimensionPixelSize(DimenRes.layout_navi_margin_57);
        int margin136 = getDimensionPixelSize(DimenRes.layout_navi_margin_136);

        // Same value as screenWidth, read again. In portrait the alternate distance spans a
        // quarter of the width starting at the middle; in landscape it spans a fifth, starting one
        // fifth in. For example 1080 px wide in portrait gives width 270 at left 540.
        int screenWidthValue = getResources().getDisplayMetrics().widthPixels;

        if (reversed) {
            // In the flipped layout the top row is pulled up by margin20 below Lollipop and sits
            // at 0 from Lollipop on.
            int topMargin = NaviUtil.getIsUpperLollipop() ? 0 : -margin20;
            RelativeLayout.LayoutParams remainTimeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, margin34);

            remainTimeParams.setMargins(margin10, topMargin, 0, 0);
            remainTime.setLayoutParams(remainTimeParams);

            RelativeLayout.LayoutParams remainDistAltParams = new RelativeLayout.LayoutParams(
                delegate.isPortrait() ? screenWidthValue / 4 : screenWidthValue / 5, margin34);

            remainDistAltParams.setMargins(
                delegate.isPortrait() ? screenWidthValue / 4 * 2 : screenWidthValue / 5,
                topMargin, 0, 0);

            remainDistAlt.setLayoutParams(remainDistAltParams);

            // Centers the arrow in the right three fifths of the width. With width 1000 and
            // margin175 of 175: 1000/5*3/2 = 300, minus 87, plus 1000/5*2 = 400, gives 613. In
            // portrait the top offset puts the arrow's bottom at half the screen height. In
            // landscape the arrow sits above the info row with margin18 below it.
            int leftMargin = (screenWidth / 5 * 3 / 2) - (margin175 / 2) + (screenWidth / 5 * 2);
            int topMarginOffset = delegate.isPortrait() ? (screenHeight / 2) - margin175 : 0;
            RelativeLayout.LayoutParams rgImageParams = new RelativeLayout.LayoutParams(margin175, margin175);

            rgImageParams.setMargins(leftMargin, topMarginOffset, 0, delegate.isPortrait() ? 0 : margin18);
            if (delegate.isPortrait()) {
                rgImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                rgImageParams.addRule(RelativeLayout.ABOVE, IdRes.kn_navi_hud_view_rg_info_layout);
            }

            rgImage.setLayoutParams(rgImageParams);

            // In portrait the info row goes below the arrow with margin18 on top. In landscape it
            // is pinned to the bottom, starting two fifths in from the left.
            RelativeLayout.LayoutParams rgInfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, margin103);
            rgInfoParams.setMargins(delegate.isPortrait() ? 0 : screenWidth / 5 * 2, !delegate.isPortrait() ? 0 : margin18, 0, delegate.isPortrait() ? 0 : margin25);
            if (delegate.isPortrait()) {
                rgInfoParams.addRule(RelativeLayout.BELOW, IdRes.kn_navi_hud_view_rgimg);
            } else {
                rgInfoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            rgInfoLayout.setLayoutParams(rgInfoParams);

            // Speed is pinned to the bottom-right in portrait and the bottom-left in landscape,
            // with margin10 from that side.
            RelativeLayout.LayoutParams speedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, margin62_5);
            speedParams.setMargins(delegate.isPortrait() ? 0 : margin10, 0, delegate.isPortrait() ? margin10 : 0, margin25);
            speedParams.addRule(delegate.isPortrait() ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
            speedParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            speed.setLayoutParams(speedParams);

            // The safety block is pinned bottom-left with width margin95, lifted by margin72 in
            // portrait or margin151 in landscape.
            RelativeLayout.LayoutParams safetyRemainDistParams = new RelativeLayout.LayoutParams(margin95, RelativeLayout.LayoutParams.WRAP_CONTENT);
            safetyRemainDistParams.setMargins(margin10, 0, 0, delegate.isPortrait() ? margin72 : margin151);
            safetyRemainDistParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            safetyRemainDistParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            safetyLayout.setLayoutParams(safetyRemainDistParams);
        } else {
            // In the unflipped layout, Lollipop and later push the top row down by the delegate's
            // status bar height.
            int topMargin = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;
            RelativeLayout.LayoutParams remainTimeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, margin34);
            remainTimeParams.setMargins(margin10, topMargin, 0, 0);
            remainTime.setLayoutParams(remainTimeParams);

            RelativeLayout.LayoutParams remainDistAltParams = new RelativeLayout.LayoutParams(
                delegate.isPortrait() ? screenWidthValue / 4 : screenWidthValue / 5, margin34);
            remainDistAltParams.setMargins(
                delegate.isPortrait() ? screenWidthValue / 4 * 2 : screenWidthValue / 5,
                topMargin, 0, 0);

            remainDistAlt.setLayoutParams(remainDistAltParams);

            int rgImageLeft = (screenWidth / 5 * 3 / 2) - (margin175 / 2) + (screenWidth / 5 * 2);
            int rgImageTop = delegate.isPortrait() ? (screenHeight / 2) - margin175 : 0;
            RelativeLayout.LayoutParams rgImageParams = new RelativeLayout.LayoutParams(margin175, margin175);

            rgImageParams.setMargins(rgImageLeft, rgImageTop, 0, delegate.isPortrait() ? 0 : margin18);
            if (delegate.isPortrait()) {
                rgImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                rgImageParams.addRule(RelativeLayout.ABOVE, IdRes.kn_navi_hud_view_rg_info_layout);
            }

            rgImage.setLayoutParams(rgImageParams);

            // Here the info row wraps its content and has no bottom margin, unlike the fixed
            // margin103 height in the flipped layout.
            RelativeLayout.LayoutParams rgInfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            rgInfoParams.setMargins(delegate.isPortrait() ? 0 : screenWidth / 5 * 2, !delegate.isPortrait() ? 0 : margin18, 0, 0);
            if (delegate.isPortrait()) {
                rgInfoParams.addRule(RelativeLayout.BELOW, IdRes.kn_navi_hud_view_rgimg);
            } else {
                rgInfoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            rgInfoLayout.setLayoutParams(rgInfoParams);

            RelativeLayout.LayoutParams speedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, margin62_5);
            speedParams.setMargins(delegate.isPortrait() ? 0 : margin10, 0, delegate.isPortrait() ? margin10 : 0, 0);
            speedParams.addRule(delegate.isPortrait() ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
            speedParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            speed.setLayoutParams(speedParams);

            RelativeLayout.LayoutParams safetyRemainDistParams = new RelativeLayout.LayoutParams(margin95, RelativeLayout.LayoutParams.WRAP_CONTENT);
            safetyRemainDistParams.setMargins(margin10, 0, 0, delegate.isPortrait() ? margin57 : margin136);
            safetyRemainDistParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            safetyRemainDistParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            safetyLayout.setLayoutParams(safetyRemainDistParams);
        }

        // While the inherited show flag is set, every relayout re-sends the lock state, so a flip
        // tap also reports locked to the listener.
        if (listener != null && show) {
            listener.naviHUDMenuViewNeedsToLock(locked);
        }
    }

    /**
     * Null or empty lists are ignored. Duration mode shows field 0 with the required-time suffix.
     * Clock mode puts the marker from field 1 before the time, which relies on formatClockTime
     * returning two fields. Both modes read the same flag that chose the formatter.
     */
    private void setRemainTimeText(ArrayList<String> timeFields) {
        if (timeFields == null || timeFields.size() <= 0) {
            return;
        }

        if(isRemainTimeDuration)
            remainTime.setText(timeFields.get(0) + " 소요");
        else
            remainTime.setText(timeFields.get(1) + " " + timeFields.get(0));
    }

    private void setDist(int distance) {
        if (remainDistAlt != null) {
            remainDistAlt.setDist(distance);
        }
    }

    /**
     * Redraws the time when its seconds change, or whenever showAltRemainTime is set. In that case
     * the mode flag is first reloaded from configuration, so a mode switch redraws even with an
     * unchanged time. The distance goes to remainDistAlt only when it changes.
     */
    public void setRemainTime(int remainTime, int distance, boolean showAltRemainTime) {
        if (showAltRemainTime) {
            isRemainTimeDuration = KNSdk.getInstance().getKNConfiguration().remainTimeType.getValue() == 0;
        }

        if (remainTimeValue != remainTime || showAltRemainTime) {
            remainTimeValue = remainTime;
			setRemainTimeText(formatRemainTime(remainTime));
        }

        if (this.distance != distance) {
            this.distance = distance;
	        setDist(distance);
        }
    }

    /**
     * Shows or hides the safety block on every call, depending on whether a bundle is given. The
     * sign, visibilities, speed-limit text and margins are rebuilt only when a different bundle
     * object arrives. Remaining distance and time are refreshed on every call with a non-null
     * bundle. The bundle is read through the keys code, speed_limit and distfroms.
     */
    public void setSafetyRg(Bundle safetyBundle, int position, int distance, int time) {
        if (safetyBundle == null) {
            safetyLayout.setVisibility(View.GONE);
        } else {
            safetyLayout.setVisibility(View.VISIBLE);
        }

        if (this.safetyBundle != safetyBundle) {
            this.safetyBundle = safetyBundle;
            if (this.safetyBundle != null) {
                int signCode = this.safetyBundle.getInt("code");
                // Resets the speed-limit text size for each new bundle, because one code below
                // shrinks it and that size would otherwise carry over to the next sign.
                safetySpeedLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.text_size_36));
                switch (signCode) {
                    case 1092:
                    case 1093:
                    case 1096:
                        // Three codes share one sign bitmap; any other code loads the bitmap named
                        // after itself, so code 1081 loads hud_sign_1081.
                        safetySignBitmap = mImagePool.getBitmap("hud_sign_1093");
                        break;
                    default:
                        safetySignBitmap = mImagePool.getBitmap(String.format("hud_sign_%d", signCode));
                        break;
                }
                if (safetySign != null) {
                    safetySign.setImageBitmap(safetySignBitmap);
                }

                if (safetyRemainDistLayout != null && safetyRemainDist != null) {
                    // The remaining-distance row is shown only for the codes listed here and
                    // hidden for all others; visibility is written only when it differs.
                    switch (signCode) {
                        case 1081:
                        case 1082:
                        case 1083:
                        case 1084:
                        case 1085:
                        case 1086:
                        case 1088:
                        case 1089:
                        case 1090:
                        case 1092:
                        case 1093:
                        case 1094:
                        case 1095:
                        case 1096:
                            if (safetyRemainDistLayout.getVisibility() != View.VISIBLE) {
                                safetyRemainDistLayout.setVisibility(View.VISIBLE);
                            }
                            if (safetyRemainDist.getVisibility() != View.VISIBLE) {
                                safetyRemainDist.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            if (safetyRemainDistLayout.getVisibility() != View.GONE) {
                                safetyRemainDistLayout.setVisibility(View.GONE);
                            }
                            if (safetyRemainDist.getVisibility() != View.GONE) {
                                safetyRemainDist.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

                if (safetySpeedLimit != null) {
                    safetySpeedLimit.setText(Integer.toString(safetyBundle.getInt("speed_limit")));
                }

                // Each code that shows the speed limit also picks its own top margin. Other codes
                // hide the limit and leave topMargin at 0.
                int topMargin = 0;
                switch (signCode) {
                    case 1081:
                    case 1082:
                        if (safetySpeedLimit.getVisibility() != View.VISIBLE) {
                            safetySpeedLimit.setVisibility(View.VISIBLE);
                        }
                        topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_23);
                        break;
                    case 1086:
                        if (safetySpeedLimit.getVisibility() != View.VISIBLE) {
                            safetySpeedLimit.setVisibility(View.VISIBLE);
                        }
                        topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_29_5);
                        break;
                    case 1089:
                        if (safetySpeedLimit.getVisibility() != View.VISIBLE) {
                            safetySpeedLimit.setVisibility(View.VISIBLE);
                        }
                        safetySpeedLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.text_size_28));
                        topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_39);
                        break;
                    case 1092:
                    case 1093:
                    case 1096:
                        if (safetySpeedLimit.getVisibility() != View.VISIBLE) {
                            safetySpeedLimit.setVisibility(View.VISIBLE);
                        }
                        topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_31_5);
                        break;
                    default:
                        if (safetySpeedLimit.getVisibility() != View.GONE) {
                            safetySpeedLimit.setVisibility(View.GONE);
                        }
                        break;
                }

                // The margin is written only while the limit is visible, by editing the existing
                // params in place. The cast requires those params to be RelativeLayout params.
                if (safetySpeedLimit != null && safetySpeedLimit.getVisibility() != View.GONE) {
                    RelativeLayout.LayoutParams safetySpeedLimitParams = (RelativeLayout.LayoutParams) safetySpeedLimit.getLayoutParams();
                    safetySpeedLimitParams.topMargin = topMargin;
                    safetySpeedLimit.setLayoutParams(safetySpeedLimitParams);
                }

                if (safetyRemainTime != null) {
                    switch (signCode) {
                        case 1092:
                        case 1093:
                        case 1096:
                            if (safetyRemainTime.getVisibility() != View.VISIBLE) {
                                safetyRemainTime.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            if (safetyRemainTime.getVisibility() != View.GONE) {
                                safetyRemainTime.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            }
        }

        // Code 1096 takes the remaining distance and time from the arguments. Every other code
        // derives the distance as the bundle's distfroms minus the current position, e.g. 5200 -
        // 4800 = 400.
        if (safetyBundle != null) {
            if (safetyBundle.getInt("code") == 1096) {
                if (safetyRemainDist != null) {
                    safetyRemainDist.setDist(distance);
                }
                if (safetyRemainTime != null) {
                    if (time > 0) {
                        String timeText;
                        // Under a minute shows seconds, under ten minutes shows minutes with one
                        // tenths digit, and longer times show whole minutes. For example 45 gives
                        // 45 초; 150 gives 2 and (30 / 6) = 5, so 2.5 분; 725 gives 12 분. A time of
                        // 0 or less shows the fixed timeout text instead.
                        if (time < 60) {
                            timeText = String.format("%d 초", time);
                        } else {
                            if (time < 600) {
                                timeText = String.format("%d.%d 분", time / 60, (time % 60) / 6);
                            } else {
                                timeText = String.format("%d 분", time / 60);
                            }
                        }

                        safetyRemainTime.setText(timeText);
                        // Highlight when the time needed at the current speed is shorter than the remaining time
                        if (speedValue == 0 || time >= (distance * 36 / (speedValue * 10))) {
                            safetyRemainTime.setTextColor(-1);
                        } else {
                            safetyRemainTime.setTextColor(-829102);
                        }
                    } else {
                        safetyRemainTime.setText("시간초과");
                        safetyRemainTime.setTextColor(-9706960);
                    }
                }
            } else {
                int dist = safetyBundle.getInt("distfroms") - position;
                if (safetyRemainDist != null) {
                    safetyRemainDist.setDist(dist);
                }
            }
        }
    }

    /**
     * Caches the speed and formats it with a km/h suffix. Visibility is written on every call: the
     * -1 sentinel hides the view and any other value shows it. So setSpeed(-1) hides the speed,
     * while setSpeed(0) shows 0km/h.
     */
    public void setSpeed(int speedValue) {
        if (this.speedValue != speedValue) {
            this.speedValue = speedValue;
            if (speed != null) {
                speed.setSpeed(String.format("%dkm/h", speedValue));
            }
        }

        if (this.speedValue == -1) {
            speed.setVisibility(View.GONE);
        } else {
            speed.setVisibility(View.VISIBLE);
        }
    }
}
