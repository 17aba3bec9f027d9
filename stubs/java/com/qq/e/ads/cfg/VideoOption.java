// Stand-in for the Tencent GDT ad SDK (not served here): every load answers "no ad".
package com.qq.e.ads.cfg;

public class VideoOption {
  public static class Builder {
    public Builder setAutoPlayPolicy(int policy) { return this; }
    public Builder setAutoPlayMuted(boolean muted) { return this; }
    public VideoOption build() { return new VideoOption(); }
  }
}
