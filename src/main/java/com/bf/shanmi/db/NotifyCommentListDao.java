/*
 * Maps NotifyCommentList objects to the NOTIFY_COMMENT_LIST table through greenDAO's AbstractDao.
 * bindValues writes an entity into an insert or update statement. readKey and readEntity rebuild
 * objects from cursor columns starting at a given offset. updateKeyAfterInsert stores the new row
 * id on the entity. Column 0 is the _id key and column 1 holds the notice id, so the Properties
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
 * DAO for table "NOTIFY_COMMENT_LIST".
 * Each row marks one comment notice as read.
 */
public class NotifyCommentListDao extends AbstractDao<NotifyCommentList, Long> {

    public static final String TABLENAME = "NOTIFY_COMMENT_LIST";

    /**
     * Properties of entity NotifyCommentList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means cursor offset + 1 and bind index 2; the column name is the one
         * QueryBuilder conditions use.
         */
        public final static Property CommentCountId = new Property(1, long.class, "commentCountId", false, "COMMENT_COUNT_ID");
    }


    public NotifyCommentListDao(DaoConfig config) {
        super(config);
    }

    public NotifyCommentListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When set, an existing table is kept as it is rather than the statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFY_COMMENT_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMMENT_COUNT_ID\" INTEGER NOT NULL);"); // 1: commentCountId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY_COMMENT_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyCommentList entity) {
        // Clearing stops a reused statement from keeping an earlier entity's id when this entity's
        // id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL and SQLite assigns the next AUTOINCREMENT
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCommentCountId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyCommentList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCommentCountId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the key column gives a null key, never 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotifyCommentList readEntity(Cursor cursor, int offset) {
        NotifyCommentList entity = new NotifyCommentList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // commentCountId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotifyCommentList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentCountId(cursor.getLong(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(NotifyCommentList entity, long rowId) {
        // For example, an entity inserted with a null id and stored as row 12 gets id 12, and 12
        // is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotifyCommentList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyCommentList entity) {
        // Only an entity whose id is null is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
