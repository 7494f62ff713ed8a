/*
 * Maps NotifyPraiseList objects to the NOTIFY_PRAISE_LIST table through greenDAO's AbstractDao.
 * bindValues turns an entity into statement parameters. readKey and readEntity build keys and
 * objects from the cursor columns that begin at offset. updateKeyAfterInsert puts the generated
 * row id on the entity. Column 0 is the _id key and column 1 is the notice id, so the Properties
 * ordinals, the table column order, the bind indexes (one higher) and the cursor offsets must
 * change together.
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
 * DAO for table "NOTIFY_PRAISE_LIST".
 * Each row marks one praise notice as read.
 */
public class NotifyPraiseListDao extends AbstractDao<NotifyPraiseList, Long> {

    public static final String TABLENAME = "NOTIFY_PRAISE_LIST";

    /**
     * Properties of entity NotifyPraiseList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 maps to cursor offset + 1 and bind index 2; QueryBuilder conditions use the
         * PRAISE_COUNT_ID column name.
         */
        public final static Property PraiseCountId = new Property(1, long.class, "praiseCountId", false, "PRAISE_COUNT_ID");
    }


    public NotifyPraiseListDao(DaoConfig config) {
        super(config);
    }

    public NotifyPraiseListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With the flag set, a table that already exists is left alone and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFY_PRAISE_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRAISE_COUNT_ID\" INTEGER NOT NULL);"); // 1: praiseCountId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY_PRAISE_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyPraiseList entity) {
        // Clearing first keeps the previous entity's key from staying bound when this one has
        // none.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id as NULL, so SQLite generates the AUTOINCREMENT key itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPraiseCountId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyPraiseList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPraiseCountId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotifyPraiseList readEntity(Cursor cursor, int offset) {
        NotifyPraiseList entity = new NotifyPraiseList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // praiseCountId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotifyPraiseList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPraiseCountId(cursor.getLong(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(NotifyPraiseList entity, long rowId) {
        // For example, a new entity saved as row 3 gets id 3, and 3 is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotifyPraiseList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyPraiseList entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
