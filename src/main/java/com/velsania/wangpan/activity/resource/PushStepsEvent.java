/*
 * Callbacks a step fragment uses to report progress, share the post body and signal success.
 */
package com.velsania.wangpan.activity.resource;

import com.velsania.wangpan.model.entity.request.PushHouseBody;

public interface PushStepsEvent {
      void pushSteps(byte tab, int total, String hint);

      //获取上传的信息（PushHouseBody）
      PushHouseBody getPushBody();

      //上传成功
      void pushSuccess();
}
