/*
 * Maps GroupNotifyInfo objects to the GROUP_NOTIFY_INFO table through greenDAO's AbstractDao,
 * which calls these hooks on insert, query and update. bindValues copies an entity into statement
 * parameters. readKey and readEntity turn cursor columns back into objects. updateKeyAfterInsert
 * writes the generated row id back onto the entity. Column 0 is the _id key and column 1 is the
 * unread count, so the Properties ordinals, the CREATE TABLE column order, the bind indexes
 * (shifted by one) and the cursor offsets must all change together.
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
 * DAO for table "GROUP_NOTIFY_INFO".
 * The table holds the latest group notice summary from the server.
 */
public class GroupNotifyInfoDao extends AbstractDao<GroupNotifyInfo, Long> {

    public static final String TABLENAME = "GROUP_NOTIFY_INFO";

    /**
     * Properties of entity GroupNotifyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie this property to the "_id" column, so
         * QueryBuilder conditions built from it target that column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UnReadNum = new Property(1, int.class, "unReadNum", false, "UN_READ_NUM");
    }


    public GroupNotifyInfoDao(DaoConfig config) {
        super(config);
    }

    public GroupNotifyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true leaves an existing table untouched instead of making the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_NOTIFY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UN_READ_NUM\" INTEGER NOT NULL);"); // 1: unReadNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_NOTIFY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupNotifyInfo entity) {
        // Clearing first stops a reused statement from keeping the previous entity's id when this
        // entity has none.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which means NULL, so SQLite picks the next
        // AUTOINCREMENT key for the new row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUnReadNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupNotifyInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUnReadNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id gives a null
        // key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupNotifyInfo readEntity(Cursor cursor, int offset) {
        GroupNotifyInfo entity = new GroupNotifyInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // unReadNum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupNotifyInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnReadNum(cursor.getInt(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupNotifyInfo entity, long rowId) {
        // For example, if an entity with a null id is stored as row 7, its id becomes 7 and 7 is
        // returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupNotifyInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupNotifyInfo entity) {
        // A null id marks the entity as never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
