/*
 * Builds the settings overlay with a close label, a night mode toggle and a sound volume slider.
 * onClick handles the close label (tag 0) and the night layout and check image (both tag 3). It
 * first reports to the listener through notifyMenuShow, then asks it to close or to switch night
 * mode. The slider keeps its value locally while dragging, writes it to the SDK configuration only
 * when the drag ends, and then plays a sound. setNightMode lets the caller sync the toggle from
 * outside.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import i.f.a.a.c.SettingMenuListener;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.c.KNLayoutRes;
import navi.sdk.core.engine.sound.SoundItem;
import i.f.a.KNSdk;
import com.kakao.taxi.R;

public class KNNaviViewComponent_SettingMenuView extends KNNaviViewComponent
        implements  View.OnClickListener
{
    private TextView closeText = null;
    private RelativeLayout nightLayout = null;
    private SeekBar volumeSeekBar = null;
    private ImageView nightCheckImage = null;
    private TextView nightText = null;
    /**
     * Starts false, so the check image shows off until setNightMode or a tap changes it.
     */
    private boolean nightModeEnabled = false;
    /**
     * Volume as a float that the slider maps to progress by a factor of 100.
     */
    private float soundVolume = 0;

    private SettingMenuListener listener = null;
    private Typeface typeface = null;

    public KNNaviViewComponent_SettingMenuView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_SettingMenuView(Context context, AttributeSet set) {
        super(context, set);
    }

    private void initCloseAndNightText(View rootView)
    {
        closeText = (TextView)rootView.findViewById(R.id.kn_navi_setting_menu_txt_close);
        closeText.setTag(0);
        closeText.setOnClickListener(this);

        // 상위 컴포넌트의 nightMode 값으로 초기 색상 설정
        nightText = (TextView)rootView.findViewById(R.id.kn_navi_setting_menu_txt_night);
        // Uses the inherited nightMode for the first colour; initNightCheckImage later repaints it
        // from nightModeEnabled.
        nightText.setTextColor(nightMode ? 0xFF007AFF : 0xFF656565);
    }

    /**
     * Fetched once and reused for every text view.
     */
    private void ensureTypeface() {
        if (typeface == null) {
            typeface = KNSdk.getInstance().getTFNotoSanCJKkrRegular();
        }
    }

    /**
     * Walks the tree depth first and gives every TextView, subclasses included, the typeface.
     * Other leaf views are skipped.
     */
    private void setGlobalFont(View view){
        ensureTypeface();

        if(view instanceof TextView){
            ((TextView) view).setTypeface(typeface);
        } else if(view instanceof ViewGroup){
            ViewGroup groupView = (ViewGroup) view;
            int childCount = groupView.getChildCount();
            for(int i = 0; i < childCount ; i++){
                View child = groupView.getChildAt(i);
                setGlobalFont(child);
            }
        }
    }

    private void initNightLayout(View rootView)
    {
        nightLayout = (RelativeLayout)rootView.findViewById(R.id.kn_navi_setting_menu_night_layout);
        // Shares tag 3 with the check image, so both toggle night mode.
        nightLayout.setTag(3);
        nightLayout.setOnClickListener(this);
    }

    private void notifyMenuShow()
    {
        if(listener != null)
            listener.naviSettingMenuViewNeedsToShow();
    }

    private void initVolumeSeekBar(View rootView)
    {
        // Example: a stored volume of 0.755 sets progress 75 after truncation, and dragging to 40
        // makes soundVolume 0.4.
        soundVolume = KNSdk.getInstance().getKNConfiguration().soundVolume;

        volumeSeekBar = (SeekBar)rootView.findViewById(R.id.kn_navi_setting_menu_volume_seeker);
        volumeSeekBar.setProgress((int)(soundVolume * 100));
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                float curVolume = progress / 100.0f;
                soundVolume = curVolume;
            }
            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                notifyMenuShow();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Written only when the drag ends, so the configuration is updated once per drag.
                // A SoundItem holding sound 0 is then played directly.
                KNSdk.getInstance().getKNConfiguration().setSoundVolume(soundVolume);
                SoundItem sound = new SoundItem();
                sound.addSound(0);
                KNSdk.getInstance().getKNSoundManager().directSoundPlay(sound);
                notifyMenuShow();
            }
        });
    }

    private void initNightCheckImage(View rootView)
    {
        nightCheckImage = (ImageView)rootView.findViewById(R.id.kn_navi_setting_menu_check_night);
        nightCheckImage.setTag(3);
        nightCheckImage.setImageBitmap(nightModeEnabled ? mImagePool.getBitmap("kn_menu_setting_night_on") : mImagePool.getBitmap("kn_menu_setting_night_off"));
        nightCheckImage.setOnClickListener(this);

        // Needs nightText, so initCloseAndNightText must run first.
        nightText.setTextColor(nightModeEnabled ? 0xFF007AFF : 0xFF656565);
    }

    public void initWithListener(SettingMenuListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate delegate)
    {
        super.initialize(context, delegate);

        appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FadeIn;
        appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FadeIn;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.kn_navi_settingmenu_view, this, false);

        setGlobalFont(rootView);

        // initCloseAndNightText must come before initNightCheckImage, which reads nightText.
        initCloseAndNightText(rootView);
        initNightLayout(rootView);
        initVolumeSeekBar(rootView);
        initNightCheckImage(rootView);

        addView(rootView);

        setFrame();
    }

    @Override
    public void onClick(View view)
    {
        // Every click reports to the listener before the tag is checked.
        notifyMenuShow();

        int tag = (Integer) view.getTag();
        if (tag == 0) {
            if (listener != null)
                listener.naviSettingMenuViewNeedsToClose();
        }
        else if (tag == 3) {
            nightModeEnabled = !nightModeEnabled;
            nightCheckImage.setImageBitmap(nightModeEnabled ? mImagePool.getBitmap("kn_menu_setting_night_on") : mImagePool.getBitmap("kn_menu_setting_night_off"));
            nightText.setTextColor(nightModeEnabled ? 0xFF007AFF : 0xFF656565);
            if (listener != null)
                listener.naviSettingMenuViewNeedsToChangeNightModeState(nightModeEnabled);
        }
    }

    @Override
    protected void setFrame()
    {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Landscape width is the screen width minus the landscape guidance view width, aligned to
        // the right edge; portrait fills the screen.
        int width = delegate.isPortrait() ? screenWidth : screenWidth - getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_LANDSCAPE_W);
        lp.width = width;
        if (!delegate.isPortrait())
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        setLayoutParams(lp);
    }

    @Override
    public void show(boolean animated, KNLayoutRes layoutRes)
    {
        super.show(animated, layoutRes);
        // Only animated shows notify the listener.
        if (animated) {
            notifyMenuShow();
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightModeEnabled = nightMode;
        // Before initialize the views do not exist yet, so only the flag is stored, and
        // initNightCheckImage applies it later.
        if (nightCheckImage != null) {
            nightCheckImage.setImageBitmap(nightMode ? mImagePool.getBitmap("kn_menu_setting_night_on") : mImagePool.getBitmap("kn_menu_setting_night_off"));
            nightText.setTextColor(nightModeEnabled ? 0xFF007AFF : 0xFF656565);
        }
    }
}
