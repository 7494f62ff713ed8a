/*
 * Fetches the gift chat list page and deletes a chat-list entry, both through MessageService from
 * the injected IRepositoryManager.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.MessageService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.GiftChatPageBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class GiftChatListRepository implements IModel {
    private IRepositoryManager mManager;

    public GiftChatListRepository(IRepositoryManager iRepositoryManager) {
        this.mManager =iRepositoryManager;
    }

    @Override
    public void onDestroy() {

    }
    /**
     * The paging request sits in the caller's body, and the reply is a GiftChatPageBean.
     */
    public Observable<BaseBean<GiftChatPageBean>> giftChatList(RequestBody body) {
        return mManager.createRetrofitService(MessageService.class).giftChatList(body);
    }

    /**
     * Takes a plain id string and goes to MessageService, not to the DeleteItemDialogService
     * method of the same name.
     */
    public Observable<BaseBean<Object>> delChatListItem( String tId) {
        return mManager.createRetrofitService(MessageService.class).delChatListItem(tId);
    }
}
