/*
 * Sends an old transaction password check. Its single method passes a RequestBody built by the
 * caller to OldDepositPassWordService, obtained from the shared IRepositoryManager, and returns
 * the untyped BaseBean reply for the caller to inspect.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.OldDepositPassWordService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class OldDepositPassWordRepository implements IModel
{
    
    private IRepositoryManager mManager;
    
    public OldDepositPassWordRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    public Observable<BaseBean<Object>> checkOldTransactionPassword(RequestBody requestBody) {
        return mManager.createRetrofitService(OldDepositPassWordService.class).checkOldTransactionPassword(requestBody);
    }


    @Override
    public void onDestroy() {
        
    }
    
}
