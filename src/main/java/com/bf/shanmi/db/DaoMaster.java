/*
 * Registers every DAO class of the local schema and creates, drops or upgrades all their tables as
 * one unit. The constructor registers each DAO class so its config sits in daoConfigMap, and
 * newSession hands that map to a DaoSession. The nested helpers run createAllTables on a new
 * database, and DevOpenHelper runs dropAllTables then onCreate on any upgrade.
 */
package com.bf.shanmi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 20): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number sends an existing database through onUpgrade when next opened; with
     * DevOpenHelper that erases every row in every table listed below.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A table added to the schema needs its DAO here, in dropAllTables and in the constructor,
        // or it will be absent after an upgrade or missing from the session's config map.
        AdolescentBeanDao.createTable(db, ifNotExists);
        FollowListDao.createTable(db, ifNotExists);
        GroupNotifyInfoDao.createTable(db, ifNotExists);
        NotifyCommentListDao.createTable(db, ifNotExists);
        NotifyPraiseListDao.createTable(db, ifNotExists);
        NotifySystemListDao.createTable(db, ifNotExists);
        RongYunFriendBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AdolescentBeanDao.dropTable(db, ifExists);
        FollowListDao.dropTable(db, ifExists);
        GroupNotifyInfoDao.dropTable(db, ifExists);
        NotifyCommentListDao.dropTable(db, ifExists);
        NotifyPraiseListDao.dropTable(db, ifExists);
        NotifySystemListDao.dropTable(db, ifExists);
        RongYunFriendBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database runs onCreate or onUpgrade before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface, which every DAO statement
        // goes through.
        this(new StandardDatabase(db));
    }
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig that DaoSession later looks up by class and
        // clones.
        registerDaoClass(AdolescentBeanDao.class);
        registerDaoClass(FollowListDao.class);
        registerDaoClass(GroupNotifyInfoDao.class);
        registerDaoClass(NotifyCommentListDao.class);
        registerDaoClass(NotifyPraiseListDao.class);
        registerDaoClass(NotifySystemListDao.class);
        registerDaoClass(RongYunFriendBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key, so the same row loaded twice yields the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }@Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough because this runs on a new database or right after every table was
            // dropped.
            createAllTables(db, false);
        }
    }  /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }@Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table absent from the old database does not abort the upgrade
            // before onCreate recreates the rest.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
