package com.fentarex.wallpaper.helicopterdulalwallpaper;

/**
 * Holder pairing a parsed AppConfig with a long; its fields are public and set directly.
 */
public class ConfigNode {
	public AppConfig garbage;
	public long debt;
}
