/*
 * Shows the saved lists stored in the sKaumonlist table as a RecyclerView in which the user can
 * pick, reorder, rename or delete a list, and returns the picked name to the caller as a
 * "ListName" result extra. onCreate reads the table once into slNameList, and that same list
 * object is handed to the adapter. Drags, rename callbacks and delete callbacks mutate it in place
 * and then notify the adapter; only the end of a drag writes the list back to the database.
 * Renames and deletes also go through updateShownList, so the main screen's remembered list name
 * stays valid.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavedListActivity extends AppCompatActivity implements NamingDialog.OnLnUpdateListener, DeleteDialog.OnSlDeleteListener {
    /**
     * Opened in onCreate and closed in onDestroy, after any use of db.
     */
    private DatabaseHelper _helper;
    /**
     * Writable connection shared by the initial query and the drag write-back; the back handler
     * closes it right after finish().
     */
    private SQLiteDatabase db;
    /**
     * One map per row, with "slName" holding the table's _id and "slDate" its date; the adapter
     * holds this same object as savedList, so every change here must be followed by a notify call.
     */
    List<Map<String, String>> slNameList;
    RecyclerView sList;
    RecyclerListAdapter adapter;
    /**
     * The five styles form an ascending ladder; the textSize setting 0..3 picks a rung, and rows
     * use a rung one step above the header.
     */
    int body2Style = androidx.appcompat.R.style.TextAppearance_AppCompat_Body2;
    int subheadStyle = androidx.appcompat.R.style.TextAppearance_AppCompat_Subhead;
    int titleStyle = androidx.appcompat.R.style.TextAppearance_AppCompat_Title;
    int headlineStyle = androidx.appcompat.R.style.TextAppearance_AppCompat_Headline;
    int display1Style = androidx.appcompat.R.style.TextAppearance_AppCompat_Display1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_list);

        // ステータスバーの色を設定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the insets controller sets dark status-bar icons; older versions fall
            // back to the deprecated light-status-bar UI flag.
            getWindow().getInsetsController().setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // ヘッダー、フッタービューの初期化
        TextView slTxt = findViewById(R.id.slTxt);
        ImageButton homeBtn = findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(new hbListener());
        ImageButton settingBtn = findViewById(R.id.settingButton);
        settingBtn.setOnClickListener(new sbListener());

        // ボタンの大きさを調整するためのLayoutParams
        ViewGroup.LayoutParams hlp = homeBtn.getLayoutParams();
        ViewGroup.LayoutParams slp = settingBtn.getLayoutParams();

        // 設定ファイルから収録されている文字サイズを取得
        SharedPreferences sp = getSharedPreferences("settingVal", Activity.MODE_PRIVATE);
        // Defaults to 1 when unset; a value outside 0..3 matches no branch below, so the header
        // keeps its layout's style and size.
        int textSize = sp.getInt("textSize", 1);

        // 文字サイズに応じてボタンやテキストの大きさを調整
        if (textSize == 0) {
            slTxt.setTextAppearance(body2Style);
            // Edits the button's existing LayoutParams object in place; each step up adds 20, e.g.
            // textSize 2 gives 140 by 140 pixels.
            hlp.width = 100;
            hlp.height = 100;
            slp.width = 100;
            slp.height = 100;
        } else if (textSize == 1) {
            slTxt.setTextAppearance(subheadStyle);
            hlp.width = 120;
            hlp.height = 120;
            slp.width = 120;
            slp.height = 120;
        } else if (textSize == 2) {
            slTxt.setTextAppearance(titleStyle);
            hlp.width = 140;
            hlp.height = 140;
            slp.width = 140;
            slp.height = 140;
        } else if (textSize == 3) {
            slTxt.setTextAppearance(headlineStyle);
            hlp.width = 160;
            hlp.height = 160;
            slp.width = 160;
            slp.height = 160;
        }

        // データベースのインスタンスを生成
        _helper = new DatabaseHelper(SavedListActivity.this);
        db = _helper.getWritableDatabase();

        // slNameListへのデータの取得
        Cursor c = db.rawQuery("SELECT _id, date FROM sKaumonlist", null);
        slNameList = new ArrayList<>();
        while (c.moveToNext()) {
            // Column indexes are looked up on every row; the values only matter for the two
            // selected columns.
            int idCol = c.getColumnIndex("_id");
            int dateCol = c.getColumnIndex("date");
            String slName = c.getString(idCol);
            String slDate = c.getString(dateCol);
            Map<String, String> slMap = new HashMap<>();
            slMap.put("slName", slName);
            slMap.put("slDate", slDate);
            slNameList.add(slMap);
        }
        // The cursor must be closed before the database is used again or closed.
        c.close();

        // RecyclerViewの基本設定
        sList = findViewById(R.id.savedList);
        sList.setBackgroundColor(getColor(R.color.background));
        LinearLayoutManager layoutManager = new LinearLayoutManager(SavedListActivity.this);
        sList.setLayoutManager(layoutManager);

        // アダプターにlistを設定、RecyclerViewに反映
        adapter = new RecyclerListAdapter(slNameList);
        sList.setAdapter(adapter);

        // Up/down drag is enabled and the swipe directions are 0, so rows can be reordered but
        // never swiped away.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {

            // 上下のみドラッグできるようにする
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Same up/down drag flags with no swipe flags; ACTION_STATE_IDLE is 0, so it adds
                // no swipe direction.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.ACTION_STATE_IDLE);
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {

                // リスト移動状態の時の背景をグレーに
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Only the drag state is handled, so the cast sees a non-null holder; when the
                    // drag ends, clearView restores the colour.
                    RecyclerListViewHolder holder = (RecyclerListViewHolder) viewHolder;
                    holder.linearLayout.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            // リスト移動をそのまま反映
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Called once per step a row passes another row, so a drag from 0 to 2 arrives as
                // swaps (0,1) then (1,2), keeping slNameList in step with the screen.
                int sPos = source.getBindingAdapterPosition();
                int tPos = target.getBindingAdapterPosition();
                Collections.swap(slNameList, sPos, tPos);
                adapter.notifyItemMoved(sPos, tPos);
                return true;
            }

            // リスト変更が完了したら変更内容をDBに反映
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs once when the drag ends, so the database is written only once per drag
                // rather than on every swap.
                super.clearView(recyclerView, viewHolder);
                RecyclerListViewHolder holder = (RecyclerListViewHolder) viewHolder;
                holder.linearLayout.setBackgroundColor(getColor(R.color.background));

                // sKaumonListを一新
                SQLiteStatement del = db.compileStatement("DELETE FROM sKaumonList");
                del.executeUpdateDelete();
                // sKaumonListへのデータの挿入
                for (int i = 0; i < slNameList.size(); i++) {
                    // Each row re-inserts its name as _id along with its original date, so only
                    // order changes.
                    SQLiteStatement ins = db.compileStatement("INSERT INTO sKaumonList ( _id, date) VALUES (?, ?)");
                    ins.bindString(1, slNameList.get(i).get("slName"));
                    ins.bindString(2, slNameList.get(i).get("slDate"));
                    ins.executeInsert();
                }
            }

            // 何もしない, スワイプは使用しないため
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        itemTouchHelper.attachToRecyclerView(sList);

        // 戻るボタンが押された場合の処理
        getOnBackPressedDispatcher().addCallback(SavedListActivity.this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 収録済みの単語帳がない場合、下のIntentを通して呼び出し元に通知
                if (slNameList.size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("ListName", "Kaumon");
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent(SavedListActivity.this, MainActivity.class);
                    overridePendingTransition(0, 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
                finish();
                // Closed after finish(); onDestroy later closes the helper too.
                db.close();
            }
        });
    }

    @Override
    protected void onDestroy() {
        _helper.close();
        super.onDestroy();
    }

    /**
     * Callback from NamingDialog once a saved list is renamed; position is the adapter position
     * captured when the edit button was tapped, so an out-of-range value is ignored.
     */
    @Override
    public void onListNameUpdated(int position, String name) {
        if (position < 0 || position >= slNameList.size()) {
            return;
        }
        Map<String, String> m = slNameList.get(position);
        // Runs before the row changes so the old name is still available for comparison with the
        // main screen's stored name.
        updateShownList(m.get("slName"), name);
        List<String> all = new ArrayList<>();
        for (int i = 0; i < slNameList.size(); i++) {
            all.add(slNameList.get(i).get("slName"));
        }
        // If the new name already belongs to a row, the row being renamed is dropped instead of
        // duplicated; e.g. rows [A, B] with position 0 renamed to B leave [B], and
        // notifyDataSetChanged redraws the shifted rows.
        if (all.contains(name)) {
            slNameList.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            // Otherwise only this row's name changes, so a single item rebind is enough.
            m.put("slName", name);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Callback from DeleteDialog; removes the row from the screen list only, without touching the
     * database here.
     */
    @Override
    public void onSavedListDeleted(int position) {
        if (position < 0 || position >= slNameList.size()) {
            return;
        }
        // If the deleted list was the one the main screen shows, the stored name falls back to
        // "Kaumon".
        updateShownList(slNameList.get(position).get("slName"), "Kaumon");
        slNameList.remove(position);
        adapter.notifyItemRemoved(position);
    }

    // メイン画面に表示中のリストの名前が変わった・削除された場合、slNameを差し替える
    private void updateShownList(String oldName, String newName) {
        SharedPreferences sp = getSharedPreferences("kaumonList", Context.MODE_PRIVATE);
        if (oldName.equals(sp.getString("slName", "Kaumon"))) {
            sp.edit().putString("slName", newName).commit();
        }
    }

    // ホームボタンへのリスナー
    private class hbListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Starts MainActivity and finishes this screen, so no result is set for a caller
            // waiting on one.
            Intent intent = new Intent(SavedListActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // 設定ボタンへのリスナー
    private class sbListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Opens settings on top of this screen without finishing it.
            Intent intent = new Intent(SavedListActivity.this, SettingActivity.class);
            startActivity(intent);
        }
    }

    // リストのアイテムをクリックしたら, そのアイテムを選択したことを報告
    private class ListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            Log.d("onItemClick", "listClicked");
            String name = slNameList.get(position).get("slName");
            Intent intent = new Intent();
            intent.putExtra("ListName", name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // アダプタークラス
    public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListViewHolder> {
        View view;
        private List<Map<String, String>> savedList;

        public RecyclerListAdapter(List<Map<String, String>> slNameList) {
            savedList = slNameList;
        }

        // ViewHolderクラスのインスタンスを生成し、リストの各行のViewHolderを作成
        @NonNull
        @Override
        public RecyclerListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 当該Activityにインフレート
            view = LayoutInflater.from(SavedListActivity.this).inflate(R.layout.saved_list_row, parent, false);
            RecyclerListViewHolder holder = new RecyclerListViewHolder(view);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not when the holder was created,
                    // so a row moved by a drag still returns its current name.
                    String name = savedList.get(holder.getBindingAdapterPosition()).get("slName");
                    Log.d("onItemClick", "listClicked, " + name);
                    Intent intent = new Intent();
                    intent.putExtra("ListName", name);
                    overridePendingTransition(0, 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The chosen name goes back to the caller the same way as the empty-list
                    // fallback, under the "ListName" key.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return holder;
        }

        // 各行のViewHolderの内容を更新
        // データをViewHolderにバインド
        @Override
        public void onBindViewHolder(@NonNull RecyclerListViewHolder holder, int position) {
            Map<String, String> item = savedList.get(position);
            String name = item.get("slName");
            String date = item.get("slDate");

            // 名前と日付を表示
            holder.savedName.setText(name);
            holder.date.setText(date);

            // メインポップアップメニュー
            View cmpv = LayoutInflater.from(SavedListActivity.this).inflate(R.layout.row_menu_layout, null);
            TextView ptvE = cmpv.findViewById(R.id.ptvE);
            TextView ptvD = cmpv.findViewById(R.id.ptvD);

            // 設定ファイルから収録されている文字サイズを取得
            SharedPreferences sp = getSharedPreferences("settingVal", Activity.MODE_PRIVATE);
            // Read again on each bind, so rows bound after a settings change use the new size;
            // values outside 0..3 leave the layout's styles.
            int textSize = sp.getInt("textSize", 1);

            // 文字サイズに応じてテキストの大きさを調整
            if (textSize == 0) {
                holder.savedName.setTextAppearance(subheadStyle);
                holder.date.setTextAppearance(body2Style);
                ptvE.setTextAppearance(body2Style);
                ptvD.setTextAppearance(body2Style);
            } else if (textSize == 1) {
                holder.savedName.setTextAppearance(titleStyle);
                holder.date.setTextAppearance(subheadStyle);
                ptvE.setTextAppearance(subheadStyle);
                ptvD.setTextAppearance(subheadStyle);
            } else if (textSize == 2) {
                holder.savedName.setTextAppearance(headlineStyle);
                holder.date.setTextAppearance(titleStyle);
                ptvE.setTextAppearance(titleStyle);
                ptvD.setTextAppearance(titleStyle);
            } else if (textSize == 3) {
                holder.savedName.setTextAppearance(display1Style);
                holder.date.setTextAppearance(headlineStyle);
                ptvE.setTextAppearance(headlineStyle);
                ptvD.setTextAppearance(headlineStyle);
            }
            // ボタンのサイズをmenuSizeに依存させる
            // MainActivityより
            ViewGroup.LayoutParams lp = holder.mb.getLayoutParams();
            // Button size comes from a static field on MainActivity, so it follows whatever that
            // activity last set.
            lp.height = MainActivity.menuSize;
            lp.width = MainActivity.menuSize;
            holder.mb.setLayoutParams(lp);

            // メインポップアップメニュー表示
            holder.mb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new PopupWindow is built on every tap; being focusable and
                    // outside-touchable, it closes when the user touches elsewhere or presses
                    // back.
                    final PopupWindow cmpw = new PopupWindow(SavedListActivity.this);
                    cmpw.setBackgroundDrawable(ContextCompat.getDrawable(SavedListActivity.this, R.drawable.row_popup_shape));
                    cmpw.setOutsideTouchable(true);
                    cmpw.setFocusable(true);
                    // The button's context is this activity, which implements both dialog listener
                    // interfaces, so the instanceof checks below pass and the casts to
                    // AppCompatActivity hold.
                    Context context = view.getContext();
                    // メインポップアップ表示済み
                    if (cmpw.isShowing()) {
                        cmpw.dismiss();
                        // メインポップアップ表示
                    } else {
                        // Highlights the menu button while the popup is open; the dismiss listener
                        // below puts back the default background.
                        view.setBackgroundResource(R.drawable.pressed_background);
                        // 編集ボタンへのリスナー
                        ptvE.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View eView) {
                                NamingDialog nd = new NamingDialog();
                                Bundle b = new Bundle();
                                // The current text is passed as the prefilled name, "savedList"
                                // tells the dialog which kind of item it edits, and the position
                                // comes back in onListNameUpdated.
                                b.putString("enteredN", (String) holder.savedName.getText());
                                b.putString("eType", "savedList");
                                b.putInt("position", holder.getBindingAdapterPosition());
                                nd.setArguments(b);
                                if (context instanceof NamingDialog.OnLnUpdateListener) {
                                    nd.setOnLnUpdateListener((NamingDialog.OnLnUpdateListener) context);
                                }
                                nd.show(((AppCompatActivity) context).getSupportFragmentManager(), "nd");
                                cmpw.dismiss();
                            }
                        });
                        // 削除ボタンへのリスナー
                        ptvD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View dView) {
                                DeleteDialog dd = new DeleteDialog();
                                Bundle b = new Bundle();
                                b.putString("dName", (String) holder.savedName.getText());
                                b.putString("dType", "savedList");
                                // Position is captured at tap time and returned in
                                // onSavedListDeleted, which checks its range again before
                                // removing.
                                b.putInt("position", holder.getBindingAdapterPosition());
                                dd.setArguments(b);
                                if (context instanceof DeleteDialog.OnSlDeleteListener) {
                                    dd.setOnSlDeleteListener((DeleteDialog.OnSlDeleteListener) context);
                                }
                                dd.show(((AppCompatActivity) context).getSupportFragmentManager(), "dd");
                                cmpw.dismiss();
                            }
                        });

                        // ポップアップの中身を測定し、その大きさを設定
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        LinearLayout pLayout = cmpv.findViewById(R.id.pLayout);
                        pLayout.measure(widthSpec, heightSpec);
                        int width = pLayout.getMeasuredWidth();
                        int height = pLayout.getMeasuredHeight();
                        cmpw.setContentView(cmpv);
                        cmpw.setHeight(height);
                        cmpw.setWidth(width);
                        int[] location = new int[2];
                        // location[1] is the button's top edge in screen pixels, used below to
                        // decide whether the popup fits underneath.
                        holder.mb.getLocationOnScreen(location);

                        // ボタン位置+ポップアップの高さが画面上端から85パーセントの位置を超える場合、上に出す
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        int screenHeight = displayMetrics.heightPixels;
                        // For example, with a 2000 px screen the limit is 1700; a button at y 1600
                        // with a 300 px popup gives 1900, so the popup is shown above at y 1300
                        // with its own animation, otherwise it drops down below the button.
                        int targetScreenHeight = (int) (screenHeight * 0.85);
                        int popupPosition = location[1] + height;
                        if (popupPosition > targetScreenHeight) {
                            cmpw.setAnimationStyle(R.style.PopupAnimation);
                            cmpw.showAtLocation(holder.mb, Gravity.NO_GRAVITY, location[0], location[1] - height);
                        } else {
                            cmpw.showAsDropDown(holder.mb);
                        }
                        // Set after showing, and runs however the popup closes: an item tap, an
                        // outside touch or back.
                        cmpw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view.setBackgroundResource(R.drawable.default_background);
                            }
                        });
                    }
                }
            });
        }
        // リスト内のデータのアイテム数を返す
        @Override
        public int getItemCount() {
            // Reads the shared list, so the count is right after any in-place change once the
            // matching notify call has run.
            return savedList.size();
        }
    }

    // ViewHolder
    private class RecyclerListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView savedName;
        TextView date;
        ImageButton mb;
        public RecyclerListViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.slnLL);
            savedName = itemView.findViewById(R.id.slName);
            date = itemView.findViewById(R.id.slDate);
            mb = itemView.findViewById(R.id.menuBtn);
        }
    }
}
