/*
 * Groups three HttpServer requests for submitting an attestation: uploading a photo body, sending
 * an UploadApproveInfoReqVO, and requesting a code. Each call resolves HttpServer through the
 * manager and returns its Observable directly. Any order between them, such as uploading before
 * submitting, is up to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UploadApproveInfoReqVO;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class SubmitAttestationRepository implements IModel {
    private IRepositoryManager mManager;
    public SubmitAttestationRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Delegates to the service's uploadNew endpoint and returns an UploadBean wrapped in BaseBean.
     */
    public Observable<BaseBean<UploadBean>> uploadPhoto(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.uploadNew(json);
    }

    public Observable<BaseBean<Object>> upLoadApproveInfo(UploadApproveInfoReqVO vo) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.uploadApproveInfo(vo);
    }

    /**
     * The result is BaseBean<Object>, so callers can rely only on the envelope, not on a typed
     * payload.
     */
    public Observable<BaseBean<Object>> getCode(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.getCode(json);
    }
}
