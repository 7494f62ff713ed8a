/*
 * Copies the videoPath, cover and intentType intent extras into SinglePlayerActivity's matching
 * fields when ARouter injects it.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SinglePlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SinglePlayerActivity substitute = (SinglePlayerActivity)target;
    substitute.mVideoPath = substitute.getIntent().getStringExtra("videoPath");
    substitute.localCoverUrl = substitute.getIntent().getStringExtra("cover");
    // If intentType is absent, the field keeps its current value, 0 unless it was set before
    // injection.
    substitute.intentType = substitute.getIntent().getIntExtra("intentType", substitute.intentType);
  }
}
