package com.solrarel.bean;

import java.util.HashMap;

/**
 * 车辆信息查询参数，作为 @QueryMap 发送（CarDinService.queryCarInfo）
 */
public class QueryPostBean extends HashMap<String, String> {
}
