package com.selrono.pp.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON by property name (fastjson). The parsers return null for blank or unparsable text.
 */
public class JsonUtil {

	public static <T> T Json2T(String json, Class<T> clazz) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> List<T> Json2List(String json, Class<T> clazz) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return JSON.parseArray(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static String Object2Json(Object object) {
		return JSON.toJSONString(object);
	}
}
