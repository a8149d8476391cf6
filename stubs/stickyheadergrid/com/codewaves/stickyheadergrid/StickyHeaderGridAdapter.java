// Stand-in for com.codewaves.stickyheadergrid.StickyHeaderGridAdapter (com.codewaves.stickyheadergrid 0.9.6, not
// served). The project only subclasses its HeaderViewHolder, a RecyclerView holder of a section header row.
package com.codewaves.stickyheadergrid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<StickyHeaderGridAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public boolean isHeader() {
            return false;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean isHeader() {
            return true;
        }
    }
}
