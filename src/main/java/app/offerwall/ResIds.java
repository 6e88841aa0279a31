package app.offerwall;

import com.kakao.taxi.R;

/** View ids the offerwall SDK's views look up. */
public final class ResIds {
    public static final int btn_retry = R.id.btn_retry;
    public static final int loading_indicator = R.id.loading_indicator;
    public static final int view_counter_anim = R.id.view_counter_anim;
    public static final int lbl_title = R.id.lbl_title;
    public static final int lbl_counter = R.id.lbl_counter;
    public static final int toolbar = R.id.toolbar;
    public static final int contentFrame = R.id.contentFrame;
    public static final int btn_back = R.id.btn_back;

    private ResIds() {
    }
}
