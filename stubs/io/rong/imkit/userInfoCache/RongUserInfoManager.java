// Stand-in for RongCloud IM 2.x io.rong.imkit.userInfoCache.RongUserInfoManager (not served): working replacement, user / group / group-member info caches fed by the providers.
package io.rong.imkit.userInfoCache;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers from the cache. On a miss it asks the provider set on RongIM once, on a worker thread,
 * and returns null meanwhile; a provider answer (or a later refresh*Cache call) fills the cache and
 * is posted on the Rong EventBus so the screens redraw.
 */
public class RongUserInfoManager {
    private static final RongUserInfoManager sInstance = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    public UserInfo getUserInfo(final String userId) {
        if (userId == null) {
            return null;
        }
        synchronized (this) {
            UserInfo info = users.get(userId);
            if (info != null || !asked.add("u|" + userId)) {
                return info;
            }
        }
        final RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
        if (provider != null) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    UserInfo info = provider.getUserInfo(userId);
                    if (info != null) {
                        setUserInfo(info);
                    }
                }
            });
        }
        return null;
    }

    public Group getGroupInfo(final String groupId) {
        if (groupId == null) {
            return null;
        }
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group != null || !asked.add("g|" + groupId)) {
                return group;
            }
        }
        final RongIM.GroupInfoProvider provider = RongIM.getGroupInfoProvider();
        if (provider != null) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    Group group = provider.getGroupInfo(groupId);
                    if (group != null) {
                        setGroupInfo(group);
                    }
                }
            });
        }
        return null;
    }

    public GroupUserInfo getGroupUserInfo(final String groupId, final String userId) {
        if (groupId == null || userId == null) {
            return null;
        }
        final String key = groupId + "|" + userId;
        synchronized (this) {
            GroupUserInfo info = groupUsers.get(key);
            if (info != null || !asked.add("gu|" + key)) {
                return info;
            }
        }
        final RongIM.GroupUserInfoProvider provider = RongIM.getGroupUserInfoProvider();
        if (provider != null) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    GroupUserInfo info = provider.getGroupUserInfo(groupId, userId);
                    if (info != null) {
                        setGroupUserInfo(info);
                    }
                }
            });
        }
        return null;
    }

    public void setUserInfo(UserInfo info) {
        if (info == null || info.getUserId() == null) {
            return;
        }
        synchronized (this) {
            users.put(info.getUserId(), info);
        }
        post(info);
    }

    public void setGroupInfo(Group group) {
        if (group == null || group.getId() == null) {
            return;
        }
        synchronized (this) {
            groups.put(group.getId(), group);
        }
        post(group);
    }

    public void setGroupUserInfo(GroupUserInfo info) {
        if (info == null || info.getGroupId() == null || info.getUserId() == null) {
            return;
        }
        synchronized (this) {
            groupUsers.put(info.getGroupId() + "|" + info.getUserId(), info);
        }
        post(info);
    }

    private void post(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }
}
