/*
 * Holds one DAO per table for a single session, each built on a private copy of the config
 * DaoMaster registered. The constructor clones each config, gives it an identity scope of the
 * requested type, builds the DAO on that config and registers it under its entity class. clear
 * empties every scope, and the getters return the same DAO instances for the life of the session.
 */
package com.bf.shanmi.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own clone, so its identity scope is not shared with other
     * sessions.
     */
    private final DaoConfig adolescentBeanDaoConfig;
    private final DaoConfig followListDaoConfig;
    private final DaoConfig groupNotifyInfoDaoConfig;
    private final DaoConfig notifyCommentListDaoConfig;
    private final DaoConfig notifyPraiseListDaoConfig;
    private final DaoConfig notifySystemListDaoConfig;
    private final DaoConfig rongYunFriendBeanDaoConfig;

    private final AdolescentBeanDao adolescentBeanDao;
    private final FollowListDao followListDao;
    private final GroupNotifyInfoDao groupNotifyInfoDao;
    private final NotifyCommentListDao notifyCommentListDao;
    private final NotifyPraiseListDao notifyPraiseListDao;
    private final NotifySystemListDao notifySystemListDao;
    private final RongYunFriendBeanDao rongYunFriendBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so each new session starts with an empty
        // scope of its own; a class missing from the map would fail here with a
        // NullPointerException.
        adolescentBeanDaoConfig = daoConfigMap.get(AdolescentBeanDao.class).clone();
        // With IdentityScopeType.Session this installs a per-key cache; IdentityScopeType.None
        // installs none, so every load builds a new object.
        adolescentBeanDaoConfig.initIdentityScope(type);

        followListDaoConfig = daoConfigMap.get(FollowListDao.class).clone();
        followListDaoConfig.initIdentityScope(type);

        groupNotifyInfoDaoConfig = daoConfigMap.get(GroupNotifyInfoDao.class).clone();
        groupNotifyInfoDaoConfig.initIdentityScope(type);

        notifyCommentListDaoConfig = daoConfigMap.get(NotifyCommentListDao.class).clone();
        notifyCommentListDaoConfig.initIdentityScope(type);

        notifyPraiseListDaoConfig = daoConfigMap.get(NotifyPraiseListDao.class).clone();
        notifyPraiseListDaoConfig.initIdentityScope(type);

        notifySystemListDaoConfig = daoConfigMap.get(NotifySystemListDao.class).clone();
        notifySystemListDaoConfig.initIdentityScope(type);

        rongYunFriendBeanDaoConfig = daoConfigMap.get(RongYunFriendBeanDao.class).clone();
        rongYunFriendBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its config
        // and this session.
        adolescentBeanDao = new AdolescentBeanDao(adolescentBeanDaoConfig, this);
        followListDao = new FollowListDao(followListDaoConfig, this);
        groupNotifyInfoDao = new GroupNotifyInfoDao(groupNotifyInfoDaoConfig, this);
        notifyCommentListDao = new NotifyCommentListDao(notifyCommentListDaoConfig, this);
        notifyPraiseListDao = new NotifyPraiseListDao(notifyPraiseListDaoConfig, this);
        notifySystemListDao = new NotifySystemListDao(notifySystemListDaoConfig, this);
        rongYunFriendBeanDao = new RongYunFriendBeanDao(rongYunFriendBeanDaoConfig, this);

        // Registration maps each entity class to its DAO so the session's generic calls, such as
        // insert(entity), find the right DAO.
        registerDao(AdolescentBean.class, adolescentBeanDao);
        registerDao(FollowList.class, followListDao);
        registerDao(GroupNotifyInfo.class, groupNotifyInfoDao);
        registerDao(NotifyCommentList.class, notifyCommentListDao);
        registerDao(NotifyPraiseList.class, notifyPraiseListDao);
        registerDao(NotifySystemList.class, notifySystemListDao);
        registerDao(RongYunFriendBean.class, rongYunFriendBeanDao);
    }
    
    public void clear() {
        // Only the in-memory caches are emptied; rows in the database stay, and the next load of a
        // key reads a fresh object.
        adolescentBeanDaoConfig.clearIdentityScope();
        followListDaoConfig.clearIdentityScope();
        groupNotifyInfoDaoConfig.clearIdentityScope();
        notifyCommentListDaoConfig.clearIdentityScope();
        notifyPraiseListDaoConfig.clearIdentityScope();
        notifySystemListDaoConfig.clearIdentityScope();
        rongYunFriendBeanDaoConfig.clearIdentityScope();
    }

    public AdolescentBeanDao getAdolescentBeanDao() {
        return adolescentBeanDao;
    }

    public FollowListDao getFollowListDao() {
        return followListDao;
    }

    public GroupNotifyInfoDao getGroupNotifyInfoDao() {
        return groupNotifyInfoDao;
    }

    public NotifyCommentListDao getNotifyCommentListDao() {
        return notifyCommentListDao;
    }

    public NotifyPraiseListDao getNotifyPraiseListDao() {
        return notifyPraiseListDao;
    }

    public NotifySystemListDao getNotifySystemListDao() {
        return notifySystemListDao;
    }

    public RongYunFriendBeanDao getRongYunFriendBeanDao() {
        return rongYunFriendBeanDao;
    }

}
