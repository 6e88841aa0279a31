/*
 * Shows a five-page swipeable guide with a radio-group page indicator, a close button that fades
 * in only on the last page, and a one-time coaching hand animation. onCreate binds the views,
 * reads the inflow type from the launching intent, then installs the pager adapter and starts the
 * coach. The back key is ignored, so the close button and the last page's button are the exits.
 * Both call finishWithResult, which may record the guide as shown, sets JUST_CLOSE or GO_TO_CARD
 * as the result code and finishes.
 */
package com.kakao.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.preference.AppPreferences;

public class GuideActivity extends BaseActivity {
	public static final int JUST_CLOSE = 1;
	public static final int GO_TO_CARD = 2;
	/**
	 * Fixed at 5 by the constructor. Changing it also needs matching cases in instantiateItem and
	 * onPageSelected, which handle positions 0 to 4 only.
	 */
	final int pageCount;
	/**
	 * Stores the enum constant's name, which readInflowType reads back and markGuideShown compares
	 * against name().
	 */
	public static Intent newIntent(InflowType type) {
		Intent intent = new Intent(GlobalApplication.context, GuideActivity.class);
		intent.putExtra("inflow_type", type.name());
		return intent;
	}

	@InjectView(R.id.view_pager) ViewPager viewPager;
	@InjectView(R.id.btn_close) View closeBtn;
	@InjectView(R.id.page_group) RadioGroup pageGroup;
	
	@InjectView(R.id.coach_wrapper) View coachWrapper;
	@InjectView(R.id.iv_coach_hand) View coachHand;
	
	/**
	 * Stays null when the launching intent is null or lacks the extra.
	 */
	String inflowType;
	
	public GuideActivity() {
		pageCount = 5;
	}
	
	/**
	 * An inner class, so getCount can read pageCount and Holder can call finishWithResult on the
	 * enclosing activity.
	 */
	public class GuidePageAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		public GuidePageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		public class Holder {
			@InjectView(R.id.iv_background) ImageView ivb;
			@InjectView(R.id.iv_text1) ImageView iv1;
			@InjectView(R.id.iv_text2) ImageView iv2;
			@InjectView(R.id.iv_button) View btn;
			public Holder(View v) {
				ButterKnife.inject(this, v);
			}
			@OnClick(R.id.iv_button) public void onRegisterCardBtnClicked() {
				finishWithResult(GO_TO_CARD);
			}
		}
		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without a parent; it is attached to the container below.
			View v = inflater.inflate(R.layout.item_guide_page, null);
			Holder holder = new Holder(v);
			// Both are hidden by default. Only page 0 shows the second text image, and only page
			// 4, the last, shows the card button.
			holder.iv2.setVisibility(View.GONE);
			holder.btn.setVisibility(View.GONE);
			switch(position) {
			case 0:
				holder.ivb.setImageResource(R.drawable.black_guide_bg_1);
				holder.iv1.setImageResource(R.drawable.black_guide_text_1_1);
				holder.iv2.setVisibility(View.VISIBLE);
				holder.iv2.setImageResource(R.drawable.black_guide_text_1_2);
				break;
			case 1:
				holder.ivb.setImageResource(R.drawable.black_guide_bg_2);
				holder.iv1.setImageResource(R.drawable.black_guide_text_2);
				break;
			case 2:
				holder.ivb.setImageResource(R.drawable.black_guide_bg_3);
				holder.iv1.setImageResource(R.drawable.black_guide_text_3);
				break;
			case 3:
				holder.ivb.setImageResource(R.drawable.black_guide_bg_4);
				holder.iv1.setImageResource(R.drawable.black_guide_text_4);
				break;
			case 4:
				holder.ivb.setImageResource(R.drawable.black_guide_bg_5);
				holder.iv1.setImageResource(R.drawable.black_guide_text_5);
				holder.btn.setVisibility(View.VISIBLE);
				break;
			}
			container.addView(v, 0);
			// The page view itself is the key object, which is why isViewFromObject compares
			// identity and destroyItem casts it back to a View.
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ButterKnife.inject(this);
		readInflowType();
		setupViews();
	}
	private void setupViews() {
		setupViewPager();
		showCoachAnimation();
	}

	private void setupViewPager() {
		viewPager.setAdapter(new GuidePageAdapter(this));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// With pageCount 5, only position 4 shows the close button; every other page hides
				// it.
				if(position == ( pageCount - 1) ) {
					setCloseButtonVisible(true);
				} else {
					setCloseButtonVisible(false);
				}
				// For a position outside 0 to 4, cid stays -1, and RadioGroup.check(-1) clears the
				// selection.
				int cid = -1;
				switch(position) {
				case 0:
					cid = R.id.btn1;
					break;
				case 1:
					cid = R.id.btn2;
					break;
				case 2:
					cid = R.id.btn3;
					break;
				case 3:
					cid = R.id.btn4;
					break;
				case 4:
					cid = R.id.btn5;
					break;
				}
				pageGroup.check(cid);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	private void showCoachAnimation() {
		// The flag is saved before the animation starts, so the coach appears at most once even if
		// this screen is left early.
		if(AppPreferences.getInstance().sholdShowBlackGuideCoach()) {
			AppPreferences.getInstance().setBlackGuideCoachShown();
			// The hand animation restarts itself in its end listener and loops until the wrapper's
			// fade-out clears it.
			final Animation handAnimation = AnimationUtils.loadAnimation(GlobalApplication.context, R.anim.hand_left);
			Animation coachFadeOutAnimation = AnimationUtils.loadAnimation(GlobalApplication.context, R.anim.abc_fade_out);
			handAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					coachHand.startAnimation(handAnimation);
				}
			});
			
			coachFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					coachHand.clearAnimation();
					coachWrapper.setVisibility(View.GONE);
				}
			});
			
			// setAnimation schedules the animations to run with the next drawing of the views
			// rather than starting them at once.
			coachHand.setAnimation(handAnimation);
			// The wrapper starts fading 2000 ms after its animation begins and is gone after 200
			// ms more, about 2.2 s in total. Its end listener then stops the hand loop and hides
			// the wrapper.
			coachFadeOutAnimation.setStartOffset(2000);
			coachFadeOutAnimation.setDuration(200);
			coachWrapper.setAnimation(coachFadeOutAnimation);
		} else {
			coachWrapper.setVisibility(View.GONE);
		}
	}

	/**
	 * Each fade is created on first use and reused. Clearing any running animation first keeps a
	 * fade-in and a fade-out from overlapping.
	 */
	private void setCloseButtonVisible(boolean needToShow) {
		closeBtn.clearAnimation();
		if(needToShow) {
			if(fadeInAnimation == null) {
				fadeInAnimation = AnimationUtils.loadAnimation(GlobalApplication.context, R.anim.abc_fade_in);
				fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						closeBtn.setVisibility(View.VISIBLE);
					}
				});
			}
			// The button becomes visible before the fade-in so the animation can be seen. The end
			// listener sets VISIBLE again to keep that state after the fade.
			closeBtn.setVisibility(View.VISIBLE);
			closeBtn.startAnimation(fadeInAnimation);
		} else {
			if(fadeOutAnimation == null) {
				fadeOutAnimation = AnimationUtils.loadAnimation(GlobalApplication.context, R.anim.abc_fade_out);
				fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						closeBtn.setVisibility(View.GONE);
					}
				});
			}
			// A button that is already hidden is not faded again. The end listener then sets GONE.
			if(closeBtn.getVisibility() == View.VISIBLE) {
				if( fadeOutAnimation != closeBtn.getAnimation() ) {
					closeBtn.startAnimation(fadeOutAnimation);
				}
			}
		}
	}
	
	/**
	 * Null until setCloseButtonVisible first needs each animation.
	 */
	Animation fadeInAnimation, fadeOutAnimation;

	private void readInflowType() {
		Intent intent = getIntent();
		if (intent != null) {
			this.inflowType = intent.getStringExtra("inflow_type");
		}
	}
	
	// The back key is swallowed; the guide is left only through its buttons.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The names of these constants are the values passed in the "inflow_type" extra.
	 */
	static public enum InflowType {
		T블랙,
		돋보기,
		설정
	}
	
	@OnClick(R.id.btn_close) public void onCloseBtnClicked() {
		this.finishWithResult(JUST_CLOSE);
	}
	
	/**
	 * Records the guide before setting the result and finishing, so the flag is saved whichever
	 * button closes the guide.
	 */
	private void finishWithResult(int result) {
		markGuideShown();
		setResult(result);
		finish();
	}
	/**
	 * Only the T블랙 and 돋보기 inflow types record the flag. 설정 or a missing type records nothing. The
	 * constant's name is the receiver of equals, so a null inflowType simply compares false.
	 */
	private void markGuideShown() {
		if (InflowType.T블랙.name().equals(inflowType)) {
			AppPreferences.getInstance().setBlackGuideShown();
		} else if (InflowType.돋보기.name().equals(inflowType)) {
			AppPreferences.getInstance().setBlackGuideShown();
		}
	}
}
