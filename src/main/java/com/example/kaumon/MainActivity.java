/*
 * Shows one saved list as a reorderable, checkable RecyclerView and keeps its database table in
 * step with each edit. onCreate reads the list name from preferences, loads that table's rows into
 * kaumonList as string maps, and gives the same list object to the adapter. Drag, check and clear
 * actions change the maps first and then write the change to the table through the shared database
 * handle. The list, edit and saved-list actions start other activities through mGetContent, and an
 * OK result stores the new list name and restarts this activity so onCreate loads that table.
 */
package com.example.kaumon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.view.WindowMetrics;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * Anchor for both popups; their size and position are taken from this button's measured size.
     */
    ImageButton addButton;
    RecyclerView kList;
    /**
     * One map per row with keys kName, kText and kChecked; kChecked holds "true" or "false" as
     * text and is read back with Boolean.parseBoolean. The adapter holds this same list object, so
     * changes made here show on the next bind.
     */
    List<Map<String, String>> kaumonList;
    RecyclerListAdapter adapter;
    DatabaseHelper _helper;
    /**
     * Opened once in onCreate and used by every listener below; it is closed through _helper in
     * onDestroy.
     */
    SQLiteDatabase database;
    PopupWindow popupWindow;
    PopupWindow listPopup;
    /**
     * Set in onCreate to the measured height of the title text at the chosen text size.
     */
    public static int menuSize;
    /**
     * Name of the table that holds the current list; it is read from preferences in onCreate and
     * used in every SQL statement on that table.
     */
    public static String ln;

    /**
     * Registered as a field initialiser, so it exists before the activity is created; every result
     * from the list, edit and saved-list activities goes to mActivityResultCallback.
     */
    ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new mActivityResultCallback());

    int textAppearanceBody2 = androidx.appcompat.R.style.TextAppearance_AppCompat_Body2;
    int textAppearanceSubhead = androidx.appcompat.R.style.TextAppearance_AppCompat_Subhead;
    int textAppearanceTitle = androidx.appcompat.R.style.TextAppearance_AppCompat_Title;
    int textAppearanceHeadline = androidx.appcompat.R.style.TextAppearance_AppCompat_Headline;
    int textAppearanceDisplay1 = androidx.appcompat.R.style.TextAppearance_AppCompat_Display1;
    int textAppearanceDisplay2 = androidx.appcompat.R.style.TextAppearance_AppCompat_Display2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Forces the light theme before super.onCreate so the first layout already uses it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPrefs = getSharedPreferences("settingVal", Context.MODE_PRIVATE);

        // cbR picks the layout variant; the adapter reads the same key to pick its row layout, so
        // both sides stay consistent.
        if (sharedPrefs.getBoolean("cbR", false)){
            setContentView(R.layout.activity_main_right);
        } else {
            setContentView(R.layout.activity_main);
        }

        // Below API 30 the light status bar is set with the older system UI flag; from API 30 the
        // insets controller sets it, with the mask and value both set to the light appearance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            View view = getWindow().getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getInsetsController().setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.toolbarLayout);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView kaumonTitle = findViewById(R.id.kaumonTitle);

        int winHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics wmetrics = getWindowManager().getCurrentWindowMetrics();
            winHeight = wmetrics.getBounds().height();
        } else {
            winHeight = getResources().getDisplayMetrics().heightPixels;
        }
        // The collapsing header is set to half the window height, for example 1000 px when the
        // window is 2000 px tall.
        toolbarLayout.getLayoutParams().height = winHeight / 2;

        // Text size setting: 0 to 3 pick styles from small to large, and the default is 1; any
        // other value leaves the layout's own style.
        int settingTextSize = sharedPrefs.getInt("textSize", 1);
        if (settingTextSize == 0){
            kaumonTitle.setTextAppearance(textAppearanceTitle);
        } else if (settingTextSize == 1){
            kaumonTitle.setTextAppearance(textAppearanceHeadline);
        } else if (settingTextSize == 2){
            kaumonTitle.setTextAppearance(textAppearanceDisplay1);
        } else if (settingTextSize == 3){
            kaumonTitle.setTextAppearance(textAppearanceDisplay2);
        }
        // Measuring with UNSPECIFIED specs gives the title's natural height at its new style
        // before layout has run, which is then stored in menuSize.
        kaumonTitle.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        menuSize = kaumonTitle.getMeasuredHeight();
        addButton = findViewById(R.id.addButton);
        albListener addButtonListener = new albListener();
        addButton.setOnClickListener(addButtonListener);

        ImageButton settingButton = findViewById(R.id.settingButton);
        sbListener settingListener = new sbListener();
        settingButton.setOnClickListener(settingListener);

        SharedPreferences listPrefs = getSharedPreferences("kaumonList", Context.MODE_PRIVATE);
        // If no list has been chosen yet, the table name falls back to "Kaumon".
        ln = listPrefs.getString("slName", "Kaumon");
        kaumonTitle.setText(ln);

        _helper = new DatabaseHelper(this);
        database = _helper.getWritableDatabase();
        // The table name comes from preferences and not from a bound argument, so it is passed
        // through NamingDialog.quoteIdentifier before being built into the SQL.
        String sql = "SELECT * FROM " + NamingDialog.quoteIdentifier(ln);
        Cursor cursor = database.rawQuery(sql, null);
        kaumonList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column indexes are looked up by name, so the query depends on the table having
            // itemName, itemText and checked columns, not on their order.
            int kaumonNameColumn = cursor.getColumnIndex("itemName");
            int kaumonTextColumn = cursor.getColumnIndex("itemText");
            int checkedColumn = cursor.getColumnIndex("checked");

            String kaumonName = cursor.getString(kaumonNameColumn);
            String kaumonText = cursor.getString(kaumonTextColumn);
            String checked = cursor.getString(checkedColumn);

            Map<String, String> map = new HashMap<>();
            map.put("kName", kaumonName);
            map.put("kText", kaumonText);
            map.put("kChecked", checked);

            kaumonList.add(map);
        }
        cursor.close();

        // An empty table still shows five blank, unchecked rows; these are only in memory until a
        // drag ends, when clearView writes the whole list, blanks included, to the table.
        if (kaumonList.size() == 0){
            for (int i = 0; i < 5; i++){
                Map<String, String> emptyMap = new HashMap<>();
                emptyMap.put("kName", "");
                emptyMap.put("kText", "");
                emptyMap.put("kChecked", "false");
                kaumonList.add(emptyMap);
            }
        }

        // Get RecyclerView
        kList = findViewById(R.id.kList);
        kList.setBackgroundColor(getColor(R.color.background));
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        kList.setLayoutManager(llManager);
        adapter = new RecyclerListAdapter(kaumonList);
        kList.setAdapter(adapter);

        // Only vertical drag is enabled and swipe flags are 0, so onSwiped is never reached;
        // getMovementFlags repeats the same flags.
        ItemTouchHelper recyclerTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP|ItemTouchHelper.DOWN, 0) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // ItemTouchHelper calls onMove each time the dragged row passes a neighbour, so a
                // swap moves it one step at a time: dragging A from 0 to 2 in [A,B,C] gives
                // [B,A,C] and then [B,C,A].
                int fromPos = viewHolder.getBindingAdapterPosition();
                int toPos = target.getBindingAdapterPosition();
                Collections.swap(kaumonList, fromPos, toPos);
                adapter.notifyItemMoved(fromPos, toPos);
                return true;
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // The row is grey only while dragged; viewHolder is null when the state goes back
                // to idle, so the cast is only made in the drag case.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    RecyclerListViewHolder rowHolder = (RecyclerListViewHolder) viewHolder;
                    rowHolder.linearLayout.setBackgroundColor(Color.LTGRAY);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Called when a drag ends; the row's background is reset from its checkbox so
                // checked rows stay shaded.
                super.clearView(recyclerView, viewHolder);
                RecyclerListViewHolder rowHolder = (RecyclerListViewHolder) viewHolder;
                if (rowHolder.checkBox.isChecked()) {
                    rowHolder.linearLayout.setBackgroundColor(getColor(R.color.translucent_black));
                } else {
                    rowHolder.linearLayout.setBackgroundColor(getColor(R.color.background));
                }

                // The table is emptied and rewritten in list order with _id set to the index, so
                // the saved order matches the screen after each drag, even when the row was not
                // moved.
                String sql1 = "DELETE FROM " + NamingDialog.quoteIdentifier(ln);
                SQLiteStatement stmt = database.compileStatement(sql1);
                stmt.executeUpdateDelete();
                String sql2 = "INSERT INTO " + NamingDialog.quoteIdentifier(ln) + " ( _id, itemName, itemText, checked) VALUES (?, ?, ?, ?)";
                for (int i = 0; i < kaumonList.size(); i++){
                    SQLiteStatement stmt2 = database.compileStatement(sql2);
                    stmt2.bindLong(1, i);
                    stmt2.bindString(2, kaumonList.get(i).get("kName"));
                    stmt2.bindString(3, kaumonList.get(i).get("kText"));
                    stmt2.bindString(4, kaumonList.get(i).get("kChecked"));

                    stmt2.executeInsert();
                }
            }
        });

        recyclerTouchHelper.attachToRecyclerView(kList);
    }
    @Override
    protected void onResume() {
        AppBarLayout appBar = findViewById(R.id.appBar);
        appBar.setExpanded(false, false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        _helper.close();
        super.onDestroy();
    }

    private class albListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // A new pair of popups is built on every click; popupWindow covers the add button and
            // listPopup holds the menu entries.
            popupWindow = new PopupWindow(MainActivity.this);
            View pwLayout = getLayoutInflater().inflate(R.layout.pwlayout, null);
            popupWindow.setContentView(pwLayout);
            popupWindow.setHeight(addButton.getHeight());
            popupWindow.setWidth(addButton.getWidth());
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.imgbtn_popup_shape));

            // The vertical offset of minus the button height makes the popup sit over the button
            // instead of below it.
            popupWindow.showAsDropDown(addButton, 0, -addButton.getHeight(), Gravity.START);
            listPopup = new PopupWindow(MainActivity.this);
            View lpwLayout = getLayoutInflater().inflate(R.layout.lpwlayout, null);

            // Preferences are read again on each click, so a text size changed in settings applies
            // to the menu without a restart.
            SharedPreferences sharedPrefs = getSharedPreferences("settingVal", Context.MODE_PRIVATE);
            int settingTextSize = sharedPrefs.getInt("textSize", 1);
            TextView makelist = lpwLayout.findViewById(R.id.makeList);
            TextView editList = lpwLayout.findViewById(R.id.editList);
            TextView savedList = lpwLayout.findViewById(R.id.savedList);
            TextView unCheck = lpwLayout.findViewById(R.id.unCheck);
            if (settingTextSize == 0){
                makelist.setTextAppearance(textAppearanceBody2);
                editList.setTextAppearance(textAppearanceBody2);
                savedList.setTextAppearance(textAppearanceBody2);
                unCheck.setTextAppearance(textAppearanceBody2);
            } else if (settingTextSize == 1){
                makelist.setTextAppearance(textAppearanceSubhead);
                editList.setTextAppearance(textAppearanceSubhead);
                savedList.setTextAppearance(textAppearanceSubhead);
                unCheck.setTextAppearance(textAppearanceSubhead);
            } else if (settingTextSize == 2){
                makelist.setTextAppearance(textAppearanceTitle);
                editList.setTextAppearance(textAppearanceTitle);
                savedList.setTextAppearance(textAppearanceTitle);
                unCheck.setTextAppearance(textAppearanceTitle);
            } else if (settingTextSize == 3){
                makelist.setTextAppearance(textAppearanceHeadline);
                editList.setTextAppearance(textAppearanceHeadline);
                savedList.setTextAppearance(textAppearanceHeadline);
                unCheck.setTextAppearance(textAppearanceHeadline);
            }
            mlClick makeListClick = new mlClick();
            makelist.setOnClickListener(makeListClick);
            elClick editListClick = new elClick();
            editList.setOnClickListener(editListClick);
            slClick savedListClick = new slClick();
            savedList.setOnClickListener(savedListClick);
            ucClick unCheckClick = new ucClick();
            unCheck.setOnClickListener(unCheckClick);

            listPopup.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.popupmenu_shape));
            // Closing the menu, for example by an outside touch, also closes the popup covering
            // the button.
            listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow.dismiss();
                }
            });

            // The menu is measured with UNSPECIFIED specs to get its natural size, because a
            // PopupWindow does not size itself from its content view here.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            LinearLayout lpLayout = lpwLayout.findViewById(R.id.lpLayout);
            lpLayout.measure(widthSpec, heightSpec);
            int width = lpLayout.getMeasuredWidth();
            int height = lpLayout.getMeasuredHeight();

            listPopup.setContentView(lpwLayout);
            listPopup.setHeight(height);
            listPopup.setWidth(width);
            listPopup.setOutsideTouchable(true);
            listPopup.showAsDropDown(addButton, 0, 0, Gravity.END);
        }
    }

    /**
     * Opens settings with a plain start; nothing is returned, and the new values are read when
     * this activity builds its views.
     */
    private class sbListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(intent);
        }
    }

    private class mActivityResultCallback implements ActivityResultCallback<ActivityResult> {

        @Override
        public void onActivityResult(ActivityResult result) {
            // Only an OK result does anything; cancelling any launched activity leaves the current
            // list shown.
            if (result.getResultCode() == Activity.RESULT_OK){
                Intent intent = result.getData();
                String sListName = intent.getStringExtra("ListName");

                SharedPreferences sharedPreferences = getSharedPreferences("kaumonList", Context.MODE_PRIVATE);
                SharedPreferences.Editor sLnameEditor = sharedPreferences.edit();
                sLnameEditor.putString("slName", sListName);
                // commit writes synchronously, so the new name is stored before the restarted
                // activity reads slName in onCreate.
                sLnameEditor.commit();

                Log.d("Callback", sListName);
                Intent restartIntent = new Intent(MainActivity.this, MainActivity.class);
                // The transition override and the NO_ANIMATION flag make the finish and restart
                // look like an in-place reload of the new list.
                overridePendingTransition(0, 0);
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                startActivity(restartIntent);
            }
        }
    }

    private class mlClick implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // Resets every row of the item table, with no WHERE clause, so the list activity
            // starts with nothing marked; cCount 0 is sent along with it.
            String sql = " UPDATE item SET itemText = '', addList = 'false', checked = 'false'";
            database.compileStatement(sql).execute();

            Intent intent = new Intent(MainActivity.this, ListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("cCount", 0);
            intent.putExtras(bundle);
            mGetContent.launch(intent);
            listPopup.dismiss();
        }
    }

    private class elClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int ccount = 0;
            // The item table is cleared first, then each name in the current list is marked with
            // addList 'true' and its text; cCount ends equal to kaumonList.size() because it rises
            // once per row.
            database.compileStatement(" UPDATE item SET itemText = '', addList = 'false', checked = 'false'").execute();
            for (int i = 0; i < kaumonList.size(); i++){
                String kName = kaumonList.get(i).get("kName");
                String sql = " UPDATE item SET itemText = ? , addList = 'true' WHERE itemName = ?";
                SQLiteStatement statement = database.compileStatement(sql);
                statement.bindString(1, String.valueOf(kaumonList.get(i).get("kText")));
                statement.bindString(2, String.valueOf(kName));
                statement.execute();
                ccount++;
            }

            Intent intent = new Intent(MainActivity.this, ListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("cCount", ccount);
            intent.putExtras(bundle);
            mGetContent.launch(intent);
            listPopup.dismiss();
        }
    }

    private class slClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The saved-list activity returns its choice through the same callback, which switches
            // the shown table.
            Intent intent = new Intent(MainActivity.this, SavedListActivity.class);
            mGetContent.launch(intent);
            listPopup.dismiss();
        }
    }

    private class ucClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Clears checks in memory and in the table, then closes the menu.
            adapter.clearAllChecks();
            listPopup.dismiss();
        }
    }

    private class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListViewHolder> {

        private List<Map<String, String>> _kaumonList;
        View view;
        boolean cbRight;
        /**
         * This field is initialised before the constructor body, which is why the constructor can
         * read cbR from it.
         */
        SharedPreferences sharedPrefs = getSharedPreferences("settingVal", Context.MODE_PRIVATE);
        public RecyclerListAdapter(List<Map<String, String>> kaumonList) {
            this._kaumonList = kaumonList;
            // Read once here, so a changed setting only changes row layout when a new adapter is
            // made.
            cbRight = sharedPrefs.getBoolean("cbR", false);
        }

        @Override
        public RecyclerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            if (cbRight){
                view = inflater.inflate(R.layout.kaumon_list_row_right, parent, false);
            } else {
                view = inflater.inflate(R.layout.kaumon_list_row_left, parent, false);
            }

            RecyclerListViewHolder recyclerListViewHolder = new RecyclerListViewHolder(view);
            // Text size 0 to 3 raises both text styles together; the checkbox is scaled from 1.25
            // for size 1 to 1.75 for size 3, and size 0 keeps its default scale.
            SharedPreferences sharedPrefs = getSharedPreferences("settingVal", Context.MODE_PRIVATE);
            int settingTextSize = sharedPrefs.getInt("textSize", 1);
            if (settingTextSize == 0){
                recyclerListViewHolder.kaumonNameRow.setTextAppearance(textAppearanceSubhead);
                recyclerListViewHolder.kaumonTextRow.setTextAppearance(textAppearanceBody2);
            } else if (settingTextSize == 1){
                recyclerListViewHolder.kaumonNameRow.setTextAppearance(textAppearanceTitle);
                recyclerListViewHolder.kaumonTextRow.setTextAppearance(textAppearanceSubhead);
                recyclerListViewHolder.checkBox.setScaleX(1.25f);
                recyclerListViewHolder.checkBox.setScaleY(1.25f);
            } else if (settingTextSize == 2){
                recyclerListViewHolder.kaumonNameRow.setTextAppearance(textAppearanceHeadline);
                recyclerListViewHolder.kaumonTextRow.setTextAppearance(textAppearanceTitle);
                recyclerListViewHolder.checkBox.setScaleX(1.5f);
                recyclerListViewHolder.checkBox.setScaleY(1.5f);
            } else if (settingTextSize == 3){
                recyclerListViewHolder.kaumonNameRow.setTextAppearance(textAppearanceDisplay1);
                recyclerListViewHolder.kaumonTextRow.setTextAppearance(textAppearanceHeadline);
                recyclerListViewHolder.checkBox.setScaleX(1.75f);
                recyclerListViewHolder.checkBox.setScaleY(1.75f);
            }

            // The listener is set once per holder and finds its row through
            // getBindingAdapterPosition, so it stays correct when the holder is reused for another
            // row.
            recyclerListViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The map is updated before the SQL so that a later rebind, which reads
                    // kChecked, shows the same state.
                    _kaumonList.get(recyclerListViewHolder.getBindingAdapterPosition()).put("kChecked", String.valueOf(isChecked));
                    if (isChecked) {
                        recyclerListViewHolder.linearLayout.setBackgroundColor(getColor(R.color.translucent_black));
                        // The table row is found by the shown name, so every row with that name in
                        // the table gets the same checked value.
                        String rowName = (String) recyclerListViewHolder.kaumonNameRow.getText();
                        String itemCheck = "UPDATE " + NamingDialog.quoteIdentifier(ln) + " SET checked = 'true' WHERE itemName = ?";
                        SQLiteStatement statement = database.compileStatement(itemCheck);
                        statement.bindString(1, rowName);
                        statement.execute();
                    } else {
                        recyclerListViewHolder.linearLayout.setBackgroundColor(getColor(R.color.background));
                        String rowName = (String) recyclerListViewHolder.kaumonNameRow.getText();
                        String itemCheck = "UPDATE " + NamingDialog.quoteIdentifier(ln) + " SET checked = 'false' WHERE itemName = ?";
                        SQLiteStatement statement = database.compileStatement(itemCheck);
                        statement.bindString(1, rowName);
                        statement.execute();
                    }
                }
            });
            return recyclerListViewHolder;
        }
        @Override
        public void onBindViewHolder(RecyclerListViewHolder holder, int position) {
            Map<String, String> currentListData = _kaumonList.get(position);
            String currentKaumonListName = currentListData.get("kName");

            String currentKaumonListText = currentListData.get("kText");

            // A missing or non-"true" value parses as false, so blank rows show unchecked.
            boolean currentKaumonListChecked = Boolean.parseBoolean(currentListData.get("kChecked"));

            holder.kaumonNameRow.setText(currentKaumonListName);
            holder.kaumonTextRow.setText(currentKaumonListText);
            // setChecked fires the listener above when the state changes, so binding can also
            // write that state to the table.
            holder.checkBox.setChecked(currentKaumonListChecked);
        }
        @Override
        public int getItemCount() {
            return _kaumonList.size();
        }

        /**
         * All maps are set to "false" and one UPDATE without WHERE clears the table, then
         * notifyDataSetChanged rebinds every visible row so the checkboxes and backgrounds follow.
         */
        public void clearAllChecks(){
            String sql = " UPDATE " + NamingDialog.quoteIdentifier(ln) + " SET checked = 'false'";
            for (int i = 0; i < getItemCount(); i++){
                _kaumonList.get(i).put("kChecked", "false");
            }
            database.compileStatement(sql).execute();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row views found once at creation, so binds and the drag callbacks reach them
     * without searching the layout again.
     */
    private class RecyclerListViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout linearLayout;
        public TextView kaumonNameRow;
        public TextView kaumonTextRow;
        public CheckBox checkBox;

        public RecyclerListViewHolder(View view) {
            super(view);
            kaumonNameRow = view.findViewById(R.id.kaumonName);
            kaumonTextRow = view.findViewById(R.id.kaumonText);
            linearLayout = view.findViewById(R.id.kaumonRow);
            checkBox = view.findViewById(R.id.checkBox);
        }
    }
}
