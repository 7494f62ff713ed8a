/*
 * greenDAO data access object that maps FollowList objects to rows of the FOLLOW_LIST SQLite table
 * and back. Writing goes through bindValues, which copies fields into a statement by parameter
 * index. Reading goes through readEntity, which takes columns from a cursor by offset. Both share
 * one column order with Properties and the CREATE statement, so adding or moving a column means
 * changing all four together. The id column is the key and is copied back from the row id after
 * each insert.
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
 * DAO for table "FOLLOW_LIST".
 * Rows are keyed by an autoincrement id; callers find a user's rows through the USER_ID column.
 */
public class FollowListDao extends AbstractDao<FollowList, Long> {

    public static final String TABLENAME = "FOLLOW_LIST";

    /**
     * Properties of entity FollowList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's index equals its cursor offset and is one less than its bind index. Only
         * Id is the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property RemarkName = new Property(4, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property SmNum = new Property(5, String.class, "smNum", false, "SM_NUM");
        public final static Property AttentionStatus = new Property(6, String.class, "attentionStatus", false, "ATTENTION_STATUS");
        public final static Property AuthIconUrl = new Property(7, String.class, "authIconUrl", false, "AUTH_ICON_URL");
    }


    public FollowListDao(DaoConfig config) {
        super(config);
    }

    public FollowListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable TEXT with no uniqueness rule, so the same USER_ID
        // can appear in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"AVATAR\" TEXT ," + // 2: avatar
                "\"NICK_NAME\" TEXT ," + // 3: nickName
                "\"REMARK_NAME\" TEXT ," + // 4: remarkName
                "\"SM_NUM\" TEXT ," + // 5: smNum
                "\"ATTENTION_STATUS\" TEXT ," + // 6: attentionStatus
                "\"AUTH_ICON_URL\" TEXT);"); // 7: authIconUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowList entity) {
        // Clearing first keeps values from an earlier binding out of this row: a skipped index
        // stays unbound, and SQLite reads it as NULL.
        stmt.clearBindings();

        // A null id is left unbound, so an insert receives an autoincrement row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            // Bind indexes start at 1, one above the column index in Properties.
            stmt.bindString(2, userId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(5, remarkName);
        }

        String smNum = entity.getSmNum();
        if (smNum != null) {
            stmt.bindString(6, smNum);
        }

        String attentionStatus = entity.getAttentionStatus();
        if (attentionStatus != null) {
            stmt.bindString(7, attentionStatus);
        }

        String authIconUrl = entity.getAuthIconUrl();
        if (authIconUrl != null) {
            stmt.bindString(8, authIconUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowList entity) {
        // Same binding for the Android SQLiteStatement type; keep both methods in step whenever a
        // column changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(5, remarkName);
        }

        String smNum = entity.getSmNum();
        if (smNum != null) {
            stmt.bindString(6, smNum);
        }

        String attentionStatus = entity.getAttentionStatus();
        if (attentionStatus != null) {
            stmt.bindString(7, attentionStatus);
        }

        String authIconUrl = entity.getAuthIconUrl();
        if (authIconUrl != null) {
            stmt.bindString(8, authIconUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the id is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FollowList readEntity(Cursor cursor, int offset) {
        // SQL NULL becomes Java null in every column, including the id, rather than the 0 or empty
        // value the cursor getters would return.
        FollowList entity = new FollowList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remarkName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // smNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attentionStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // authIconUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FollowList entity, int offset) {
        // Refills an existing object in place with the same column mapping, overwriting every
        // field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemarkName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSmNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttentionStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthIconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(FollowList entity, long rowId) {
        // Copies the new row id into the object so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FollowList entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FollowList entity) {
        // Unlike getKey, this reads from entity directly, so entity must not be null; a null id
        // means the object has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
