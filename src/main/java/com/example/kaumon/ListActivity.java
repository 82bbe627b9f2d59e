/*
 * Shows categories and their items as a two-level list that can be reordered by dragging, stored
 * in the SQLite tables category and item, and writes default data when the category table is
 * empty. onCreate loads categoryList and the parallel itemListList, and adds a blank sentinel
 * entry at the end of each list. GroupAdapter draws one row per real category, an add-category row
 * for the sentinel and a blank footer. Each category row hosts its own ItemAdapter, whose sentinel
 * is an add-item row. When a drag ends, the category table or the moved category's item rows are
 * rewritten; the item switch updates the addList flag and cCount, which enables the make button.
 * Rename and delete dialogs call back through the two listener interfaces, and onMakeButtonClick
 * rewrites the whole item table from memory.
 */
package com.example.kaumon;

import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements both dialog listener interfaces because the row menus hand the activity to
 * NamingDialog and DeleteDialog as their listener, so renames and deletes come back into
 * onGroupUpdated, onItemUpdated, onGroupDeleted and onItemDeleted below.
 */
public class ListActivity extends AppCompatActivity implements NamingDialog.OnUpdateListener,DeleteDialog.OnDeleteListener {
    /**
     * Number of switched-on items. It starts from the intent's cCount extra rather than from a
     * database count, goes up or down in the item switch handler, and the make button is enabled
     * exactly while it is above zero.
     */
    int cCount = 0;//追加ボタンスイッチがどのくらいオンになっているか
    Button btnMl;//リスト作成ボタン
    Bundle extras;
    /**
     * True while a finger is down on an item row, set by that row's touch listener. It is cleared
     * on release or when the item drag helper goes idle, and the category drag callback reads it
     * to leave the category row uncoloured in that case.
     */
    boolean isItemDragging;
    SharedPreferences sp;
    /**
     * Size step 0 to 3, read once in onCreate and mapped onto the TextAppearance styles below in
     * every bind; any other value leaves the layout's default styles and sizes.
     */
    int textSize;
    /**
     * AppCompat text styles from smallest to largest. Item rows and popup menus use the step equal
     * to textSize, while category titles sit two steps higher; for example textSize 1 gives
     * Subhead for items and Headline for titles.
     */
    int textAppearanceBody2 = androidx.appcompat.R.style.TextAppearance_AppCompat_Body2;
    int textAppearanceSubhead = androidx.appcompat.R.style.TextAppearance_AppCompat_Subhead;
    int textAppearanceTitle = androidx.appcompat.R.style.TextAppearance_AppCompat_Title;
    int textAppearanceHeadline = androidx.appcompat.R.style.TextAppearance_AppCompat_Headline;
    int textAppearanceDisplay1 = androidx.appcompat.R.style.TextAppearance_AppCompat_Display1;
    int textAppearanceDisplay2 = androidx.appcompat.R.style.TextAppearance_AppCompat_Display2;
    public static int mbSize;

    LinearLayoutManager lm;
    /**
     * Measured height of a category header. Every normal category bind overwrites it, and it is
     * reused as the fixed height of the add-category row and of every item row; it stays 0 until
     * at least one category row has been bound.
     */
    int cHeight = 0;//取り出した行の高さを変数に保持しておく
    RecyclerView rv;

    /**
     * One map per category under key cName, in display order, followed by a map with an empty name
     * that stands for the add-category row. itemListList is indexed in step with it, so inserts,
     * removals and swaps touch both lists.
     */
    List<Map<String, String>> categoryList;//大分類全体用リスト
    /**
     * Scratch reference to the inner list currently being filled in onCreate or walked in
     * onMakeButtonClick.
     */
    List<Map<String, Object>> itemList;//アイテムリスト
    /**
     * Per-category lists of item maps with keys iName, etText (free text) and sBoolean (switch
     * state). Each inner list ends with a blank, switched-off map that stands for the add-item
     * row.
     */
    List<List<Map<String, Object>>> itemListList;//アイテム全体用リスト
    ItemAdapter itemAdapter;

    DatabaseHelper _helper;
    /**
     * Writable database opened in onCreate and used directly by the item adapters and
     * onMakeButtonClick. setCategoryDb and setItemDb get their own handle from the helper passed
     * to them.
     */
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        //ステータスバーのテキストカラーの対応
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 and later ask the insets controller for light status bar appearance; older
            // versions set the equivalent system UI flag on the decor view, so the status bar
            // icons are drawn dark in both cases.
            this.getWindow().getInsetsController().setSystemBarsAppearance(
                    APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS
            );
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        ImageButton hbBtn = findViewById(R.id.homeBtn);
        hbBtn.setOnClickListener(new ListActivity.hbListener());
//ホームボタン押下

        ImageButton sbBtn = findViewById(R.id.settingButton);
        sbBtn.setOnClickListener(new ListActivity.sbListener());
//設定ボタン押下

        TextView laTxt = findViewById(R.id.laTxt);//タイトル表示テキストオブジェクト取得
        btnMl = findViewById(R.id.btnMake);//リスト作成ボタンオブジェクト取得
//サイズ調整で必要な変数の定義

        sp = getSharedPreferences("settingVal", Context.MODE_PRIVATE);

        // The preference defaults to 1 when missing, so a fresh install uses the second-smallest
        // step.
        textSize = sp.getInt("textSize", 1);
//textSizeを取得し、intで変数に格納

        ViewGroup.LayoutParams homeBtnParams = hbBtn.getLayoutParams();//ホームボタンオブジェクトのViewGroup取得
        ViewGroup.LayoutParams settingBtnParams = sbBtn.getLayoutParams();//設定ボタンオブジェクトのViewGroup取得

        // Each step sets the title and make-button style and makes the home and settings buttons
        // square, in pixels: 0 gives 100, 1 gives 120, 2 gives 140 and 3 gives 160.
        if (textSize == 0) {
            laTxt.setTextAppearance(textAppearanceBody2);//タイトルテキストサイズ設定
//ＸＳ選択時のサイズをセット
            homeBtnParams.width=100;
            homeBtnParams.height=100;
            settingBtnParams.width=100;
            settingBtnParams.height=100;//ボタンサイズをセット
            btnMl.setTextAppearance(textAppearanceBody2);

        } else if (textSize == 1) {
            laTxt.setTextAppearance(textAppearanceSubhead);
//タイトルテキストサイズ設定
//Ｓ選択時のサイズをセット
            homeBtnParams.width=120;
            homeBtnParams.height=120;
            settingBtnParams.width=120;
            settingBtnParams.height=120;//ボタンサイズをセット
            btnMl.setTextAppearance(textAppearanceSubhead);

        } else if (textSize == 2) {
            laTxt.setTextAppearance(textAppearanceTitle);
//        タイトルテキストサイズ設定
//Ｍ選択時のサイズをセット
            homeBtnParams.width=140;
            homeBtnParams.height=140;
            settingBtnParams.width=140;
            settingBtnParams.height=140;//ボタンサイズをセット
            btnMl.setTextAppearance(textAppearanceTitle);

        } else if (textSize == 3) {
            laTxt.setTextAppearance(textAppearanceHeadline);
//タイトルテキストサイズ設定
//Ｌ選択時のサイズをセット
            homeBtnParams.width=160;
            homeBtnParams.height=160;
            settingBtnParams.width=160;
            settingBtnParams.height=160;//ボタンサイズをセット
            btnMl.setTextAppearance(textAppearanceHeadline);

        }

        Intent listIntent = getIntent();
        // Kept as a field because onMakeButtonClick reads the launch-time cCount from it again to
        // choose between saving a new list and overwriting an existing one.
        extras = listIntent.getExtras();//リスト編集・登録履歴編集後画面戻る時の処理のためのbundleオブジェクト取得
        cCount = extras.getInt("cCount");
//cCount値をcCountに格納

        if (cCount > 0) {
            btnMl.setEnabled(true);
//スイッチが1つでもオンになっている時はボタンenable
        } else {
            btnMl.setEnabled(false);
//スイッチが1つもオンになっていない時はボタンdisable
        }

        //dbからデータを引っ張ってくる
        _helper = new DatabaseHelper(ListActivity.this);
        db = _helper.getWritableDatabase();

        // An empty category table is treated as a first run, so default categories and three items
        // for each are written. Every seed list ends with an empty string because setCategoryDb
        // and setItemDb skip the last element, which matches the blank entries kept in memory.
        long rowsCount = DatabaseUtils.queryNumEntries(db, "category");
//categoryテーブルの行数を出力

        if (rowsCount == 0) {
//カテゴリーテーブルの行数が0の時＝登録履歴またはデータがない時
            List<String> categoryItems = Arrays.asList("野菜", "果物", "乳製品", "お肉", "魚", "パン", "お惣菜", "飲み物", "");
            setCategoryDb(categoryItems, _helper);
//            カテゴリー

            List<String> vegetableItems = Arrays.asList("トマト", "きゅうり", "レタス", "");
            setItemDb("野菜", vegetableItems, _helper);
//            やさい

            List<String> fruitItems = Arrays.asList("りんご", "みかん", "なし", "");
            setItemDb("果物", fruitItems, _helper);
//            くだもの

            List<String> dairyItems = Arrays.asList("牛乳", "チーズ", "バター", "");
            setItemDb("乳製品", dairyItems, _helper);
//にゅうせいひん

            List<String> meatItems = Arrays.asList("豚肉", "鶏肉", "牛肉", "");
            setItemDb("お肉", meatItems, _helper);
//            肉

            List<String> fishItems = Arrays.asList("さけ", "たら", "えび", "");
            setItemDb("魚", fishItems, _helper);
//さかな

            List<String> breadItems = Arrays.asList("食パン", "あんぱん", "カレーパン", "");
            setItemDb("パン", breadItems, _helper);
//パン

            List<String> deliItems = Arrays.asList("ポテトサラダ", "きんぴらごぼう", "唐揚げ", "");
            setItemDb("お惣菜", deliItems, _helper);
//惣菜

            List<String> drinkItems = Arrays.asList("緑茶", "麦茶", "コーヒー", "");
            setItemDb("飲み物", drinkItems, _helper);
//飲み物

        }

        categoryList = new ArrayList<>();
//大分類リストを作成

        String catSQL = " SELECT categoryName FROM category";

        // Only category names are read; the position of each map in categoryList becomes the
        // display order.
        Cursor catCursor = db.rawQuery(catSQL, null);
//Cursorの作成
        while (catCursor.moveToNext()) {
//moveToNextを使うことで次の行に移動する
            String cName = catCursor.getString(catCursor.getColumnIndex("categoryName"));

            Map<String, String> group = new HashMap<>();
//グループ一個分を作成するためにmapを作成する。key値cName、data値「カテゴリ名」
            group.put("cName", cName);
            categoryList.add(group);

        }
        catCursor.close();

        // This blank map becomes the add-category row. It is never written back because both save
        // helpers stop one element before the end.
        Map<String, String> group = new HashMap<>();
//最終行マップ作成 key値cName、data値なし
        group.put("cName", "");
        categoryList.add(group);// categoryListに追加

        itemListList = new ArrayList<>();//アイテムリスト作成


//全カテゴリーのアイテム取得
        for (int i = 0; i < categoryList.size(); i++) {//categoryListのサイズまでループ
            // The loop also reaches the blank category and queries items whose category is empty.
            // That gives itemListList exactly one inner list per categoryList entry, so the two
            // lists stay aligned by index.
            String categoryName = categoryList.get(i).get("cName");//categoryNameにcategoryListのキーcNameに対応する文字列データを代入
            String iSQL = "SELECT itemName, itemText, addList FROM item WHERE category = ?";
//リストからそれぞれのカテゴリで取ってくるカラムの設定

            Cursor itemCursor = db.rawQuery(iSQL, new String[]{categoryName});

            itemList = new ArrayList<>();

            while (itemCursor.moveToNext()) {
// moveToNextで次の行に移動している
                int nameColumnsIndex = itemCursor.getColumnIndex("itemName");//itemテーブルのカラムを読み込む
                int textColumnsIndex = itemCursor.getColumnIndex("itemText");
                int valColumnsIndex = itemCursor.getColumnIndex("addList");

                String eName = itemCursor.getString(nameColumnsIndex);
                String eTxt = itemCursor.getString(textColumnsIndex);
                // addList is stored as the text true or false. Boolean.parseBoolean yields false
                // for null or any other text, so items inserted with only a name load with their
                // switch off.
                String addList = itemCursor.getString(valColumnsIndex);
//Stringとして読み込んだそれぞれのSQLiteデータを変数に格納

                boolean isAdded = Boolean.parseBoolean(addList);
//StringのaddListをBooleanのisAddedへ

                Map<String, Object> item = new HashMap<>();
                item.put("iName", eName);
                item.put("etText", eTxt);
                item.put("sBoolean", isAdded);
//マップに指定した各キーに値を入れる

                itemList.add(item);
//データロード済みのリストに値を追加
            }
            itemCursor.close();


            // Every inner list, including the blank category's, ends with this blank map, which
            // ItemAdapter draws as the add-item row.
            Map<String, Object> item = new HashMap<>();
//最終行マップ作成 key値iName、data値なし
            item.put("iName", "");
            item.put("etText", "");
            item.put("sBoolean", false);
            itemList.add(item);// itemListに追加

            itemListList.add(itemList);
        }


        rv = findViewById(R.id.expList);
        lm = new LinearLayoutManager(this);
        rv.setLayoutManager(lm);

        // The adapter keeps references to these same list objects, so later changes made here or
        // in the dialog callbacks are what it renders once notified.
        ga = new GroupAdapter(categoryList, itemListList);
        rv.setAdapter(ga);


        // Drag helper for category rows: vertical drags only and no swipe directions.
        ItemTouchHelper touchHelper = new ItemTouchHelper(
                new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        // Only real category rows can be picked up; the add-category row and
                        // footer return 0, so they always stay at the end.
                        switch (viewHolder.getItemViewType()) {
                            case GroupAdapter.NORMAL_ITEM: {

                                return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN,0);
                            }
                         default:{
                             return 0;
                         }
                        }
                    }


                    @Override
                    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                        // The cast works because only NORMAL_ITEM holders can be dragged. In the
                        // idle state viewHolder is null, and the drag branch is not entered for
                        // it.
                        GroupAdapter.GroupViewHolder holder = (GroupAdapter.GroupViewHolder) viewHolder;
                        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG ) {
                            // The category row turns grey only when no finger is resting on one of
                            // its item rows.
                            if(!isItemDragging){
                                Log.d("onSelectedChanged","not item Dragging");
                                holder.groupRow.setBackgroundColor(Color.LTGRAY);
                            }
                        }
                        super.onSelectedChanged(viewHolder, actionState);
                    }



                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        // Dropping onto the add-category row or the footer is refused because
                        // their view types differ, so the blank entry stays last in both lists.
                        if (viewHolder.getItemViewType() != target.getItemViewType()) {
                            return false;
                        }
//ドラッグ先が最後の行だったら交換しない＝連動ドラッグしないようにする
                        int fromPosition = viewHolder.getBindingAdapterPosition();
                        int toPosition = target.getBindingAdapterPosition();

                        // Adjacent swaps carry the dragged entry one step at a time and move both
                        // lists together. For example, moving 1 to 3 swaps 1 with 2 and then 2
                        // with 3, so A, B, C, D becomes A, C, D, B.
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; ++i) {
                                Collections.swap(categoryList, i, i + 1);
                                Collections.swap(itemListList, i, i + 1);
//               swapする
                            }
                        } else {
                            for (int j = fromPosition; j > toPosition; --j) {
                                Collections.swap(categoryList, j, j - 1);
                                Collections.swap(itemListList, j, j - 1);
//               swapする
                            }
                        }
                        ga.notifyItemMoved(fromPosition, toPosition);
                        return true;
                    }

                    @Override
                    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                    }


                    @Override
                    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                        super.clearView(recyclerView, viewHolder);


                        // Resetting the shape of every visible category row removes the grey drag
                        // colour, and the top row gets the first-row shape even if it changed
                        // during the drag.
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            View childView = recyclerView.getChildAt(i);
                            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childView);

                            if (childViewHolder instanceof GroupAdapter.GroupViewHolder) {
                                GroupAdapter.GroupViewHolder groupHolder = (GroupAdapter.GroupViewHolder) childViewHolder;

                                int position = groupHolder.getBindingAdapterPosition();
                                if (position == 0) {
                                    groupHolder.groupRow.setBackgroundResource(R.drawable.first_group_row_shape);
                                } else {
                                    groupHolder.groupRow.setBackgroundResource(R.drawable.group_row_shape);
                                }
                            }
                        }


//cListをデータベースに再保存
                        List<String> categories = new ArrayList<String>();
                        // Names are copied in the new order, including the trailing blank, which
                        // setCategoryDb skips. Item rows are matched by category name, so they
                        // need no change when only the order moves.
                        for(int i = 0; i < categoryList.size(); i++){
                            String category = categoryList.get(i).get("cName");
                            categories.add(category);
                        }

                        // The category table is cleared and rewritten with each index as _id. The
                        // whole list is then rebound because every ItemAdapter kept its category's
                        // position when it was built; posting delays the notification until after
                        // this callback.
                        setCategoryDb(categories, _helper);
//アイテムリストが持つカテゴリー位置を更新するため再バインドする
                        rv.post(() -> ga.notifyDataSetChanged());
                    }

                });

        touchHelper.attachToRecyclerView(rv);

        // Back starts MainActivity without a transition animation and finishes this screen.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(ListActivity.this, MainActivity.class);
                ListActivity.this.overridePendingTransition(0, 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();

            }
        };

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }



    /**
     * Changes only the in-memory name and redraws that row; positions outside categoryList are
     * ignored. Expansion is looked up by the displayed name, so the redrawn row uses whatever
     * state is stored for the new name.
     */
    @Override
    public void onGroupUpdated(int categoryPosition, String categoryName) {
            // バリデーション: 範囲をチェック
            if (categoryPosition >= 0 && categoryPosition < categoryList.size()) {
                Map<String, String> cvMap = categoryList.get(categoryPosition);
                cvMap.put("cName", categoryName);
                ga.notifyItemChanged(categoryPosition);
            }
        }
    /**
     * Only categoryPosition is range-checked; position indexes the inner list directly. Redrawing
     * the category row builds a new ItemAdapter, which shows the renamed item.
     */
    @Override
    public void onItemUpdated(int categoryPosition, int position, String itemName) {

            if (categoryPosition >= 0 && categoryPosition < categoryList.size()) {
                Map<String, Object> ivMap = itemListList.get(categoryPosition).get(position);
                ivMap.put("iName", itemName);
                ga.notifyItemChanged(categoryPosition);
            }
        }
    /**
     * Removes the category from both lists, then rebinds the rows after it so that backgrounds
     * based on position and the positions held by item adapters follow the shift. For example,
     * with four categories plus the blank entry, deleting index 2 leaves four entries and rebinds
     * positions 2 and 3.
     */
    @Override
    public void onGroupDeleted(int categoryPosition) {

            if (categoryPosition >= 0 && categoryPosition < categoryList.size()) {
                categoryList.remove(categoryPosition);
                itemListList.remove(categoryPosition);
                ga.notifyItemRemoved(categoryPosition);
                ga.notifyItemRangeChanged(categoryPosition, categoryList.size() - categoryPosition);
            }
        }
    /**
     * Removes the item from its category's list and rebinds the whole outer list, which rebuilds
     * every visible item adapter.
     */
    @Override
    public void onItemDeleted(int categoryPosition, int position) {

            if (categoryPosition >= 0 && categoryPosition < categoryList.size()) {
                itemListList.get(categoryPosition).remove(position);
                ga.notifyDataSetChanged();
            }
        }
    /**
     * Returns each value stored under key that contains partialKeyword as a substring, in list
     * order, skipping maps with no such value. For example, names A, base1 and base with keyword
     * base give base1 and base.
     */
    public List<String> getCNamesContaining(List<Map<String, String>> gM,String key,String partialKeyword) {
            List<String> values = new ArrayList<>();
            for (int i = 0; i < gM.size(); i++) {
                Map<String, String> map = gM.get(i);
                String value = map.get(key);
                if (value != null && value.contains(partialKeyword)) {
                    values.add(value);
                }
            }
            return values;
        }
    /**
     * Same filter for item maps; each value is cast to String, so a non-string value under key
     * throws ClassCastException.
     */
    public List<String> getINamesContaining(List<Map<String, Object>> iM,String key,String partialKeyword) {
            List<String> values = new ArrayList<>();
            for (int i = 0; i < iM.size(); i++) {
                Map<String, Object> map = iM.get(i);
                String keyword = (String) map.get(key);
                if (keyword != null && keyword.contains(partialKeyword)) {
                    values.add(keyword);
                }
            }
            return values;
        }
    /**
     * Scans every run of digits in every string and returns the largest, or 0 when no string has
     * digits or the list is empty. For example, base, base3 and base12 give 12, and base1x7 counts
     * as both 1 and 7. A digit run too long for an int makes parseInt throw NumberFormatException.
     */
    public static int getLargestNumber(List<String> items, String key) {
            int maxNumber = 0;
            Pattern pattern = Pattern.compile("\\d+");

            for (int i = 0; i < items.size(); i++) {

                Matcher matcher = pattern.matcher(items.get(i));
                while (matcher.find()) {
                    int number = Integer.parseInt(matcher.group());
//マッチした部分をIntに変換

                    if (number > maxNumber) {
                        maxNumber = number;
//最大値を更新
                    }
                }
            }

            Log.d("maxNumber", String.valueOf(maxNumber));
//            ログ出力
            return maxNumber;
//メソッド自身に戻り値として返す
        }
    /**
     * Adapter for the outer list. Positions 0 to groupList.size()-2 are categories,
     * groupList.size()-1 is the blank entry drawn as the add-category row, and one extra position
     * holds a footer. For example, eight categories plus the blank give ten rows, with the add row
     * at 8 and the footer at 9.
     */
    public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {// RecyclerView.Adapterを継承

        private List<Map<String, String>> groupList;//大リスト
        private List<List<Map<String, Object>>> ilList;//アイテムリストのリスト
        private List<Map<String, Object>> iList;//それぞれのアイテムリスト
        /**
         * Open categories are stored by name rather than position, so a dragged category keeps its
         * state and two categories with the same name open and close together.
         */
        private Set<String> expandedGroups = new HashSet<>();//展開されているグループを保存するセット
        /**
         * View types shared with the drag callback, which lets only NORMAL_ITEM rows move.
         */
        static final int NORMAL_ITEM = 1;
        static final int LAST_ITEM = 2;
        static final int FOOTER_ITEM = 3;

        public GroupAdapter(List<Map<String, String>> categoryList, List<List<Map<String, Object>>> itemListList) {
//Actのリストを持ってきて変数に代入
            groupList = categoryList;
            ilList = itemListList;
        }

        /**
         * The type depends on distance from the end, so inserting a category before the blank
         * entry moves the add row down without other bookkeeping.
         */
        @Override
        public int getItemViewType(int position) {
//指定した位置のViewの種類を決めるメソッド（必ずoverrideした上で使う）
            if (position == getItemCount() - 1) {
                return FOOTER_ITEM;
            } else if (position == getItemCount() - 2) {
                return LAST_ITEM;
            }
            return NORMAL_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
//Adapterが新しくアイテムのViewを作成する必要がある際に呼び出されるメソッド
//Viewを作成して、viewHolderのインスタンスを返す
            RecyclerView.ViewHolder viewHolder;
            if (viewType == FOOTER_ITEM) {

                // The footer is an empty View 200 pixels tall that leaves space below the add row.
                viewHolder = new FooterViewHolder(new View(parent.getContext()));
                View view = ((FooterViewHolder) viewHolder).itemView;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200));//RecyclerViewの余白を大きい画面でも確保する
            } else if (viewType == LAST_ITEM) {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_row_layout, parent, false);
//rowLayoutをviewに格納
                viewHolder = new LastGroupViewHolder(view);

            } else {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryrow, parent, false);
//categoryrowをviewに格納
                viewHolder = new GroupViewHolder(view);
//↑をviewHolderとして扱うGroupViewHolderクラスのインスタンスviewHolderを作成
            }

            return viewHolder;

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
//データをviewホルダーのViewにバインドするメソッド（＝画面に表示）
//バインドするデータを取得して、それをViewホルダーのViewに割り当てる

            if (getItemViewType(position) == LAST_ITEM) {
                // The add row takes the header height from cHeight, which normal rows bound
                // earlier in the same pass have measured.
                ListActivity.GroupAdapter.LastGroupViewHolder vh = (ListActivity.GroupAdapter.LastGroupViewHolder) holder;

                // If no category row has been bound yet, cHeight is still 0 and this row gets zero
                // height.
                ViewGroup.LayoutParams params = vh.lastGroupRow.getLayoutParams();//レイアウトの高さを調整するためのメソッド
                params.height = cHeight;//rowLayoutの高さを読み取った行の高さにセット
                vh.lastGroupRow.setLayoutParams(params);//セットした高さをlastGroupRowオブジェクトにセットする

                vh.lastGroupRow.setBackgroundResource(R.drawable.last_group_row_shape);
                vh.addRowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

//                      新しい行を追加する場合のロジック

                        String categoryName;
                        // Chooses the default name. When no category name contains the base text,
                        // the base is used as is; when matches carry no digits, the base plus 2;
                        // otherwise the largest number found plus one. For example, existing base
                        // and base2 give base3.
                        List<String> sameNames = getCNamesContaining(groupList, "cName", "新しいカテゴリー");
//                        所属しているgroupListから”新しいカテゴリー”を含むリストを取得する
                        if (sameNames.size() == 0) {
//                        同じ名前のカテゴリーがなかったらそのままにする
                            categoryName = "新しいカテゴリー";
                        } else {
                            int maxNumber = getLargestNumber(sameNames, "cName");
//同じ名前のカテゴリーの数字を取得して変数に代入
                            if (maxNumber == 0) {
//同じ名前のカテゴリーはあるのに、番号が入っていない場合
                                categoryName = "新しいカテゴリー2";
                            } else {

                                categoryName = "新しいカテゴリー" + (maxNumber + 1);
//”新しいカテゴリー"に最大値を1増やした番号を付けたStringをcategoryNameに代入
                            }
                        }

                        // Inserting at size()-1 puts the new category just before the blank entry,
                        // so the add row stays last.
                        Map<String, String> newMap = new HashMap<>();
//新しく行を追加する（マップを新しく作ってカテゴリーリストに追加する）ロジック
//新しく作成するマップ名はnewMap　:　<key値,value値>
                        newMap.put("cName", categoryName);
//key値：cName → value値：categoryName
                        groupList.add(groupList.size() - 1, newMap);
//作成したnewMapを現在のgroupListのサイズ－１(つまり最終行の一つ前）に挿入する

                        List<Map<String, Object>> newItemList = new ArrayList<>();//新規アイテムリストを作成
                        // The new category's item list holds only the blank add-item map, so it
                        // opens empty apart from the add row.
                        Map<String, Object> newItem = new HashMap<>();
                        newItem.put("iName", "");
                        newItem.put("etText", "");
                        newItem.put("sBoolean", false);
                        newItemList.add(newItem);
//新しいグループのアイテムリストに最終行を追加
                        ilList.add(newItemList);
//追加したnewItemListをilListに追加

                        DatabaseHelper _helper = new DatabaseHelper(ListActivity.this);
                        SQLiteDatabase db = _helper.getWritableDatabase();
                        // Only the name is bound. The first placeholder is left unbound, which
                        // SQLite receives as NULL, and a separate helper is opened and closed
                        // around this insert instead of using the activity's db.
                        SQLiteStatement stmt = db.compileStatement("INSERT INTO category VALUES ( ?, ? )");
                        stmt.bindString(2, categoryName);
                        stmt.execute();
                        _helper.close();
//現在のデータベースcategoryテーブルの最終行の次の行に追加した行を追加して保存する

                        int insertedPosition = groupList.size() - 2;
                        // The new category sits at size()-2, just above the blank entry. The
                        // scroll then targets groupList.size(), which is the footer position.
                        ga.notifyItemInserted(insertedPosition);
//最終行を最後の2行で残して追加した行を挟むようにデータセットを通知
                        rv.scrollToPosition(groupList.size());
//                            recyclerViewの位置を追加した行＝最終行に移動します
//アニメーションなしバージョン
                    }
                });

            } else if (getItemViewType(position) == NORMAL_ITEM) {

                GroupAdapter.GroupViewHolder vh = (GroupAdapter.GroupViewHolder) holder;//holderを使いまわし
                // Backgrounds are chosen by position each bind, so a row that moves to or from the
                // top picks up the right shape on its next bind.
                if (position == 0) {
                    vh.groupRow.setBackgroundResource(R.drawable.first_group_row_shape);
                } else {
                    vh.groupRow.setBackgroundResource(R.drawable.group_row_shape);
                }
                Map<String, String> cListMap = groupList.get(position);//position番目のマップをcListMapに代入
                vh.groupTitle.setText(cListMap.get("cName"));//vh.groupTitle.setText でViewの表示を設定、cListMap.getで"cName"キーのデータを文字列として取得
                // A fresh menu view is inflated on every bind and captured by the click handlers
                // below, so the text styles set next apply to this row's popup.
                View cmsv = LayoutInflater.from(ListActivity.this).inflate(R.layout.row_menu_layout, null);
                TextView ptvE = cmsv.findViewById(R.id.ptvE);
                TextView ptvD = cmsv.findViewById(R.id.ptvD);

                // Category titles use a style two steps above the menu text for the same size
                // setting.
                if (textSize == 0) {
                    vh.groupTitle.setTextAppearance(textAppearanceTitle);
                    ptvE.setTextAppearance(textAppearanceBody2);
                    ptvD.setTextAppearance(textAppearanceBody2);
//            サイズＸＳ選択された時のテキストサイズ
                }
                if (textSize == 1) {
                    vh.groupTitle.setTextAppearance(textAppearanceHeadline);
                    ptvE.setTextAppearance(textAppearanceSubhead);
                    ptvD.setTextAppearance(textAppearanceSubhead);
//            サイズＳ選択された時のテキストサイズ
                }
                if (textSize == 2) {
                    vh.groupTitle.setTextAppearance(textAppearanceDisplay1);
                    ptvE.setTextAppearance(textAppearanceTitle);
                    ptvD.setTextAppearance(textAppearanceTitle);
//            サイズＭ選択された時のテキストサイズ
                }
                if (textSize == 3) {
                    vh.groupTitle.setTextAppearance(textAppearanceDisplay2);
                    ptvE.setTextAppearance(textAppearanceHeadline);
                    ptvD.setTextAppearance(textAppearanceHeadline);
//            サイズＬ選択された時のテキストサイズ
                }
                // Measuring with UNSPECIFIED gives the header's natural height in its chosen
                // style. That height goes into the activity-wide cHeight, which later sizes the
                // add rows and every item row.
                vh.groupRow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                ListActivity.this.cHeight = vh.groupRow.getMeasuredHeight();
//           cHeightに読み取った行の高さの値を格納
                final String categoryTitle = (String) vh.groupTitle.getText();//vhのgroupTitleコンポネントのテキストをcategoryTitleに代入
                // The title is read back from the view just set, and a closed category hides its
                // item list with GONE so it takes no space.
                boolean isExpanded = expandedGroups.contains(categoryTitle);//セットにこのカテゴリー名が存在するかを確認
                vh.itemRecyclerView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);

                // Also overwrites the adapter-wide iList, so after each bind it points at the last
                // bound category's items.
                iList = ilList.get(position);

                // A new ItemAdapter is built on every bind and keeps this position as its category
                // index. That is why moves and deletes rebind category rows.
                itemAdapter = new ItemAdapter(groupList, position, iList);
                LinearLayoutManager itemLayoutManager = new LinearLayoutManager(vh.itemRecyclerView.getContext());

                vh.itemRecyclerView.setLayoutManager(itemLayoutManager);
                vh.itemRecyclerView.setAdapter(itemAdapter);

                if (isExpanded) {
                    vh.groupIndicator.setImageDrawable(getDrawable(R.drawable.arrow_up));
                    isChildVisible = true;
                } else {
                    vh.groupIndicator.setImageDrawable(getDrawable(R.drawable.arrow_down));
                    isChildVisible = false;
                }

                // The handler flips the state captured at bind time and rebinds the row, which
                // reads expandedGroups again and swaps the arrow and list visibility.
                vh.groupRow.setOnClickListener(v -> {
                    if (isExpanded) {
                        expandedGroups.remove(categoryTitle); // 展開状態を解除
                    } else {
                        expandedGroups.add(categoryTitle); // 展開状態を保存
                    }
                    notifyItemChanged(vh.getBindingAdapterPosition());
                });


                // The helper is attached once per holder and survives recycling. Its callback asks
                // the RecyclerView for the adapter in use, since the adapter is replaced on every
                // bind.
                if (vh.itemTouchHelper == null) {
                    ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(itemAdapter, vh.itemRecyclerView);
                    vh.itemTouchHelper = new ItemTouchHelper(callback);
                    vh.itemTouchHelper.attachToRecyclerView(vh.itemRecyclerView);
                }


//メニューボタンの共通ボタンの高さを変更
                ViewGroup.LayoutParams params = vh.groupMenu.getLayoutParams();//レイアウトの高さを調整するためのメソッド
                // Menu buttons use the size kept in MainActivity.menuSize rather than this
                // screen's text size step.
                params.height = MainActivity.menuSize;//メニューボタンの高さをセット
                params.width = MainActivity.menuSize;
                vh.groupMenu.setLayoutParams(params);//セットしたサイズをgroupMenuオブジェクトにセットする

                vh.groupMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new PopupWindow is made for each click; being focusable and
                        // outside-touchable lets a tap elsewhere close it.
                        PopupWindow cmpw = new PopupWindow(ListActivity.this);

                        cmpw.setBackgroundDrawable(ContextCompat.getDrawable(ListActivity.this, R.drawable.row_popup_shape));

                        cmpw.setOutsideTouchable(true);
                        cmpw.setFocusable(true);

                        Context context = v.getContext();
//rowMenuBtnをクリックした場合の処理

                        if (cmpw.isShowing()) {
                            cmpw.dismiss();
                        } else {

                            // The pressed background stays until the dismiss listener below
                            // restores the default.
                            v.setBackgroundResource(R.drawable.pressed_background);
//表示中にはメニューボタンの背景色を変化させる

                            ptvE.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
//                                cListのMapを持っているインデックスを取得→そのcListMapオブジェクトを名前関係なく取得する

                                    DialogFragment newFragment = new NamingDialog();// newFragmentオブジェクト化
                                    Bundle rvBundle = new Bundle();

                                    // The dialog gets the shown name, the type category and the
                                    // row's position read at click time, so earlier moves are
                                    // already reflected.
                                    rvBundle.putString("enteredN", (String) vh.groupTitle.getText());//前の記名があるモード用、記名編集モード時は引き継がれるように
                                    rvBundle.putString("eType", "category");
                                    rvBundle.putInt("position", vh.getBindingAdapterPosition());
//類を開いた時と同じ方法でgroupPositionを取得する
                                    newFragment.setArguments(rvBundle);//newFragmentに送るBundleを設定

                                    // The activity passes this check, so the dialog reports to
                                    // onGroupUpdated or onGroupDeleted here.
                                    if (context instanceof NamingDialog.OnUpdateListener) {
                                        ((NamingDialog) newFragment).setOnUpdateListener((NamingDialog.OnUpdateListener) context);
                                    }

                                    newFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "nd");
//ダイアログ開く
                                    cmpw.dismiss();

                                }
                            });

                            ptvD.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
//                                cListのMapを持っているインデックスを取得→そのcListMapオブジェクトを名前関係なく取得する

                                    DialogFragment newFragment = new DeleteDialog();// newFragmentオブジェクト化
                                    Bundle rvBundle = new Bundle();

                                    rvBundle.putString("dName", (String) vh.groupTitle.getText());//削除対象の名前
                                    rvBundle.putString("dType", "category");
                                    rvBundle.putInt("position", vh.getBindingAdapterPosition());
//類を開いた時と同じ方法でgroupPositionを取得する
                                    newFragment.setArguments(rvBundle);//newFragmentに送るBundleを設定

                                    if (context instanceof DeleteDialog.OnDeleteListener) {
                                        ((DeleteDialog) newFragment).setOnDeleteListener((DeleteDialog.OnDeleteListener) context);
                                    }

                                    newFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "dd");
//ダイアログ開く
                                    cmpw.dismiss();
                                }
                            });

//                                Creating the PopupWindow
                            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);// 幅と高さを指定

                            LinearLayout cLayout = cmsv.findViewById(R.id.pLayout);
                            // The content is measured before showing, so the popup's size is known
                            // for the placement test below.
                            cLayout.measure(widthMeasureSpec, heightMeasureSpec);// ポップアップのサイズを測定
                            int popupWidth = cLayout.getMeasuredWidth();
                            int popupHeight = cLayout.getMeasuredHeight();// 測定したサイズを取得

                            cmpw.setContentView(cmsv);
                            cmpw.setHeight(popupHeight);
                            cmpw.setWidth(popupWidth);

                            int[] location = new int[2];
                            vh.groupMenu.getLocationOnScreen(location);//メニューボタンの画面上のpx基準の位置を取得する

                            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                            int popupMenuY = location[1];//メニューボタンのy座標（配列の２つ目の値）
                            // The popup opens above the button when its bottom would pass 85
                            // percent of the screen height. For example, on a 2000-pixel screen
                            // the limit is 1700, and a button at y 1600 with a 300-pixel menu
                            // gives 1900, so the menu is placed at y 1300.
                            int threshold = (int) (screenHeight * 0.85);

                            // Above the button it is placed with absolute screen coordinates and
                            // the popup animation; otherwise it drops down below the button.
                            if (popupMenuY + popupHeight > threshold) {

                                cmpw.setAnimationStyle(R.style.PopupAnimation);
                                cmpw.showAtLocation(vh.groupMenu, Gravity.NO_GRAVITY, location[0], popupMenuY - popupHeight);
                            } else {
                                cmpw.showAsDropDown(vh.groupMenu);
                            }

                            cmpw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    v.setBackgroundResource(R.drawable.default_background);
//ダイアログの表示が終わったらデフォルトの背景に戻す
                                }
                            });
                        }
                    }

                });

            }
        }
    @Override
        public int getItemCount() {
            // One more than the list size, for the footer row.
            return groupList.size() + 1;
        }
    /**
     * Drag callback for the item list inside one category row, allowing vertical moves of item
     * rows only.
     */
    public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
            private final ItemAdapter adapter;
            private final RecyclerView recyclerView;

            public ItemTouchHelperCallback(ItemAdapter adapter, RecyclerView recyclerView) {
                this.adapter = adapter;
                this.recyclerView = recyclerView;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                switch (viewHolder.getItemViewType()){
                    // The add-item row returns 0, so it cannot be dragged and stays last.
                    case ItemAdapter.NORMAL_CHILD_ITEM: {
                        return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN,0);
                    }
                    default:{
                        return 0;
                    }
                }
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                ItemAdapter.ItemListViewHolder holder = null;
                // The idle state clears isItemDragging. The drag state greys the picked row, and
                // the cast works because only item rows can be dragged.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    Log.d("onSelectedChanged","action state idle");
                    isItemDragging = false;
                } else if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
                     holder = (ItemAdapter.ItemListViewHolder) viewHolder;
                    holder.ir.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder,actionState);
            }


            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Refusing a target of another type keeps items from being dropped onto the
                // add-item row.
                if (viewHolder.getItemViewType() != target.getItemViewType()) {
                    return false;
                }
                int fromPosition = viewHolder.getBindingAdapterPosition();
                int toPosition = target.getBindingAdapterPosition();
                ItemAdapter itemAdapter = (ItemAdapter) recyclerView.getAdapter();
                if (itemAdapter != null) {
                    // Swaps the dragged map with the target's map in iList, announces the move and
                    // records each view's new index under tag_item_position.
                    itemAdapter.onItemMove(fromPosition, toPosition);
                    viewHolder.itemView.setTag(R.id.tag_item_position, toPosition);
                    target.itemView.setTag(R.id.tag_item_position, fromPosition);
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Runs when the drag interaction ends, whether or not anything moved. It removes
                // the grey colour and saves the category's item order through onItemMoved.
                super.clearView(recyclerView, viewHolder);

                TypedValue typedValue = new TypedValue();
                // The theme's window background value is applied as the row colour, the same way
                // ItemAdapter paints rows on bind.
                getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
                int backgroundColor = typedValue.data;
                ItemAdapter.ItemListViewHolder itemHolder = (ItemAdapter.ItemListViewHolder) viewHolder;
                itemHolder.ir.setBackgroundColor(backgroundColor);
                ItemAdapter itemAdapter = (ItemAdapter) recyclerView.getAdapter();

//ドラッグ終了時の処理を呼び出す
                itemAdapter.onItemMoved();

            }
        }
    /**
     * Holds the header views and the nested item RecyclerView; itemTouchHelper stays null until
     * the first bind attaches one.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {//recyclerViewに表示していく一つ一つの行に対応するクラス

            LinearLayout groupRow;//rowLayoutのgroupRow
            ImageView groupIndicator;
            TextView groupTitle;//カテゴリー名を表示するTextView
            ImageButton groupMenu;

            ItemTouchHelper itemTouchHelper;
            RecyclerView itemRecyclerView;


            public GroupViewHolder(@NonNull View itemView) {
                super(itemView);

                this.groupRow = itemView.findViewById(R.id.groupRow);
                this.groupIndicator = itemView.findViewById(R.id.groupIndicator);
                this.groupTitle = itemView.findViewById(R.id.tvCategoryName);
                this.groupMenu = itemView.findViewById(R.id.cMenuBtn);
                this.itemRecyclerView = itemView.findViewById(R.id.itemListRV);


            }
        }
    /**
     * Views of the add-category row: its container, sized from cHeight on bind, and the add
     * button.
     */
    public class LastGroupViewHolder extends RecyclerView.ViewHolder {//recyclerViewに表示していく一つ一つの行に対応するクラス

            LinearLayout lastGroupRow;
            ImageButton addRowBtn;

            public LastGroupViewHolder(@NonNull View itemView) {
                super(itemView);
                this.lastGroupRow = itemView.findViewById(R.id.lRowLayout);
                this.addRowBtn = itemView.findViewById(R.id.addRowBtn);
            }
        }
    /**
     * Holder for the empty footer view; it needs no bind step.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {//recyclerViewに表示していく一つ一つの行に対応するクラス

            public FooterViewHolder(@NonNull View itemView) {

                super(itemView);

            }
        }
    }

    
    boolean isChildVisible;
    /**
     * Shared handle to the outer adapter, used by the drag callback, the dialog callbacks and the
     * add-category handler.
     */
    GroupAdapter ga;

    /**
     * Adapter for one category's items. Rows 0 to iList.size()-2 are items, and the last row,
     * backed by the blank map, is the add-item row; for example, three items plus the blank give
     * four rows with the add row at 3.
     */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int iHeight = 0;//取り出した行の高さを変数に保持しておく
        static final int NORMAL_CHILD_ITEM = 1;
        static final int LAST_CHILD_ITEM = 2;


        /**
         * The same list object held in itemListList, so edits here change the activity's data
         * directly.
         */
        private List<Map<String, Object>> iList;//このアイテムが属するアイテムリスト
        private List<Map<String, String>> cList;//アイテムが属する大項目リスト
        /**
         * Index of the category when this adapter was built; names are looked up through cList at
         * this index at the time they are used.
         */
        private int cPos;//このアイテムが所属するグループのポジション

        public ItemAdapter(List<Map<String, String>> categoryList, int categoryPosition,
                           List<Map<String, Object>> ivList) {

            cList = categoryList;
            cPos = categoryPosition;
            iList = ivList;
        }

        @Override
        public int getItemViewType(int position) {

            // The last position is always the blank map, drawn as the add-item row.
            if (position == getItemCount() - 1) {
                return LAST_CHILD_ITEM;
            }
            return NORMAL_CHILD_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == LAST_CHILD_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_row_layout, parent, false);
//rowLayoutをviewに格納
                viewHolder = new LastItemListViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemrow, parent, false);
//itemrowをviewに格納
                viewHolder = new ItemListViewHolder(v);

            }

            return viewHolder;

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Each bind paints the row with the theme's window background, so a drag colour left
            // on a recycled view does not carry over.
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
            int backgroundColor = typedValue.data;

            if (position == getItemCount() - 1) {


                LastItemListViewHolder vh = (LastItemListViewHolder) holder;
                vh.iLastRow.setBackgroundColor(backgroundColor);

                ViewGroup.LayoutParams params = vh.iLastRow.getLayoutParams();//レイアウトの高さを調整するためのメソッド
                // Item rows and the add-item row share the category header height measured by
                // GroupAdapter.
                params.height = cHeight;//rowLayoutの高さを読み取った行の高さにセット
                vh.iLastRow.setLayoutParams(params);//セットした高さをiLastRowオブジェクトにセットする

                vh.addRowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("addItemRowBtn", "clicked: groupList size: " + iList.size());
                        // The category name is read when the button is clicked, so a rename made
                        // after this row was bound is used.
                        String currentName = cList.get(cPos).get("cName");
                        String itemName;
                        // Same naming rule as for categories, applied within this category's items
                        // only.
                        List<String> sameNames = getINamesContaining(iList, "iName", "新しいアイテム");
//                        所属しているiListから”新しいアイテム”を含むリストを取得する
                        if (sameNames.size() == 0) {
//                        同じ名前のアイテムがなかったらそのままにする
                            itemName = "新しいアイテム";
                        } else {
                            int maxNumber = getLargestNumber(sameNames, "iName");
//同じ名前のアイテムの数字を取得して変数に代入
                            if (maxNumber == 0) {
//同じ名前のアイテムはあるのに、番号が入っていない場合
                                itemName = "新しいアイテム2";
                            } else {
                                itemName = "新しいアイテム" + (maxNumber + 1);
//”新しいアイテム"に最大値を1増やした番号を付けたStringをitemNameに代入
                            }
                        }

                        Map<String, Object> newMap = new HashMap<>();
                        newMap.put("iName", itemName);
                        newMap.put("etText", "");
                        newMap.put("sBoolean", false);

                        // Inserting at size()-1 keeps the blank map, and so the add row, last.
                        iList.add(iList.size() - 1, newMap);
//作成したnewMapを現在のiListのサイズ－１(つまり最終行の一つ前）に挿入する

                        SQLiteStatement stmt = db.compileStatement("INSERT INTO item ( _id, category, itemName ) VALUES ( ?, ?, ?)");
                        // _id is left unbound, so SQLite gets NULL for it, and itemText and
                        // addList are not written. The new item therefore loads with its switch
                        // off.
                        stmt.bindString(2, currentName);
                        stmt.bindString(3, itemName);
                        stmt.executeInsert();
                        //ここまでアイテムデータベース追加
                        String iSQL = "SELECT * FROM item WHERE category = ?";
                        // This re-query of the category's item names feeds only the log line
                        // below.
                        Cursor cu = db.rawQuery(iSQL, new String[]{currentName});
                        List<String> newArray = new ArrayList<>();
                        //カーソルが終端に達するまでのループ
                        while (cu.moveToNext()) {
                            String addedRow = cu.getString(cu.getColumnIndex("itemName"));
                            newArray.add(addedRow);
                        }
                        cu.close();

                        Log.d("addRowBtn", "addRowBtn Clicked," + currentName + "," + newArray);

                        // The new item now sits at size()-2, just above the add row.
                        int insertedPosition = iList.size() - 2;
                        // 挿入の通知はRecyclerViewにpostして行う
                        rv.post(() -> notifyItemInserted(insertedPosition));
//ここまでアイテムリストに新しく項目を形成する
                    }
                });

            } else {

                ItemListViewHolder vh = (ItemListViewHolder) holder;
                vh.ir.setBackgroundColor(backgroundColor);


                ViewGroup.LayoutParams params = vh.ir.getLayoutParams();//レイアウトの高さを調整するためのメソッド
                params.height = cHeight;//rowLayoutの高さを読み取った行の高さにセット
                vh.ir.setLayoutParams(params);//セットした高さをirオブジェクトにセットする


                // The map is captured once here, so the text watcher and switch handler below
                // always write to the item this row was bound for.
                Map<String, Object> item = iList.get(holder.getBindingAdapterPosition());//バインド位置のマップを取得
                // The row is tagged with its position under the plain tag and with its map under
                // tag_item_data.
                holder.itemView.setTag(position);

                holder.itemView.setTag(R.id.tag_item_data, item);

                String eName = (String) iList.get(position).get("iName");
                String eTxt = (String) iList.get(position).get("etText");
                boolean sVal = (boolean) iList.get(position).get("sBoolean");

                vh.itv.setText(eName);
                // Without this removal, setText below would fire the old watcher and copy this
                // item's text into the previously bound item's map.
                vh.iet.removeTextChangedListener(vh.watcher);//使いまわした行の前のアイテム用リスナーを外す
                vh.iet.setText(eTxt);
                // Clearing the listener first keeps setChecked from running the handler, which
                // would change cCount and write to the database during a plain rebind.
                vh.asw.setOnCheckedChangeListener(null);
                vh.asw.setChecked(sVal);

                vh.iet.addTextChangedListener(vh.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Typed text lives only in the map until the switch is turned on, a drag
                        // in this category ends, or the make button rewrites the item table.
                        item.put("etText", vh.iet.getText().toString());
                    }
                });

                vh.asw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                        String itemName = (String) item.get("iName");
                        String itemText = (String) item.get("etText");

                        // The counter changes on every toggle, including ones that restate the
                        // stored value.
                        if (isChecked) {
                            cCount++;

                            // Rows are matched by name and category, so every item with the same
                            // name in this category gets the update. Turning the switch on also
                            // saves the current text.
                            String sql = " UPDATE item SET itemText = ?, addList = 'true' WHERE itemName = ? AND category = ?";
//sqliteをcompileStatementで読み込んで変数に代入
                            SQLiteStatement stmt = db.compileStatement(sql);
                            stmt.bindString(1, String.valueOf(itemText));
                            stmt.bindString(2, String.valueOf(itemName));
                            stmt.bindString(3, cList.get(cPos).get("cName"));
                            stmt.execute();

                            item.put("sBoolean", true);
                            item.put("etText", vh.iet.getText().toString());
                            Log.d("addButton", "追加ボタン押下," + itemName + "," + itemText);


                        } else {
                            // Turning off changes only the flag; the stored text is kept.
                            cCount--;

                            String sql = " UPDATE item SET addList = 'false' WHERE itemName = ? AND category = ?";
//sqliteをcompileStatementで読み込んで変数に代入
                            SQLiteStatement stmt = db.compileStatement(sql);
                            stmt.bindString(1, String.valueOf(itemName));
                            stmt.bindString(2, cList.get(cPos).get("cName"));
                            stmt.execute();

                            item.put("sBoolean", false);

                        }

                        // Re-evaluated after every toggle; for example, two items on and one
                        // turned off leaves cCount 1 and the button enabled.
                        if (cCount > 0) {
                            btnMl.setEnabled(true);
//スイッチが1つでもオンになっていた場合リスト作成ボタン押下が可能になる
                        } else {
                            btnMl.setEnabled(false);
                        }

                    }
                });
//                              ↓Menuに関しての処理
                View impsv = LayoutInflater.from(ListActivity.this).inflate(R.layout.row_menu_layout, null);
                // The item menu reuses the category menu layout; its labels are styled below with
                // the item text step.
                TextView ptvE = impsv.findViewById(R.id.ptvE);
                TextView ptvD = impsv.findViewById(R.id.ptvD);

                // Item name, text field and menu labels all use the style equal to textSize.
                if (textSize == 0) {
                    vh.itv.setTextAppearance(textAppearanceBody2);
                    vh.iet.setTextAppearance(textAppearanceBody2);
                    ptvE.setTextAppearance(textAppearanceBody2);
                    ptvD.setTextAppearance(textAppearanceBody2);
//            サイズＸＳ選択された時のテキストサイズ
                }
                if (textSize == 1) {
                    vh.itv.setTextAppearance(textAppearanceSubhead);
                    vh.iet.setTextAppearance(textAppearanceSubhead);
                    ptvE.setTextAppearance(textAppearanceSubhead);
                    ptvD.setTextAppearance(textAppearanceSubhead);
//            サイズＳ選択された時のテキストサイズ
                }
                if (textSize == 2) {
                    vh.itv.setTextAppearance(textAppearanceTitle);
                    vh.iet.setTextAppearance(textAppearanceTitle);
                    ptvE.setTextAppearance(textAppearanceTitle);
                    ptvD.setTextAppearance(textAppearanceTitle);
//            サイズＭ選択された時のテキストサイズ
                }
                if (textSize == 3) {
                    vh.itv.setTextAppearance(textAppearanceHeadline);
                    vh.iet.setTextAppearance(textAppearanceHeadline);
                    ptvE.setTextAppearance(textAppearanceHeadline);
                    ptvD.setTextAppearance(textAppearanceHeadline);
//            サイズＬ選択された時のテキストサイズ
                }
//リストビューアイテムのメニューボタンの高さを指定
                ViewGroup.LayoutParams impParams = vh.iMenuBtn.getLayoutParams();//レイアウトの高さを調整するためのメソッド
                // Item menu buttons share the size in MainActivity.menuSize with category menu
                // buttons.
                impParams.height = MainActivity.menuSize;//メニューボタンの高さをセット
                impParams.width = MainActivity.menuSize;
                vh.iMenuBtn.setLayoutParams(impParams);//セットしたサイズをiMenuBtnオブジェクトにセットする


                vh.iMenuBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupWindow impw = new PopupWindow(ListActivity.this);
                        impw.setOutsideTouchable(true);
                        impw.setFocusable(true);
                        Context context = v.getContext();
                        // The category name is read at click time so the dialogs get the current
                        // name for cPos.
                        String groupTitle = cList.get(cPos).get("cName");

                        if (impw.isShowing()) {
                            impw.dismiss();
                        } else {

                            v.setBackgroundResource(R.drawable.pressed_background);
//                                    ptvE押下時
                            ptvE.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogFragment newFragment = new NamingDialog();
                                    Bundle rvBundle = new Bundle();
                                    rvBundle.putString("enteredN", (String) vh.itv.getText());
                                    rvBundle.putString("eType", "item");
                                    rvBundle.putString("category", groupTitle);
                                    // Item dialogs get the category name plus both indices, so the
                                    // callback can find the map through itemListList by category
                                    // and item position.
                                    rvBundle.putInt("gPosition", cPos);
                                    rvBundle.putInt("iPosition", holder.getBindingAdapterPosition());

                                    newFragment.setArguments(rvBundle);

                                    if (context instanceof NamingDialog.OnUpdateListener) {
                                        ((NamingDialog) newFragment).setOnUpdateListener((NamingDialog.OnUpdateListener) context);
                                    }

                                    newFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "nd");

                                    impw.dismiss();

                                }
                            });

                            ptvD.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    DialogFragment newFragment = new DeleteDialog();// newFragmentオブジェクト化
                                    Bundle rvBundle = new Bundle();

                                    rvBundle.putString("dName", (String) vh.itv.getText());//削除対象の名前
                                    rvBundle.putString("dType", "item");
                                    rvBundle.putString("category", groupTitle);
                                    rvBundle.putInt("gPosition", cPos);
                                    rvBundle.putInt("iPosition", vh.getBindingAdapterPosition());

                                    newFragment.setArguments(rvBundle);//newFragmentに送るBundleを設定

                                    if (context instanceof DeleteDialog.OnDeleteListener) {
                                        ((DeleteDialog) newFragment).setOnDeleteListener((DeleteDialog.OnDeleteListener) context);
                                    }


                                    newFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "dd");
//ダイアログ開く

                                    impw.dismiss();
                                }
                            });

//                                Creating the PopupWindow
                            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);// 幅と高さを指定

                            LinearLayout impLayout = impsv.findViewById(R.id.pLayout);
                            impLayout.measure(widthMeasureSpec, heightMeasureSpec);// ポップアップのサイズを測定
                            int popupWidth = impLayout.getMeasuredWidth();
                            int popupHeight = impLayout.getMeasuredHeight();// 測定したサイズを取得

                            impw.setContentView(impsv);
                            impw.setHeight(popupHeight);
                            impw.setWidth(popupWidth);

                            int[] location = new int[2];
                            vh.iMenuBtn.getLocationOnScreen(location);
//↑メニューボタンの画面上のpx基準の位置を取得する

                            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                            int popupMenuY = location[1];
//メニューボタンのy座標（配列の２つ目の値）
                            int threshold = (int) (screenHeight * 0.85);
                            impw.setBackgroundDrawable(ContextCompat.getDrawable(ListActivity.this, R.drawable.row_popup_shape));

                            // Same rule as the category menu: the popup opens above the button
                            // when its bottom would pass 85 percent of the screen height.
                            if (popupMenuY + popupHeight > threshold) {

                                impw.setAnimationStyle(R.style.PopupAnimation);
                                impw.showAtLocation(vh.iMenuBtn, Gravity.NO_GRAVITY, location[0], popupMenuY - popupHeight);
                            } else {
                                impw.showAsDropDown(vh.iMenuBtn);
                            }

                            impw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    v.setBackgroundResource(R.drawable.default_background);
//ダイアログの表示が終わったらデフォルトの背景に戻す
                                }
                            });
                        }

                    }
                });

                // Only flags whether a finger is down on this item row; returning false leaves the
                // event unconsumed.
                vh.ir.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                            // 移動していることを確認する処理
                            isItemDragging = true;
                            Log.d("onTouchListener","onTouch");
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            // 押下やドラッグが終了した処理
                            isItemDragging = false;
                            Log.d("onTouchListener","onTouch end");
                        }
                        return false;
                    }
                });


            }


        }

        @Override//リスト全体の項目数を取得するメソッド(必ずoverride）
        public int getItemCount() {


            // Includes the blank map, which is why the last position is the add row.
            return iList.size();
        }



        /**
         * Views of one item row: name, free-text field, add switch and menu button; watcher keeps
         * the listener attached in the last bind so it can be removed on rebind.
         */
        public class ItemListViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout irl;
            public LinearLayout ir;
            public TextView itv;
            public EditText iet;
            public SwitchCompat asw;
            public ImageView iMenuBtn;
            TextWatcher watcher;

            public ItemListViewHolder(@NonNull View itemView) {
                super(itemView);

                this.ir = itemView.findViewById(R.id.itemRow);
                this.itv = itemView.findViewById(R.id.tvItemName);
                this.iet = itemView.findViewById(R.id.etItem);
                this.asw = itemView.findViewById(R.id.addSwitch);
                this.iMenuBtn = itemView.findViewById(R.id.iMenuBtn);


            }
        }


        public class LastItemListViewHolder extends RecyclerView.ViewHolder {
            LinearLayout iLastRow;
            ImageButton addRowBtn;

            public LastItemListViewHolder(@NonNull View itemView) {
                super(itemView);
                iLastRow = itemView.findViewById(R.id.lRowLayout);
                addRowBtn = itemView.findViewById(R.id.addRowBtn);
            }
        }


        public void onItemMove(int fromPosition, int toPosition) {
            // Swaps exactly the two positions given, with no shifting of entries in between.
            Collections.swap(iList,fromPosition,toPosition);
            notifyItemMoved(fromPosition, toPosition);

        }
        /**
         * Saves the category's order. setItemDb deletes and re-inserts its rows by name only,
         * which loses text and flags, and the loop then restores both from each map. For example,
         * items X and Y plus the blank are written as X and Y, then updated.
         */
        public void onItemMoved() {
//ドラッグが完了した際に呼ばれる処理
            List<String> itemNameList = new ArrayList<String>();

            //アイテム全て取得
            for (int i = 0; i < iList.size(); i++) {
                String itemName = (String) iList.get(i).get("iName");
                itemNameList.add(itemName);
            }

            String categoryName = cList.get(cPos).get("cName");
            // The full list is passed, and setItemDb skips its blank last entry.
            setItemDb(categoryName, itemNameList, _helper);
//名前だけで登録し直したアイテムにテキストと追加フラグを戻す
            for (int i = 0; i < iList.size() - 1; i++) {
                // The loop stops one short for the same reason, and it matches rows by name and
                // category as the switch handler does.
                SQLiteStatement stmt = db.compileStatement("UPDATE item SET itemText = ?, addList = ? WHERE itemName = ? AND category = ?");
                stmt.bindString(1, String.valueOf(iList.get(i).get("etText")));
                // sBoolean becomes the text true or false, which is what onCreate parses back.
                stmt.bindString(2, String.valueOf(iList.get(i).get("sBoolean")));
                stmt.bindString(3, String.valueOf(iList.get(i).get("iName")));
                stmt.bindString(4, categoryName);
                stmt.execute();
            }

            Log.d("onItemMoved", categoryName + "," + iList);

        }

    }


    /**
     * Chooses the dialog from the launch-time cCount in extras, not the live field. A screen
     * opened with no switched-on items offers a new save; one opened with some offers to overwrite
     * the list named by MainActivity.ln.
     */
    public void onMakeButtonClick(View v) {

        if (extras.getInt("cCount") == 0) {
            //新しくリストを作成する場合保存ダイアログを表示して保存する
            DialogFragment saveConfirmDialog = new SaveConfirmDialog();
            saveConfirmDialog.show(getSupportFragmentManager(), "scd");
//dialogを呼び出してリスト名設定

        } else {
            //登録履歴を編集した場合は同じリスト名に上書き保存する
            DialogFragment updateDialog = new UpdateDialog();
            Bundle upBundle = new Bundle();
            upBundle.putString("eType", "editList");
            upBundle.putString("sName", MainActivity.ln);

            updateDialog.setArguments(upBundle);
            updateDialog.show(getSupportFragmentManager(), "uDialog");
        }

        // show() only schedules the dialog, so this logging and the item-table rewrite that
        // follows run before the user answers it. The category table is not touched here.
        Log.d("categoryList", String.valueOf(categoryList));
        Log.d("itemList", String.valueOf(itemListList));

        //データベースを空にしてからもう一度インサートしなおしたい
        db.compileStatement("DELETE FROM item").execute();
//テーブルを空にする

        //大分類データを読み取る
        for (int i = 0; i < itemListList.size() - 1; i++) {
            // Both loops stop one short, skipping the blank category and each category's blank
            // add-item map.
            itemList = itemListList.get(i);
//大分類ごとにアイテムリストを取得
            String categoryName = categoryList.get(i).get("cName");
//大分類名を取得

            for (int j = 0; j < itemList.size() - 1; j++) {

                String itemName = (String) itemList.get(j).get("iName");
                String itemText = (String) itemList.get(j).get("etText");
                Boolean sBoolean = (Boolean) itemList.get(j).get("sBoolean");
                String addList = String.valueOf(sBoolean);
//アイテムごとにデータを読み取る

                SQLiteStatement stmt = db.compileStatement("INSERT INTO item ( _id, category, itemName, itemText, addList ) VALUES ( ?, ?, ?, ?, ?)");
                // _id stays unbound, and category, name, text and flag come from memory, so the
                // table ends up matching what the screen shows.
                stmt.bindString(2, categoryName);
                stmt.bindString(3, itemName);
                stmt.bindString(4, itemText);
                stmt.bindString(5, addList);
                stmt.execute();

            }
        }


    }

    /**
     * Replaces the category table with every element except the last. An empty list just clears
     * the table.
     */
    private void setCategoryDb(List<String> categoryList, DatabaseHelper _helper) {
//cListに新しく入ったカテゴリーをカテゴリーDBに反映させるメソッド

        SQLiteDatabase db = _helper.getWritableDatabase();

        SQLiteStatement stmt = db.compileStatement("DELETE FROM category");
        stmt.execute();
//カテゴリーDBを空にする

        for (int i = 0; i < categoryList.size() - 1; i++) {
            String cName = categoryList.get(i);
            stmt = db.compileStatement("INSERT INTO category ( _id, categoryName) VALUES ( ?, ?)");
            // _id is the display index, so the list A, B and a blank stores A with 0 and B with 1.
            stmt.bindLong(1, i);
            stmt.bindString(2, cName);
            stmt.executeInsert();

        }
    }

    /**
     * Replaces one category's item rows with every name except the last; itemText and addList are
     * not written, so callers that need them must update them afterwards.
     */
    private void setItemDb(String category, List<String> itemNameList, DatabaseHelper _helper) {

        SQLiteDatabase db = _helper.getWritableDatabase();

//アイテムデータベースに指定したカテゴリーのデータを新しく登録する、故に一度DBを空にする処理をする

        String req = "DELETE FROM item WHERE category = ?";

        // Only rows of this category are deleted; other categories' items are left alone.
        SQLiteStatement stmt = db.compileStatement(req);
        stmt.bindString(1, category);
        stmt.execute();


        for (int i = 0; i < itemNameList.size() - 1; i++) {

            String insertQuery = "INSERT INTO item ( _id, category, itemName ) VALUES ( ?, ?, ?)";
            // _id is left unbound for each insert, so SQLite receives NULL for it.
            stmt = db.compileStatement(insertQuery);
            stmt.bindString(2, category);
            stmt.bindString(3, itemNameList.get(i));
            stmt.execute();

            Log.d("SetItemSuccess", category + "," + itemNameList.get(i));

        }
    }

    /**
     * Home starts MainActivity and finishes this screen, keeping the default transition, unlike
     * the Back handler.
     */
    private class hbListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ListActivity.this, MainActivity.class);//メイン画面へintent
            startActivity(intent);//ホーム画面へ戻る
            finish();

        }
    }

    /**
     * Opens the settings screen on top of this one without finishing it.
     */
    private class sbListener implements View.OnClickListener {//設定ボタン押下

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ListActivity.this, SettingActivity.class);//設定画面へintent
            startActivity(intent);//設定画面を開く


        }
    }

}
