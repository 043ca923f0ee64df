/*
 * Stands in for the app's remote web service (paths /WebService/<Name> under many host names),
 * which can't be had here. A small working replacement on the JDK's HttpServer: it routes on the
 * path alone, reads GET query strings and form-urlencoded POST bodies alike, and answers JSON
 * computed from the data file catalog.json (see Catalog and Accounts). It also serves the image
 * URLs it hands out (/images/<name>.png: a plain placeholder PNG made in code) and the store
 * pages its links point at (/go/<store>).
 *
 * Start: java -cp <classes>:<gson.jar> local.webservice.LocalWebService 8089
 * In a test: LocalWebService ws = LocalWebService.start(0); ws.getBaseUrl(); ... ws.stop();
 */
package local.webservice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** The local web service: HTTP plumbing and the routing of each /WebService/ path. */
public final class LocalWebService {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final String baseUrl;
	private final Catalog catalog;
	private final Accounts accounts;
	private final Map<String, byte[]> images = new HashMap<>();

	private LocalWebService(HttpServer server, JsonObject data) {
		this.server = server;
		this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		this.catalog = new Catalog(data, baseUrl);
		this.accounts = new Accounts(catalog);
	}

	/** Starts the service on 127.0.0.1:port (0 picks a free port). */
	public static LocalWebService start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final LocalWebService service = new LocalWebService(server, loadData());
		server.createContext("/", service::handle);
		server.start();
		return service;
	}

	/** e.g. http://127.0.0.1:8089; the value for -Dwebservice.url. */
	public String getBaseUrl() {
		return baseUrl;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		LocalWebService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Local web service at " + service.getBaseUrl() + " (run the app with -Dwebservice.url="
				+ service.getBaseUrl() + ")");
	}

	/**
	 * The data file: local/webservice/catalog.json on the class path, else the file named by the
	 * property webservice.data, else stubs/local/webservice/catalog.json under the working directory.
	 */
	static JsonObject loadData() throws IOException {
		InputStream in = LocalWebService.class.getResourceAsStream("catalog.json");
		if (in == null)
			in = new FileInputStream(new File(System.getProperty("webservice.data", "stubs/local/webservice/catalog.json")));
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = new HashMap<>();
			parse(q, ex.getRequestURI().getRawQuery());
			if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
				parse(q, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			if (path.startsWith("/images/")) {
				send(ex, 200, "image/png", image(path.substring(8).replaceAll("\\.png$", "")));
			} else if (path.startsWith("/go/")) {
				JsonObject store = catalog.storeByLr.get(path.substring(4));
				String title = store == null ? "Unknown store" : str(store, "name");
				send(ex, store == null ? 404 : 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
						+ title + "</h1><p>" + q + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/WebService/") && "VerifyEmail".equals(path.substring(12))) {
				send(ex, 200, "text/plain; charset=utf-8", accounts.verifyLink(q).getBytes(StandardCharsets.UTF_8));
			} else {
				JsonElement reply = path.startsWith("/WebService/") ? route(path.substring(12), q) : null;
				if (reply == null)
					send(ex, 404, "application/json; charset=utf-8", json(status(false, "Unknown path " + path)));
				else
					send(ex, 200, "application/json; charset=utf-8", json(reply));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", json(status(false, "Server error: " + e)));
		}
	}

	/** Answers one web-service call, or null for an unknown name. */
	private synchronized JsonElement route(String name, Map<String, String> q) {
		// Whoever likes: the logged-in user, else the device.
		String who = !q.getOrDefault("user_token", "").isEmpty() ? q.get("user_token")
				: !q.getOrDefault("id_device", "").isEmpty() ? q.get("id_device") : q.get("token");
		switch (name) {
		case "GetAppConfiguration":
			return appConfiguration(q);
		case "GetCountryConfiguration":
			return countryConfiguration(q);
		case "GetProductList":
			return catalog.productList(q);
		case "GetProductFilterList":
			return catalog.productFilters(q);
		case "GetSearchProducts":
			return catalog.search(q);
		case "GetProductDetails":
			return catalog.details(q);
		case "GetRelatedProducts":
			return catalog.related(q);
		case "GetCompareProductsDetail":
			return catalog.compare(q);
		case "GetDropDownList":
			return catalog.dropDown(q);
		case "GetExclusiveProducts":
			return catalog.exclusive(q);
		case "GetCategoryTabDetail":
			return catalog.categoryTab(who);
		case "GetOfferTabDetail":
			return catalog.offerTab();
		case "GetOfferHomePageDetails":
			return catalog.offersHome(who);
		case "GetOfferListing":
		case "GetOfferListingDetail":
			return catalog.offerList(q, who);
		case "GetOfferFilterList":
			return catalog.offerFilters(q);
		case "GetAllStoreOfferList":
			return catalog.storeList(q, who);
		case "GetAllStoreFilterList":
			return catalog.storeFilters(q);
		case "GetOfferAllCategoryList":
			return catalog.offerCategoryTree();
		case "GetHotOffers":
			return catalog.hotOffers(who);
		case "GetOfferDetail":
			return catalog.offerDetail(q, who);
		case "GetStoreRateCard":
			return catalog.rateCard(q);
		case "GetOfferFaqs":
			return catalog.data.getAsJsonArray("faqs");
		case "UpdateOfferLike":
			return catalog.like("offer-" + q.get("id_offer"), catalog.offerById.get(Catalog.parseLong(q.get("id_offer"), -1)), who);
		case "UpdateStoreLike":
			return catalog.like("store-" + q.get("store_link_rewrite"), catalog.storeByLr.get(q.getOrDefault("store_link_rewrite", "")), who);
		case "SaveReview":
			return catalog.saveReview(q);
		case "Alert":
			return catalog.alert(q);
		case "GetOnRoadPrice":
			return catalog.onRoadPrice(q);
		case "UserLogin":
			return accounts.login(q);
		case "RegisterUser":
			return accounts.register(q);
		case "ForgotPassword":
			return accounts.forgotPassword(q);
		case "updateCampaign":
			return accounts.campaign(q);
		case "ResendVerificationEmail":
			return accounts.resendMail(q);
		case "IsUserVerified":
			return accounts.isVerified(q);
		case "ApplyPromoCode":
			return accounts.applyPromo(q);
		case "UpdateUserPassword":
			return accounts.password(q);
		case "UpdateUserPersonalDetail":
			return accounts.personal(q);
		case "getMyaccountDetails":
			return accounts.account(q);
		case "GetVisitStoreDetails":
			return accounts.moreVisits(q);
		case "InsertCartDetail":
			return accounts.insertCart(q);
		case "RedeemCashBack":
			return accounts.redeem(q);
		case "GetMissingTicketFormDetail":
			return accounts.ticketForm(q);
		case "ClaimMissingCashBack":
			return accounts.claim(q);
		case "WriteUs":
			return accounts.writeUs(q);
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- configuration

	/** Categories, drawer filter tags, languages and search suggestions for the local tables. */
	private JsonObject appConfiguration(Map<String, String> q) {
		JsonObject v = catalog.data.getAsJsonObject("versions");
		String country = q.getOrDefault("country_code", "");
		List<JsonElement> cats = new ArrayList<>(), tags = new ArrayList<>(), langs = new ArrayList<>();
		List<String> auto = new ArrayList<>();
		for (JsonObject l : objects(catalog.data.getAsJsonArray("languages"))) {
			langs.add(obj("langId", num(l, "langId"), "langName", str(l, "langName"), "isoCode", str(l, "isoCode"),
					"active", 1, "countryIsoCode", country));
			long tagId = 0;
			for (JsonObject c : catalog.categories) {
				cats.add(obj("id", num(c, "id"), "parentId", num(c, "parentId"), "linkRewrite", str(c, "linkRewrite"),
						"imageUrl", catalog.image("category-" + str(c, "linkRewrite")), "countryIsoCode", country,
						"langId", num(l, "langId"), "name", str(c, "name")));
				if (!catalog.isLeaf(c))
					continue;
				List<String> brands = new ArrayList<>();
				for (JsonObject p : catalog.products)
					if (str(p, "category").equals(str(c, "linkRewrite")) && !brands.contains(str(p, "brand")))
						brands.add(str(p, "brand"));
				for (String b : brands)
					tags.add(obj("id", ++tagId, "categoryId", num(c, "id"), "primeFilter", 1, "linkRewrite", Catalog.slug(b),
							"langId", num(l, "langId"), "name", b));
			}
		}
		for (JsonObject c : catalog.categories)
			auto.add(str(c, "name"));
		for (JsonObject p : catalog.products) {
			if (!auto.contains(str(p, "brand")))
				auto.add(str(p, "brand"));
			if (!p.has("idModel"))
				auto.add(str(p, "name"));
		}
		return obj("detailPageRegex", str(catalog.data, "detailPageRegex"), "vcVersion", str(v, "vc"),
				"langVersion", str(v, "lang"), "fcVersion", str(v, "fc"), "categories", arr(cats), "filterTags", arr(tags),
				"languages", arr(langs), "autoText", GSON.toJsonTree(auto));
	}

	/** All countries as inserts for a first run, as updates for an old version, none when current. */
	private JsonObject countryConfiguration(Map<String, String> q) {
		JsonObject v = catalog.data.getAsJsonObject("versions");
		String have = q.getOrDefault("country_version", "");
		List<JsonElement> rows = new ArrayList<>();
		if (!have.equals(str(v, "country")))
			for (JsonObject c : objects(catalog.data.getAsJsonArray("countries"))) {
				JsonObject row = c.deepCopy();
				row.addProperty("vcVersion", str(v, "vc"));
				row.addProperty("langVersion", str(v, "lang"));
				row.addProperty("apiBaseUrl", baseUrl);
				row.addProperty("imageBaseUrl", baseUrl + "/images/");
				rows.add(row);
			}
		return obj("countryVersion", str(v, "country"), "countryChanges", obj("insert", arr(have.isEmpty() ? rows : new ArrayList<JsonElement>()),
				"update", arr(have.isEmpty() ? new ArrayList<JsonElement>() : rows), "delete", new JsonArray()));
	}

	// ---------------------------------------------------------------- images

	/** A plain solid-colour PNG; "-big" names are larger, "store-" names are logo-shaped. */
	private synchronized byte[] image(String name) {
		byte[] png = images.get(name);
		if (png == null) {
			int w = name.endsWith("-big") ? 480 : 160, h = name.startsWith("store-") ? w / 2 : w;
			png = png(w, h, 0x808080 | name.replaceAll("-big$", "").hashCode() & 0x7f7f7f);
			images.put(name, png);
		}
		return png;
	}

	static byte[] png(int w, int h, int rgb) {
		byte[] row = new byte[1 + w * 3];
		for (int x = 0; x < w; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		Deflater deflater = new Deflater();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++)
			raw.write(row, 0, row.length);
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished())
			idat.write(buf, 0, deflater.deflate(buf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, w);
		writeInt(header, h);
		header.write(new byte[] { 8, 2, 0, 0, 0 }, 0, 5);
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, data.length);
		out.write(t, 0, t.length);
		out.write(data, 0, data.length);
		writeInt(out, crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, long v) {
		out.write((int) (v >> 24));
		out.write((int) (v >> 16));
		out.write((int) (v >> 8));
		out.write((int) v);
	}

	// ---------------------------------------------------------------- request and reply helpers

	/**
	 * Adds the pairs of a query string or form body. Empty segments are skipped; a later empty
	 * value or "null" does not replace an earlier value.
	 */
	static void parse(Map<String, String> q, String s) throws UnsupportedEncodingException {
		if (s == null)
			return;
		for (String seg : s.split("&")) {
			int i = seg.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? seg : seg.substring(0, i), "UTF-8").trim();
			String v = i < 0 ? "" : URLDecoder.decode(seg.substring(i + 1), "UTF-8");
			if ("null".equals(v))
				v = "";
			if (!k.isEmpty() && (!v.isEmpty() || !q.containsKey(k)))
				q.put(k, v);
		}
	}

	/** A list value ("filters", "id_product", "search_key"): split on '+' and ' '. */
	static List<String> list(Map<String, String> q, String key) {
		List<String> out = new ArrayList<>();
		for (String s : q.getOrDefault(key, "").split("[+ ]+"))
			if (!s.trim().isEmpty())
				out.add(s.trim().toLowerCase(Locale.ROOT));
		return out;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] json(JsonElement e) {
		return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
	}

	/** {"status":"true"|"false","message":...}. */
	static JsonObject status(boolean ok, String message) {
		return obj("status", Boolean.toString(ok), "message", message);
	}

	/** A JSON object from key/value pairs; null values are left out. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement)
				o.add((String) kv[i], (JsonElement) v);
			else if (v instanceof Number)
				o.addProperty((String) kv[i], (Number) v);
			else if (v instanceof Boolean)
				o.addProperty((String) kv[i], (Boolean) v);
			else if (v != null)
				o.addProperty((String) kv[i], v.toString());
		}
		return o;
	}

	static JsonArray arr(List<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		for (JsonElement e : items)
			a.add(e);
		return a;
	}

	/** The objects of an array (live: changes go into the data). */
	static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : a)
			out.add(e.getAsJsonObject());
		return out;
	}

	static String str(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
	}

	static long num(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsLong();
	}
}
