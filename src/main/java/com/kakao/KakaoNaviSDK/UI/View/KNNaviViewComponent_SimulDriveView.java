/*
 * Shows the simulated-driving control panel. Tapping a child view tagged 0 to 3 changes playback
 * speed, steps forward, toggles play and pause, or steps backward, and each action is passed to
 * the listener stored by initWithListener. A speed change goes through speedHandler, which
 * refreshes the "NX" label and reports the new multiplier. setDist turns driven distance into a
 * percentage for the vertical seek bar. setFrame sizes and places the control column one way for
 * portrait and another for landscape, asking the delegate for the orientation.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.KakaoNaviSDK.UI.Common.KNVerticalSeekBar;

import rf.DimenRes;
import rf.IdRes;
import i.f.a.a.c.HipassListener;

public class KNNaviViewComponent_SimulDriveView extends KNNaviViewComponent implements View.OnClickListener
{
	/**
	 * Each constant carries its playback multiplier; onClick cycles through them in the order 1X,
	 * 2X, 4X, then back to 1X.
	 */
	public enum SimulDriveSpeed {
		KNSimulDriveSpeed1X(1),
		KNSimulDriveSpeed2X(2),
		KNSimulDriveSpeed4X(4);

		private int value;
		SimulDriveSpeed(int speed) { value = speed; };

		public int getValue() {
			return this.value;
		}
	}

	private View speedContainer = null;
	private RelativeLayout controlLayout = null;
	private RelativeLayout changeBarLayout = null;
	private LinearLayout seekerLayout = null;

	private TextView speedText = null;
	private KNVerticalSeekBar seekBar = null;

	private ImageView playPauseImage = null;

	/**
	 * Holds the current multiplier; it starts at 1X and only onClick changes it.
	 */
	private SimulDriveSpeed speed = SimulDriveSpeed.KNSimulDriveSpeed1X;

	/**
	 * Holds the last percentage computed by setDist.
	 */
	private int progress = 0;

	/**
	 * Starts as true, so the first tap on tag 2 pauses and switches the icon to the play image.
	 */
	private boolean playing = true;

	/**
	 * While this is null, clicks still update the local speed and play state but nothing is
	 * reported.
	 */
	private HipassListener listener = null;

	public
	KNNaviViewComponent_SimulDriveView(Context context) {
		super(context);
	}

	public
	KNNaviViewComponent_SimulDriveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void
	initWithListener(HipassListener listener) {
		this.listener = listener;
	}



	/**
	 * A Handler built with no Looper argument binds to the thread that constructs the view, so the
	 * label update runs there; the message's what value is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler speedHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Despite the name, this is the multiplier and not a resource id; at 4X the label
			// reads "4X".
			int resId = speed.getValue();
			speedText.setText(String.valueOf(resId) + "X");
			if(listener != null) {
				listener.KNNaviSimulDriveViewNeedSpd(speed.getValue());
			}
		}
	};

	@Override
	public void
	onClick(View v) {

		// Every clickable child must carry an Integer tag. A missing tag throws
		// NullPointerException on intValue, and a tag of another type throws ClassCastException.
		Integer tag = (Integer)v.getTag();

		switch (tag.intValue())
		{

			// speed change
			case 0: {
				// Advances to the next speed, e.g. 2 becomes 4X and 4 wraps to 1X.
				switch (speed.getValue()) {
					case 1:
						speed = SimulDriveSpeed.KNSimulDriveSpeed2X;
						break;
					case 2:
						speed = SimulDriveSpeed.KNSimulDriveSpeed4X;
						break;
					case 4:
						speed = SimulDriveSpeed.KNSimulDriveSpeed1X;
						break;
				}

				// The label refresh and the listener call are posted to speedHandler, not run
				// inline, so both happen after onClick returns.
				speedHandler.sendEmptyMessage(0);

				break;
			}

			case 1: {
				if(listener != null) {
					listener.KNNaviSimulDriveViewNeedFward();
				}
				break;
			}

			case 2: {

				// The state flips before the icon is chosen, so while playing the pause image
				// shows, which is the action the next tap will take.
				playing = !playing;

				playPauseImage.setImageBitmap(mImagePool.getBitmap(playing ? "kn_navi_simul_pause" : "kn_navi_simul_play"));

				if(listener != null) {
					if(playing) {
						listener.KNNaviSimulDriveViewNeedPlay();
					} else {
						listener.KNNaviSimulDriveViewNeedPause();
					}
				}

				break;
			}

			case 3:	{
				if(listener != null) {
					listener.KNNaviSimulDriveViewNeedBward();
				}
				break;
			}

			default:
				break;
		}
	}

	public void
	setDist(int distance, int total) {

		if(seekBar != null ) {

			// Integer percentage: distance 350 of total 1000 gives 35. Zero or negative distance
			// gives 0 without dividing, so total may be 0 in that case but must be nonzero when
			// distance is positive. Distance beyond total yields more than 100.
			if(distance > 0)
				progress = (distance * 100 / total);
			else
				progress = 0;

			// When seekBar is null, progress keeps its old value.
			seekBar.setProgress(progress);
		}
	}

	@Override
	protected void
	setFrame() {

		int statusbarHeight = this.getDimensionPixelSize(DimenRes.status_bar_height);
		int layout_navi_margin_0_5 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_0_5);
		int layout_navi_margin_5 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_5);
		int layout_navi_margin_35 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_35);
		int layout_navi_margin_35_5 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_35_5);
		int layout_navi_margin_37 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_37);
		int layout_navi_margin_37_5 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_37_5);
		int layout_navi_margin_80 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_80);
		int layout_navi_margin_70 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_70);
		int layout_navi_margin_120 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_120);
		int layout_navi_margin_150 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_150);
		int layout_navi_margin_157 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_157);
		int layout_navi_margin_200 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_200);
		int layout_navi_margin_303 = this.getDimensionPixelSize(DimenRes.layout_navi_margin_303);

		//set control layout
		RelativeLayout.LayoutParams controlLayoutParams = new RelativeLayout.LayoutParams((this.delegate.isPortrait()) ? layout_navi_margin_37 : layout_navi_margin_70, (this.delegate.isPortrait()) ? layout_navi_margin_303 : layout_navi_margin_157);
		controlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		int screenH = getResources().getDisplayMetrics().heightPixels;

		// Landscape centres the 157-high column in the screen height minus 120. For example,
		// screenH 1000 px gives 440 − 78 = 362. Portrait starts 80 down, adds half of (screenH −
		// 200), then subtracts 150 and half the status bar.
		controlLayoutParams.topMargin = (this.delegate.isPortrait()) ? layout_navi_margin_80 + (screenH  - layout_navi_margin_200)/2 - layout_navi_margin_150 - statusbarHeight / 2 : (screenH - layout_navi_margin_120)/2 - (layout_navi_margin_157/2);
		controlLayoutParams.rightMargin = layout_navi_margin_5;
		this.controlLayout.setLayoutParams(controlLayoutParams);

		// Portrait stacks the parts top to bottom with BELOW rules; landscape places the divider
		// and change bar with RIGHT_OF.
		if (this.delegate.isPortrait()){
			RelativeLayout.LayoutParams speedTextLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layout_navi_margin_35_5);
			this.speedText.setLayoutParams(speedTextLayoutParams);

			// In portrait the divider is a full-width strip 0.5 high, inset by 0.5 on each side.
			RelativeLayout.LayoutParams speedContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layout_navi_margin_0_5);
			speedContainerLayoutParams.setMargins(layout_navi_margin_0_5, 0, layout_navi_margin_0_5, 0);
			speedContainerLayoutParams.addRule(RelativeLayout.BELOW, IdRes.navi_simul_drive_txt_speed);
			this.speedContainer.setLayoutParams(speedContainerLayoutParams);

			RelativeLayout.LayoutParams changeBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layout_navi_margin_157);
			changeBarLayoutParams.addRule(RelativeLayout.BELOW, IdRes.navi_simul_drive_changebar);
			this.changeBarLayout.setLayoutParams(changeBarLayoutParams);

			RelativeLayout.LayoutParams seekerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			seekerLayoutParams.addRule(RelativeLayout.BELOW, IdRes.navi_simul_drive_seeker_layout);
			seekerLayoutParams.setMargins(layout_navi_margin_0_5, 0, layout_navi_margin_0_5, 0);
			this.seekerLayout.setLayoutParams(seekerLayoutParams);
		}
		else{
			RelativeLayout.LayoutParams speedTextLayoutParams = new RelativeLayout.LayoutParams(layout_navi_margin_35, layout_navi_margin_37_5);
			this.speedText.setLayoutParams(speedTextLayoutParams);

			RelativeLayout.LayoutParams speedContainerLayoutParams = new RelativeLayout.LayoutParams(layout_navi_margin_0_5, RelativeLayout.LayoutParams.MATCH_PARENT);
			speedContainerLayoutParams.setMargins(0, layout_navi_margin_0_5, 0, layout_navi_margin_0_5);
			speedContainerLayoutParams.addRule(RelativeLayout.RIGHT_OF, IdRes.navi_simul_drive_txt_speed);
			this.speedContainer.setLayoutParams(speedContainerLayoutParams);

			RelativeLayout.LayoutParams changeBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layout_navi_margin_157);
			changeBarLayoutParams.addRule(RelativeLayout.RIGHT_OF, IdRes.navi_simul_drive_changebar);
			this.changeBarLayout.setLayoutParams(changeBarLayoutParams);

			// In landscape the seeker is a column 35 wide placed below the speed text, with only a
			// left inset.
			RelativeLayout.LayoutParams seekerLayoutParams = new RelativeLayout.LayoutParams(layout_navi_margin_35, RelativeLayout.LayoutParams.MATCH_PARENT);
			seekerLayoutParams.addRule(RelativeLayout.BELOW, IdRes.navi_simul_drive_txt_speed);
			seekerLayoutParams.setMargins(layout_navi_margin_0_5, 0, 0, 0);
			this.seekerLayout.setLayoutParams(seekerLayoutParams);
		}
	}

}
