/*
 * Maps NotifySystemList objects to the NOTIFY_SYSTEM_LIST table through greenDAO's AbstractDao.
 * bindValues fills statement parameters from an entity. readKey and readEntity rebuild keys and
 * objects from cursor columns starting at offset. updateKeyAfterInsert copies the generated row id
 * onto the entity. Column 0 is the _id key and column 1 is the notice id, so the Properties
 * ordinals, the CREATE TABLE order, the bind indexes (one higher) and the cursor offsets have to
 * stay in step.
 */
package com.bf.shanmi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFY_SYSTEM_LIST".
 * Each row marks one system notice as read.
 */
public class NotifySystemListDao extends AbstractDao<NotifySystemList, Long> {

    public static final String TABLENAME = "NOTIFY_SYSTEM_LIST";

    /**
     * Properties of entity NotifySystemList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means cursor offset + 1 and bind index 2; QueryBuilder conditions refer to the
         * SYSTEM_COUNT_ID column.
         */
        public final static Property SystemCountId = new Property(1, long.class, "systemCountId", false, "SYSTEM_COUNT_ID");
    }


    public NotifySystemListDao(DaoConfig config) {
        super(config);
    }

    public NotifySystemListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, an existing table is not recreated and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFY_SYSTEM_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SYSTEM_COUNT_ID\" INTEGER NOT NULL);"); // 1: systemCountId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY_SYSTEM_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifySystemList entity) {
        // Clearing first stops a reused statement from inserting with the last entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite chooses the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSystemCountId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifySystemList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSystemCountId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column is returned as null, never as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotifySystemList readEntity(Cursor cursor, int offset) {
        NotifySystemList entity = new NotifySystemList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // systemCountId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotifySystemList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSystemCountId(cursor.getLong(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(NotifySystemList entity, long rowId) {
        // For example, a fresh entity stored as row 5 gets id 5, and 5 is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotifySystemList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifySystemList entity) {
        // An entity counts as stored only once its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
