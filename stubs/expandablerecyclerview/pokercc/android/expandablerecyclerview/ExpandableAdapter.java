// Stand-in for the ExpandableAdapter of pokercc's ExpandableRecyclerView library (not served), in the library's
// own package. Lays groups and the children of expanded groups out as one list; a click on a group row expands or
// collapses it.
package pokercc.android.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lays out groups, plus the children of groups in expandedGroups, as one flat list, finding
 * positions by walking the groups from the start each time. A click on a group row toggles that
 * group and notifies the inserted or removed child range. If the group's holder is on screen, it
 * also gets a 300 ms or zero duration to animate itself.
 */
public abstract class ExpandableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final long ANIM_DURATION = 300;
    private final Set<Integer> expandedGroups = new HashSet<>();
    private RecyclerView recyclerView;

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    public abstract boolean isGroup(int viewType);

    public abstract VH onCreateGroupViewHolder(ViewGroup viewGroup, int viewType);

    public abstract VH onCreateChildViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindGroupViewHolder(VH holder, int groupPosition, boolean expand, List<Object> payloads);

    public abstract void onBindChildViewHolder(VH holder, int groupPosition, int childPosition, List<Object> payloads);

    public void onGroupViewHolderExpandChange(VH holder, int groupPosition, long animDuration, boolean expand) {
    }

    public boolean isExpand(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    public void expandGroup(int groupPosition, boolean anim) {
        if (expandedGroups.add(groupPosition)) {
            notifyItemRangeInserted(adapterPosition(groupPosition) + 1, getChildCount(groupPosition));
            expandChanged(groupPosition, anim, true);
        }
    }

    public void collapseGroup(int groupPosition, boolean anim) {
        if (expandedGroups.contains(groupPosition)) {
            int start = adapterPosition(groupPosition) + 1;
            expandedGroups.remove(groupPosition);
            notifyItemRangeRemoved(start, getChildCount(groupPosition));
            expandChanged(groupPosition, anim, false);
        }
    }

    @SuppressWarnings("unchecked")
    private void expandChanged(int groupPosition, boolean anim, boolean expand) {
        RecyclerView.ViewHolder holder = recyclerView == null ? null
                : recyclerView.findViewHolderForAdapterPosition(adapterPosition(groupPosition));
        if (holder != null) {
            onGroupViewHolderExpandChange((VH) holder, groupPosition, anim ? ANIM_DURATION : 0, expand);
        }
    }

    private int adapterPosition(int groupPosition) {
        int position = 0;
        for (int group = 0; group < groupPosition; group++) {
            position += 1 + (isExpand(group) ? getChildCount(group) : 0);
        }
        return position;
    }

    /** Returns {group, child} for an adapter position, child being -1 for the group row. */
    private int[] itemAt(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            int children = isExpand(group) ? getChildCount(group) : 0;
            if (position < children) {
                return new int[]{group, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("No item at position " + position);
    }

    @Override
    public int getItemCount() {
        return adapterPosition(getGroupCount());
    }

    @Override
    public int getItemViewType(int position) {
        int[] item = itemAt(position);
        return item[1] < 0 ? getGroupItemViewType(item[0]) : getChildItemViewType(item[0], item[1]);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return isGroup(viewType) ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        int[] item = itemAt(position);
        int groupPosition = item[0];
        if (item[1] < 0) {
            holder.itemView.setOnClickListener(v -> {
                if (isExpand(groupPosition)) {
                    collapseGroup(groupPosition, true);
                } else {
                    expandGroup(groupPosition, true);
                }
            });
            onBindGroupViewHolder(holder, groupPosition, isExpand(groupPosition), payloads);
        } else {
            onBindChildViewHolder(holder, groupPosition, item[1], payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
