// Backend replacement: messages and gifting between users — system notices, give sunshine to a friend.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer.ApiError;

class MessageApi {
    private final BackendServer server;
    private final Store store;

    MessageApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private Store.User me(Req r) {
        return AccountApi.me(store, r);
    }

    private Set<Long> deleted(Store.User me) {
        return store.noticesDeleted.computeIfAbsent(me.userId, k -> new LinkedHashSet<>());
    }

    void register() {
        // SystemInformatianActivity: the system notices a user still keeps (SystemNotifyMessageListBean), newest first.
        server.java("POST", "/api/v1/user/notify/page", r -> {
            Set<Long> gone = deleted(me(r));
            List<Store.Notice> all = new ArrayList<>();
            for (Store.Notice n : store.notices) if (!gone.contains(n.id)) all.add(n);
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Object> list = new ArrayList<>();
            for (Store.Notice n : Views.slice(all, r.integer(1, "page"), r.integer(15, "limit"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", n.id);
                m.put("type", "1");
                m.put("title", n.title);
                m.put("content", n.content);
                m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(n.createTime)));
                m.put("readStatus", 0);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return m;
        });
        // DeleteItemDialog on a system notice.
        server.java("POST", "/api/v1/user/notify/updateDeleteSystemNotify", r -> {
            Store.User me = me(r);
            long id;
            try {
                id = Long.parseLong(r.need("缺少通知", "id"));
            } catch (NumberFormatException e) {
                throw new ApiError("400", "通知不存在");
            }
            boolean known = false;
            for (Store.Notice n : store.notices) known |= n.id == id;
            if (!known) throw new ApiError("400", "通知不存在");
            deleted(me).add(id);
            return null;
        });
        // GiveSunshineActivity: moves recharged sunshine to another user.
        server.java("POST", "/api/v1/user/sunPresent", r -> {
            Store.User me = me(r);
            Store.User to = store.user(r.need("请选择需要转赠阳光的接收人", "sideId"));
            if (to == null) throw new ApiError("1011", "用户不存在");
            if (to == me) throw new ApiError("1012", "不能转赠给自己");
            double sun;
            try {
                sun = Double.parseDouble(r.need("请输入转赠数量", "sunNum"));
            } catch (NumberFormatException e) {
                throw new ApiError("400", "输入数据有误");
            }
            if (sun <= 0) throw new ApiError("400", "输入数据有误");
            if (me.rechargeBalance < sun) throw new ApiError("20004", "输入的金额超过阳光余额");
            me.rechargeBalance -= sun;
            to.rechargeBalance += sun;
            store.record(me, "转赠给" + to.nickname, "sunPresent", false, sun);
            store.record(to, me.nickname + "转赠", "sunPresent", true, sun);
            return null;
        });
    }
}
