package com.veldavia.gcld.guopan;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
