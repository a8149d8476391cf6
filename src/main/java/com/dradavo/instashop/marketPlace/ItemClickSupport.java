/*
 * Routes clicks on a RecyclerView's item views to position-based listeners. of() keeps one
 * instance per RecyclerView in a view tag and registers a child attach listener. As each child
 * view attaches, the shared click and long-click handlers are installed on it if the matching
 * listener is set. Those handlers look up the child's ViewHolder and pass its adapter position,
 * the RecyclerView and the view on.
 */
package com.dradavo.instashop.marketPlace;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.instashop.R;

public class ItemClickSupport {

        private final RecyclerView recyclerView;
        private OnItemClickListener itemClickListener;
        private OnItemLongClickListener itemLongClickListener;

        /**
         * Shared by every child view; the position is resolved at click time through
         * getChildViewHolder, so a recycled view reports its current adapter position.
         */
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (itemClickListener != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
                }
            }
        };

        /**
         * Returns false when no long-click listener is set, so the event is not consumed.
         */
        private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                if (itemLongClickListener != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), view);
                }
                return false;
            }
        };

        private final RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override public void onChildViewAttachedToWindow(View view) {
                // Handlers go on only if the matching listener is non-null when the view attaches,
                // so set the listener before the children attach; a view already attached gets it
                // only when it attaches again.
                if (itemClickListener != null) view.setOnClickListener(clickListener);
                if (itemLongClickListener != null) view.setOnLongClickListener(longClickListener);
            }

            @Override public void onChildViewDetachedFromWindow(View view) {

            }
        };

        private ItemClickSupport(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            recyclerView.setTag(R.id.item_click_support, this);
            recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
        }

        /**
         * Reuses the instance stored under R.id.item_click_support, so repeated calls on one
         * RecyclerView never register a second attach listener.
         */
        public static ItemClickSupport of(RecyclerView recyclerView) {
            ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
            if (support == null) {
                support = new ItemClickSupport(recyclerView);
            }
            return support;
        }

        public interface OnItemClickListener {
            void onItemClick(RecyclerView recyclerView, int position, View v);
        }

        public interface OnItemLongClickListener {
            boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
        }

        /**
         * Returns this so the call can be chained after of().
         */
        public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
            return this;
        }

    }
