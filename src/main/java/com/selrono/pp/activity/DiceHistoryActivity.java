package com.selrono.pp.activity;

/** 掷骰子记录 */
public class DiceHistoryActivity extends PlainActivity {
}
