package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.github.lordalia.AdProviderImpl;
import java.util.Map;

/**
 * ARouter provider index of the app, written by hand in the form arouter-compiler generates.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.github.fendarel.ad.AdProvider", RouteMeta.build(RouteType.PROVIDER, AdProviderImpl.class, "/ad/provider", "ad", null, -1, -2147483648));
  }
}
