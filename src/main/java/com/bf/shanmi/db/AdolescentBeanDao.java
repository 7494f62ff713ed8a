/*
 * Maps AdolescentBean objects to rows of the ADOLESCENT_BEAN table for greenDAO, with the text
 * userId as primary key. Properties fixes each field's column position, and createTable lays out
 * the columns in that same order. bindValues writes entity fields to statement parameters 1 to 7
 * for inserts and updates, while readEntity and readKey read them back from cursor offsets 0 to 6.
 * DaoMaster creates and drops the table, and DaoSession builds the instance that DBController
 * uses.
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
 * DAO for table "ADOLESCENT_BEAN".
 */
public class AdolescentBeanDao extends AbstractDao<AdolescentBean, String> {

    public static final String TABLENAME = "ADOLESCENT_BEAN";

    /**
     * Properties of entity AdolescentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column index and the fourth marks the primary
         * key; only UserId sets it, so the int id is ordinary data.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", true, "USER_ID");
        public final static Property IsAntiAddictioni = new Property(2, String.class, "isAntiAddictioni", false, "IS_ANTI_ADDICTIONI");
        public final static Property OnLineTime = new Property(3, String.class, "onLineTime", false, "ON_LINE_TIME");
        public final static Property IsTimeOver = new Property(4, String.class, "isTimeOver", false, "IS_TIME_OVER");
        public final static Property PassWord = new Property(5, String.class, "passWord", false, "PASS_WORD");
    public final static Property IsCurfew = new Property(6, String.class, "isCurfew", false, "IS_CURFEW");
    }


    public AdolescentBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession passes itself here; the identity scope the DAO uses comes from the cloned config.
     */
    public AdolescentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call does nothing instead of raising an SQL error;
        // DaoMaster.onCreate passes false because the tables do not exist yet at that point.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is TEXT PRIMARY KEY NOT NULL, so inserting a second row with the same user id
        // fails unless the caller uses insertOrReplace.
        db.execSQL("CREATE TABLE " + constraint + "\"ADOLESCENT_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: userId
                "\"IS_ANTI_ADDICTIONI\" TEXT," + // 2: isAntiAddictioni
                "\"ON_LINE_TIME\" TEXT," + // 3: onLineTime
                "\"IS_TIME_OVER\" TEXT," + // 4: isTimeOver
                "\"PASS_WORD\" TEXT," + // 5: passWord
                "\"IS_CURFEW\" TEXT);"); // 6: isCurfew
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADOLESCENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdolescentBean entity) {
        // The statement is reused, so clearing comes first: a null field below is skipped, and
        // without the clear it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
        // id is a primitive int, so it is always bound; parameter indexes are column index plus
        // one, e.g. userId at column 1 binds to parameter 2.
        stmt.bindLong(1, entity.getId());
 
        String userId = entity.getUserId();
        // A null userId leaves parameter 2 NULL, which the NOT NULL primary key rejects on insert.
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String isAntiAddictioni = entity.getIsAntiAddictioni();
        if (isAntiAddictioni != null) {
            stmt.bindString(3, isAntiAddictioni);
        }
 
        String onLineTime = entity.getOnLineTime();
        if (onLineTime != null) {
            stmt.bindString(4, onLineTime);
        }
 
        String isTimeOver = entity.getIsTimeOver();
        if (isTimeOver != null) {
            stmt.bindString(5, isTimeOver);
        }
 
        String passWord = entity.getPassWord();
        if (passWord != null) {
            stmt.bindString(6, passWord);
        }

        String isCurfew = entity.getIsCurfew();
        if (isCurfew != null) {
            stmt.bindString(7, isCurfew);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdolescentBean entity) {
        // Binds the same values as the DatabaseStatement overload, for greenDAO's raw Android
        // statement path; both must change together or the two paths would write different
        // columns.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String isAntiAddictioni = entity.getIsAntiAddictioni();
        if (isAntiAddictioni != null) {
            stmt.bindString(3, isAntiAddictioni);
        }
 
        String onLineTime = entity.getOnLineTime();
        if (onLineTime != null) {
            stmt.bindString(4, onLineTime);
        }
 
        String isTimeOver = entity.getIsTimeOver();
        if (isTimeOver != null) {
            stmt.bindString(5, isTimeOver);
        }
 
        String passWord = entity.getPassWord();
        if (passWord != null) {
            stmt.bindString(6, passWord);
        }

        String isCurfew = entity.getIsCurfew();
        if (isCurfew != null) {
            stmt.bindString(7, isCurfew);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from column 1, not 0, because id occupies column 0; offset lets greenDAO
        // read this entity from a joined row where its columns start later.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public AdolescentBean readEntity(Cursor cursor, int offset) {
        // Values go to the seven-argument constructor in column order; id has no null check
        // because its column is NOT NULL.
        AdolescentBean entity = new AdolescentBean( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // isAntiAddictioni
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // onLineTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // isTimeOver
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) ,// passWord
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)// isCurfew
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdolescentBean entity, int offset) {
        // Overwrites an existing object in place, the path greenDAO takes when refreshing an
        // entity it already holds.
        entity.setId(cursor.getInt(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsAntiAddictioni(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOnLineTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsTimeOver(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassWord(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsCurfew(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }
     
    /**
     * The SQLite rowid is not the key of this table, so it is ignored and the caller's userId is
     * returned as the key to cache under.
     */
    @Override
    protected final String updateKeyAfterInsert(AdolescentBean entity, long rowId) {
        // Unsupported or missing PK type
        return entity.getUserId();
    }
    
    @Override
    public String getKey(AdolescentBean entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * An entity without a userId counts as having no key, which greenDAO's save uses to choose
     * insert over update.
     */
    @Override
    public boolean hasKey(AdolescentBean entity) {
        return entity.getUserId() != null;
    }

    /**
     * Returning true allows update and refresh on this entity; DBController.updateData depends on
     * update.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
