package com.mm.android.hsy.webservice.entity;

/** The newest app version the service offers (getPhoneNewVersion). */
public class AppInfo {
	public String baseVersion;
	public String lastVersion;
	public String updateInfo;
	public String apkUrl;
}
