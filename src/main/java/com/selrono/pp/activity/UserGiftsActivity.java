package com.selrono.pp.activity;

/** 礼物 */
public class UserGiftsActivity extends PlainActivity {
}
