package com.selrono.pp.activity;

/** 充值 */
public class RechargeActivity extends PlainActivity {
}
