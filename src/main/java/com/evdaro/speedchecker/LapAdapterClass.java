/*
 * Turns a list of lap entries into RecyclerView rows of the lap_item layout, one row per entry,
 * with the lap's name and its time text each in their own TextView.
 */
package com.evdaro.speedchecker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the lap list. It is built before the screen has a context, so it inflates its rows from
 * the parent's.
 */
public class LapAdapterClass extends RecyclerView.Adapter<LapAdapterClass.LapViewHolder> {
    /**
     * The adapter keeps the caller's list itself, not a copy, so laps the screen adds or clears
     * show up once it notifies the adapter.
     */
    private List<LapModelClass> mLaps;

    public LapAdapterClass(List<LapModelClass> laps) {
        mLaps = laps;
    }

    @Override
    public LapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row to itself once it has
        // been created.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lap_item, parent, false);
        return new LapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LapViewHolder holder, int position) {
        // The position indexes the list directly, so the list's order is the order of the rows on
        // screen.
        LapModelClass lap = mLaps.get(position);
        holder.nameText.setText(lap.lapName);
        holder.timesText.setText(lap.lapTimes);
    }

    @Override
    public int getItemCount() {
        return mLaps.size();
    }

    public class LapViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timesText;

        public LapViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per row here, so binding a reused row only sets their
            // texts.
            nameText = itemView.findViewById(R.id.lapName);
            timesText = itemView.findViewById(R.id.lapTimes);
        }
    }
}
