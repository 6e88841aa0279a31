/*
 * Builds its layout in code: a field prefilled with the current base URL, and an OK button. The
 * button stores the trimmed text as a system property under ApiRequest's gateway key, then closes
 * the dialog.
 */
package com.kakao.taxi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kakao.taxi.dispatch.ApiRequest;

/**
 * Test builds only: points the app's requests at another gateway host (the gateway setting).
 */
public class ServerSwitchDialog extends Dialog {

    public ServerSwitchDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText host = new EditText(getContext());
        host.setText(ApiRequest.getBaseUrl());
        Button apply = new Button(getContext());
        apply.setText(android.R.string.ok);
        apply.setOnClickListener(v -> {
            String url = host.getText().toString().trim();
            // Blank input leaves the setting as it was; the dialog closes either way.
            if (!url.isEmpty()) {
                // A system property lasts only for this process.
                System.setProperty(ApiRequest.GATEWAY_URL_SETTING, url);
            }
            dismiss();
        });
        layout.addView(host, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(apply);
        setContentView(layout);
    }
}
