// Stand-in for the ExpandableRecyclerView of pokercc's ExpandableRecyclerView library (not served), in the
// library's own package: the RecyclerView that shows an ExpandableAdapter.
package pokercc.android.expandablerecyclerview;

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
