/*
 * Singleton that connects the local friend table to RongIM's user info. getAllUserInfo pushes
 * every stored friend into the SDK cache on a background thread, while getUserInfo finds a single
 * friend on the caller's thread. Both convert rows through toUserInfo, which prefers the remark
 * name. init must come before getInstance, which otherwise throws, and the database controller is
 * opened lazily on first use.
 */
package com.bf.shanmi.rongyun;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.RongYunFriendBean;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 融云用户信息管理:好友信息保存在本地数据库(ShanmiDao.db 的 RongYunFriendBean 表),
 * 从这里读出后写入融云的用户信息缓存,会话列表和会话页面就能显示好友的备注名和头像
 */
public class SealUserInfoManager {

    /**
     * Set once by init; later init calls keep the first instance.
     */
    private static SealUserInfoManager sInstance;

    private Context mContext;
    private DBController mDBController;
    /**
     * A single worker runs refresh jobs one at a time, in the order they were submitted.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    private SealUserInfoManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 在 Application 中调用(SealAppContext.init 会调用)
     */
    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new SealUserInfoManager(context);
        }
    }

    public static SealUserInfoManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SealUserInfoManager.init(context) has not been called");
        }
        return sInstance;
    }

    /**
     * 打开本地数据库
     */
    public synchronized void openDB() {
        // The synchronized method lets the worker thread and getUserInfo callers race here while
        // the controller is still created only once.
        if (mDBController == null) {
            mDBController = DBController.init(mContext);
        }
    }

    /**
     * 把本地保存的所有好友信息刷新到融云的用户信息缓存(在子线程中读库)
     */
    public void getAllUserInfo() {
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                openDB();
                // Each run reads the whole table again rather than a changed subset.
                List<RongYunFriendBean> friends = mDBController.queryRongYunFriendBeanAll();
                // A null result ends the job without refreshing anything.
                if (friends == null) {
                    return;
                }
                for (RongYunFriendBean friend : friends) {
                    UserInfo userInfo = toUserInfo(friend);
                    // Rows without a user id turn into null and are skipped.
                    if (userInfo != null) {
                        // Each friend is written into the SDK's user info cache one at a time.
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
            }
        });
    }

    /**
     * 从本地数据库查找一个好友的用户信息,没有时返回 null
     */
    public UserInfo getUserInfo(String userId) {
        // A null or empty id returns null without touching the database.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        openDB();
        // Every lookup scans the full friend table on the calling thread, so the cost grows with
        // the number of friends.
        List<RongYunFriendBean> friends = mDBController.queryRongYunFriendBeanAll();
        if (friends == null) {
            return null;
        }
        for (RongYunFriendBean friend : friends) {
            if (userId.equals(friend.getUserId())) {
                // If the same id appears in several rows, the first match wins.
                return toUserInfo(friend);
            }
        }
        return null;
    }

    //有备注名时显示备注名
    private static UserInfo toUserInfo(RongYunFriendBean friend) {
        if (friend == null || TextUtils.isEmpty(friend.getUserId())) {
            return null;
        }
        // Example: remark "Mom" with nickname "Alice" gives "Mom"; an empty remark falls back to
        // "Alice".
        String name = TextUtils.isEmpty(friend.getRemarkName()) ? friend.getNickName() : friend.getRemarkName();
        // A row with no avatar gives a null portrait Uri.
        Uri portrait = TextUtils.isEmpty(friend.getAvatar()) ? null : Uri.parse(friend.getAvatar());
        return new UserInfo(friend.getUserId(), name, portrait);
    }
}
