/*
 * Lets the user choose a start or end location, either by text search or by picking a point on a
 * map, and returns it to the caller as RESULT_OK with the item under RESULT_KEY_LOCATION. A radio
 * group switches between a text fragment and a map fragment held in two stacked containers; each
 * fragment is created on first use and brought to the front when selected. Typing into the search
 * box drives debounced suggestion requests, and the editor's search action runs a full search. The
 * fragments report choices back through the listener callbacks, and every pick goes through
 * finishWithLocation. For start locations, that method may first ask the user to confirm a point
 * more than 5 km from the current position.
 */
package com.kakao.taxi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.db.LocationItem;
import com.kakao.taxi.db.LocationItemDAO;
import com.kakao.taxi.fragment.SearchMapFragment;
import com.kakao.taxi.fragment.TextSearchFragment;
import com.kakao.taxi.session.LocationProvider;
import com.kakao.taxi.util.DialogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FindLocationActivity extends BaseToolbarActivity implements SearchMapFragment.LocationSelectListener, TextSearchFragment.TextSearchListener {
    /**
     * These keys serve both as intent extras and as keys in the saved-instance Bundle, so launch
     * and restore read the same names.
     */
    public static final String EXTRA_SEARCH_TARGET = "search_target";
    public static final String EXTRA_SEARCH_METHOD = "search_method";
    public static final String EXTRA_INITIAL_LOCATION = "initial_location";
    public static final String EXTRA_AUTOFOCUS_KEYBOARD = "autofocus_keyboard";
    public static final String RESULT_KEY_LOCATION = "result_location";
    @InjectView(R.id.container)
    protected FrameLayout container;

    /**
     * The enums are stored as Serializable and the location as Parcelable, matching how onCreate
     * reads them back; initialLocation may be null.
     */
    public static Intent newIntent(SearchMethod searchMethod, LocationItem initialLocation, SearchTarget searchTarget,
                                   boolean autofocusKeyboard, TaxiKind taxiKind) {
        Intent intent = new Intent(GlobalApplication.context, FindLocationActivity.class);
        intent.putExtra(EXTRA_SEARCH_TARGET, searchTarget);
        intent.putExtra(EXTRA_SEARCH_METHOD, searchMethod);
        intent.putExtra(EXTRA_INITIAL_LOCATION, initialLocation);
        intent.putExtra(EXTRA_AUTOFOCUS_KEYBOARD, autofocusKeyboard);
        return intent;
    }

    @InjectView(R.id.search_layout)
    protected View searchLayout;

    @InjectView(R.id.search_text)
    protected EditText searchText;

    @InjectView(R.id.search_method)
    protected RadioGroup searchMethodSelect;

    @InjectView(R.id.btn_delete_text)
    protected ImageButton deleteTextBtn;

    @InjectView(R.id.btn_search_map)
    protected RadioButton searchMapButton;

    @InjectView(R.id.btn_search_text)
    protected RadioButton searchTextButton;

    /**
     * mapLocation starts equal to initialLocation and is replaced by map previews. It is where the
     * map fragment is centered and what onSelectMapLocation compares a pick against.
     */
    private LocationItem initialLocation;
    private SearchTarget searchTarget;
    private SearchMethod searchMethod;
    private LocationItem mapLocation;

    /**
     * Both fragment fields stay null until that mode is first shown, or until the fragment is
     * found by tag after recreation.
     */
    private TextSearchFragment textFragment;
    private SearchMapFragment mapFragment;
    /**
     * Cleared once the keyboard has been shown, so the saved state does not pop it up again after
     * a configuration change.
     */
    private boolean autofocusKeyboard;

    /**
     * mapLocation is not saved, so after recreation it falls back to initialLocation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_SEARCH_TARGET, searchTarget);
        outState.putSerializable(EXTRA_SEARCH_METHOD, searchMethod);
        outState.putParcelable(EXTRA_INITIAL_LOCATION, initialLocation);
        outState.putBoolean(EXTRA_AUTOFOCUS_KEYBOARD, autofocusKeyboard);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_location);
        ButterKnife.inject(this);
        // The toolbar starts hidden, and enableEditMode(false) makes the search bar visible.
        getToolbar().setVisibility(View.GONE);
        enableEditMode(false);

        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                enableEditMode(false);
            }
        });


        // On first launch the state comes from the intent; on recreation it comes from the saved
        // Bundle under the same keys.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            searchTarget = (SearchTarget) intent.getSerializableExtra(EXTRA_SEARCH_TARGET);
            searchMethod = (SearchMethod) intent.getSerializableExtra(EXTRA_SEARCH_METHOD);

            // The class loader must be set before reading the Parcelable, so the LocationItem can
            // be unmarshalled.
            intent.setExtrasClassLoader(LocationItem.class.getClassLoader());
            initialLocation = intent.getParcelableExtra(EXTRA_INITIAL_LOCATION);

            autofocusKeyboard = intent.getBooleanExtra(EXTRA_AUTOFOCUS_KEYBOARD, false);
        } else {
            searchTarget = (SearchTarget) savedInstanceState.getSerializable(EXTRA_SEARCH_TARGET);
            searchMethod = (SearchMethod) savedInstanceState.getSerializable(EXTRA_SEARCH_METHOD);

            savedInstanceState.setClassLoader(LocationItem.class.getClassLoader());
            initialLocation = savedInstanceState.getParcelable(EXTRA_INITIAL_LOCATION);

            autofocusKeyboard = savedInstanceState.getBoolean(EXTRA_AUTOFOCUS_KEYBOARD, false);
        }

        mapLocation = initialLocation;

        // A null or unexpected target falls through to the generic hint.
        if (SearchTarget.START == searchTarget) {
            searchText.setHint(R.string.search_edit_start_hint);
        } else if (SearchTarget.END == searchTarget) {
            searchText.setHint(R.string.search_edit_end_hint);
        } else {
            searchText.setHint(R.string.search_edit_hint);
        }

        // Focusing the search box switches to text mode through the radio group listener below.
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchTextButton.setChecked(true);
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the action when there is no key event (an IME action of any id), or when
                // a key-down comes with the search action or the Enter key. A null event with
                // IME_ACTION_SEARCH passes, while the Enter key-up is rejected, so one press runs
                // one search.
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (event == null || (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    hideKeyboard(searchText);
                    // The action counts as consumed only when a text fragment is present to run
                    // the search.
                    return runTextSearch(v.getText().toString());
                }
                return false;
            }
        });

        // Kept in a field so onSuggestSelected can detach it while setting the text
        // programmatically.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s == null ? "" : s.toString();
                // Empty text hides the delete button; every change, including clearing,
                // reschedules a suggestion request.
                deleteTextBtn.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                scheduleSuggest(text);
            }
        };
        searchText.addTextChangedListener(searchTextWatcher);

        // After recreation the fragment manager has already restored the fragments, so they are
        // looked up by tag instead of being created twice.
        textFragment = (TextSearchFragment) getSupportFragmentManager().findFragmentByTag(TextSearchFragment.class.getName());
        mapFragment = (SearchMapFragment) getSupportFragmentManager().findFragmentByTag(SearchMapFragment.class.getName());

        searchMethodSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_search_text) {
                    if (textFragment == null) {
                        // The text fragment is seeded with whatever is already typed.
                        textFragment = (TextSearchFragment) TextSearchFragment.newInstance(searchTarget, searchText.getText().toString());
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container_text, textFragment, TextSearchFragment.class.getName())
                                .commit();
                    }
                    // Both containers stay in place; bringChildToFront only changes which one
                    // draws on top, so the hidden fragment keeps its state.
                    container.bringChildToFront(findViewById(R.id.container_text));
                }
                if (checkedId == R.id.btn_search_map) {
                    if (mapFragment == null) {
                        mapFragment = (SearchMapFragment) SearchMapFragment.newInstance(searchTarget, mapLocation);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container_map, mapFragment, SearchMapFragment.class.getName())
                                .commit();

                    } else {
                        // An existing map fragment is recentered on the latest mapLocation, for
                        // example one set by a map preview.
                        mapFragment.moveToLocationItem(mapLocation);
                    }
                    container.bringChildToFront(findViewById(R.id.container_map));
                }
            }
        });

        // The starting mode is checked only on first launch, which fires the radio listener to
        // create that fragment. The keyboard is only ever auto-shown in text mode.
        if (searchMethod == SearchMethod.TEXT) {
            if (savedInstanceState == null) searchTextButton.setChecked(true);
            if (autofocusKeyboard) {
                showKeyboard(searchText);
                autofocusKeyboard = false;
            }
        } else {
            if (savedInstanceState == null) searchMapButton.setChecked(true);
            autofocusKeyboard = false;
        }


    }

    @Override
    protected void onDestroy() {
        // Cancels any pending suggestion so no request is posted to a destroyed activity.
        if (suggestTimer != null) {
            suggestTimer.cancel();
            suggestTimer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.search_text)
    protected void onSearchTextClicked() {
        searchTextButton.setChecked(true);
    }

    @OnClick(R.id.btn_delete_text)
    protected void onDeleteTextClicked() {
        searchText.setText("");
    }

    @Override
    public void onClickListItem(Object item) {
        hideKeyboard(searchText);
    }

    /**
     * Hides the search bar, remembers the previewed point and switches to map mode, where the
     * radio listener creates or recenters the map fragment on it.
     */
    @Override
    public void onSelectMapPreview(LocationItem initialLocation) {
        hideKeyboard(searchText);
        searchLayout.setVisibility(View.GONE);
        mapLocation = initialLocation;
        searchMapButton.setChecked(true);
    }

    @Override
    public void onSuggestSelected(String text) {
        // The watcher is detached so this programmatic setText does not schedule a suggestion that
        // would arrive after the search results. It is re-attached afterwards so typing still
        // triggers suggestions.
        searchText.removeTextChangedListener(searchTextWatcher);
        searchText.setText(text);
        searchText.setSelection(text.length());
        runTextSearch(text);
        searchText.addTextChangedListener(searchTextWatcher);
    }

    /**
     * A CURRENT item needs location services on and is returned without being saved. Any other
     * item is stamped with the history source for this target and the time, then saved.
     */
    @Override
    public void onSelectLocation(LocationItem item) {
        hideKeyboard(searchText);
        if (item.getType() == LocationItem.Type.CURRENT) {
            if (!LocationProvider.getInstance().isLocationOn()) {
                DialogUtils.showGPSAlertDialog(getSupportFragmentManager());
            } else {
                finishWithLocation(item, false);
            }

        } else {
            item.setSource(searchTarget == SearchTarget.START ? LocationItem.Source.HISTORY_START : LocationItem.Source.HISTORY_END);
            item.setSelectedAt(System.currentTimeMillis());
            finishWithLocation(item, true);
        }
    }

    @Override
    public void onSelectMapLocation(final LocationItem location) {
        // Map picks with a null key are ignored and the screen stays open.
        if (location.getKey() != null) {
            location.setSource(searchTarget == SearchTarget.START ? LocationItem.Source.HISTORY_START : LocationItem.Source.HISTORY_END);
            location.setType(LocationItem.Type.MAP_POINT);
            location.setSelectedAt(System.currentTimeMillis());

            // If the pick differs from the point the map started on, the user confirms through a
            // dialog. For a start target the 5 km check runs first, and if it shows its own
            // dialog, the different-location dialog is skipped. A same-key pick, or no mapLocation
            // at all, finishes directly without forcing a save.
            if (mapLocation != null && !mapLocation.getKey().equals(location.getKey())) {
                if (searchTarget != SearchTarget.START || !checkFarFromCurrent(location, true)) {
                    DialogUtils.showDifferentLocationDialog(this, searchTarget == SearchTarget.START, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithLocation(location, true);
                        }
                    });
                }
            } else {
                finishWithLocation(location, false);
            }

        }
    }

    /**
     * For a start target, checkFarFromCurrent may take over with its own dialog, which repeats
     * this save-and-finish. Otherwise the item is saved when save is set or a text fragment exists
     * that is not showing history, and is then returned to the caller.
     */
    private void finishWithLocation(final LocationItem item, final boolean save) {
        if (searchTarget != SearchTarget.START || !checkFarFromCurrent(item, save)) {
            if (save || (textFragment != null && !textFragment.isHistory())) {
                LocationItemDAO.instance().insertOrUpdate(item);
                Logger.d(this, "insertOrUpdate finished");
            }
            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY_LOCATION, item);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Returns true and shows a confirm dialog when the last known position is more than 5000 m
     * from the item; Location.distanceTo measures in metres. For example, 6200 m shows the dialog
     * and 4800 m returns false. With no last location it always returns false.
     */
    private boolean checkFarFromCurrent(final LocationItem item, final boolean save) {
        Location currentLoc = LocationProvider.getInstance().getLastLocation();
        if (currentLoc != null && currentLoc.distanceTo(item.getLocation()) > 5000) {
            DialogUtils.show5kmDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (save || (textFragment != null && !textFragment.isHistory())) {
                        LocationItemDAO.instance().insertOrUpdate(item);
                        Logger.d(FindLocationActivity.this, "insertOrUpdate finished");
                    }
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_KEY_LOCATION, item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return true;
        }
        return false;
    }

    private Timer suggestTimer;
    private TextWatcher searchTextWatcher;

    /**
     * Trims the query and does nothing unless the text fragment occupies container_text. Each call
     * cancels the previous timer, so only the last keystroke within 300 ms sends a request. Typing
     * "abc" quickly creates three timers; the first two are cancelled, and one request for "abc"
     * goes out 300 ms after the last key.
     */
    private boolean scheduleSuggest(String query) {
        query = (query == null ? "" : query.trim());
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_text);
        if (fragment != null && fragment instanceof TextSearchFragment) {
            if (suggestTimer != null) {
                Logger.i(this, "Timer Canceled");
                try {
                    suggestTimer.cancel();
                    suggestTimer = null;
                } catch (Exception e) {
                    suggestTimer = null;
                }
            }
            final Timer timer = new Timer();
            suggestTimer = timer;
            final String finalQuery = query;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.i(this, "Timer Expired");
                    // The timer runs on its own thread, so the request is posted to the UI thread,
                    // and it is sent only if the fragment is still attached by then.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.isAdded()) {
                                ((TextSearchFragment) fragment).requestSuggest(finalQuery);
                            }
                        }
                    });
                    // Cancelling the one-shot Timer ends its background thread.
                    timer.cancel();
                }
            }, 300);
            return true;
        }

        return false;
    }


    /**
     * Any pending suggestion is cancelled first so stale suggestions do not replace the search
     * results.
     */
    private boolean runTextSearch(String query) {
        query = query.trim();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_text);
        if (fragment != null && fragment instanceof TextSearchFragment) {
            if (suggestTimer != null) {
                suggestTimer.cancel();
                suggestTimer = null;
            }
            ((TextSearchFragment) fragment).requestSearch(query);
            return true;
        }
        return false;
    }


    /**
     * True hides the search bar and false shows it; a null searchLayout is tolerated.
     */
    public void enableEditMode(boolean enable) {
        if (enable) {
            if (searchLayout != null) {
                searchLayout.setVisibility(View.GONE);
            }
        } else {
            if (searchLayout != null) {
                searchLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The starting mode is read from the launch intent, not the saved state. When launched in text
     * mode, back in text mode lets the fragment handle it first and otherwise leaves the screen,
     * while back in map mode returns to text. When launched in map mode, back in text mode, if the
     * fragment does not consume it, clears the query, resets mapLocation and returns to the map.
     * In map mode, back restores a search bar hidden by a preview, or otherwise leaves the screen.
     */
    @Override
    public void onBackPressed() {
        int currentCheckedRadioButtonId = searchMethodSelect.getCheckedRadioButtonId();
        SearchMethod currentSearchMethod = currentCheckedRadioButtonId == R.id.btn_search_text ? SearchMethod.TEXT : SearchMethod.MAP;
        SearchMethod startSearchMethod = (SearchMethod) getIntent().getSerializableExtra(EXTRA_SEARCH_METHOD);
        if (startSearchMethod == SearchMethod.TEXT) {
            if (currentSearchMethod == SearchMethod.TEXT) {
                if (!textFragment.onBackPressed()) {
                    super.onBackPressed();
                } else {
                    enableEditMode(false);
                }
            } else {
                searchLayout.setVisibility(View.VISIBLE);
                searchTextButton.setChecked(true);
            }
        } else {
            if (currentSearchMethod == SearchMethod.TEXT) {
                if (!textFragment.onBackPressed()) {
                    searchText.setText("");
                    searchText.clearFocus();
                    mapLocation = initialLocation;
                    searchMapButton.setChecked(true);
                } else {
                    enableEditMode(false);
                }
            } else {
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchTextButton.setChecked(true);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * START selects the start hint and the HISTORY_START source and enables the 5 km check; any
     * other target uses HISTORY_END.
     */
    public enum SearchTarget {START, END}

    public enum SearchMethod {TEXT, MAP}
}
