/*
 * Renames a category, an item or a saved list, or names a new saved list, depending on the "eType"
 * argument, and writes the change to the SQLite database. onCreateDialog opens a writable
 * database, reads the arguments and builds the dialog. onStart then loads the names that may not
 * be reused and attaches a text watcher that keeps Save disabled while the field is blank or holds
 * one of them. The button listener runs the update for the chosen kind and reports the new name
 * through the instance listener (categories and items) or the static list-name listener (saved
 * lists). onDestroy closes the helper that onCreateDialog opened.
 */
package com.example.kaumon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

/**
 * Dialog fragment whose behaviour is chosen entirely by the arguments Bundle; "eType" picks the
 * branch, and the other keys read depend on that branch.
 */
public class NamingDialog extends DialogFragment {
    View view = null;
    /**
     * The code handles "category", "item", "new" and "savedList"; any other value loads no names
     * in onStart and does nothing when Save is pressed.
     */
    String eType = null;
    /**
     * Current name being changed; it is also the WHERE key of every rename, so it must match the
     * stored value exactly.
     */
    String enteredN;
    Bundle extras;
    EditText dlEditText;
    TextView dlTextView;
    /**
     * Kept as a field because onStart uses it as the marker that setup has already happened.
     */
    TextWatcher watcher;
    /**
     * Implemented by the screen that shows categories and items, which receives the new name
     * together with the adapter positions passed in the arguments.
     */
    public interface OnUpdateListener {
        void onGroupUpdated(int position, String categoryName);
        void onItemUpdated(int groupPosition, int childPosition, String itemName);
    }
    public interface OnLnUpdateListener {
        void onListNameUpdated(int position, String kListName);
    }

    /**
     * Static, so a listener set through any instance is the one every NamingDialog uses for
     * saved-list renames, and it stays referenced after the dialog is gone.
     */
    public static OnLnUpdateListener LnListener;

    private OnUpdateListener listener;

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public void setOnLnUpdateListener(OnLnUpdateListener listener){
        LnListener = listener;
    }
    DatabaseHelper _helper;
    SQLiteDatabase db;

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so user text can be used as a
     * SQLite table name; for example my"list becomes "my""list". String.valueOf turns null into
     * the text null.
     */
    static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The helper and database stay open for the fragment's whole life because onStart and the
        // button listener both use db.
        _helper = new DatabaseHelper(getActivity());
        db = _helper.getWritableDatabase();
        // The arguments must be non-null and contain eType, since eType.equals is called later
        // without a null check.
        extras = getArguments();
        eType = extras.getString("eType");
        enteredN = extras.getString("enteredN");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        view = inflater.inflate(R.layout.name_edit_dialog,null);
        builder.setView(view);

        dlEditText = view.findViewById(R.id.dlEditText);
        dlTextView = view.findViewById(R.id.dlTextView);
        // SaveConfirmDialog passes no current name when it asks for a new list, so that case gets
        // the plain prompt and an empty field.
        if(enteredN == null) {
            builder.setMessage(R.string.dialog_msg2);
        }else{
            builder.setMessage(R.string.dialog_msg_change);
            // Placeholder names for freshly added rows are shown as a hint instead of being edited
            if(enteredN.contains("新しいカテゴリー")||enteredN.contains("新しいアイテム")){
                dlEditText.setHint(enteredN);
            }else{
                dlEditText.setText(enteredN);
            }
        }

        // Both buttons share one listener class, which branches on the button that was pressed.
        builder.setPositiveButton(R.string.dialog_btn_save, new DialogButtonClickListener());
        builder.setNegativeButton(R.string.dialog_btn_cs, new DialogButtonClickListener());

        return builder.create();
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so without this return the names
        // would be reloaded and a second watcher would be added to the same field.
        if (watcher != null) {
            return;//再開時は最初の開始時のリスナーとボタンの状態をそのまま使う
        }
        // cNameList holds forbidden names for categories and lists, and iNameList holds them for
        // items; the watcher checks both lists, and only one is filled for a given eType.
        ArrayList<String> cNameList = new ArrayList<String>();
        ArrayList<String> iNameList = new ArrayList<String>();
        Cursor cursor = null;
        if(eType.equals("category")){
            cursor = db.rawQuery("SELECT categoryName FROM category" , null);
            while(cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex("categoryName"));
                cNameList.add(name);
            }
            cursor.close();
            Log.d("cNameList", String.valueOf(cNameList));
        }else if(eType.equals("item")){
            // Item names only have to be unique within their own category, so only that category's
            // items are loaded.
            String category = extras.getString("category");
            String sql = "SELECT itemName FROM item WHERE category = ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(category)});
            while(cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex("itemName"));
                iNameList.add(name);
            }
            cursor.close();
            Log.d("iNameList", String.valueOf(iNameList));
        }else if(eType.equals("new") || eType.equals("savedList")){
            //保存リスト以外のテーブル（category・item・Kaumonなど）と同じ名前、変更前と同じ名前は使えない
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN (SELECT _id FROM sKaumonList)", null);
            // Names of saved lists are left out of this set, so a new list that reuses one is not
            // blocked here; the save handler detects it and hands it to UpdateDialog instead.
            while(cursor.moveToNext()){
                cNameList.add(cursor.getString(0));
            }
            cursor.close();
            if(eType.equals("savedList")){
                // Adding the current name keeps Save disabled when the text is changed back to its
                // original value.
                cNameList.add(enteredN);
            }
        }
        // getButton only returns a button once the AlertDialog has been shown, which is why this
        // setup runs in onStart rather than in onCreateDialog.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            final Button positiveButton = alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
            // Save starts disabled, so a prefilled name cannot be saved until the user edits it.
            positiveButton.setEnabled(false);
            dlEditText.addTextChangedListener(watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any text that is not blank enables Save; for example, "  " trims to length 0
                    // and leaves it disabled.
                    positiveButton.setEnabled(s.toString().trim().length() > 0);
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // This runs after onTextChanged for the same edit, so a duplicate disables the
                    // button again after it was enabled. The comparison uses the exact, untrimmed
                    // text.
                    boolean isNameDuplicated = cNameList.contains(s.toString()) || iNameList.contains(s.toString());

                    if (isNameDuplicated) {
                        positiveButton.setEnabled(false);
                        dlTextView.setText(R.string.dialog_msg_rename);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        _helper.close();
        super.onDestroy();
    }

    private class DialogButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    String entText = dlEditText.getText().toString();
                    // The saved-list names are read fresh on each press and used only by the "new"
                    // and "savedList" branches.
                    Cursor dbList =db.rawQuery("SELECT _id FROM sKaumonList", null);
                    ArrayList<String> savedNameList = new ArrayList<String>();
                    while(dbList.moveToNext()){
                        String name = dbList.getString(dbList.getColumnIndex("_id"));
                        savedNameList.add(name);
                    }
                    dbList.close();
                    if(eType.equals("category")) {
                                // The item update also matches on the old name, so together the
                                // two statements keep every item attached to the renamed category.
                                String categorySql = "UPDATE category SET categoryName = ? WHERE categoryName = ?";
                                SQLiteStatement categoryStmt = db.compileStatement(categorySql);
                                categoryStmt.bindString(1, entText);
                                categoryStmt.bindString(2, String.valueOf(enteredN));
                                categoryStmt.execute();

                                String itemSql = "UPDATE item SET category = ? WHERE category = ?";
                                SQLiteStatement itemStmt = db.compileStatement(itemSql);
                                itemStmt.bindString(1, entText);
                                itemStmt.bindString(2, String.valueOf(enteredN));
                                itemStmt.execute();
                                if (listener != null) {
                                    Bundle args = getArguments();
                                    if (args != null) {
                                        // getInt returns 0 when the key is missing.
                                        int position = args.getInt("position");
                                        listener.onGroupUpdated(position, entText);
                                        Log.d("cNameListPos", String.valueOf(position));
                                    }
                                    dismiss();

                                }
                    } else if(eType.equals("item")) {
                        String category = extras.getString("category");

                        // Matching on the category as well leaves items with the same name in
                        // other categories unchanged.
                        String iSql = "UPDATE item SET itemName = ? WHERE itemName = ? AND category = ?";
                        SQLiteStatement iStmt = db.compileStatement(iSql);
                        iStmt.bindString(1, entText);
                        iStmt.bindString(2, String.valueOf(enteredN));
                        iStmt.bindString(3, String.valueOf(category));
                        iStmt.execute();
                        if (listener != null) {
                            Bundle args = getArguments();
                            if (args != null) {
                                int gPosition = args.getInt("gPosition");
                                int iPosition = args.getInt("iPosition");
                                listener.onItemUpdated(gPosition, iPosition, entText);
                            }
                            dismiss();
                        }
                    }else if(eType.equals("new")){
                        LocalDateTime now = LocalDateTime.now();
                        // Minute-resolution timestamp, stored as the list's date in sKaumonList.
                        String formattedDateTime = now.format(DateTimeFormatter.ofPattern("yyyy/MM/dd/ HH:mm"));
                        Log.d("savedNameList", String.valueOf(savedNameList));
                        // A name already used by a saved list does not create a table;
                        // UpdateDialog is given the name with eType "sameName" to deal with it.
                        if(savedNameList.contains(entText)){
                            Log.d("sameListName", "same name entered");
                            UpdateDialog uDialog = new UpdateDialog();
                            Bundle args = new Bundle();
                            args.putString("sName", entText);
                            args.putString("eType", "sameName");
                            uDialog.setArguments(args);
                            // The second dialog is shown only while this fragment is still
                            // attached and its activity is not finishing.
                            if(isAdded() && !isRemoving() && !getActivity().isFinishing()) {
                                uDialog.show(getActivity().getSupportFragmentManager(), "uDialog");
                            }
                        }else {
                            Log.d("newListName", "new name entered");
                            // Each saved list is stored in its own table named after the list
                            String sql = " CREATE TABLE " + quoteIdentifier(entText) + " ( " +
                                    "_id INTEGER PRIMARY KEY,  " +
                                    "category TEXT, " +
                                    "itemName TEXT, " +
                                    "itemText TEXT, " +
                                    "addList TEXT, " +
                                    "checked TEXT DEFAULT 'false')";
                            SQLiteStatement kListStmt = db.compileStatement(sql);
                            kListStmt.execute();
                            // Copies every item flagged addList 'true' and keeps its _id; the new
                            // table's addList column is left empty.
                            String kListInsertSql = "INSERT INTO " + quoteIdentifier(entText) + " ( _id, " +
                                    "category, " +
                                    "itemName, " +
                                    "itemText, " +
                                    "checked)" +
                                    " SELECT _id, category, itemName, itemText, checked" +
                                    " FROM item WHERE addList = 'true'";
                            SQLiteStatement kListInsertStmt = db.compileStatement(kListInsertSql);
                            kListInsertStmt.execute();

                            // Recording the name as the _id in sKaumonList is what makes onStart
                            // treat this table as a saved list rather than as a reserved name.
                            String dataSql = " INSERT INTO sKaumonList ( _id, date)" +
                                    " VALUES ( ?, ?)";
                            SQLiteStatement dataStmt = db.compileStatement(dataSql);
                            dataStmt.bindString(1, entText);
                            dataStmt.bindString(2, formattedDateTime);
                            dataStmt.executeInsert();
                            dismiss();
                            // Returns the new list name to the calling activity in the ListName
                            // extra, then closes that activity.
                            Intent intent = new Intent();
                            intent.putExtra("ListName", entText);
                            getActivity().setResult(Activity.RESULT_OK,intent);
                            getActivity().finish();
                        }
                    } else if (eType.equals("savedList")) {
                        // The whole rename, including the duplicate check, runs only when a
                        // list-name listener has been set.
                        if (LnListener != null) {
                            int position = 0;
                            Bundle args = getArguments();
                            if (args != null) {
                                position = args.getInt("position");
                            }
                            // When the new name is already taken, UpdateDialog receives both names
                            // and the row position under eType "alreadySame" and no rename is done
                            // here.
                            if (savedNameList.contains(entText)) {
                                UpdateDialog uDialog = new UpdateDialog();
                                Bundle args2 = new Bundle();
                                args2.putString("sName", entText);
                                args2.putString("eName", enteredN);
                                args2.putString("eType", "alreadySame");
                                args2.putInt("ePos", position);
                                uDialog.setArguments(args2);
                                if (isAdded() && !isRemoving() && !getActivity().isFinishing()) {
                                    uDialog.show(getActivity().getSupportFragmentManager(), "uDialog");
                                }

                            } else {
                                // The table is renamed first and its sKaumonList row second, so
                                // the list's name and its table name stay the same.
                                String renameKaumonList = "ALTER TABLE " + quoteIdentifier(enteredN) + " RENAME TO " + quoteIdentifier(entText);
                                db.compileStatement(renameKaumonList).execute();

                                SQLiteStatement kLstStmt = db.compileStatement("UPDATE sKaumonList SET _id = ? WHERE _id = ?");
                                kLstStmt.bindString(1, entText);
                                kLstStmt.bindString(2, enteredN);
                                kLstStmt.execute();
                                // The caller updates the displayed name at the row position taken
                                // from the arguments.
                                LnListener.onListNameUpdated(position, entText);
                            }
                            dismiss();
                        }

                    }

                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // Cancel writes nothing.
                    dismiss();
                    break;
            }
        }
    }
}
