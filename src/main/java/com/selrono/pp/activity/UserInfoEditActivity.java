package com.selrono.pp.activity;

/** 编辑资料 */
public class UserInfoEditActivity extends PlainActivity {
}
