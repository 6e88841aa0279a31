/*
 * Shows one of three lists in a single ListView, and the current mode decides both how a tap is
 * reported and what back does. The history is read from the local place store, and only for the
 * search target. Suggestions and searches filter that same history by a case-insensitive
 * substring, so this tab never asks the server. All lists go through show(), which swaps the
 * adapter's backing list in place and updates the empty text. Taps and long taps are forwarded to
 * the hosting activity when it implements TextSearchListener.
 */
package com.kakao.taxi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kakao.taxi.R;
import com.kakao.taxi.activity.FindLocationActivity;
import com.kakao.taxi.db.LocationItem;
import com.kakao.taxi.db.LocationItemDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * The text tab of FindLocationActivity. With no query it lists the saved places of the target
 * (the history, led by "current location" for a start); a suggestion request lists the names of
 * saved places matching the typed text, and a search lists the matching places. A tap on a place
 * selects it, a long tap previews it on the map, a tap on a suggestion searches for it.
 */
public class TextSearchFragment extends BaseFragment {
    public static final String ARG_SEARCH_TARGET = "search_target";
    public static final String ARG_QUERY = "query";
    /**
     * Upper bound on saved places read per lookup; suggestions and searches can only find places
     * within these.
     */
    private static final int HISTORY_LIMIT = 50;

    public interface TextSearchListener {
        void onClickListItem(Object item);

        void onSelectMapPreview(LocationItem initialLocation);

        void onSuggestSelected(String text);

        void onSelectLocation(LocationItem item);
    }

    /**
     * Set only by show(); it decides the select type given on a tap and whether back is consumed.
     */
    private enum Mode {HISTORY, SUGGEST, SEARCH}

    private FindLocationActivity.SearchTarget searchTarget;
    private String query = "";
    private Mode mode = Mode.HISTORY;
    /**
     * This list backs the adapter, so show() changes it in place instead of replacing it.
     */
    private final List<Object> items = new ArrayList<Object>();
    private ArrayAdapter<Object> adapter;
    private TextView emptyView;

    public static Fragment newInstance(FindLocationActivity.SearchTarget searchTarget, String query) {
        TextSearchFragment fragment = new TextSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SEARCH_TARGET, searchTarget);
        args.putString(ARG_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            searchTarget = (FindLocationActivity.SearchTarget) args.getSerializable(ARG_SEARCH_TARGET);
            // An absent query falls back to "", which leads onCreateView to show the history.
            query = args.getString(ARG_QUERY, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_search, container, false);
        ListView list = (ListView) view.findViewById(R.id.text_search_list);
        emptyView = (TextView) view.findViewById(R.id.text_search_empty);
        adapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                Object item = getItem(position);
                // Places are shown by titleOf; suggestions are plain strings shown as they are.
                tv.setText(item instanceof LocationItem ? titleOf((LocationItem) item) : String.valueOf(item));
                return tv;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions line up with items because the adapter wraps that same list and the
                // list has no header rows.
                onItemTapped(items.get(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = items.get(position);
                TextSearchListener listener = listener();
                // The current-location row has no point to preview, so its long tap is not
                // consumed.
                if (item instanceof LocationItem && listener != null
                        && ((LocationItem) item).getType() != LocationItem.Type.CURRENT) {
                    listener.onSelectMapPreview((LocationItem) item);
                    return true;
                }
                return false;
            }
        });
        // A query passed in the arguments goes straight to a search; otherwise the tab opens on
        // the history.
        if (TextUtils.isEmpty(query)) showHistory(); else requestSearch(query);
        return view;
    }

    private TextSearchListener listener() {
        // When the activity doesn't implement the listener, this returns null and taps do nothing.
        return getActivity() instanceof TextSearchListener ? (TextSearchListener) getActivity() : null;
    }

    private void onItemTapped(Object item) {
        TextSearchListener listener = listener();
        if (listener == null) return;
        // onClickListItem is called for every tap, before the callback for the item's type.
        listener.onClickListItem(item);
        if (item instanceof LocationItem) {
            LocationItem locationItem = (LocationItem) item;
            // The select type is set on the item itself: HISTORY for rows of the history list,
            // including the current-location row, and SEARCH for search results.
            locationItem.setSelectType(mode == Mode.HISTORY ? LocationItem.SelectType.HISTORY : LocationItem.SelectType.SEARCH);
            listener.onSelectLocation(locationItem);
        } else if (item instanceof String) {
            listener.onSuggestSelected((String) item);
        }
    }

    /**
     * Fallback order is name, road address, jibun address, region, then ""; for example, an item
     * with no name and road "Teheran-ro 1" shows the road.
     */
    private static String titleOf(LocationItem item) {
        if (!TextUtils.isEmpty(item.getName())) return item.getName();
        if (!TextUtils.isEmpty(item.getRoadAddress())) return item.getRoadAddress();
        if (!TextUtils.isEmpty(item.getJibunAddress())) return item.getJibunAddress();
        return item.getRegion() == null ? "" : item.getRegion();
    }

    private List<LocationItem> savedPlaces() {
        // Only END reads the destination history; any other target, including null, reads the
        // start history.
        LocationItem.Source source = searchTarget == FindLocationActivity.SearchTarget.END
                ? LocationItem.Source.HISTORY_END : LocationItem.Source.HISTORY_START;
        List<LocationItem> history = LocationItemDAO.instance().getHistory(HISTORY_LIMIT, source);
        // A null answer from the store is treated as an empty history.
        return history == null ? new ArrayList<LocationItem>() : history;
    }

    private List<LocationItem> matching(String text) {
        List<LocationItem> result = new ArrayList<LocationItem>();
        String q = text.toLowerCase();
        for (LocationItem item : savedPlaces()) {
            // The fields are joined with spaces, so a query can span two of them; for example,
            // name "Station" with jibun "Seoul 1" matches "station seoul".
            String all = (item.getName() + " " + item.getJibunAddress() + " " + item.getRoadAddress() + " " + item.getRegion()).toLowerCase();
            if (all.contains(q)) result.add(item);
        }
        return result;
    }

    /**
     * Empty text shows only when the new list is empty, and the given text replaces the previous
     * one.
     */
    private void show(Mode mode, List<?> list, int emptyText) {
        this.mode = mode;
        items.clear();
        items.addAll(list);
        if (adapter != null) adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setText(emptyText);
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void showHistory() {
        List<Object> list = new ArrayList<Object>();
        // The current-location row leads the history for every target except END, including a null
        // target.
        if (searchTarget != FindLocationActivity.SearchTarget.END) {
            LocationItem current = new LocationItem();
            current.setType(LocationItem.Type.CURRENT);
            current.setName(getResString(R.string.search_current_location));
            list.add(current);
        }
        list.addAll(savedPlaces());
        show(Mode.HISTORY, list, R.string.search_no_history);
    }

    /** Lists the names of saved places that match the text; an empty text shows the history again. */
    public void requestSuggest(String text) {
        // Text is trimmed first, so a query of only spaces goes back to the history.
        query = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(query)) {
            showHistory();
            return;
        }
        List<String> names = new ArrayList<String>();
        for (LocationItem item : matching(query)) {
            String title = titleOf(item);
            // Titles are deduplicated in history order, so two saved places with the same title
            // give a single suggestion.
            if (!names.contains(title)) names.add(title);
        }
        show(Mode.SUGGEST, names, R.string.search_no_result);
    }

    /** Lists the saved places that match the text; an empty text shows the history again. */
    public void requestSearch(String text) {
        query = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(query)) {
            showHistory();
            return;
        }
        show(Mode.SEARCH, matching(query), R.string.search_no_result);
    }

    /** Whether the history (not a suggestion or search result) is shown. */
    public boolean isHistory() {
        return mode == Mode.HISTORY;
    }

    /** Back from a result list goes to the history (true); on the history it is not consumed (false). */
    public boolean onBackPressed() {
        // Leaving a result list also clears the query, so the next request starts from nothing.
        if (mode != Mode.HISTORY) {
            query = "";
            showHistory();
            return true;
        }
        return false;
    }
}
