/*
 * Response envelope whose data is a list of topics.
 */
package com.ixnevex.cloud.webtv.chishui.entity.json;

import com.ixnevex.cloud.webtv.chishui.base.BaseBean;
import com.ixnevex.cloud.webtv.chishui.entity.CircleHomeBean;

import java.util.List;

public class JsonCircleHome extends BaseBean<List<CircleHomeBean>> {
}
