/*
 * Draws a "nearby places" button that opens a popup of category icons (fuel/charging, food,
 * convenience, parking) and reports the chosen category to an AroundMenuListener. Taps from the
 * icons and the button all go through onClick. onClick uses the view tag to set selectedCategory,
 * calls updateSelectedState to highlight the choice (or clear it when the same category is tapped
 * again), and calls closeLayout to hide the popup and restyle the button. It then notifies the
 * listener through showAroundCategory only when the category differs from lastCategory. The popup
 * closes itself five seconds after opening through a Handler message, or sooner on a button tap or
 * a touch on the surrounding empty area.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import rf.LayoutRes;
import rf.NaviSdkContext;

import sf.KNConfiguration;

import i.f.a.a.c.AroundMenuListener;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.c.KNLayoutRes;

import xf.AroundSetting;

public class KNNaviViewComponent_AroundMenuView extends KNNaviViewComponent implements  View.OnClickListener{
    private ImageView menuButton, oilIcon, foodIcon, convenienceIcon, parkingIcon;
    private TextView oilText, foodText, convenienceText, parkingText;
    private RelativeLayout menuLayout;
    private RelativeLayout oilIconLayout, foodIconLayout, convenienceIconLayout, parkingIconLayout, emptyLayout;
    /**
     * selectedCategory has no initializer and stays null until initialize sets it to None.
     * lastCategory holds the category last reported to the listener, and every "changed?" check
     * compares against it.
     */
    private AroundSetting.AroundSettingType  selectedCategory, lastCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_None;
    private AroundMenuListener menuListener;
    private boolean isOffset = false;
    private boolean isWide = false;
	private boolean pending = false;
    public boolean active = false;
    /**
     * Chooses which fuel category the first popup icon stands for: 0 is OilSt, 1 is GasSt and 2 is
     * PowSt. It is set from the configured gas type each time the popup opens.
     */
    private int gasTypeIndex = 0;

    public boolean mNightModeChange = false;
    /**
     * Handles message 1000, which closes the popup on the UI thread. onClick sends it delayed for
     * the auto-close and immediately for a manual close.
     */
    private Handler closeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeLayout();
        }
    };

    public KNNaviViewComponent_AroundMenuView(Context context) {
        super(context);
    }

    @Override
    protected boolean canShow() {
        // In landscape the component is hidden while the offset flag from updatePosition is set.
        // In portrait it can always show.
        return delegate.isPortrait() || !isOffset;
    }

    /**
     * Hides the popup and restores the button image. With nothing selected, the button gets the
     * default icon (electric or fuel, by configured gas type and night mode). Otherwise it gets
     * that category's "on" icon on the day background.
     */
    public void closeLayout() {
        if( menuLayout != null ){
            if( menuLayout.getVisibility() == View.VISIBLE ){
                menuLayout.setVisibility(View.GONE);
            }
        }

        if( selectedCategory == AroundSetting.AroundSettingType.KNCategoryPoiCode_None ){
            if(NaviSdkContext.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_Electric) {
                menuButton.setImageResource(nightMode ? DrawableRes.kn_navi_view_component_around_menu_view_icon_elec :DrawableRes.kn_navi_view_component_around_menu_button_default_elec_icon );
            }else {
                menuButton.setImageResource(nightMode ? DrawableRes.kn_navi_view_component_around_menu_view_icon_oil : DrawableRes.kn_navi_view_component_around_menu_button_default_icon);
            }
            menuButton.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_around_menu_button_background_n : DrawableRes.kn_navi_view_component_around_menu_button_background);
        }
        else{
            switch(selectedCategory){
                case KNCategoryPoiCode_OilSt:
                case KNCategoryPoiCode_GasSt: {
                    menuButton.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_oil_on);
                    break;
                }
                case KNCategoryPoiCode_PowSt:{
                    menuButton.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_oil_elec_on);
                    break;
                }
                case KNCategoryPoiCode_Food:{
                    menuButton.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_food_on);
                    break;
                }
                case KNCategoryPoiCode_Convenience:{
                    menuButton.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_convenience_on);
                    break;
                }
                case KNCategoryPoiCode_Parking:{
                    menuButton.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_parking_on);
                    break;
                }
            }
            menuButton.setBackgroundResource(DrawableRes.kn_navi_view_component_around_menu_button_background);
        }
        // Clears the flag nightMode sets after restoring a category, and stops the empty area from
        // catching clicks once the popup is gone.
        mNightModeChange = false;
        if( emptyLayout != null && emptyLayout.isClickable() ){
            emptyLayout.setClickable(false);
        }
    }

    /**
     * Selection pushed from outside the view. It does nothing when type already equals the current
     * selection. The listener is told only if the result differs from the last reported category.
     */
    public void externalAroundSelect(AroundSetting.AroundSettingType type) {
        if (selectedCategory != type){
            selectedCategory = type;
            updateSelectedState();
            closeLayout();
            if (lastCategory != selectedCategory) {
                showAroundCategory(selectedCategory);
            }
            lastCategory = selectedCategory;
        }
    }

    public AroundSetting.AroundSettingType getSelectedCategory(){
        return selectedCategory;
    }

    /**
     * Resets everything to no selection, including the fuel index. Because last and selected are
     * both None, updateSelectedState leaves None in place. The listener is then told to show
     * nothing and the button returns to its default icon.
     */
    public void initCodeSelect(){
        if (selectedCategory != AroundSetting.AroundSettingType.KNCategoryPoiCode_None){
            selectedCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_None;
            lastCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_None;
            gasTypeIndex = 0;
            updateSelectedState();
            showAroundCategory(selectedCategory);
            closeLayout();
        }
    }

    /**
     * Immediately reports the current selection to the newly attached listener, so it starts in
     * sync.
     */
    public void initWithListener(AroundMenuListener l){
        menuListener = l;
        showAroundCategory(selectedCategory);
    }

    @Override
    public void initialize(Context context, KNNaviDelegate delegate) {
        super.initialize(context, delegate);
        // The inflation order matters. initMenuButton calls refreshIcons, which uses the text
        // views and selectedCategory, so those must be set first. setFrame needs both menuButton
        // and menuLayout.
        requireDelegate = true;
        appearActionPortrait = appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FadeIn;
        selectedCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_None;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutRes.kn_navi_around_menu_view, this, false);

        initLayouts(view);
        initOilLayout(view);
        initTextViews(view);
        initMenuButton(view);
        addView(view);
        setFrame();
    }
    @Override
    public void nightMode(boolean night) {
        if (nightMode != night){
            nightMode = night;
            if( menuLayout != null )
                menuLayout.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_around_menu_view_bg_dark : DrawableRes.kn_navi_view_component_around_menu_view_bg);
            if( menuButton != null ) {
                closeLayout();
            }
            if (lastCategory != null){
                selectedCategory = lastCategory;
                lastCategory = null;
                mNightModeChange = true;
            }
            updateSelectedState();
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap cancels a pending auto-close so an old timer cannot shut a popup the user is
        // still using.
        if(closeHandler.hasMessages(1000)) {
            closeHandler.removeMessages(1000);
        }
        int tag = (Integer)v.getTag();
        switch (tag){
            // The fuel icon's category comes from gasTypeIndex, so the same icon selects OilSt,
            // GasSt or PowSt depending on the gas type read when the popup opened.
            case 1:{
                switch(gasTypeIndex){
                    case 0 : selectedCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_OilSt;    break;
                    case 1 : selectedCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_GasSt;    break;
                    case 2 : selectedCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_PowSt;    break;
                    default : break;
                }
                updateSelectedState();
                closeLayout();
                break;
            }
            case 2:{
                selectedCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_Food;
                updateSelectedState();
                closeLayout();
                break;
            }
            case 3:{
                selectedCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_Convenience;
                updateSelectedState();
                closeLayout();
                break;
            }
            case 5:{
                selectedCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_Parking;
                updateSelectedState();
                closeLayout();
                break;
            }
            // The menu button toggles the popup. Opening it sets the fuel label and index from the
            // configured gas type, makes the empty area catch clicks, shows a close icon and
            // schedules the close after 5000 ms. The selection is unchanged here, so no listener
            // category call follows.
            case 7:{
                if( menuLayout.getVisibility() == View.GONE ){
                    if (NaviSdkContext.getInstance().getKNConfiguration().gasType.getValue() == KNConfiguration.GasType.KNConfigurationGasType_LPG.getValue()) {
                        gasTypeIndex = 1;
                        oilText.setText("LPG");
                    } else if (NaviSdkContext.getInstance().getKNConfiguration().gasType.getValue() == KNConfiguration.GasType.KNConfigurationGasType_Electric.getValue()) {
                        gasTypeIndex = 2;
                        oilText.setText("전기");
                    } else {
                        gasTypeIndex = 0;
                        oilText.setText("주유소");
                    }
                    menuLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setClickable(true);
                    menuButton.setImageResource(nightMode ? DrawableRes.kn_navi_view_component_around_menu_view_icon_close_n : DrawableRes.kn_navi_view_component_around_menu_view_icon_close);
                    menuButton.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_around_menu_button_background_n : DrawableRes.kn_navi_view_component_around_menu_button_background);
                    closeHandler.sendEmptyMessageDelayed(1000, 5000);
                    if ( menuListener != null)
                        menuListener.naviAroundMenuViewOpen();
                }else
                    closeHandler.sendEmptyMessage(1000);
                break;
            }
            default : break;
        }
        // Reports the category only when it changed since the last report. Example: last=Food and
        // the user taps food again. updateSelectedState turns the selection into None, None
        // differs from Food, so the listener gets naviAroundMenuViewNeedsToShowNothing and last
        // becomes None.
        if(lastCategory != selectedCategory)
            showAroundCategory(selectedCategory);
        lastCategory = selectedCategory;
    }

    @Override
    public void setFrame() {
        // Positions the button and popup from dimension resources. Portrait uses fixed margins. In
        // landscape, wide mode shifts both left by a quarter of the screen width; for example,
        // width 1920 gives widthMargin 480 and a button right margin of popupMargin2 + 480.
        int popupMargin1 = (int) getResources().getDimension(DimenRes.layout_navi_margin_minus_4);
        int popupMargin2 = (int) getResources().getDimension(DimenRes.layout_navi_margin_10);
        int menuMargin1 = (int) getResources().getDimension(DimenRes.layout_navi_margin_12);
        getResources().getDimension(DimenRes.layout_navi_margin_133);
        getResources().getDimension(DimenRes.layout_navi_margin_175);
        int menuMargin4 = (int) getResources().getDimension(DimenRes.layout_navi_margin_100);
        int menuMargin5 = (int) getResources().getDimension(DimenRes.layout_navi_margin_58);
        RelativeLayout.LayoutParams menuBtnParams = (RelativeLayout.LayoutParams)menuButton.getLayoutParams();
        RelativeLayout.LayoutParams popUpLayoutParams = (RelativeLayout.LayoutParams)menuLayout.getLayoutParams();
      if(delegate.isPortrait()) {
          menuBtnParams.setMargins(0, 0, menuMargin1, menuMargin4);
          popUpLayoutParams.setMargins(0, 0, 0, popupMargin1);
      }else{
          DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
          int width = dm.widthPixels;
          int widthMargin = 0;
          if( isWide )
              widthMargin = (int) ((float)width * 0.25f);
          menuBtnParams.setMargins(0, 0, popupMargin2 + widthMargin, menuMargin5);
          popUpLayoutParams.setMargins(0, 0, widthMargin , popupMargin1);
      }
      // Only the button's params are set back. The popup's params object is changed in place.
      menuButton.setLayoutParams(menuBtnParams);
    }

    @Override
    public void show(boolean animated, KNLayoutRes listener) {
        // When not active, the component still shows but without animation.
        if (active)
            super.show(animated, listener);
        else
            super.show(false, listener);
    }

    /**
     * Wires the category icons to onClick with the tags that onClick switches on: 2 food, 3
     * convenience, 5 parking. Tag 1 is the fuel icon and tag 7 is the menu button.
     */
    private void initLayouts(View view) {
        menuLayout = view.findViewById(IdRes.menu_view_layout);
        menuLayout.setVisibility(View.GONE);

        foodIconLayout = view.findViewById(IdRes.menu_view_icon_food);
        foodIconLayout.setTag(2);
        foodIconLayout.setOnClickListener(this);

        convenienceIconLayout = view.findViewById(IdRes.menu_view_icon_convenience);
        convenienceIconLayout.setTag(3);
        convenienceIconLayout.setOnClickListener(this);

        parkingIconLayout = view.findViewById(IdRes.menu_view_icon_parking);
        parkingIconLayout.setTag(5);
        parkingIconLayout.setOnClickListener(this);

       emptyLayout = view.findViewById(IdRes.kn_navi_around_menu_view_empty_layout);
        emptyLayout.setTag(6);
        // While the popup is visible, a touch on the empty area closes it. Every action except
        // ACTION_MOVE is consumed. When the popup is hidden, touches pass through to the views
        // beneath.
        emptyLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (menuLayout.getVisibility() == View.VISIBLE){
                    closeLayout();
                    if (event.getAction() == MotionEvent.ACTION_MOVE){
                        return false;
                    }
                    return true;
                }
                else
                    return false;
            }
        });

    }

    private void initOilLayout(View view){
        oilIconLayout = view.findViewById(IdRes.menu_view_icon_oil);
        oilIconLayout.setTag(1);
        oilIconLayout.setOnClickListener(this);
    }

    /**
     * Resets all four icons to their unselected images and all labels to white. The fuel icon
     * follows the electric setting. The button's default icon is also refreshed, but only when
     * nothing is selected.
     */
    private void refreshIcons(){
        if(NaviSdkContext.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_Electric){
            oilIcon.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_elec);
            if(selectedCategory == AroundSetting.AroundSettingType.KNCategoryPoiCode_None)
                menuButton.setImageResource(nightMode ? DrawableRes.kn_navi_view_component_around_menu_view_icon_elec :DrawableRes.kn_navi_view_component_around_menu_button_default_elec_icon );
        }else {
            oilIcon.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_oil);
            if(selectedCategory == AroundSetting.AroundSettingType.KNCategoryPoiCode_None)
                menuButton.setImageResource( nightMode ? DrawableRes.kn_navi_view_component_around_menu_view_icon_oil : DrawableRes.kn_navi_view_component_around_menu_button_default_icon);
        }
        oilText.setTextColor(0xFF3D94FF);
        foodIcon.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_food);
        convenienceIcon.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_convenience);
        parkingIcon.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_parking);
        oilText.setTextColor(0xFFFFFFFF);
        foodText.setTextColor(0xFFFFFFFF);
        convenienceText.setTextColor(0xFFFFFFFF);
        parkingText.setTextColor(0xFFFFFFFF);
    }

    private void initMenuButton(View view) {
        menuButton = view.findViewById(IdRes.menu_view_button);
        menuButton.setTag(7);
        menuButton.setOnClickListener(this);

        oilIcon = view.findViewById(IdRes.img_icon_oil);
        foodIcon = view.findViewById(IdRes.img_icon_food);
        convenienceIcon = view.findViewById(IdRes.img_icon_convenience);
        parkingIcon = view.findViewById(IdRes.img_icon_parking);
        refreshIcons();
    }

    /**
     * Starts from the unselected look, then highlights the new selection. If the selection equals
     * the last reported category, it is a repeat tap and the selection is cleared to None instead,
     * which makes category icons act as toggles.
     */
    private void updateSelectedState() {
        refreshIcons();
        if (lastCategory != selectedCategory){
            switch (selectedCategory){
                case KNCategoryPoiCode_OilSt:
                case KNCategoryPoiCode_GasSt: {
                    oilIcon.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_oil_on);
                    oilText.setTextColor(0xFF3D94FF);
                    break;
                }
                case KNCategoryPoiCode_PowSt:{
                    oilIcon.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_oil_elec_on);
                    oilText.setTextColor(0xFF3D94FF);
                    break;
                }
                case KNCategoryPoiCode_Food:{
                    foodIcon.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_food_on);
                    foodText.setTextColor(0xFF3D94FF);
                    break;
                }
                case KNCategoryPoiCode_Convenience:{
                    convenienceIcon.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_convenience_on);
                    convenienceText.setTextColor(0xFF3D94FF);
                    break;
                }
                case KNCategoryPoiCode_Parking:{
                    parkingIcon.setImageResource(DrawableRes.kn_navi_view_component_around_menu_view_icon_parking_on);
                    parkingText.setTextColor(0xFF3D94FF);
                    break;
                }
                default : break;
            }
        }
        else
            selectedCategory = AroundSetting.AroundSettingType.KNCategoryPoiCode_None;
    }

    private void initTextViews(View _view) {
        // All four labels share the Noto Sans CJK KR regular typeface supplied by NaviSdkContext.
        Typeface notosanskr = NaviSdkContext.getInstance().getTFNotoSanCJKkrRegular();

        oilText = _view.findViewById(IdRes.txt_icon_oil);
        oilText.setTypeface(notosanskr);

        foodText = _view.findViewById(IdRes.txt_icon_food);
        foodText.setTypeface(notosanskr);

        convenienceText = _view.findViewById(IdRes.txt_icon_convenience);
        convenienceText.setTypeface(notosanskr);

        parkingText = _view.findViewById(IdRes.txt_icon_parking);
        parkingText.setTypeface(notosanskr);

    }

    /**
     * Maps a category to one listener call. All three fuel kinds share the gas-station callback,
     * and None or any other value asks the listener to show nothing. It does nothing without a
     * listener.
     */
    public void showAroundCategory( AroundSetting.AroundSettingType type){
        if( menuListener != null ){
            switch(type){
                case KNCategoryPoiCode_OilSt:
                case KNCategoryPoiCode_GasSt:
                case KNCategoryPoiCode_PowSt: {
                    menuListener.naviAroundMenuViewNeedsToShowGasSt();
                    break;
                }
                case KNCategoryPoiCode_Food: {
                    menuListener.naviAroundMenuViewNeedsToShowRestaurant();
                    break;
                }
                case KNCategoryPoiCode_Convenience: {
                    menuListener.naviAroundMenuViewNeedsToShowConvenience();
                    break;
                }
                case KNCategoryPoiCode_Parking: {
                    menuListener.naviAroundMenuViewNeedsToShowParkingLot();
                    break;
                }
                default:{
                    menuListener.naviAroundMenuViewNeedsToShowNothing();
                    break;
                }
            }
        }
    }

    /**
     * Recomputes the layout only when the wide or offset flag actually changes.
     */
    public void updatePosition(boolean is_offset, boolean is_wide){
	    boolean b = false;
        if(isWide != is_wide){
            isWide = is_wide;
	        b = true;
        }

        if(isOffset != is_offset){
            isOffset = is_offset;
            b = true;
        }

        if(b){
            setFrame();
        }
    }

    public KNNaviViewComponent_AroundMenuView(Context context, AttributeSet set) {
        super(context, set);
    }
}
