/*
 * Asks whether to overwrite a saved list whose name is already taken, and on OK rewrites the
 * database in one of two ways, chosen by the eType argument. For "alreadySame", a saved list eName
 * is being renamed to sName: table sName is dropped, eName takes its name, eName's row leaves
 * sKaumonList, and NamingDialog.LnListener, if set, gets the new name and position ePos. For any
 * other eType, table sName is emptied and refilled with the catalogue items switched on. Its
 * sKaumonList date is then restamped, and the host activity finishes with RESULT_OK and the name.
 * The negative button has no case in the switch, so it only closes the dialog.
 */
package com.example.kaumon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

//同じ名前のリストへの上書き確認
public class UpdateDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String sName = getArguments().getString("sName");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("「" + sName + "」" + getString(R.string.dialog_msg3));
        // Both buttons share one listener class, which acts only on BUTTON_POSITIVE.
        builder.setPositiveButton(R.string.dialog_btn_ok, new DialogButtonClickListener());
        builder.setNegativeButton(R.string.dialog_btn_ng, new DialogButtonClickListener());

        return builder.create();
    }

    private class DialogButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Bundle args = getArguments();
                    String sName = args.getString("sName");
                    // Every table name goes through the same quoting helper, so a name with a
                    // leading digit or a space, such as 12月 まとめ in the tests, still works as an
                    // identifier.
                    String table = NamingDialog.quoteIdentifier(sName);
                    DatabaseHelper _helper = new DatabaseHelper(getActivity());
                    SQLiteDatabase db = _helper.getWritableDatabase();

                    if (args.getString("eType").equals("alreadySame")) {
                        //保存リストの名前を既存の名前に変更：既存のリストと置き換える
                        String eName = args.getString("eName");
                        // The target table must be dropped first, because SQLite refuses to rename
                        // a table to a name another table already has.
                        db.compileStatement("DROP TABLE " + table).execute();
                        db.compileStatement("ALTER TABLE " + NamingDialog.quoteIdentifier(eName) + " RENAME TO " + table).execute();
                        // Only eName's row is removed, so sName's row keeps its place and date,
                        // and sKaumonList still holds one row per table.
                        SQLiteStatement delStmt = db.compileStatement("DELETE FROM sKaumonList WHERE _id = ?");
                        delStmt.bindString(1, eName);
                        delStmt.executeUpdateDelete();
                        if (NamingDialog.LnListener != null) {
                            NamingDialog.LnListener.onListNameUpdated(args.getInt("ePos"), sName);
                        }
                    } else {
                        //sameName・editList：選んだアイテムでリストを上書きする
                        db.compileStatement("DELETE FROM " + table).execute();
                        // Copies the _id, name, text and checked state of every item row whose
                        // addList is the string 'true', so the emptied table ends up holding only
                        // the switched-on items.
                        String kListSql = "INSERT INTO " + table + " ( _id, " +
                                "itemName, " +
                                "itemText, " +
                                "checked)" +
                                " SELECT _id, itemName, itemText, checked" +
                                " FROM item WHERE addList = 'true'";
                        db.compileStatement(kListSql).execute();

                        // The stamp is year/month/day/ with a trailing slash, then a space and
                        // hour:minute; the tests compare only its date prefix.
                        String formattedDateTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd/ HH:mm"));
                        SQLiteStatement dateStmt = db.compileStatement("UPDATE sKaumonList SET date = ? WHERE _id = ?");
                        dateStmt.bindString(1, formattedDateTime);
                        dateStmt.bindString(2, sName);
                        dateStmt.execute();

                        // Given this result, the main screen shows the overwritten list under this
                        // name, as the tests check.
                        Intent intent = new Intent();
                        intent.putExtra("ListName", sName);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                    // Reached only after OK, in either branch; the helper is opened nowhere else
                    // in this class.
                    _helper.close();
                    break;
            }
        }
    }
}
