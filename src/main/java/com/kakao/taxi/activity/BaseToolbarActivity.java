/*
 * Wraps each screen's layout in a shared toolbar layout, binds the views, and makes the toolbar
 * the action bar, whose navigation button finishes the activity.
 */
package com.kakao.taxi.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kakao.taxi.R;

public class BaseToolbarActivity extends BaseActivity {
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.drop_shadow)
	View shadow;

	@Override
	public void setContentView(int layoutResID) {
		// The caller's layout is inflated into main_content of the toolbar layout;
		// ButterKnife.inject runs only after that, so the toolbar and the subclass's views both
		// exist when bound.
		super.setContentView(R.layout.toolbar);
		ViewGroup rootView = (ViewGroup) findViewById(R.id.main_content);
		LayoutInflater inflater = getLayoutInflater();
		inflater.inflate(layoutResID, rootView);

		ButterKnife.inject(this);

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			// An "is_popped" extra of true hides the up arrow; without the extra the arrow shows.
			boolean hasParent = getIntent().getBooleanExtra("is_popped", false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(!hasParent);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	public void setShadow(boolean visible) {
		if (shadow != null) {
			if (visible) {
				shadow.setVisibility(View.VISIBLE);
			} else {
				shadow.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
