/*
 * Feeds saved stopwatch records from a database Cursor into a RecyclerView. Each list position
 * maps to the same cursor position, and binding reads the five text columns by name and tags the
 * row view with its _ID. swapCursor replaces the data source, closing the previous cursor first.
 */
package com.evdaro.speedchecker;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
    private Context mContext;
    /**
     * getItemCount and onBindViewHolder read this directly, so it needs to be non-null whenever
     * the list is laid out.
     */
    private Cursor mCursor;

    public RecordAdapter(Context context, Cursor cursor) {
        mContext = context;
        mCursor = cursor;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view  = inflater.inflate(R.layout.records_items,parent,false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // If the cursor cannot reach this position, the holder keeps whatever it showed before.
        if (!mCursor.moveToPosition(position)) {
            return;
        }
        String recordDate = mCursor.getString(mCursor.getColumnIndex(RecordContract.RecordEntry.COLUMN_DATE));
        String recordDistance = mCursor.getString(mCursor.getColumnIndex(RecordContract.RecordEntry.COLUMN_DISTANCE));
        String recordSpeed = mCursor.getString(mCursor.getColumnIndex(RecordContract.RecordEntry.COLUMN_SPEED));
        String recordMilliSeconds = mCursor.getString(mCursor.getColumnIndex(RecordContract.RecordEntry.COLUMN_MILLISECOND));
        String recordTime = mCursor.getString(mCursor.getColumnIndex(RecordContract.RecordEntry.COLUMN_TIME));


        // The row id is set on the item view as a Long tag, so code handling that view can find
        // its database row.
        long id = mCursor.getLong(mCursor.getColumnIndex(RecordContract.RecordEntry._ID));

        holder.dateText.setText(recordDate);
        holder.distanceText.setText(recordDistance);
        holder.speedText.setText(recordSpeed);
        holder.milliSecondText.setText(recordMilliSeconds);
        holder.timeText.setText(recordTime);
        holder.itemView.setTag(id);
    }

    @Override
    public int getItemCount() {
        return mCursor.getCount();
    }

    /**
     * Closes the old cursor before replacing it, and asks for a full redraw only when the new
     * cursor is non-null.
     */
    public void swapCursor(Cursor newCursor) {
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = newCursor;
        if (newCursor != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the five TextViews of one records_items row so binding skips repeated view lookups.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView distanceText;
        public TextView speedText;
        public TextView timeText;
        public TextView milliSecondText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.recordDateId);
            distanceText = itemView.findViewById(R.id.recordDistanceId);
            speedText = itemView.findViewById(R.id.recordSpeedId);
            timeText = itemView.findViewById(R.id.recordTimeId);
            milliSecondText = itemView.findViewById(R.id.recordMilliSecondId);
        }
    }
}
