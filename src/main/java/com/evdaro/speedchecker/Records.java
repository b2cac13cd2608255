/*
 * Lists saved speed records from the local SQLite table, newest first, and lets the user delete
 * them. onCreate opens one writable database, which the list query and both delete paths share.
 * Each delete re-runs the full query and hands the new cursor to the adapter, so the list matches
 * the table after every change. The database stays open until onDestroy releases the cursor and
 * closes it.
 */
package com.evdaro.speedchecker;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Records extends AppCompatActivity {
    /**
     * Gets a fresh cursor through swapCursor after each delete, so it never shows rows that are
     * already gone.
     */
    private RecordAdapter mAdapter;
    private SQLiteDatabase mDatabase;
    RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The getColor overload that takes a theme exists only from API 23, hence the check; older
        // devices keep the theme's bar colors.
        if (Build.VERSION.SDK_INT > 22) {

            /*
            Set Status Bar Color
             */
            getWindow().setStatusBarColor(getResources().getColor(R.color.record_activity_statusbar_color, getTheme()));

            /*
            Set Navigation Bar Color
             */
            getWindow().setNavigationBarColor(getResources().getColor(R.color.record_activity_statusbar_color, getTheme()));

        }

        RecordDBHelper dbHelper = new RecordDBHelper(this);
        mDatabase = dbHelper.getWritableDatabase();


        recyclerView = findViewById(R.id.recyclerVuew);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first cursor comes from the same query as every later refresh, ordered by timestamp
        // descending.
        mAdapter = new RecordAdapter(this, getAllItem());
        recyclerView.setAdapter(mAdapter);


        // A swipe in either direction deletes the row; the zero drag flags and onMove returning
        // false turn off reordering.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The row id is read from the item view's tag, so the adapter must set that tag to
                // a Long; the cast unboxes it and fails on any other type.
                removeItem((long)viewHolder.itemView.getTag());
                Toast.makeText(Records.this, "Deleted!", Toast.LENGTH_SHORT).show();
            }
        }).attachToRecyclerView(recyclerView);



    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

       getMenuInflater().inflate(R.menu.delete_all_menu, menu);
       return true;

    }




    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Every selected menu item, whatever its id, clears the table, so any item added to this
        // menu will do the same.
        deleteAllItem();
        Toast.makeText(Records.this, "All Data Deleted!", Toast.LENGTH_SHORT).show();

        return super.onOptionsItemSelected(item);
    }

    private void deleteAllItem(){
        // Null where clause and arguments delete every row; the re-query then gives the adapter an
        // empty cursor.
        mDatabase.delete(RecordContract.RecordEntry.TABLE_NAME, null, null);
        mAdapter.swapCursor(getAllItem());
    }



    /**
     * Closes the list's cursor and the database when the screen goes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.swapCursor(null);
        mDatabase.close();
    }



    private Cursor getAllItem(){
             // Selects all columns with no filter, sorted on the timestamp column so the latest
             // record comes first.
             return  mDatabase.query(

                     RecordContract.RecordEntry.TABLE_NAME,
                     null,
                     null,
                     null,
                     null,
                     null,
                     "timestamp DESC"
             );



    }

    private void removeItem(long id){
        // Removes only the row whose _id matches, then re-queries so the swiped item leaves the
        // list.
        mDatabase.delete("RecordList", "_id=" + id, null);
        mAdapter.swapCursor(getAllItem());
    }





}
