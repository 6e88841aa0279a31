package com.kakao.taxi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.fragment.ArriveFragment;
import com.kakao.taxi.fragment.CallFailFragment;
import com.kakao.taxi.fragment.CallListFragment;
import com.kakao.taxi.fragment.DispatchingFragment;
import com.kakao.taxi.fragment.ReportedFragment;
import com.kakao.taxi.fragment.RidingFragment;
import com.kakao.taxi.fragment.TaxiWaitingFragment;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.session.CallManager;

/**
 * The old app's main screen: the container the call screens go in, with the splash on top until
 * it is hidden. A deep-link URI given to newIntent is kept as the intent's data.
 */
public class MainActivity extends BaseActivity {

    /**
     * Deep-link URI that opens this main screen.
     */
    public static Uri URI = Uri.parse("kakaotaxi://launch?page=main");

    View rootView;
    View container;
    View clickBlocker;
    View splash;
    View splashPromotionImage;

    public static Intent newIntent(Uri uri) {
        Intent intent = new Intent(GlobalApplication.context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (uri != null) {
            intent.setData(uri);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_taxi_app);
        ButterKnife.inject(this);
        splash.setVisibility(View.GONE);
    }

    /**
     * How the user came to the home page: after a dispatched call the home page offers adding
     * another taxi.
     */
    public enum EntryPoint {
        NORMAL,
        AFTER_DISPATCHED
    }

    EntryPoint entryPoint = EntryPoint.NORMAL;

    /** Set when the user cancelled the call the screen showed. */
    public boolean isCanceled;

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    public EntryPoint getEntryPoint() {
        return entryPoint;
    }

    /** The page the container shows now, or null. */
    public Fragment getCurrentlyShowingFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    void showFragment(Fragment fragment) {
        if (isFinishing()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * Back to the home page: the target call is let go and the call page leaves the container.
     */
    public void gotoHome() {
        CallManager.resetTargetCall();
        isCanceled = false;
        Fragment current = getCurrentlyShowingFragment();
        if (current != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(current).commitAllowingStateLoss();
        }
    }

    /** The list of the user's running calls. */
    public void showCallListFragment() {
        showFragment(CallListFragment.newInstance());
    }

    /**
     * The page of the target call by its state; with no target call, the list when several calls
     * run, else home.
     */
    public void gotoPageWithCalls() {
        Call call = CallManager.getTargetCall();
        if (call == null) {
            if (CallManager.isMulticall()) {
                showCallListFragment();
            } else {
                gotoHome();
            }
            return;
        }
        Call.Status status = call.status == null ? Call.Status.UNKNOWN : call.status;
        switch (status) {
            case DISPATCHING:
                showFragment(DispatchingFragment.newInstance(call));
                break;
            case DISPATCHING_FAILED:
                showFragment(CallFailFragment.newInstance(call));
                break;
            case DISPATCHED:
            case PASSENGER_WAITING:
                showFragment(TaxiWaitingFragment.newInstance(call, null));
                break;
            case DRIVING:
                showFragment(RidingFragment.newInstance(call));
                break;
            case REPORTED:
                showFragment(ReportedFragment.newInstance(call.taxi_kind == TaxiKind.고급,
                        call.paymentMethod != null ? call.paymentMethod.getCancelPrice() : 0));
                break;
            case DRIVING_COMPLETED:
                showFragment(ArriveFragment.newInstance(call));
                break;
            default:
                gotoHome();
                break;
        }
    }
}
