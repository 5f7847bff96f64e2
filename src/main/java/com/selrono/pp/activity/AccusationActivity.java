package com.selrono.pp.activity;

/** 举报 */
public class AccusationActivity extends PlainActivity {
}
