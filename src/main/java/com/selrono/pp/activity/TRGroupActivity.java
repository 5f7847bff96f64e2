package com.selrono.pp.activity;

/** 群组 */
public class TRGroupActivity extends PlainActivity {
}
