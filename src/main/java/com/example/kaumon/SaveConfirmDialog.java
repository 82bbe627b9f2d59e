/*
 * Asks whether to save the selected items as a named list. OK opens NamingDialog in "new" mode,
 * which creates the named table and finishes the activity. The other button overwrites the Kaumon
 * table with the items flagged addList 'true' and finishes the activity with "Kaumon" as the
 * ListName result.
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

public class SaveConfirmDialog extends DialogFragment {
    String kNameList = null;
    String kTextList = null;
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_msg1);
        builder.setPositiveButton(R.string.dialog_btn_ok, new DialogButtonClickListener());
        builder.setNegativeButton(R.string.dialog_btn_ng, new DialogButtonClickListener());

        return builder.create();
    }

    private class DialogButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // No current name is passed, so NamingDialog shows its blank new-name prompt.
                    NamingDialog ned = new NamingDialog();
                    Bundle args = new Bundle();
                    args.putString("eType","new");
                    ned.setArguments(args);
                    ned.show(getActivity().getSupportFragmentManager(),"ned");
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // Without saving, the selected items replace the contents of the default Kaumon list
                    DatabaseHelper _helper = new DatabaseHelper(getActivity());
                    SQLiteDatabase db = _helper.getWritableDatabase();
                    // All rows are deleted first, so the copy below replaces the table's contents
                    // rather than adding to them.
                    String clKaumonListSql = "DELETE FROM Kaumon";
                    SQLiteStatement clKaumonListStmt = db.compileStatement(clKaumonListSql);
                    clKaumonListStmt.executeUpdateDelete();

                    // Item _id values are kept, and category is not copied into this table.
                    String insertKaumonListSql = "INSERT INTO Kaumon ( _id, " +
                            "itemName, " +
                            "itemText, " +
                            "checked)" +
                            " SELECT _id, itemName, itemText, checked" +
                            " FROM item WHERE addList = 'true'";
                    SQLiteStatement insertKaumonListStmt = db.compileStatement(insertKaumonListSql);
                    insertKaumonListStmt.execute();
                    // The helper is created only for this branch, so it is closed as soon as the
                    // writes are done.
                    _helper.close();
                    Intent intent = new Intent();
                    // The caller receives "Kaumon" in the same ListName extra that a named save
                    // uses.
                    intent.putExtra("ListName", "Kaumon");
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                    break;
            }
        }
    }
}
