/*
 * Eagerly created singleton that fetches the advert list by posting fixed app, os and bundleCode
 * values to ADList on its own advert host instead of SERVER_URL.
 */
package com.selrono.pp.service;

import java.util.HashMap;
import java.util.Map;

public class ADService extends BaseService {
	private static ADService instance = new ADService();

	public static ADService getInstance() {
		return instance;
	}

	private ADService() {
	}

	
	public PPResultDo getADList() {

		Map<String, String> args = new HashMap<String, String>();
		args.put("app", "pp");
		args.put("os", "1");
		args.put("bundleCode", "1");
		return execute("http://aus.service.example/aus", ADList, args);
	}
}
