/*
 * Shows a list of tip amounts as selectable labels in a RecyclerView and reports which one is
 * tapped. The caller supplies the amounts and a currency string. onCreateViewHolder inflates one
 * cell per item, and onBindViewHolder formats the amount and marks the label selected when its
 * position matches selectedPosition. A tap goes through selectTip, which records the position,
 * calls the registered listener and redraws every row so only one label stays selected.
 * clearSelection resets that shared state to -1.
 */
package com.dradavo.instashop.tiping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.instashop.R;

import java.util.List;

public class TipingOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    private final List<Double> tips;

    private OnTipItemSelected listener;

    /**
     * -1 means no tip is selected, because bindTipItem compares this value with each row's
     * position.
     */
    private int selectedPosition = -1;

    private final String currency;

    public TipingOptionsAdapter(Context context, List<Double> tips,String currency) {
        this.context = context;
        this.tips = tips;
        this.currency = currency;
    }

    private void bindTipItem(ViewHolderTipItem holderTipItem, int position) {
        // Whole amounts use the no-decimals format. For example, 5.0 % 1 == 0 picks it, while 2.5
        // leaves 0.5 and falls to the regular currency format.
        if (tips.get(position) % 1 == 0)
            holderTipItem.label.setText(context.getString(R.string.currency_no_decimals_format, tips.get(position),currency));
        else
            holderTipItem.label.setText(context.getString(R.string.currency_format, tips.get(position),currency));

        holderTipItem.label.setSelected(selectedPosition == position);
        holderTipItem.label.setOnClickListener(view -> {
            selectTip(position, view);
        });

    }

    private void selectTip(int position, View view) {
        // Without a listener the tap is ignored entirely, so the selection does not change either.
        if (listener != null){
            this.selectedPosition = position;
            listener.onTipSelected(tips.get(position), position);
            // A full refresh rebinds both the newly and the previously selected rows, so the old
            // label loses its selected state.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    public void clearSelection(){
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnTipItemSelectedListener(OnTipItemSelected listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ViewHolderTipItem.
        bindTipItem((ViewHolderTipItem) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tip_option, parent, false);
        return new ViewHolderTipItem(view);
    }

    private static class ViewHolderTipItem extends RecyclerView.ViewHolder {
        AppCompatTextView label;
        ViewHolderTipItem(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tipOptionLabel);
        }
    }

    public interface OnTipItemSelected{
        void onTipSelected(Double tip, int position);
    }
}
