package com.fentarex.wallpaper.helicopterdulalwallpaper;

/**
 * Holder pairing a parsed paintball with a long; its fields are public and set directly.
 */
public class namacharya {
	public paintball garbage;
	public long debt;
}
