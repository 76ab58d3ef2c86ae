/*
 * Plain holder for one promoted app's package name, icon path, store URL and drawable source, each
 * defaulting to an empty string.
 */
package com.alrarix.Shell.ShellUtil;

public class ShellEntityUtil {

	private String pgName = "";
	private String icon = "";
	private String gpUrl = "";
	private String drawableFrom = "";

	public String getDrawableFrom() {
		return drawableFrom;
	}

	public String getGgleUrl() {
		return gpUrl;
	}

	public String getIcon() {
		return icon;
	}

	public String getPgName() {
		return pgName;
	}
	
	public String getdrawableName(){
		// Takes the last path segment and lowercases it, so "a/b/Icon.PNG" gives "icon.png"; with
		// no slash, lastIndexOf is -1 and the whole string is used.
		String shellIcon = icon.substring(icon.lastIndexOf("/") + 1, icon.length()).toLowerCase();
		return shellIcon;
	}

	public void setDrawableFrom(String drawableFrom) {
		this.drawableFrom = drawableFrom;
	}
	
	public void setGgleUrl(String gpUrl) {
		this.gpUrl = gpUrl;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPgName(String pgName) {
		this.pgName = pgName;
	}
}
