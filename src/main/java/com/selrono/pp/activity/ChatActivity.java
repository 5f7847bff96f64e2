package com.selrono.pp.activity;

/** 聊天 */
public class ChatActivity extends PlainActivity {
}
