package com.selrono.pp.activity;

/** 匿名聊天 */
public class ChatAnonymousActivity extends PlainActivity {
}
