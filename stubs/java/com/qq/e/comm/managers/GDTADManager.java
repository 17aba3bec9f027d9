// Stand-in for the Tencent GDT ad SDK (not served here): every load answers "no ad".
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
  private static final GDTADManager INSTANCE = new GDTADManager();

  public static GDTADManager getInstance() {
    return INSTANCE;
  }

  public void initWith(Context context, String appId) {
  }
}
