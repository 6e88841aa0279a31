/*
 * Runs one step of a PIN flow per activity instance, with the step chosen by the state extra:
 * first entry and re-entry of a new PIN, entry of the old PIN before a change, new entry and
 * re-entry during a change, turning the lock off, or confirming an action. onCreate reads the
 * extras, setupForState sets the prompt texts and picks an InputCallback, and setupInputListener
 * decides valid or invalid once the input view reports a complete PIN. That decision comes either
 * from the server through verifyLockPW or from a local comparison with the lockPw extra.
 * Multi-step flows carry earlier PINs forward in extras to a new instance and finish the current
 * one. Wrong entries in the verifying states raise a stored fail count that can end in the
 * fail-over dialog.
 */
package com.kakao.taxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.dialog.dialog.AlertDialogBuilder;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.LockFailCountTask;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.model.CallOption;
import com.kakao.taxi.view.LockInputView;

public class LockActivity extends Activity {
  /**
   * Extra keys read by readIntentExtras; RETURN_LOCK is put in the result intent, true after a PIN
   * is set and false after the lock is turned off.
   */
  public static final String PARAMS_STATE = "state";
  public static final String PARAMS_INPUT_FAILED = "failed";
  public static final String PARAMS_LOCK_PW = "lock_pw";
  public static final String PARAMS_OLD_PW = "old_pw";
  public static final String PARAMS_NEED_VERIFY = "need_verify";
  public static final String RETURN_LOCK = "lock";

  /**
   * The values are distinct bits, but they are only compared with switch and ==, so one state
   * applies per screen; any other value hits the default branch and leaves callback null.
   */
  public static final int STATE_SETTING = 0x1;
  public static final int STATE_SETTING_CHECK = 0x2;
  public static final int STATE_MODIFY = 0x4;
  public static final int STATE_SETTING_NEW = 0x8;
  public static final int STATE_SETTING_NEW_CHECK = 0x10;
  public static final int STATE_CANCEL = 0x20;
  public static final int STATE_CONFIRM = 0x40;
  /**
   * Set as the result only when the fail-over dialog closes after the fail-count request
   * succeeded; 4 does not clash with RESULT_OK (-1) or RESULT_CANCELED (0).
   */
  public static final int RESULT_CODE_FAIL_COUNT_OVER = 0x4;

  protected TextView mainText;
  protected TextView infoText;
  protected LockInputView inputView;

  /**
   * Filled by readIntentExtras; if there is no intent they keep the Java defaults, and state 0
   * matches no case.
   */
  protected int state;
  protected boolean failed;
  protected String lockPw;
  protected boolean needVerify;
  protected String oldPw;

  /**
   * Chosen by setupForState and invoked by the PIN listener, so it must be set before a PIN can
   * complete.
   */
  protected InputCallback callback;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
    // Views must exist before setupForState writes to them, and the extras must be read before it
    // switches on state.
    initViews();
    readIntentExtras();
    setupForState();
    setupInputListener();
  }

  @Override
  public void onResume() {
    super.onResume();
    GlobalApplication.setCurrentActivity(this);
    // Posting with zero delay runs showKeyboard on a later pass of the main message queue instead
    // of inside onResume itself.
    inputView.postDelayed(new Runnable() {
      @Override
      public void run() {
        inputView.showKeyboard();
      }
    }, 0);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides the system soft input for the whole window and also the input view's own keyboard;
    // onStop and onDestroy repeat this.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    inputView.hideKeyboard();
  }

  @Override
  public void onStop() {
    super.onStop();
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    inputView.hideKeyboard();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    inputView.hideKeyboard();
  }

  @Override
  public void finish() {
    super.finish();
    // Exit animation pair, matching the enter pair set in onCreate.
    overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
  }

  private void initViews() {
    setContentView(R.layout.lock);
    mainText = (TextView)findViewById(R.id.lock_main_text);
    infoText = (TextView)findViewById(R.id.lock_info_text);
    inputView = (LockInputView)findViewById(R.id.lock_input_view);
  }
  
  private void readIntentExtras() {
    Intent intent = getIntent();
    if (intent != null) {
      // Without a state extra the screen acts as the first step of setting a PIN.
      state = intent.getIntExtra(PARAMS_STATE, STATE_SETTING);
      failed = intent.getBooleanExtra(PARAMS_INPUT_FAILED, false);
      lockPw = intent.getStringExtra(PARAMS_LOCK_PW);
      needVerify = intent.getBooleanExtra(PARAMS_NEED_VERIFY, false);
      oldPw = intent.getStringExtra(PARAMS_OLD_PW);
    }
  }
  
  protected void setupForState() {
    switch (state) {
    case STATE_SETTING : {
      mainText.setText(getString(R.string.lock_main_text));
      if (failed) {
        infoText.setText(getString(R.string.lock_info_wrong_number));
      } else {
        infoText.setText(getString(R.string.lock_info_input_number));
      }
      // lockPw is normally absent here, so isPasswordMatch accepts any PIN and the typed value
      // goes to the re-entry screen. NO_HISTORY keeps this step off the back stack, and
      // FORWARD_RESULT hands the caller's result target to the next screen, so its setResult
      // reaches the original caller.
      callback = new InputCallback() {
        @Override
        public void onValid() {
          Intent intent = new Intent(LockActivity.this, LockActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
          intent.putExtra(PARAMS_STATE, STATE_SETTING_CHECK);
          intent.putExtra(PARAMS_LOCK_PW, inputView.getInputText());
          startActivity(intent);
          finish();
        }
        @Override
        public void onInvalid() {
        }
      };
    }
    break;
    // Re-entry: the input is compared with the lockPw from the first step. A match saves it and
    // returns RESULT_OK with RETURN_LOCK true. A mismatch restarts STATE_SETTING with failed set
    // so the wrong-number text shows, still forwarding the result.
    case STATE_SETTING_CHECK : {
      mainText.setText(getString(R.string.lock_main_text_reinput));
      infoText.setText(getString(R.string.lock_info_input_number));
      callback = new InputCallback() {
        @Override
        public void onValid() {
          inputView.hideKeyboard();
          // lockPw equals the input at this point because the match already succeeded.
          AppPreferences.getInstance().setLockPW(lockPw, new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
              Intent intent = new Intent();
              intent.putExtra(RETURN_LOCK, true);
              setResult(RESULT_OK, intent);

              ToastUtil.toast(getString(R.string.lock_success));

              finish();
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
              ToastUtil.toast(getString(R.string.lock_fail_setting));
              finish();
              return true;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
              ToastUtil.toast(getString(R.string.lock_fail_setting));
              finish();
            }
          });
        }
        @Override
        public void onInvalid() {
          ToastUtil.toast(getString(R.string.lock_info_wrong_number));
          Intent intent = new Intent(LockActivity.this, LockActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
          intent.putExtra(PARAMS_STATE, STATE_SETTING);
          intent.putExtra(PARAMS_INPUT_FAILED, true);
          startActivity(intent);
          finish();
        }
      };
    }
    break;
    // Usually launched with needVerify, so the server checks the old PIN. On success the fail
    // count is cleared and the old PIN travels to STATE_SETTING_NEW. That launch has no
    // FORWARD_RESULT, and this screen sets no result.
    case STATE_MODIFY : {
      mainText.setText(getString(R.string.lock_main_text_input_old_number));
      infoText.setText(getString(R.string.lock_info_input_old_number));
      callback = new InputCallback() {
        @Override
        public void onValid() {
          AppPreferences.getInstance().clearPinFailCount();
          Intent intent = new Intent(LockActivity.this, LockActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          intent.putExtra(PARAMS_STATE, STATE_SETTING_NEW);
          intent.putExtra(PARAMS_OLD_PW, inputView.getInputText());
          startActivity(intent);
          finish();
        }
        @Override
        public void onInvalid() {
          // A wrong PIN keeps the screen open: the count is raised and formatted into the info
          // text, the input is moved below that text, one of two dialogs is shown, and the input
          // is cleared for another try.
          AppPreferences.getInstance().increasePinFailCount();
          infoText.setText(String.format(getString(R.string.lock_please_check_old_number), AppPreferences.getInstance().getPinFailCount()));
          alignBelowInfoText();
          if (AppPreferences.getInstance().isPinFailOver()) {
            showFailOverDialog();
          } else {
            showFailCountDialog(AppPreferences.getInstance().getPinFailCount());
          }
          inputView.clear();
        }
      };
    }
    break;
    // Turning the lock off. infoText keeps its layout text, and a verified PIN is sent to
    // changeLockPW.
    case STATE_CANCEL : {
      mainText.setText(getString(R.string.lock_main_text));
      callback = new InputCallback() {
        @Override
        public void onValid() {
          AppPreferences.getInstance().clearPinFailCount();
          inputView.hideKeyboard();
          // This is the same call STATE_SETTING_NEW_CHECK uses with old and new PINs; here the
          // second argument is null. Success returns RETURN_LOCK false.
          AppPreferences.getInstance().changeLockPW(inputView.getInputText(), null, new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
              Intent intent = new Intent();
              intent.putExtra(RETURN_LOCK, false);
              setResult(RESULT_OK, intent);

              ToastUtil.toast(getString(R.string.lock_unlock_success));

              finish();
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
              ToastUtil.toast(getString(R.string.lock_fail_unlock));
              finish();
              return true;
            }
          });
        }
        @Override
        public void onInvalid() {
          AppPreferences.getInstance().increasePinFailCount();
          infoText.setText(String.format(getString(R.string.lock_please_check_number),AppPreferences.getInstance().getPinFailCount()));
          alignBelowInfoText();
          if (AppPreferences.getInstance().isPinFailOver()) {
            showFailOverDialog();
          } else {
            showFailCountDialog(AppPreferences.getInstance().getPinFailCount());
          }
          inputView.clear();
        }
      };
    }
    break;
    // Gate before another action. On a valid PIN the call_option parcelable from the launching
    // intent, or null if there is none, is passed back with RESULT_OK. Unlike the other verifying
    // states, onInvalid does not call alignBelowInfoText.
    case STATE_CONFIRM : {
      mainText.setText(getString(R.string.lock_main_text));
      infoText.setText(getString(R.string.lock_info_input_number));
      callback = new InputCallback() {
        @Override
        public void onValid() {
          AppPreferences.getInstance().clearPinFailCount();
          inputView.hideKeyboard();
          final CallOption option = (getIntent() != null) ? (CallOption)getIntent().getParcelableExtra("call_option") : null;
          setResult(RESULT_OK, new Intent().putExtra("call_option", option));
          // finish runs 100 ms after hideKeyboard was requested; the result is already set at that
          // point.
          inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
              finish();
            }
          }, 100);
        }
        @Override
        public void onInvalid() {
          AppPreferences.getInstance().increasePinFailCount();
          infoText.setText(String.format(getString(R.string.lock_please_check_number),AppPreferences.getInstance().getPinFailCount()));
          if (AppPreferences.getInstance().isPinFailOver()) {
            showFailOverDialog();
          } else {
            showFailCountDialog(AppPreferences.getInstance().getPinFailCount());
          }
          inputView.clear();
        }
      };
    }
    break;
    // New PIN during a change. lockPw is absent here, so any PIN is accepted, and oldPw is passed
    // along with it so the old PIN need not be entered again.
    case STATE_SETTING_NEW : {
      mainText.setText(getString(R.string.lock_main_text_input_new_number));
      if (failed) {
        infoText.setText(getString(R.string.lock_info_wrong_number));
      } else {
        infoText.setText(getString(R.string.lock_info_input_number));
      }
      callback = new InputCallback() {
        @Override
        public void onValid() {
          Intent intent = new Intent(LockActivity.this, LockActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          intent.putExtra(PARAMS_STATE, STATE_SETTING_NEW_CHECK);
          intent.putExtra(PARAMS_LOCK_PW, inputView.getInputText());
          intent.putExtra(PARAMS_OLD_PW, oldPw);
          startActivity(intent);
          finish();
        }
        @Override
        public void onInvalid() {
        }
      };
    }
    break;
    // Re-entry of the new PIN. A match sends oldPw and lockPw to changeLockPW. A mismatch returns
    // to STATE_SETTING_NEW with failed set and oldPw kept.
    case STATE_SETTING_NEW_CHECK : {
      mainText.setText(getString(R.string.lock_main_text_reinput_new_number));
      infoText.setText(getString(R.string.lock_info_input_number));
      callback = new InputCallback() {
        @Override
        public void onValid() {
          inputView.hideKeyboard();

          AppPreferences.getInstance().changeLockPW(oldPw, lockPw, new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
              ToastUtil.toast(getString(R.string.lock_change_number_success));
              finish();
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
              ToastUtil.toast(getString(R.string.lock_fail_setting));
              finish();
              return true;
            }
          });
        }
        @Override
        public void onInvalid() {
          alignBelowInfoText();
          Intent intent = new Intent(LockActivity.this, LockActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          intent.putExtra(PARAMS_STATE, STATE_SETTING_NEW);
          intent.putExtra(PARAMS_INPUT_FAILED, true);
          intent.putExtra(PARAMS_OLD_PW, oldPw);
          startActivity(intent);
          finish();
        }
      };
    }
    break;
    default :
    break;
    }
  }

  /**
   * With needVerify the PIN goes to the server and the reply's "verification" flag picks the
   * branch; otherwise the input is compared locally after a 100 ms delay.
   */
  protected void setupInputListener() {
    inputView.setListener(new LockInputView.PinCompleteListener() {
      
      @Override
      public void onComplete() {
        if (needVerify) {
          AppPreferences.getInstance().verifyLockPW(inputView.getInputText(), new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
              // optBoolean yields false when the key is missing or not a boolean, so such a reply
              // counts as a wrong PIN.
              if (response.json.optBoolean("verification")) {
                callback.onValid();
              } else {
                callback.onInvalid();
              }
            }
          });
        } else {
          inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
              // The input is read when the delayed task runs, not when the PIN completed.
              if (isPasswordMatch(inputView.getInputText())) {
                callback.onValid();
              } else {
                callback.onInvalid();
              }
            }
          }, 100);
        }
      }
    });
    inputView.showKeyboard();
  }

  /**
   * Five or more failures shows the reset message formatted with the customer-centre info from
   * BannerManager; below that, the count is formatted in, e.g. 3 gives the fail description with
   * 3. This runs only when isPinFailOver is false, so whether the first branch can show depends on
   * that threshold.
   */
  private void showFailCountDialog(int failTimes) {
    new AlertDialogBuilder(LockActivity.this)
            .setMessage(failTimes >= 5 ? String.format(getString(R.string.setting_lock_number_reset), (BannerManager.INSTANCE.getLuxuryCustomerCenterInfo())) : String.format(getString(R.string.setting_lock_number_fail_description), failTimes))
            .setPositiveButton(getString(R.string.common_confirm), null)
            .show();
  }

  /**
   * Reports the fail-over through LockFailCountTask and shows the same dialog whatever the
   * outcome. Only after a successful request does dismissal return RESULT_CODE_FAIL_COUNT_OVER and
   * call setPinLocked(false); after a failure or error it just finishes.
   */
  private void showFailOverDialog() {
    new LockFailCountTask().execute(new ApiCallback() {

      @Override
      public void onResponseOK(ApiResponse response) {
        DialogUtils.showLockFailCountOverDialog(LockActivity.this, new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            setResult(RESULT_CODE_FAIL_COUNT_OVER);
            AppPreferences.getInstance().setPinLocked(false);
            finish();
          }
        });
      }

      @Override
      public boolean onResponseFail(ApiResponse response) {
        DialogUtils.showLockFailCountOverDialog(LockActivity.this, new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            finish();
          }
        });
        return false;
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        DialogUtils.showLockFailCountOverDialog(LockActivity.this, new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            finish();
          }
        });
        // Passes the error on to the base callback's own handling after the dialog is shown.
        super.onErrorResponse(error);
      }
    });
  }
  
  /**
   * In the two first-entry states an absent or empty lockPw accepts any input, since there is
   * nothing to compare yet. Every other state rejects all input when lockPw is empty, so CONFIRM,
   * CANCEL or MODIFY opened without needVerify and without a lockPw extra always go to onInvalid.
   * Example: lockPw "1234" with input "1234" matches in any state.
   */
  protected boolean isPasswordMatch(String inputPw) {
    if (state == STATE_SETTING || state == STATE_SETTING_NEW) {
      return TextUtils.isEmpty(lockPw) ? true : lockPw.equals(inputPw);
    }
    return !TextUtils.isEmpty(lockPw) && lockPw.equals(inputPw);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
          goBack();
          return true;
        default:
          return super.onKeyDown(keyCode, event);
    }  
  }

  /**
   * STATE_CONFIRM sets no result here, so any result set earlier stays in place; every other state
   * reports RESULT_CANCELED.
   */
  public void goBack() {
    if (state == STATE_CONFIRM) {
      finish();
    } else {
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  /**
   * A fresh params object replaces all layout rules from the XML with full width, wrap height, and
   * placement below the info text.
   */
  protected void alignBelowInfoText() {
    RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.BELOW, R.id.lock_info_text);
    inputView.setLayoutParams(params);
  }

  /**
   * One implementation per state, chosen in setupForState and invoked by the PIN listener.
   */
  interface InputCallback {
    void onValid();
    void onInvalid();
  }
}
