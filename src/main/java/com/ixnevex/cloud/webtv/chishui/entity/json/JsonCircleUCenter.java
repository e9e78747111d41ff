/*
 * Response envelope whose data is a single profile.
 */
package com.ixnevex.cloud.webtv.chishui.entity.json;

import com.ixnevex.cloud.webtv.chishui.base.BaseBean;
import com.ixnevex.cloud.webtv.chishui.entity.CircleUCenterBean;

public class JsonCircleUCenter extends BaseBean<CircleUCenterBean> {
}
