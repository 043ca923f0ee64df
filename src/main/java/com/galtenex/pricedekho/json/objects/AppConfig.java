/*
 * Mutable settings holder kept as one process-wide instance. Code reads and writes it through
 * getInstance(), and toNameValuePair() turns the request fields into POST parameters. Every field
 * starts null and stays so until its setter runs.
 */
package com.galtenex.pricedekho.json.objects;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings for this device (row ID 1 of APP_CONFIG): country, language, device and user
 * data, and the content versions. One shared instance; AppDatabase fills it from the stored row.
 */
public class AppConfig {

	/**
	 * Created lazily and never replaced or cleared in this class, so a setter call on it is seen
	 * by every later reader.
	 */
	private static AppConfig instance;

	private String countryCode;
	private String deviceId;
	/**
	 * This is the fallback for PopupDialogs.fillEmail when useremail is null.
	 */
	private String email;
	private String language;
	private String mobile;
	private String password;
	private String registrationId;
	private String themeVersion;
	private String token;
	private String username;
	/**
	 * vcVersion, langVersion and fcVersion go into the request parameters; themeVersion,
	 * topBannerVersion and appVersion do not.
	 */
	private String vcVersion;
	private String langVersion;
	private String fcVersion;
	private String topBannerVersion;
	private String appVersion;
	/**
	 * Kept separate from email; fillEmail prefers this one whenever it is not null.
	 */
	private String useremail;

	/**
	 * The shared instance, created empty on first use.
	 */
	public static synchronized AppConfig getInstance() {
		// getInstance is synchronized, so two first calls on different threads still get the same
		// object.
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * The POST parameters of GetAppConfiguration: the usual request keys plus the device, its push
	 * registration id and the content versions.
	 */
	public List<NameValuePair> toNameValuePair() {
		// Parameter order: token, country code, language, two fixed values, device id,
		// registration id, then the vc, lang and fc versions. Email, mobile, password, username,
		// the theme, top banner and app versions and the user e-mail are not sent.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null field still adds its key, with a null value.
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("country_code", countryCode));
		params.add(new BasicNameValuePair("language", language));
		// These two values are constants, not taken from fields.
		params.add(new BasicNameValuePair("resource_type", "android"));
		params.add(new BasicNameValuePair("medium", "biq"));
		params.add(new BasicNameValuePair("id_device", deviceId));
		params.add(new BasicNameValuePair("registration_id", registrationId));
		params.add(new BasicNameValuePair("vc_version", vcVersion));
		params.add(new BasicNameValuePair("lang_version", langVersion));
		params.add(new BasicNameValuePair("fc_version", fcVersion));
		return params;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public String getThemeVersion() {
		return themeVersion;
	}

	public void setThemeVersion(String themeVersion) {
		this.themeVersion = themeVersion;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getVcVersion() {
		return vcVersion;
	}

	public void setVcVersion(String vcVersion) {
		this.vcVersion = vcVersion;
	}

	public String getLangVersion() {
		return langVersion;
	}

	public void setLangVersion(String langVersion) {
		this.langVersion = langVersion;
	}

	public String getFcVersion() {
		return fcVersion;
	}

	public void setFcVersion(String fcVersion) {
		this.fcVersion = fcVersion;
	}

	public String getTopBannerVersion() {
		return topBannerVersion;
	}

	public void setTopBannerVersion(String topBannerVersion) {
		this.topBannerVersion = topBannerVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getUseremail() {
		return useremail;
	}

	public void setUseremail(String useremail) {
		this.useremail = useremail;
	}
}
