package com.selrono.pp.activity;

/** 猜拳记录 */
public class MorraHistoryActivity extends PlainActivity {
}
