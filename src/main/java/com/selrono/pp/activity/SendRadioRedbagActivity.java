package com.selrono.pp.activity;

/** 发红包 */
public class SendRadioRedbagActivity extends PlainActivity {
}
