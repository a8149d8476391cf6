// Stand-in for com.miguelcatalan.materialsearchview.MaterialSearchView (com.miguelcatalan:materialsearchview 1.4.0,
// not served): a search bar (back button, query field) with a suggestion list under it, that the menu item opens;
// it reports query changes and submits, and filters the suggestion adapter as the query changes.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Builds a hidden white panel holding a back button, a single-line query field and a suggestion
 * list. showSearch and closeSearch toggle the panel and clear the text, and isSearchOpen keeps
 * either call from running twice. Each text change filters the adapter if it is Filterable, with
 * this view as the filter listener that shows the list only when there are results. The text is
 * then reported to the query listener. A blank submit is ignored. Any other submit closes and
 * clears the search unless the listener returns true.
 */
public class MaterialSearchView extends FrameLayout implements Filter.FilterListener {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final LinearLayout searchLayout;
    private final ImageButton backButton;
    private final EditText searchSrcTextView;
    private final ListView suggestionsListView;
    private OnQueryTextListener onQueryChangeListener;
    private SearchViewListener searchViewListener;
    private ListAdapter adapter;
    private boolean isSearchOpen;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchLayout = new LinearLayout(context);
        searchLayout.setOrientation(LinearLayout.VERTICAL);
        searchLayout.setBackgroundColor(Color.WHITE);
        searchLayout.setVisibility(GONE);
        LinearLayout searchBar = new LinearLayout(context);
        backButton = new ImageButton(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(v -> closeSearch());
        searchSrcTextView = new EditText(context);
        searchSrcTextView.setSingleLine(true);
        searchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchSrcTextView.setOnEditorActionListener((v, actionId, event) -> {
            onSubmitQuery();
            return true;
        });
        searchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onQueryChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchBar.addView(backButton);
        searchBar.addView(searchSrcTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        suggestionsListView = new ListView(context);
        suggestionsListView.setVisibility(GONE);
        suggestionsListView.setOnItemClickListener((parent, view, position, id) ->
                setQuery(String.valueOf(adapter.getItem(position)), false));
        searchLayout.addView(searchBar);
        searchLayout.addView(suggestionsListView);
        addView(searchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void onQueryChanged(CharSequence newText) {
        if (adapter instanceof Filterable) {
            ((Filterable) adapter).getFilter().filter(newText, this);
        }
        if (onQueryChangeListener != null) {
            onQueryChangeListener.onQueryTextChange(newText.toString());
        }
    }

    private void onSubmitQuery() {
        CharSequence query = searchSrcTextView.getText();
        if (query != null && query.toString().trim().length() > 0) {
            if (onQueryChangeListener == null || !onQueryChangeListener.onQueryTextSubmit(query.toString())) {
                closeSearch();
                searchSrcTextView.setText(null);
            }
        }
    }

    @Override
    public void onFilterComplete(int count) {
        suggestionsListView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setBackIcon(Drawable drawable) {
        backButton.setImageDrawable(drawable);
    }

    public void setCursorDrawable(int drawable) {
        if (Build.VERSION.SDK_INT >= 29) {
            searchSrcTextView.setTextCursorDrawable(drawable);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        suggestionsListView.setAdapter(adapter);
        onQueryChanged(searchSrcTextView.getText());
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchSrcTextView.setText(query);
        if (query != null) {
            searchSrcTextView.setSelection(searchSrcTextView.length());
        }
        if (submit && query != null && query.length() > 0) {
            onSubmitQuery();
        }
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public boolean isSearchOpen() {
        return isSearchOpen;
    }

    public void showSearch() {
        if (isSearchOpen) {
            return;
        }
        searchSrcTextView.setText(null);
        searchSrcTextView.requestFocus();
        searchLayout.setVisibility(VISIBLE);
        isSearchOpen = true;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!isSearchOpen) {
            return;
        }
        searchSrcTextView.setText(null);
        suggestionsListView.setVisibility(GONE);
        searchLayout.setVisibility(GONE);
        searchSrcTextView.clearFocus();
        isSearchOpen = false;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryChangeListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }
}
