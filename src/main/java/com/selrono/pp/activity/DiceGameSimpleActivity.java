package com.selrono.pp.activity;

/** 掷骰子 */
public class DiceGameSimpleActivity extends PlainActivity {
}
