/*
 * Opens the app's greenDAO database once and hands out the single DaoMaster and DaoSession built
 * on it. init must run before getInstance, which returns null until then. Later init calls log a
 * message and return the existing instance, ignoring the context they pass. The constructor opens
 * a writable connection to ShanmiDao.db, wraps it in a DaoMaster and starts one session on it.
 */
package com.bf.shanmi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ShanDBManager {

    private static final String TAG = "ShanMiDBManager";
    //这里的ShanmiDao.db是最终保存的DB文件
    private static final String DB_NAME = "ShanmiDao.db";

    private static ShanDBManager instance;
    private static Context mContext;
    private static boolean isInitialized = false;

    public static ShanDBManager getInstance() {
        return instance;
    }
    public static ShanDBManager init(Context context) {
        if (isInitialized){
            Log.d(TAG, "DB has init");
            return instance;
        }
        instance = new ShanDBManager(context);
        isInitialized = true;
        return instance;
    }
    public boolean isInitialized() {
        return isInitialized;
    }

    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private ShanDBManager(Context ctx) {
        Log.d(TAG, "DB init");
        mContext = ctx;
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext, DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        /*
        注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
         */
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        // Deletes a database named after the package name, which is a different file from the
        // ShanmiDao.db opened above.
        mContext.deleteDatabase(mContext.getPackageName());
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public void setDaoMaster(DaoMaster daoMaster) {
        this.daoMaster = daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
