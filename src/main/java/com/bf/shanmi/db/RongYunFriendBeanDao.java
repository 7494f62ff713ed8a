/*
 * Maps RongYunFriendBean objects to rows of one SQLite table through greenDAO, and the table has
 * no primary key. The Properties ordinals, the column order in createTable, the bind indexes and
 * the cursor offsets all follow the same order of eleven columns. Writing binds column n at
 * statement index n+1, and reading takes column n from offset+n. Every key method reports that no
 * key exists. createTable and dropTable are static, so they need no DAO instance.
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
 * The Void key type matches the methods below, which return null or false whenever greenDAO asks
 * about a key.
 */
public class RongYunFriendBeanDao extends AbstractDao<RongYunFriendBean, Void> {

    /**
     * createTable and dropTable spell this table name out in their own SQL strings, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "RONG_YUN_FRIEND_BEAN";

    /**
     * Properties of entity RongYunFriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals the cursor offset used in readEntity and is one less than the bind
         * index, e.g. Id is ordinal 0 and binds at index 1. Column names here must match the ones
         * createTable creates.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property OnLineStatus = new Property(1, String.class, "onLineStatus", false, "ON_LINE_STATUS");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property SmNum = new Property(3, String.class, "smNum", false, "SM_NUM");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property RemarkName = new Property(5, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property AuthType = new Property(6, String.class, "authType", false, "AUTH_TYPE");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property Approve = new Property(8, String.class, "approve", false, "APPROVE");
        public final static Property FirstCharacter = new Property(9, String.class, "firstCharacter", false, "FIRST_CHARACTER");
        public final static Property HideStatus = new Property(10, String.class, "hideStatus", false, "HIDE_STATUS");
    }


    public RongYunFriendBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession that builds this DAO and hands it to the base class.
     */
    public RongYunFriendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is NOT NULL, and there is no PRIMARY KEY or UNIQUE clause, so two rows may share
        // an ID. The ten TEXT columns all accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RONG_YUN_FRIEND_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"ON_LINE_STATUS\" TEXT," + // 1: onLineStatus
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"SM_NUM\" TEXT," + // 3: smNum
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"REMARK_NAME\" TEXT," + // 5: remarkName
                "\"AUTH_TYPE\" TEXT," + // 6: authType
                "\"USER_ID\" TEXT," + // 7: userId
                "\"APPROVE\" TEXT," + // 8: approve
                "\"FIRST_CHARACTER\" TEXT," + // 9: firstCharacter
                "\"HIDE_STATUS\" TEXT);"); // 10: hideStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RONG_YUN_FRIEND_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement from the entity through greenDAO's Database wrapper. The SQLiteStatement
     * overload below does the same for the raw Android statement, so the two must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RongYunFriendBean entity) {
        // Statements are reused from one entity to the next, and null fields skip their bind call.
        // Clearing first makes those columns NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // The int id widens to long, e.g. id 42 binds as 42L at index 1.
        stmt.bindLong(1, entity.getId());
 
        // Each string field binds at its Properties ordinal plus one, e.g. onLineStatus (ordinal
        // 1) binds at index 2. A null field is left unbound and is therefore stored as NULL.
        String onLineStatus = entity.getOnLineStatus();
        if (onLineStatus != null) {
            stmt.bindString(2, onLineStatus);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String smNum = entity.getSmNum();
        if (smNum != null) {
            stmt.bindString(4, smNum);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(6, remarkName);
        }
 
        String authType = entity.getAuthType();
        if (authType != null) {
            stmt.bindString(7, authType);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String approve = entity.getApprove();
        if (approve != null) {
            stmt.bindString(9, approve);
        }
 
        String firstCharacter = entity.getFirstCharacter();
        if (firstCharacter != null) {
            stmt.bindString(10, firstCharacter);
        }
 
        String hideStatus = entity.getHideStatus();
        if (hideStatus != null) {
            stmt.bindString(11, hideStatus);
        }
    }

    /**
     * Uses the same bind order and null handling as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RongYunFriendBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String onLineStatus = entity.getOnLineStatus();
        if (onLineStatus != null) {
            stmt.bindString(2, onLineStatus);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String smNum = entity.getSmNum();
        if (smNum != null) {
            stmt.bindString(4, smNum);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(6, remarkName);
        }
 
        String authType = entity.getAuthType();
        if (authType != null) {
            stmt.bindString(7, authType);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String approve = entity.getApprove();
        if (approve != null) {
            stmt.bindString(9, approve);
        }
 
        String firstCharacter = entity.getFirstCharacter();
        if (firstCharacter != null) {
            stmt.bindString(10, firstCharacter);
        }
 
        String hideStatus = entity.getHideStatus();
        if (hideStatus != null) {
            stmt.bindString(11, hideStatus);
        }
    }

    /**
     * There is no key column to read, so the result is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RongYunFriendBean readEntity(Cursor cursor, int offset) {
        // Builds an entity from the row beginning at column offset, which lets this table's
        // columns follow other columns in the same cursor. NULL text columns become null fields;
        // ID needs no null check because the column is NOT NULL.
        RongYunFriendBean entity = new RongYunFriendBean( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // onLineStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // smNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remarkName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // authType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // approve
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // firstCharacter
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // hideStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RongYunFriendBean entity, int offset) {
        // Overwrites every field of an existing entity from the same offsets, so a reused object
        // keeps nothing from its previous row, e.g. a NULL AVATAR sets avatar to null.
        entity.setId(cursor.getInt(offset + 0));
        entity.setOnLineStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSmNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemarkName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApprove(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFirstCharacter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHideStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RongYunFriendBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RongYunFriendBean entity) {
        // Every entity reports a null key, and hasKey below reports false, in line with the Void
        // key type.
        return null;
    }

    @Override
    public boolean hasKey(RongYunFriendBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
