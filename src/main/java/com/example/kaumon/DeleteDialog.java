/*
 * Shows a confirmation dialog for deleting a saved list, a category or an item. On OK it removes
 * the matching rows and tells a listener which list position went away. The caller puts the
 * display name under dName and the kind under dType in the arguments bundle. It also adds the
 * category and positions that kind needs, and sets the matching listener before showing the
 * dialog.
 */
package com.example.kaumon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class DeleteDialog extends DialogFragment {
    //クリックイベントを他クラスに伝達
    private OnDeleteListener listener;
    private OnSlDeleteListener slListener;
    //viewインスタンス（未使用）
    View view = null;
    //カテゴリ・アイテム削除の通知先
    public interface OnDeleteListener {
        /**
         * Receives the group index read from the position argument after a category and its items
         * are gone.
         */
        void onGroupDeleted(int position);
        void onItemDeleted(int gPosition, int iPosition);
    }
    //保存リスト削除の通知先
    public interface OnSlDeleteListener {
        void onSavedListDeleted(int position);

    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }
    public void setOnSlDeleteListener(OnSlDeleteListener slListener){
        this.slListener = slListener;
    }

    //ダイアログ作成
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
            String dName = args.getString("dName");
            String message = getString(R.string.dialog_delete_msg);
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            // The name is wrapped in corner brackets before the localized confirmation text, for
            // example 「Fruit」 followed by the message.
            dialog.setMessage("「" + dName + "」" + message);
            dialog.setPositiveButton(R.string.dialog_btn_ok,
                    new DialogButtonClickListener());
            dialog.setNegativeButton(R.string.dialog_btn_ng,
                    new DialogButtonClickListener());
             return dialog.create();
    }
    //OKボタンを選択した時の処理
    private class DialogButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button does any work; BUTTON_NEGATIVE matches no case, so the
            // dialog just closes.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Bundle args = getArguments();
                    String callName = args.getString("dName");
                    String dType = args.getString("dType");
                    //データベースヘルパーオブジェクト
                    DatabaseHelper helper = new DatabaseHelper(getActivity());
                    //データーベースオブジェクト
                    SQLiteDatabase db = helper.getWritableDatabase();

                    //savedListから削除する
                    if(dType.equals("savedList")){
                        // SQLite table names ignore case, so skaumonList finds the sKaumonList
                        // table. Its _id holds the saved list's name, which is also the name of
                        // the table dropped below.
                        SQLiteStatement deleteRow = db.compileStatement("DELETE FROM skaumonList WHERE _id = ?");
                        deleteRow.bindString(1, callName);
                        deleteRow.executeUpdateDelete();
                        // Table names cannot be bound as ? parameters, so the name is spliced into
                        // the SQL after passing through NamingDialog.quoteIdentifier.
                        String sqlDrop = "DROP TABLE " + NamingDialog.quoteIdentifier(callName);
                        SQLiteStatement drop = db.compileStatement(sqlDrop);
                        drop.execute();

                        //リスナーへ通知する
                        if(slListener != null){
                            Bundle arg = getArguments();
                            if(arg != null){
                                // Bundle.getInt returns 0 when the key is absent, so the caller
                                // must supply position for the right row to be reported.
                                int gPosition = arg.getInt("position");
                                slListener.onSavedListDeleted(gPosition);
                            }
                        }

                    }else if (dType.equals("category")) {

                        Log.d("DeleteDialog",callName);
                        // The category row goes first, then every item whose category text equals
                        // the same name, because items point to categories by name.
                        String sql = "DELETE FROM category WHERE categoryName = ?";

                        SQLiteStatement del = db.compileStatement(sql);
                        del.bindString(1, String.valueOf(callName));
                        del.execute();

                        sql = "DELETE FROM item WHERE category = ?";

                        del = db.compileStatement(sql);
                        del.bindString(1, String.valueOf(callName));
                        del.execute();

                        //リスナーへ通知する
                        if(listener != null){
                            Bundle arg = getArguments();
                            if(arg != null){
                                int gPosition = arg.getInt("position");
                                listener.onGroupDeleted(gPosition);
                            }

                        }
                    } else if (dType.equals("item")) {

                        Log.d("DeleteDialog",callName);
                        // Matching on both columns keeps same-named items in other categories, but
                        // every same-named item in this category is removed together.
                        String sql = "DELETE FROM item WHERE itemName = ? AND category = ?";

                        SQLiteStatement del = db.compileStatement(sql);
                        del.bindString(1, String.valueOf(callName));
                        del.bindString(2, String.valueOf(args.getString("category")));
                        del.execute();

                        //リスナーへ通知する
                        if(listener != null){
                            Bundle arg = getArguments();
                            if(arg != null){
                                // Item deletions read gPosition and iPosition rather than
                                // position, so callers use different keys per dialog type.
                                int gPosition = arg.getInt("gPosition");
                                int iPosition = arg.getInt("iPosition");
                                listener.onItemDeleted(gPosition,iPosition);
                            }

                        }
                    }
                    // Reached only after OK, the one path that opens a helper.
                    helper.close();

            }
        }
    }
}
