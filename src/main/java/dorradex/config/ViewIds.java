/*
 * Copies eighteen view ids from R.id into static fields that keep each resource's name. Because
 * every field names its R.id entry directly, removing or renaming an id resource breaks
 * compilation at this class instead of showing up later as a failed view lookup. The private
 * constructor leaves the class a pure holder of these constants.
 */
package dorradex.config;

import com.kakao.taxi.R;

/** View ids this app's offerwall screens look up. */
public final class ViewIds {
    public static final int adListView = R.id.adListView;
    public static final int bottom_view = R.id.bottom_view;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_help = R.id.btn_help;
    public static final int btn_sort = R.id.btn_sort;
    public static final int btn_top = R.id.btn_top;
    public static final int info_image = R.id.info_image;
    public static final int info_title = R.id.info_title;
    public static final int info_wrapper = R.id.info_wrapper;
    public static final int iv_mark_new = R.id.iv_mark_new;
    public static final int lbl_reward = R.id.lbl_reward;
    public static final int lbl_reward_name = R.id.lbl_reward_name;
    public static final int lbl_subtitle = R.id.lbl_subtitle;
    public static final int lbl_title = R.id.lbl_title;
    public static final int tagListView = R.id.tagListView;
    public static final int tagListWrapper = R.id.tagListWrapper;
    public static final int thumbnail = R.id.thumbnail;
    public static final int totalRewardLabel = R.id.totalRewardLabel;

    private ViewIds() {
    }
}
