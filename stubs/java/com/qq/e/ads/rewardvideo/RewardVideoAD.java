// Stand-in for the Tencent GDT ad SDK (not served here): every load answers "no ad".
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
  private final RewardVideoADListener listener;

  public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
    this.listener = listener;
  }

  public void loadAD() {
    new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(-1, "no ad")));
  }

  public void showAD() {
  }

  public String getECPMLevel() {
    return null;
  }

  public int getECPM() {
    return -1;
  }
}
