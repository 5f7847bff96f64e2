/*
 * Login request built on BaseTask. A successful response's "result" field is parsed into a
 * LoginResult, which getEntity returns.
 */
package com.selrono.pp.net;

import com.selrono.pp.dao.domain.LoginResult;
import com.selrono.pp.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends BaseTask<LoginResult>  {

	private LoginResult loginResult;
	
	@Override
	public String getUrl() {
		return "https://api.service-host.example/user/login";
	}

	@Override
	public void doSuccess(JSONObject json) throws JSONException {
		// getString throws JSONException when "result" is absent, and that exception goes to the
		// caller.
		loginResult = JsonUtil.Json2T(json.getString("result"), LoginResult.class);
	}

	@Override
	public void doFail(String msg) {
		
	}

	@Override
	public LoginResult getEntity() {
		return loginResult;
	}
}
