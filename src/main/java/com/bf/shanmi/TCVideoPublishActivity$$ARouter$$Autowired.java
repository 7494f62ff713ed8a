/*
 * Copies intent extras into the publish activity's public fields when ARouter injects it.
 * coverPath, videoPath, cover, localVideoUrl and localFileId become strings. intentType falls back
 * to the field's current value when that extra is absent. The serialization service is looked up
 * again on every inject call.
 */
package com.bf.shanmi;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TCVideoPublishActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TCVideoPublishActivity substitute = (TCVideoPublishActivity)target;
    substitute.coverPath = substitute.getIntent().getStringExtra("coverPath");
    substitute.mVideoPath = substitute.getIntent().getStringExtra("videoPath");
    substitute.localCoverUrl = substitute.getIntent().getStringExtra("cover");
    substitute.localVideoUrl = substitute.getIntent().getStringExtra("localVideoUrl");
    substitute.localFileId = substitute.getIntent().getStringExtra("localFileId");
    substitute.intentType = substitute.getIntent().getIntExtra("intentType", substitute.intentType);
  }
}
