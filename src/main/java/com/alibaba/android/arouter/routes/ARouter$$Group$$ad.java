package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.github.lordalia.AdProviderImpl;
import java.util.Map;

/**
 * ARouter group "ad" of the app, written by hand in the form arouter-compiler generates.
 */
public class ARouter$$Group$$ad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ad/provider", RouteMeta.build(RouteType.PROVIDER, AdProviderImpl.class, "/ad/provider", "ad", null, -1, -2147483648));
  }
}
