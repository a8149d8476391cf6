// Stand-in for the ExpandableRecyclerView of an ExpandableRecyclerView library (pokercc's, not served), under the
// package name the callers import: the RecyclerView that shows an ExpandableAdapter.
package oblelio.android.expandablerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandableRecyclerView extends RecyclerView {
    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
