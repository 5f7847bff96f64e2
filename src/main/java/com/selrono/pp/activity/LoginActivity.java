package com.selrono.pp.activity;

// the screen comes with the app shell
public class LoginActivity {
	public static String version;
}
