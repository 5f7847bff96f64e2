package com.selrono.pp.activity;

/** 红包详情 */
public class RedbagDetailsActivity extends PlainActivity {
}
