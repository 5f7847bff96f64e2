package com.selrono.pp.activity;

/** 相册 */
public class PersonalPhotoActivity extends PlainActivity {
}
