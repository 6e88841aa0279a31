/*
 * View id constants under fixed names. Every field copies the R.id value of the same name, so
 * views can be looked up through ResIds instead of the app's R class.
 */
package app.offerwall;

import com.kakao.taxi.R;

/** View ids the offerwall SDK's views look up. */
public final class ResIds {
    /**
     * The fields are one flat list, not grouped by screen. An R.id value is shared by every layout
     * in the app that declares that id, so one field can match views in several layouts.
     */
    public static final int btn_retry = R.id.btn_retry;
    public static final int loading_indicator = R.id.loading_indicator;
    public static final int view_counter_anim = R.id.view_counter_anim;
    public static final int lbl_title = R.id.lbl_title;
    public static final int lbl_counter = R.id.lbl_counter;
    /**
     * toolbar and contentFrame are generic names. Any layout in the app that declares these ids
     * resolves to the same values.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int contentFrame = R.id.contentFrame;
    public static final int btn_back = R.id.btn_back;
    public static final int adListView = R.id.adListView;
    public static final int backgroundView = R.id.backgroundView;
    public static final int bottom_view = R.id.bottom_view;
    public static final int btn_call_to_action = R.id.btn_call_to_action;
    public static final int btn_detail_help = R.id.btn_detail_help;
    public static final int btn_sort = R.id.btn_sort;
    public static final int btn_top = R.id.btn_top;
    public static final int bulletList = R.id.bulletList;
    public static final int image_detail = R.id.image_detail;
    public static final int image_icon = R.id.image_icon;
    public static final int image_thumb = R.id.image_thumb;
    public static final int info = R.id.info;
    public static final int info_image = R.id.info_image;
    public static final int info_title = R.id.info_title;
    public static final int info_wrapper = R.id.info_wrapper;
    public static final int iv_mark_new = R.id.iv_mark_new;
    public static final int lbl_reward = R.id.lbl_reward;
    public static final int lbl_reward_name = R.id.lbl_reward_name;
    public static final int lbl_subtitle = R.id.lbl_subtitle;
    public static final int pager = R.id.pager;
    /**
     * sub_title and subtitle are two separate ids, and each field maps only its own spelling.
     */
    public static final int sub_title = R.id.sub_title;
    public static final int subtitle = R.id.subtitle;
    public static final int tabBar = R.id.tabBar;
    public static final int tab_wrapper = R.id.tab_wrapper;
    public static final int tagListView = R.id.tagListView;
    public static final int tagListWrapper = R.id.tagListWrapper;
    /**
     * title and info are plain short R.id names too. A view anywhere in the app declaring the same
     * id shares this value.
     */
    public static final int title = R.id.title;
    public static final int totalRewardLabel = R.id.totalRewardLabel;
    public static final int tv_description = R.id.tv_description;
    public static final int txt_name = R.id.txt_name;
    public static final int view_bottom_line = R.id.view_bottom_line;
    public static final int view_event_image = R.id.view_event_image;
    public static final int view_offerwall = R.id.view_offerwall;

    /**
     * The private constructor makes the class a constants holder only.
     */
    private ResIds() {
    }
}
