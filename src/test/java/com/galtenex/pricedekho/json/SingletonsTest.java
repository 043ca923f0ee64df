package com.galtenex.pricedekho.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;

import org.apache.http.NameValuePair;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared AppConfig and CountryConfig: never null, one instance that fills in place, and the
 * config's POST parameters.
 */
public class SingletonsTest {

	@Test
	public void instancesAreSharedAndFilledInPlace() {
		assertNotNull(AppConfig.getInstance());
		AppConfig.getInstance().setCountryCode("IN");
		assertSame(AppConfig.getInstance(), AppConfig.getInstance());
		assertEquals("IN", AppConfig.getInstance().getCountryCode());

		assertNotNull(CountryConfig.getInstance());
		CountryConfig.getInstance().setCurrency("Rp");
		assertEquals("Rp", CountryConfig.getInstance().getCurrency());
	}

	@Test
	public void appConfigPostParams() {
		AppConfig config = AppConfig.getInstance();
		config.setToken("t");
		config.setLanguage("EN");
		config.setDeviceId("dev");
		config.setVcVersion("3");
		Map<String, String> params = new HashMap<String, String>();
		for (NameValuePair pair : config.toNameValuePair()) {
			params.put(pair.getName(), pair.getValue());
		}
		assertEquals("t", params.get("token"));
		assertEquals("EN", params.get("language"));
		assertEquals("dev", params.get("id_device"));
		assertEquals("android", params.get("resource_type"));
		assertEquals("3", params.get("vc_version"));
	}
}
