package com.fentarex.wallpaper.helicopterdulalwallpaper;

/**
 * Plain holder that magnet and secunia fill with Gson from the JSON in the "followers" preference;
 * fields absent from that JSON stay null or zero.
 */
public class AppConfig
{
	public String mary31;
	public String mary32;
	public long swift;
	public long skeptical;
	public long pranjivan;
	public long dinesh;
	public long cats;
	
	public String disturbed;
	public String hooded;
	
	public String mary11;
	public String mary12;
	public String mary21;
	public String mary22;
	public String mary41;
	public String mary42;
	public String comp;
	public String kartikeya;
	
}
