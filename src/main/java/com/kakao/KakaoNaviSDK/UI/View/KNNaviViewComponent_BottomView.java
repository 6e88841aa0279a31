/*
 * Shows the bottom panel of the navigation screen: remaining or arrival time, remaining distance,
 * a rerouting button, a menu or close button, and a strip of rotating information text. Setup
 * happens in initialize, which inflates the layout, binds the views and calls setFrame; setFrame
 * then resizes every part for the current orientation, night mode and navigation mode, and is run
 * again whenever any of these changes. Callers push data through setRemainTime and setCurPos.
 * Information text is cycled by rotateInfoStr together with the Handler at the end, which re-posts
 * itself every three seconds. naviMode, shared by all the update methods, switches the panel
 * between Safety mode and the full layout.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.KakaoNaviSDK.UI.Common.KNDistStyledTextView;

import rf.DimenRes;
import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import rf.StringRes;
import sf.KNConfiguration;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.c.BottomListener;
import i.f.a.a.c.KNNaviDelegate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * All layout updates read naviMode and delegate, so delegate must be set by initialize before
 * setFrame or any update method runs.
 */
public class KNNaviViewComponent_BottomView extends KNNaviViewComponent{
	// context
	private BottomListener naviListener;
	/**
	 * True shows time left and false shows clock time of arrival; the first value comes from the
	 * SDK configuration when the view is constructed, and toggleRemainTimeMode keeps the two in
	 * step afterwards.
	 */
	public boolean remainTimeMode = KNSdk.getInstance().getKNConfiguration().remainTimeType.getValue()==0;
    public final static int TIMER_CHANGED_INFO_STR = 1000;

    // data
	private int remainTimeSec = -1;
	/**
	 * The -1 starting values make the first setRemainTime call redraw time and distance, unless
	 * that call passes -1 itself.
	 */
	private int distanceMeters = -1;
	private String presentInfo = null;
	private String arriveInfo = null;
	private String nextInfo = null;
	private String currentAddress = null;
	private NaviTypes.NaviMode naviMode;
    private boolean timerPaused = false;
    /**
     * Index of the next entry rotateInfoStr will try: 0 is present info, 1 is arrive info, 2 is
     * next info.
     */
    private int infoStrPhase = 0;
    /**
     * Set in initialize when densityDpi is 320 or lower; it selects the smaller text sizes.
     */
    private boolean smallScreen;

    // UI
	private ImageButton rerouteButton;
	private ImageButton menuButton;
	private RelativeLayout remainInfoLayout;
	private TextView remainTimeTypeView;
	private TextView remainTimeLeftView;
	private TextView remainTimeView;
	private KNDistStyledTextView remainDistView;
	private LinearLayout infoStrLayout;
	private ImageView infoStrIcon;
	private TextView infoStrText;

	/**
	 * Builds a zero-padded hours:minutes string from a minute count, e.g. 135 becomes 2 h and 15
	 * min, giving "02:15". Hours of 100 or more print three digits. It also hides the type label
	 * and shows the time-left label, so only one label is visible at a time. The list has a single
	 * entry, so setRemainTimeText leaves the type label text as it is.
	 */
	private ArrayList<String> formatRemainTime(int _remainTimeMin) {
		if (remainTimeTypeView!=null && remainTimeTypeView.getVisibility()!=View.GONE) {
            remainTimeTypeView.setVisibility(View.GONE);
        }
		if (remainTimeLeftView!=null && remainTimeLeftView.getVisibility()!=View.VISIBLE) {
            remainTimeLeftView.setVisibility(View.VISIBLE);
        }

		int remainTimeHour = _remainTimeMin / 60;
		int remainTimeMin = _remainTimeMin % 60;
		ArrayList<String> texts = new ArrayList<>();
		String str = String.format("%d%d:%d%d", remainTimeHour / 10, remainTimeHour % 10, remainTimeMin / 10, remainTimeMin % 10);
		texts.add(str);
		return texts;
	}

    /**
     * Takes minutes since midnight (0 to 1439) and formats them as a 12-hour clock with a morning
     * or afternoon marker added as the second entry. Example: 780 gives 13 / 12 = 1, shown as
     * "01:00" with the afternoon marker. 0 maps hour 0 to 12, giving "12:00" in the morning.
     */
    private ArrayList<String> formatArrivalTime(int _remainTimeMin) {
		if (remainTimeTypeView!=null && remainTimeTypeView.getVisibility()!=View.VISIBLE) {
            remainTimeTypeView.setVisibility(View.VISIBLE);
        }
		if (remainTimeLeftView!=null && remainTimeLeftView.getVisibility()!=View.GONE) {
            remainTimeLeftView.setVisibility(View.GONE);
        }

        boolean morning = (_remainTimeMin/60) < 12;
        int remainTimeHour = (_remainTimeMin/60) % 12;
        if (remainTimeHour==0) {
            remainTimeHour = 12;
        }
        int remainTimeMin = _remainTimeMin % 60;
        ArrayList<String> texts = new ArrayList<>();
        String str = String.format("%d%d:%d%d", remainTimeHour / 10, remainTimeHour % 10, remainTimeMin / 10, remainTimeMin % 10);
        texts.add(str);
        texts.add( morning ? "오전" : "오후" );
        return texts;
    }

	/**
	 * In Safety mode the menu button sends the go-home callback (only when a delegate is set); in
	 * any other case it sends the menu callback. Clicks are ignored while no listener is set.
	 */
	private void initButtons(View parent) {
		rerouteButton = (ImageButton)parent.findViewById(IdRes.kn_navi_bottom_view_reroute_btn);
		rerouteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (naviListener!=null) {
                    naviListener.naviBottomViewNeedsToReRoute();
                }
			}
		});

		menuButton = (ImageButton)parent.findViewById(IdRes.kn_navi_bottom_view_menu_btn);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (naviListener!=null && delegate!=null && naviMode == NaviTypes.NaviMode.kNNaviMode_Safety) {
                    naviListener.naviBottomViewNeedsToGoHome();
                }
				else if(naviListener!=null) {
                    naviListener.naviBottomViewNeedsToGoMenu();
                }
			}
		});
	}

	/**
	 * Safety mode hides the reroute button and its divider. Other modes show them and size the
	 * reroute button by orientation. Visibility is only changed when it differs, but the size is
	 * reapplied on every call.
	 */
	private void updateButtons() {
		if (rerouteButton !=null) {
			NaviTypes.NaviMode mode = naviMode;
			if (mode== NaviTypes.NaviMode.kNNaviMode_Safety) {
				if (rerouteButton.getVisibility()!=View.GONE) {
					rerouteButton.setVisibility(View.GONE);
					findViewById(IdRes.kn_navi_bottom_view_reroute_divider).setVisibility(View.GONE);
				}
			} else {
				if (rerouteButton.getVisibility()!=View.VISIBLE) {
					rerouteButton.setVisibility(View.VISIBLE);
					findViewById(IdRes.kn_navi_bottom_view_reroute_divider).setVisibility(View.VISIBLE);
				}
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rerouteButton.getLayoutParams();
                if (delegate.isPortrait()) {
                    layoutParams.width = getDimensionPixelSize(DimenRes.layout_navi_margin_56);
                } else {
                    layoutParams.width = getDimensionPixelSize(DimenRes.layout_navi_margin_67);
                }
                layoutParams.height = getDimensionPixelSize(DimenRes.layout_navi_margin_45);
				rerouteButton.setLayoutParams(layoutParams);
			}
		}

		if (menuButton != null) {
			NaviTypes.NaviMode mode = naviMode;
			if (mode== NaviTypes.NaviMode.kNNaviMode_Safety) {
				// Safety mode swaps the menu icon for a close icon, which matches the go-home
				// action set in initButtons.
				menuButton.setImageBitmap(mImagePool.getBitmap("kn_navi_view_component_bottom_view_icon_close"));
			} else {
				menuButton.setImageBitmap(mImagePool.getBitmap("kn_navi_view_component_bottom_view_icon_menu"));
			}
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuButton.getLayoutParams();
            if (delegate.isPortrait()) {
                layoutParams.width = getDimensionPixelSize(DimenRes.layout_navi_margin_56);
            } else {
                layoutParams.width = getDimensionPixelSize(DimenRes.layout_navi_margin_67);
            }
            layoutParams.height = getDimensionPixelSize(DimenRes.layout_navi_margin_45);
			menuButton.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Tapping the time and distance block switches between remaining time and arrival time.
	 */
	private void initRemainInfoLayout(View parent) {
		remainInfoLayout = (RelativeLayout)parent.findViewById(IdRes.kn_navi_bottom_view_remain_info_layout);
		remainInfoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleRemainTimeMode();
			}
		});
	}

    /**
     * Waits for the next global layout pass and then recomputes the remain-info widths once. The
     * listener removes itself first, using the method name available on API 16 and later, so it
     * does not fire again on later layouts.
     */
    public void changeUiView() {
        if (remainInfoLayout != null) {
            remainInfoLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= 16) {
                                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            updateRemainInfoLayout();
                        }
                    });
        }
    }

    /**
     * Splits the screen width left over after the two side buttons and the padding into a time
     * cell and a distance cell. Example, portrait, with width 1080, button width 150 and margin6
     * of 16: padding is 48, the total is 1080 - 300 - 48 = 732, the time cell is (int)(732 * 0.57)
     * = 417, the distance cell is 315, and the parent is 732 + 48 = 780. Landscape uses 48% of the
     * width and 0.5833 of that for time. The layout must hold time and distance as child 0 and
     * child 1.
     */
    private void updateRemainInfoLayout() {
		if (remainInfoLayout !=null) {
			NaviTypes.NaviMode mode = naviMode;
			if (mode== NaviTypes.NaviMode.kNNaviMode_Safety) {
				if (remainInfoLayout.getVisibility()!=View.GONE) {
                    remainInfoLayout.setVisibility(View.GONE);
                }
			} else {
				if (remainInfoLayout.getVisibility()!=View.VISIBLE) {
                    remainInfoLayout.setVisibility(View.VISIBLE);
                }
				RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams)remainInfoLayout.getLayoutParams();
				RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams)remainInfoLayout.getChildAt(0).getLayoutParams();
				RelativeLayout.LayoutParams distParams = (RelativeLayout.LayoutParams)remainInfoLayout.getChildAt(1).getLayoutParams();

                int margin6 = getDimensionPixelSize(DimenRes.layout_navi_margin_6);
                int margin67 = getDimensionPixelSize( delegate.isPortrait() ? DimenRes.layout_navi_margin_56 : DimenRes.layout_navi_margin_67);
                int padding = (delegate.isPortrait() ? 3 : 4) * margin6;
                int totalWidth = (int)((getContext().getResources().getDisplayMetrics().widthPixels - margin67 * 2 - padding) * (delegate.isPortrait() ? 1.0 : 0.48));
                int timeWidth = (int)(totalWidth * (delegate.isPortrait() ? 0.57 : 0.5833333333333334));
                int distWidth = totalWidth - timeWidth;

                parentParams.width = totalWidth + margin6*3;
                parentParams.height = getDimensionPixelSize(DimenRes.layout_navi_margin_45);

                timeParams.width = timeWidth;
                timeParams.leftMargin = margin6;
				distParams.width = distWidth;
                distParams.leftMargin = margin6;
                distParams.rightMargin = margin6;

				remainInfoLayout.setLayoutParams(parentParams);
				remainInfoLayout.getChildAt(0).setLayoutParams(timeParams);
				remainInfoLayout.getChildAt(1).setLayoutParams(distParams);
			}
		}
	}

	/**
	 * Only finds the view here; its size and rules are set later by updateInfoStrLayout from
	 * setFrame.
	 */
	private void initInfoStrLayout(View parent) {
		infoStrLayout = (LinearLayout)parent.findViewById(IdRes.kn_navi_bottom_view_info_str_view);
	}

	/**
	 * Places the information strip in one of three ways. In Safety mode it is a full-width bottom
	 * bar to the left of the menu button. In portrait it is a thin bar above the remain-info
	 * block. In landscape it sits beside that block. Passing 0 as a rule's anchor clears a rule
	 * that an earlier layout set.
	 */
	private void updateInfoStrLayout() {
		if (infoStrLayout !=null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)infoStrLayout.getLayoutParams();
			NaviTypes.NaviMode mode = naviMode;
			if (mode== NaviTypes.NaviMode.kNNaviMode_Safety) {
				layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = getDimensionPixelSize(DimenRes.layout_navi_margin_45);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layoutParams.addRule(RelativeLayout.LEFT_OF, IdRes.kn_navi_bottom_view_menu_btn);
				layoutParams.addRule(RelativeLayout.ABOVE,0);
                if (infoStrText!=null) {
                    infoStrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.text_size_18));
                }
				infoStrLayout.setBackgroundColor(Color.parseColor("#F2171B1D"));
			} else {
                if (delegate.isPortrait()) {
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = getDimensionPixelSize(DimenRes.layout_navi_margin_27);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
                    layoutParams.addRule(RelativeLayout.LEFT_OF,0);
                    layoutParams.addRule(RelativeLayout.ABOVE,IdRes.kn_navi_bottom_view_remain_info_layout);
					layoutParams.addRule(RelativeLayout.RIGHT_OF,0);

					if (infoStrText!=null) {
						infoStrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.text_size_15));
					}
                    infoStrLayout.setPadding(0,0,0,0);
					infoStrLayout.setBackgroundColor(Color.parseColor( nightMode ? "#F235393b" : "#ED3E4041" ));
                } else {
                    // Landscape width takes the 52% share left over from the remain-info block.
                    // Example: width 1920, margin67 200, margin6 16 give totalW 1920 - 400 - 64 =
                    // 1456; (int)(1456 * 0.48) is 698, so the width is 1456 - 698 + 16 = 774.
                    int margin6 = getDimensionPixelSize(DimenRes.layout_navi_margin_6);
                    int margin67 = getDimensionPixelSize(DimenRes.layout_navi_margin_67);
                    int totalW = getContext().getResources().getDisplayMetrics().widthPixels - margin67 * 2 - margin6 * 4;
                    layoutParams.width = totalW - (int) (totalW * 0.48) + margin6;
                    layoutParams.height = getDimensionPixelSize(DimenRes.layout_navi_margin_45);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, IdRes.kn_navi_bottom_view_menu_btn);
                    layoutParams.addRule(RelativeLayout.ABOVE,0);
					layoutParams.addRule(RelativeLayout.RIGHT_OF,IdRes.kn_navi_bottom_view_remain_info_layout);

					if (infoStrText!=null) {
                        infoStrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(smallScreen ? DimenRes.text_size_17 : DimenRes.text_size_19));
                    }
					infoStrLayout.setPadding(0,0, margin6,0);
					infoStrLayout.setBackgroundColor(Color.parseColor("#F2171B1D"));
                }
			}
			infoStrLayout.setLayoutParams(layoutParams);
		}
	}

	private void initInfoStrIcon(View parent) {
		infoStrIcon = (ImageView)parent.findViewById(IdRes.kn_navi_bottom_view_info_str_view_icon);
	}

	public KNNaviViewComponent_BottomView(Context context) {
		super(context);
	}

	public KNNaviViewComponent_BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Changes the mode flag and the stored configuration, but does not redraw; the new format
	 * appears the next time setRemainTimeText runs. The listener is told so it can react.
	 */
	private void toggleRemainTimeMode() {
		remainTimeMode = !remainTimeMode;
        KNSdk.getInstance().getKNConfiguration().setRemainTimeType(remainTimeMode ? KNConfiguration.RemainTimeType.KNConfigurationRemainTimeType_RemainTime
                : KNConfiguration.RemainTimeType.KNConfigurationRemainTimeType_ArrivalTime);
		if (naviListener!=null) {
            naviListener.naviBottomViewNeedsToChangedRemainTimeType();
        }
	}

	/**
	 * Uses smallScreen, so initialize must set it before calling this method. remainDistView gets
	 * a second typeface and size for its unit text.
	 */
	private void initTextViews(View parent) {
		remainTimeTypeView = (TextView)parent.findViewById(IdRes.kn_navi_bottom_view_remain_time_type);
		remainTimeTypeView.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
		remainTimeTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize( smallScreen ? DimenRes.text_size_17 : DimenRes.text_size_21));

		remainTimeLeftView = (TextView)parent.findViewById(IdRes.kn_navi_bottom_view_remain_time_left);
		remainTimeLeftView.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
		remainTimeLeftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize( smallScreen ? DimenRes.text_size_17 : DimenRes.text_size_21));

		remainTimeLeftView = (TextView)parent.findViewById(IdRes.kn_navi_bottom_view_remain_time_left);
		remainTimeLeftView.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
		remainTimeLeftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize( smallScreen ? DimenRes.text_size_17 : DimenRes.text_size_21));

		remainTimeView = (TextView)parent.findViewById(IdRes.kn_navi_bottom_view_remain_time);
		remainTimeView.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
		remainTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize( smallScreen ? DimenRes.text_size_22 : DimenRes.text_size_26));

		remainDistView = (KNDistStyledTextView)parent.findViewById(IdRes.kn_navi_bottom_view_remain_dist);
		remainDistView.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
		remainDistView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize( smallScreen ? DimenRes.text_size_22 : DimenRes.text_size_26));
		remainDistView.setUnitStyle(KNSdk.getInstance().getTFNotoSanCJKkrRegular(), getDimensionPixelSize( smallScreen ? DimenRes.text_size_20 : DimenRes.text_size_24));

		infoStrText = (TextView)parent.findViewById(IdRes.kn_navi_bottom_view_info_str_view_text);
		infoStrText.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
	}

    /**
     * Shows the next non-empty entry of present, arrive and next info, then posts a message to
     * come back in three seconds. Any pending message is removed first, so only one timer is ever
     * queued. It stops when paused, and also when all three strings are empty. That check
     * guarantees that at least one phase is valid, so the recursive skip over empty entries ends
     * within three steps. Example: with only nextInfo set and a phase of 0, phases 0 and 1 are
     * skipped and phase 2 shows the text.
     */
    private void rotateInfoStr() {
        if (KNNaviViewComponent_BottomViewTimerHandler.hasMessages(TIMER_CHANGED_INFO_STR)) {
            KNNaviViewComponent_BottomViewTimerHandler.removeMessages(TIMER_CHANGED_INFO_STR);
        }
        if (timerPaused) {
            return;
        }

        if ( (presentInfo==null || presentInfo.length() <= 0) && (arriveInfo == null || arriveInfo.length() <= 0) && (nextInfo == null || nextInfo.length() <= 0)) {
            return;
        }

        boolean isValid = false;

        switch (infoStrPhase){
            case 0:
                if (presentInfo!=null && presentInfo.length()>0) {
                    isValid = true;
                    if (infoStrIcon!=null) {
                        infoStrIcon.setImageBitmap(mImagePool.getBitmap("kn_navi_view_component_bottom_view_icon_present"));
                        if (infoStrIcon.getVisibility()!=View.VISIBLE) {
                            infoStrIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    if (infoStrText!=null) {
                        infoStrText.setText(presentInfo);
                    }
                }
                break;
            case 1:
                if (arriveInfo!=null && arriveInfo.length()>0) {
                    isValid = true;
                    if (infoStrIcon!=null) {
                        infoStrIcon.setImageBitmap(mImagePool.getBitmap("kn_navi_view_component_bottom_view_icon_arrive"));
                        if (infoStrIcon.getVisibility()!=View.VISIBLE) {
                            infoStrIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    if (infoStrText!=null) {
                        infoStrText.setText(arriveInfo);
                    }
                }
                break;
            // Next info is shown without an icon; the icon is hidden even when the text is empty.
            case 2:
                if (nextInfo!=null && nextInfo.length()>0) {
                    isValid = true;
                }
                if (infoStrIcon!=null && infoStrIcon.getVisibility()!=View.GONE) {
                    infoStrIcon.setVisibility(View.GONE);
                }
                if (infoStrText!=null) {
                    infoStrText.setText(nextInfo);
                }
                break;
        }
        // The phase advances even when the current entry was skipped, so rotation continues from
        // where it left off rather than restarting at zero.
        infoStrPhase = (++infoStrPhase)%3;

        if (!isValid) {
            rotateInfoStr();
        } else {
            KNNaviViewComponent_BottomViewTimerHandler.sendEmptyMessageDelayed(TIMER_CHANGED_INFO_STR, 3000);
        }
    }

    private void setDist(int _dist) {
        if (remainDistView !=null) {
			remainDistView.setDist(_dist);
		}
	}

	//////////////////////////////////////
	//	KNNaviViewComponent implements	//
	//////////////////////////////////////
	@Override
	protected boolean canShow() {
		return true;
	}

	/**
	 * The order matters: smallScreen must be set before initTextViews, and every view must be
	 * bound before setFrame, which reads them all. The layout is inflated without attaching and
	 * then added by hand.
	 */
	@Override
	protected void initialize(Context context, KNNaviDelegate delegate) {
		super.initialize(context, delegate);
		this.naviMode = delegate.naviMode();
		requireDelegate = true;
		appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FromBottom;
		appearActionLandscape = appearActionPortrait;

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parent = inflater.inflate(LayoutRes.kn_navi_bottom_view, this, false);
        smallScreen = getResources().getDisplayMetrics().densityDpi <= 320;

		initButtons(parent);
		initRemainInfoLayout(parent);
		initInfoStrLayout(parent);
		initInfoStrIcon(parent);
		initTextViews(parent);

		addView(parent);

		// Returning true consumes every touch on the panel, so touches stop here instead of
		// reaching views underneath.
		parent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
		setFrame();
	}

	/**
	 * Reapplies the panel height for the current orientation, then resizes the buttons, the
	 * remain-info block and the information strip; night-mode and safety-mode changes both run
	 * this.
	 */
	@Override
	protected void setFrame() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
		params.height = getDimensionPixelSize(delegate.isPortrait() ? KN_NAVICOMPONENT_BOTTOMVIEW_PORTRAIT_H : KN_NAVICOMPONENT_BOTTOMVIEW_LANDSCAPE_H);
		setLayoutParams(params);

		updateButtons();
		updateRemainInfoLayout();
		updateInfoStrLayout();
	}

	/**
	 * Only redraws when the value really changes; within this class night mode only affects the
	 * portrait strip background.
	 */
	@Override
	protected void nightMode(boolean value) {
		// if night-mode is changed, call this.
		if (nightMode!=value) {
			nightMode = value;
			setFrame();
		}
	}

	public void initWithListener(BottomListener listener) {
		// set naviListener
		this.naviListener = listener;
	}

	/**
	 * Pausing takes effect the next time rotateInfoStr runs, which cancels the pending message and
	 * returns; setRemainTime clears the pause.
	 */
	public void setBackground() {
		// implement when on background
        timerPaused = true;
	}

	/**
	 * remainTime is in seconds. Time and distance are only redrawn when they differ from the
	 * stored values. The three info strings are compared with null-aware equality, and any change
	 * restarts rotation from the current phase. show is called on every update.
	 */
	public void setRemainTime(int remainTime, int dist, String presentInfo, String arriveInfo, String nextInfo) {
		// set remain time & information string
        timerPaused = false;
        int remainTimeMin = remainTime / 60;
		if (remainTimeSec!=remainTime) {
			remainTimeSec = remainTime;
			setRemainTimeText();
		}

		// set dist
		if (distanceMeters!=dist) {
			distanceMeters = dist;
			setDist(distanceMeters);
		}

		// set infoStr
		boolean changedInfoStr = false;

		// The "cannot find address" text is treated as missing, so it is never rotated into the
		// strip.
		if (presentInfo!=null && presentInfo.equals(getContext().getString(StringRes.KNReverseGeocoder_cant_find_address))) {
			presentInfo = null;
		}
        if ( (this.presentInfo == null && presentInfo != null) || (this.presentInfo != null && presentInfo == null) ||
                (this.presentInfo != null && presentInfo != null && !this.presentInfo.equals(presentInfo))) {
            this.presentInfo = presentInfo;
			changedInfoStr = true;
		}
        if ( (this.arriveInfo == null && arriveInfo != null) || (this.arriveInfo != null && arriveInfo == null) ||
                (this.arriveInfo != null && arriveInfo != null && !this.arriveInfo.equals(arriveInfo))) {
            this.arriveInfo = arriveInfo;
			changedInfoStr = true;
		}
        if ( (this.nextInfo == null && nextInfo != null) || (this.nextInfo != null && nextInfo == null) ||
                (this.nextInfo != null && nextInfo != null && !this.nextInfo.equals(nextInfo))) {
            this.nextInfo = nextInfo;
			changedInfoStr = true;
		}
		if (changedInfoStr) {
			rotateInfoStr();
		}

		show(true, null);
	}

	/**
	 * Remaining mode shows remainTimeSec as hours and minutes. Arrival mode adds the minutes to
	 * the current Korea-locale wall clock and wraps at 1440. Example: at 22:30 (1350) with 90
	 * minutes left, the result is 1440 % 1440 = 0, shown as 12:00 in the morning. Seconds under
	 * one minute are truncated.
	 */
	public void setRemainTimeText() {
		ArrayList<String> timeStr = null;
		int remainTimeMin = remainTimeSec / 60;
		if (remainTimeMode) { // 남은시간 표시
            timeStr = formatRemainTime(remainTimeMin);
		} else { // 도착시간 표시
            Calendar cal = Calendar.getInstance(Locale.KOREA);
            int presentTime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
            timeStr = formatArrivalTime((presentTime+remainTimeMin) % 1440);
		}
		if (timeStr!=null && timeStr.size()>0) {
			if (remainTimeView!=null)
				remainTimeView.setText(timeStr.get(0));
			if (timeStr.size()>1 && remainTimeTypeView!=null) {
                remainTimeTypeView.setText(timeStr.get(timeStr.size()-1));
            }
		}
	}

	/**
	 * Reverse-geocodes the point and writes the address straight into the strip text, bypassing
	 * rotateInfoStr; this only happens when the address changes. The "cannot find address" text is
	 * stored as null.
	 */
	public void setCurPos(Point reverseGeocodePoint) {
		// set current address
        KNSdk instance = KNSdk.getInstance();
		String addr = instance.reverseGeocode(reverseGeocodePoint, null);
		if (addr!=null && addr.equals(getContext().getString(StringRes.KNReverseGeocoder_cant_find_address))) {
			addr = null;
		}
        if ( (currentAddress == null && addr != null) || (currentAddress != null && addr == null) || (currentAddress != null && addr != null && !currentAddress.equals(addr)) ) {
            currentAddress = addr;
            if (infoStrText !=null) {
                infoStrText.setText(currentAddress);
            }
        }
	}

	/**
	 * Entering Safety mode stops rotation, shows the present icon, and clears present and arrive
	 * info, so the next setRemainTime call sees them as changed. Leaving Safety mode clears the
	 * stored address, so the next setCurPos rewrites the text. setFrame then rebuilds the layout
	 * for the new mode.
	 */
	public void safetyModeChange(NaviTypes.NaviMode mode) {
		// if safety-mode is changed, call this.
        if (naviMode != mode) {
            naviMode = mode;
            // setFrame 내에 updateButtons, updateInfoStrLayout 안에서
            // naviMode 값을 통해 버튼 이미지가 변경됨.
            if (naviMode==NaviTypes.NaviMode.kNNaviMode_Safety) {
                if (KNNaviViewComponent_BottomViewTimerHandler.hasMessages(TIMER_CHANGED_INFO_STR)) {
                    KNNaviViewComponent_BottomViewTimerHandler.removeMessages(TIMER_CHANGED_INFO_STR);
                }
                if (infoStrIcon != null) {
                    if (naviMode == NaviTypes.NaviMode.kNNaviMode_Safety && infoStrIcon.getVisibility() != View.VISIBLE) {
                        infoStrIcon.setVisibility(View.VISIBLE);
                    }
                    infoStrIcon.setImageBitmap(mImagePool.getBitmap("kn_navi_view_component_bottom_view_icon_present"));
                }
                if (presentInfo!=null) {
                    presentInfo = null;
                }
                if (arriveInfo!=null) {
                    arriveInfo = null;
                }
            }
            else {
                if (currentAddress!=null) {
                    currentAddress = null;
                }
            }
            setFrame();
        }
	}

	/**
	 * Only flips the selected state of the menu button; it does not touch the listener.
	 */
	public void menuSelected() {
		// if menu button is clicked, call this.
        if (menuButton!=null) {
            menuButton.setSelected(!menuButton.isSelected());
        }
	}

	public void aroundSelected() {
		// if around button is clicked, call this.
        // not implement yet.
	}

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates this view. Rotation only continues while the SDK reports a main navigation
     * view.
     */
    public Handler KNNaviViewComponent_BottomViewTimerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==TIMER_CHANGED_INFO_STR && KNSdk.getInstance().getMainNaviView()!=null) {
                rotateInfoStr();
            }
        }
    };
}
