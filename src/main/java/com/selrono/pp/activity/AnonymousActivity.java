package com.selrono.pp.activity;

/** 匿名 */
public class AnonymousActivity extends PlainActivity {
}
