package com.selrono.pp.activity;

/** 发动态 */
public class EditDynamicActivity extends PlainActivity {
}
