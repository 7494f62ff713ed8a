/*
 * Process-wide facade over the local greenDAO database: init builds one instance that opens
 * ShanmiDao.db, creates a session and keeps one DAO per table. The public methods are thin calls
 * on those DAOs for notification lists, friend records, group notices and the youth-mode settings.
 * Every method goes through the single session created in the constructor, so entities loaded by
 * key share one cache. selectData depends on the logged-in user being available from
 * LoginUserInfoUtil.
 */
package com.bf.shanmi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

public class DBController {
    /**
     * Stays null until init runs, so calling getInstance before init returns null.
     */
    private static DBController mDBController = null;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private NotifySystemListDao notifySystemListDao;//对于某类实体的具体操作类
    private NotifyCommentListDao notifyCommentListDao;
    private NotifyPraiseListDao notifyPraiseListDao;
    private AdolescentBeanDao adolescentDao;
    private RongYunFriendBeanDao rongYunFriendBeanDao;
    private GroupNotifyInfoDao groupNotifyInfoDao;
    /**
     * Whatever context the first init call received; it is kept so the helper can be rebuilt.
     */
    private Context context;
    /**
     * Set once and never reset, so later init calls return the first instance and ignore their
     * context argument.
     */
    private static boolean isInitialized = false;

    public static DBController getInstance() {
        return mDBController;
    }

    public static DBController init(Context context) {
        if (isInitialized) {
            return mDBController;
        }
        mDBController = new DBController(context);
        isInitialized = true;
        return mDBController;
    }

    /**
     * 初始化数据库
     */
    private DBController(Context context) {
        this.context = context;
        // DevOpenHelper drops and recreates every table when the stored schema version is older
        // than DaoMaster.SCHEMA_VERSION, so a version bump clears all data kept here.
        mHelper = new DaoMaster.DevOpenHelper(context, "ShanmiDao.db", null);
        // Opening the writable database here runs table creation or the upgrade at once, so the
        // first init call bears that cost.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        // newSession uses the Session identity scope, so repeated loads of the same key return the
        // same object until the session is cleared.
        mDaoSession = mDaoMaster.newSession();
        notifySystemListDao = mDaoSession.getNotifySystemListDao();
        notifyCommentListDao = mDaoSession.getNotifyCommentListDao();
        notifyPraiseListDao = mDaoSession.getNotifyPraiseListDao();
        adolescentDao = mDaoSession.getAdolescentBeanDao();
        rongYunFriendBeanDao = mDaoSession.getRongYunFriendBeanDao();
        groupNotifyInfoDao = mDaoSession.getGroupNotifyInfoDao();
    }

    private SQLiteDatabase getReadableDatabase() {
        if (null == mHelper) {
            mHelper = new DaoMaster.DevOpenHelper(context, "ShanmiDao.db", null);
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();
        return db;
    }

    private SQLiteDatabase getWritableDatabase() {
        if (null == mHelper) {
            mHelper = new DaoMaster.DevOpenHelper(context, "ShanmiDao.db", null);
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        return db;
    }

    /**
     * 插入记录，如果表已有相同记录则覆盖
     *
     * @param notifySystemList
     */
    public void insertOrReplaceNotifySystemList(NotifySystemList notifySystemList) {
        notifySystemListDao.insertOrReplace(notifySystemList);
    }

    /**
     * 插入一条记录
     */
    public long insertNotifySystemList(NotifySystemList notifySystemList) {
        // Returns the new row id; a plain insert fails if the row's key already exists, so data
        // that may arrive twice should go through the insertOrReplace variant.
        long id = notifySystemListDao.insert(notifySystemList);
        return id;
    }

    /**
     * 通过条件查询数据库
     *
     * @param systemCountId
     * @return
     */
    public List<NotifySystemList> queryNotifySystemListByWhere(long systemCountId) {
        // The filter is an equality on SystemCountId; an empty list, not null, means nothing
        // matched.
        List<NotifySystemList> notifySystemListDaoList = notifySystemListDao.queryBuilder().where(NotifySystemListDao.Properties.SystemCountId.eq(systemCountId)).list();
        return notifySystemListDaoList;
    }

    /**
     * 查询表中所有记录
     *
     * @return
     */
    public List<NotifySystemList> queryNotifySystemListAll() {
        return notifySystemListDao.queryBuilder().list();
    }

    /**
     * 删除其中一条记录
     *
     * @param systemCountId
     */
    public void deleteNotifySystemList(String systemCountId) {
        // Deletes in SQL only; entities already cached in the session are not detached, so a load
        // by key may still return an object cached before the delete.
        notifySystemListDao.queryBuilder().where(NotifySystemListDao.Properties.SystemCountId.eq(systemCountId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除所有
     */
    public void deleteNotifySystemListAll() {
        // deleteAll empties both the table and the DAO's identity scope.
        notifySystemListDao.deleteAll();
    }


    /**
     * 插入记录，如果表已有相同记录则覆盖
     *
     * @param notifyCommentList
     */
    public void insertOrReplaceNotifyCommentList(NotifyCommentList notifyCommentList) {
        notifyCommentListDao.insertOrReplace(notifyCommentList);
    }

    /**
     * 插入一条记录
     */
    public long insertNotifyCommentList(NotifyCommentList notifyCommentList) {
        long id = notifyCommentListDao.insert(notifyCommentList);
        return id;
    }

    /**
     * 通过条件查询数据库
     *
     * @param commentCountId
     * @return
     */
    public List<NotifyCommentList> queryNotifyCommentListByWhere(long commentCountId) {
        List<NotifyCommentList> notifyCommentListDaoList = notifyCommentListDao.queryBuilder().where(NotifyCommentListDao.Properties.CommentCountId.eq(commentCountId)).list();
        return notifyCommentListDaoList;
    }

    /**
     * 查询表中所有记录
     *
     * @return
     */
    public List<NotifyCommentList> queryNotifyCommentListAll() {
        return notifyCommentListDao.queryBuilder().list();
    }

    /**
     * 删除其中一条记录
     *
     * @param commentCountId
     */
    public void deleteNotifyCommentList(String commentCountId) {
        notifyCommentListDao.queryBuilder().where(NotifyCommentListDao.Properties.CommentCountId.eq(commentCountId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除所有
     */
    public void deleteNotifyCommentListAll() {
        notifyCommentListDao.deleteAll();
    }


    /**
     * 插入记录，如果表已有相同记录则覆盖
     *
     * @param notifyPraiseList
     */
    public void insertOrReplaceNotifyPraiseList(NotifyPraiseList notifyPraiseList) {
        notifyPraiseListDao.insertOrReplace(notifyPraiseList);
    }

    /**
     * 插入一条记录
     */
    public long insertNotifyPraiseList(NotifyPraiseList notifyPraiseList) {
        long id = notifyPraiseListDao.insert(notifyPraiseList);
        return id;
    }

    /**
     * 通过条件查询数据库
     *
     * @param praiseCountId
     * @return
     */
    public List<NotifyPraiseList> queryNotifyPraiseListByWhere(long praiseCountId) {
        List<NotifyPraiseList> notifyPraiseListDaoList = notifyPraiseListDao.queryBuilder().where(NotifyPraiseListDao.Properties.PraiseCountId.eq(praiseCountId)).list();
        return notifyPraiseListDaoList;
    }

    /**
     * 查询表中所有记录
     *
     * @return
     */
    public List<NotifyPraiseList> queryNotifyPraiseListAll() {
        return notifyPraiseListDao.queryBuilder().list();
    }

    /**
     * 删除其中一条记录
     *
     * @param praiseCountId
     */
    public void deleteNotifyPraiseList(String praiseCountId) {
        notifyPraiseListDao.queryBuilder().where(NotifyPraiseListDao.Properties.PraiseCountId.eq(praiseCountId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除所有
     */
    public void deleteNotifyPraiseListAll() {
        notifyPraiseListDao.deleteAll();
    }

       public  AdolescentBean selectData(){
           // The key is built by string concatenation, so a user id 123 is looked up as "123"; the
           // default row below is written with the same form, so later calls find it.
           List<AdolescentBean> list=adolescentDao.queryBuilder()
                   .where(AdolescentBeanDao.Properties.UserId.eq(""+LoginUserInfoUtil.getLoginUserInfoBean().getUserId()))
                   .list();

           // USER_ID is the primary key, so at most one row matches and index 0 is that row.
           if(list.size()>0){
               return list.get(0);
           }else{
                 //设置默认值
               AdolescentBean adolescentBean=new AdolescentBean();
               adolescentBean.setUserId(""+LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
               adolescentBean.setIsAntiAddictioni("0");  //默认防沉迷
               adolescentBean.setOnLineTime("40");       //默认在线时长
               adolescentBean.setIsTimeOver("0");        //默认使用时长没超标
               adolescentBean.setPassWord("hh");         //默认密码
               adolescentBean.setIsCurfew("1");         //默认宵禁
               // insertOrReplace persists the defaults, so this branch runs only until the user
               // has a row; the returned object is the one now cached in the session.
               adolescentDao.insertOrReplace(adolescentBean);
               return  adolescentBean;
           }
    }

    public void updateData(AdolescentBean adolescentBean){
        // update locates the row by userId, the DAO's key, so the bean must keep the user id it
        // was read with; changing userId targets a different row.
        adolescentDao.update(adolescentBean);
    }


    /**
     * 插入记录，如果表已有相同记录则覆盖
     *
     * @param rongYunFriendBean
     */
    public void insertOrReplaceRongYunFriendBean(RongYunFriendBean rongYunFriendBean) {
        rongYunFriendBeanDao.insertOrReplace(rongYunFriendBean);
    }

    /**
     * 插入记录，如果表已有相同记录则覆盖
     *
     * @param rongYunGroupNotifyInfoDao
     */
    public void insertOrReplaceRongYunGroupNotifyInfoDao(GroupNotifyInfo rongYunGroupNotifyInfoDao) {
        groupNotifyInfoDao.insertOrReplace(rongYunGroupNotifyInfoDao);
    }

    /**
     * 插入一条用户信息
     */
    public long insertRongYunFriendBean(RongYunFriendBean rongYunFriendBean) {
        long id = rongYunFriendBeanDao.insert(rongYunFriendBean);
        return id;
    }

    /**
     * 通过条件查询数据库
     *
     * @param userId
     * @return
     */
    public List<RongYunFriendBean> queryRongYunFriendBeanByWhere(long userId) {
        List<RongYunFriendBean> rongYunFriendBeanDaoList = rongYunFriendBeanDao.queryBuilder().where(RongYunFriendBeanDao.Properties.UserId.eq(userId)).list();
        return rongYunFriendBeanDaoList;
    }

    /**
     * 查询表中所有记录
     *
     * @return
     */
    public List<RongYunFriendBean> queryRongYunFriendBeanAll() {
        return rongYunFriendBeanDao.queryBuilder().list();
    }
    /**
     * 查询表中Rongyun group 群通知本地所有记录
     *
     * @return
     */
    public List<GroupNotifyInfo> queryRongYunGroupNotifyInfoAll() {
        return groupNotifyInfoDao.queryBuilder().list();
    }

    /**
     * 删除其中一条记录
     *
     * @param userId
     */
    public void deleteRongYunFriendBean(String userId) {
        rongYunFriendBeanDao.queryBuilder().where(RongYunFriendBeanDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除所有
     */
    public void deleteRongYunFriendBeanAll() {
        rongYunFriendBeanDao.deleteAll();
    }


    /**
     * 删除所有 删除所有群通知本地记录
     */
    public void deleteRongYunGroupNotifyInfoDaoAll() {
        groupNotifyInfoDao.deleteAll();
    }

    public void updateRongYunFriendBean(RongYunFriendBean rongYunFriendBeanDao){
        // The parameter name shadows the DAO field, which is why the call goes through this.
        this.rongYunFriendBeanDao.update(rongYunFriendBeanDao);
    }


}
