package com.selrono.pp.activity;

/** 送礼物 */
public class ShopGiftActivity extends PlainActivity {
}
