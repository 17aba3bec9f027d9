// Stand-in for the Tencent GDT ad SDK (not served here): every load answers "no ad".
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
  public NativeExpressADView(Context context) {
    super(context);
  }

  public void render() {
  }

  public void destroy() {
  }

  public String getECPMLevel() {
    return null;
  }

  public int getECPM() {
    return -1;
  }
}
