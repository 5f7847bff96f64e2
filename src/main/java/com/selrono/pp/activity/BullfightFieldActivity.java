package com.selrono.pp.activity;

/** 斗牛 */
public class BullfightFieldActivity extends PlainActivity {
}
