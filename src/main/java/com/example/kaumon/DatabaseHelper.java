/*
 * Opens kaumonlist.db and, only when the file is first created, builds four tables: categories,
 * the items under them, the current Kaumon list and a register of saved lists. DeleteDialog
 * creates this helper, takes a writable database and closes it, so its SQL must match this schema.
 */
package com.example.kaumon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//データベース作成とテーブル作成
//データベースのバージョン管理

public class DatabaseHelper extends SQLiteOpenHelper {
    private final static String DATABASE_NAME = "kaumonlist.db";
    /**
     * onCreate runs only when the file does not exist yet, so a schema change reaches installed
     * apps only if this number is raised.
     */
    private final static int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context,DATABASE_NAME , null, DATABASE_VERSION);
    }

    /* データベースが作成されたときの処理 */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //カテゴリのテーブル
        String sql = "CREATE TABLE category (";
        sql += "_id INTEGER PRIMARY KEY,";
        //カテゴリ名
        sql += "categoryName TEXT DEFAULT 'noData'";
        sql += ");";

        db.execSQL(sql);

        //カテゴリ内にあるアイテムのテーブル
        sql = "CREATE TABLE item (";
        // Items point to their category by name text, not by _id; DeleteDialog removes a
        // category's items by matching this column to categoryName.
        sql += "_id INTEGER PRIMARY KEY,";
        //親の識別子
        sql += "category TEXT,";
        //アイテム名
        sql += "itemName TEXT,";
        //アイテムにかかわるテキスト
        sql += "itemText TEXT DEFAULT '',";
        //カウモンリストに登録するかしないか
        sql += "addList TEXT DEFAULT 'false',";
        //チェックボックス
        sql += "checked TEXT DEFAULT 'false'";
        sql += ");";

        db.execSQL(sql);

        //カウモンリスト用のテーブル
        sql = "CREATE TABLE Kaumon (";
        sql += "_id INTEGER PRIMARY KEY,";
        //アイテム名
        sql += "itemName TEXT,";
        //アイテムにかかわるテキスト
        sql += "itemText TEXT DEFAULT '',";
        //チェックボックス
        sql += "checked TEXT DEFAULT 'false'";
        sql += ");";

        db.execSQL(sql);

        //保存したカウモンリストを管理するテーブル
        sql = "CREATE TABLE sKaumonList(";
        //保存したカウモンリストの「識別子」
        sql += "_id PRIMARY KEY,";
        //日付
        sql += "date TEXT";
        sql += ");";

        // This _id has no type, so it keeps any inserted value; DeleteDialog matches it against a
        // saved list's name string.
        db.execSQL(sql);



    }

    /* データベースをバージョンアップしたときの処理 */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
