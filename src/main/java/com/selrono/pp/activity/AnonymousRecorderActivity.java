package com.selrono.pp.activity;

/** 匿名录音 */
public class AnonymousRecorderActivity extends PlainActivity {
}
