/*
 * Serializable holder for a signing keystore: its raw bytes, store type, store password, alias and
 * key password. The Base64 accessors let the bytes travel as a single string. isEmpty tells
 * callers whether any keystore is actually set.
 */
package com.pelteto.appclone.keystore;

import android.support.annotation.Keep;
import android.util.Base64;

import java.io.Serializable;
import java.util.Arrays;

@Keep
@SuppressWarnings("unused")
public class KeyStoreInfo implements Serializable {
	/**
	 * Fixed serial version, so serialized forms stay compatible while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unused")
	@Keep
	public enum StoreType {
		JKS, BKS, PKCS12
	}

	/**
	 * JKS is the type reported until setStoreType is called.
	 */
	private StoreType mStoreType = StoreType.JKS;
	private byte[] mData;
	private String mStorePassword;
	private String mAlias;
	private String mKeyPassword;

	public StoreType getStoreType() {
		return mStoreType;
	}

	public void setStoreType(StoreType mStoreType) {
		this.mStoreType = mStoreType;
	}

	public byte[] getData() {
		return mData;
	}

	public void setData(byte[] mData) {
		this.mData = mData;
	}

	/**
	 * The argument is decoded as Base64 without line wraps. Null clears the data instead of
	 * decoding.
	 */
	public void setDataBase64(String packageName) {
		setData(packageName == null ? null : Base64.decode(packageName, Base64.NO_WRAP));
	}

	/**
	 * Uses the same NO_WRAP flag as setDataBase64, so a value read here can be passed back there
	 * unchanged.
	 */
	public String getDataBase64() {
		return mData == null ? null : Base64.encodeToString(mData, Base64.NO_WRAP);
	}

	/**
	 * Both a null array and a zero-length array count as empty. KeyStoreStorage uses this check to
	 * clear its stored value instead of saving one.
	 */
	public boolean isEmpty() {
		return mData == null || mData.length == 0;
	}

	public String getStorePassword() {
		return mStorePassword;
	}

	public void setStorePassword(String mStorePassword) {
		this.mStorePassword = mStorePassword;
	}

	public String getAlias() {
		return mAlias;
	}

	public void setAlias(String mAlias) {
		this.mAlias = mAlias;
	}

	public String getKeyPassword() {
		return mKeyPassword;
	}

	public void setKeyPassword(String mKeyPassword) {
		this.mKeyPassword = mKeyPassword;
	}

	@Override
	public String toString() {
		return "KeyStoreInfo{" +
				"mStoreType=" + mStoreType +
				", mData=" + Arrays.toString(mData) +
				", mStorePassword='" + mStorePassword + '\'' +
				", mAlias='" + mAlias + '\'' +
				", mKeyPassword='" + mKeyPassword + '\'' +
				'}';
	}
}
