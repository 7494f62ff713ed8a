/*
 * Keeps stored data when the schema version goes up: instead of dropping tables, the upgrade only
 * creates the ones that are missing.
 */
package com.bf.shanmi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时不删除旧表:只创建新版本中新增的表,已有的数据保留
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Logging both versions makes it visible in the log which upgrade ran.
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping existing tables");
        // IF NOT EXISTS 只创建缺少的表
        DaoMaster.createAllTables(db, true);
    }
}
