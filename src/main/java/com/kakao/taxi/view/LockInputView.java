/*
 * Hosts a single numeric password field capped at PIN_LENGTH digits, and calls the
 * PinCompleteListener from a text watcher whenever the field reaches that length. Callers read the
 * digits with getInputText, empty the field with clear, and show or hide the soft keyboard for the
 * field.
 */
package com.kakao.taxi.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * PIN entry: a number field of PIN_LENGTH digits. The listener hears when the last digit is typed.
 */
public class LockInputView extends FrameLayout {

    /**
     * Used both as the input cap and as the length that counts as complete.
     */
    public static final int PIN_LENGTH = 4;

    public interface PinCompleteListener {
        void onComplete();
    }

    private final EditText input;
    private PinCompleteListener listener;

    public LockInputView(Context context) {
        this(context, null);
    }

    public LockInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter keeps the text from ever exceeding four digits, so the exact-length check
        // below is met on the fourth digit.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the length becomes four, so deleting one digit and typing
                // another calls the listener again; with no listener set, nothing happens.
                if (s.length() == PIN_LENGTH && listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    public void setListener(PinCompleteListener listener) {
        this.listener = listener;
    }

    public String getInputText() {
        return input.getText().toString();
    }

    public void clear() {
        // Setting empty text also runs the watcher, which sees length 0 and stays silent.
        input.setText("");
    }

    public void showKeyboard() {
        // Focus comes first because showSoftInput acts on the view that has focus.
        input.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
