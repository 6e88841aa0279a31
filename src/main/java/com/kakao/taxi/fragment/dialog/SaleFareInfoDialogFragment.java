/*
 * Small dialog that shows a sale fare description and offers close and submit buttons; submit
 * passes the same description to MessageSender.sendRecommendSaleFareMsg with the hosting activity.
 * The text comes from the newInstance argument on first creation and from saved state after
 * recreation, and onCreateView then puts it in the text view. The window has no title and ignores
 * outside touches, so only the buttons or back close it.
 */
package com.kakao.taxi.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.InjectView;

import com.kakao.taxi.R;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.util.MessageSender;

public class SaleFareInfoDialogFragment extends DialogFragment {

	@InjectView(R.id.sale_fare_info_tv)
	TextView saleFareInfoTv;
	
	/**
	 * Holds the display-ready text; after the first creation it already has real line breaks.
	 */
	String description;
	
	public static Fragment newInstance(String description) {
		Fragment f = new SaleFareInfoDialogFragment();
		Bundle args = new Bundle();
		args.putString("description", description);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("description", description);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			description = savedInstanceState.getString("description");
			Logger.d("description", description);

		} else if (getArguments() != null) {
			description = getArguments().getString("description");
			Logger.d("description", description);
			// Turns the two-character sequence backslash-n into the system line separator. This
			// runs only on the argument path, since saved state already holds converted text, and
			// a missing argument makes it throw.
			description = description.replace("\\n", System.getProperty("line.separator"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_dialog_salefare_info, container, false);
		v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		v.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MessageSender.sendRecommendSaleFareMsg(getActivity(), description);
			}
		});
		
		// This class never calls ButterKnife.inject, so the field is looked up by hand here.
		saleFareInfoTv = (TextView) v.findViewById(R.id.sale_fare_info_tv);
		saleFareInfoTv.setText(description);
		
		return v;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
