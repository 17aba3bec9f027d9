/*
 * Subclasses the push SDK's JCommonService without adding any behavior.
 */
package com.drarevik.querylocation.jpush

import cn.jpush.android.service.JCommonService

class PushService : JCommonService()
