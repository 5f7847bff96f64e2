package com.selrono.pp.activity;

/** 图片 */
public class ImagePagerActivity extends PlainActivity {
}
