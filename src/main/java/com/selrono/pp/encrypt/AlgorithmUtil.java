/*
 * Builds an encrypted request envelope in one static call. The JSON is AES-encrypted with a fresh
 * key, and that key is then RSA-encrypted with the embedded public key, so the server needs both
 * strings.
 */
package com.selrono.pp.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 请求加密：一次性的 AES-128 密钥加密 JSON（hdata），应用的 RSA 公钥加密该 AES 密钥（haes），均为 Base64。
 */
public class AlgorithmUtil {

	/**
	 * Base64 text of an X.509-encoded RSA public key, decoded with NO_WRAP on every call.
	 */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZ1nizFnMS+0x5Q8I/E1CF7XxIr8vN0NB+YSuNmPNeG6I60R9g+QdYXFN12elGkWDeHiOQsJAryFf+CJhq7A6ztlgesSvj416j7iqv+l77h9dGqS3Cl5tYN2wcuJ6FMj6i7eVkih49WBdzSSl1eZdhTgzFyj+2ZK3S2Z6P99dVpwIDAQAB";

	/**
	 * @return { haes, hdata }
	 */
	public static String[] encryptByPublicKey(String json) throws Exception {
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		generator.init(128);
		// Each call makes its own random key, so hdata can only be read together with the haes
		// from the same call.
		SecretKey aesKey = generator.generateKey();

		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, aesKey);
		// PKCS5 padding rounds the output up to a multiple of 16 bytes; for example, 20 UTF-8
		// bytes become 32.
		byte[] data = aes.doFinal(json.getBytes("UTF-8"));

		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] key = rsa.doFinal(aesKey.getEncoded());

		// NO_WRAP keeps each string on one line; index 0 is haes and index 1 is hdata.
		return new String[] { Base64.encodeToString(key, Base64.NO_WRAP), Base64.encodeToString(data, Base64.NO_WRAP) };
	}
}
