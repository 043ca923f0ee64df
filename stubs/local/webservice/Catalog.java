/*
 * Stands in for the catalogue side of the app's remote web service (products, categories,
 * suppliers, offers, stores). Works on the data file catalog.json; likes, reviews and alerts
 * are kept in memory while the server runs.
 */
package local.webservice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static local.webservice.LocalWebService.arr;
import static local.webservice.LocalWebService.list;
import static local.webservice.LocalWebService.num;
import static local.webservice.LocalWebService.obj;
import static local.webservice.LocalWebService.objects;
import static local.webservice.LocalWebService.status;
import static local.webservice.LocalWebService.str;

/** Catalogue queries: listing, filters, search, details, compare, offers and stores. */
final class Catalog {

	static final int PAGE = 10;
	static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

	final JsonObject data;
	final String base;
	final List<JsonObject> categories, products, stores, offers, offerCategories;
	final Map<String, JsonObject> byLinkRewrite = new HashMap<>(), storeByLr = new HashMap<>(),
			offerCatByLr = new HashMap<>();
	final Map<Long, JsonObject> productById = new HashMap<>(), categoryById = new HashMap<>(),
			offerById = new HashMap<>();
	/** Likers (user token or device id) per "offer-<id>" / "store-<linkRewrite>". */
	final Map<String, Set<String>> likes = new HashMap<>();
	final List<JsonObject> alerts = new ArrayList<>();
	final List<JsonObject> onRoadRequests = new ArrayList<>();

	Catalog(JsonObject data, String base) {
		this.data = data;
		this.base = base;
		dates(data);
		categories = objects(data.getAsJsonArray("categories"));
		products = objects(data.getAsJsonArray("products"));
		stores = objects(data.getAsJsonArray("stores"));
		offers = objects(data.getAsJsonArray("offers"));
		offerCategories = objects(data.getAsJsonArray("offerCategories"));
		for (JsonObject c : categories) {
			categoryById.put(num(c, "id"), c);
			byLinkRewrite.put(str(c, "linkRewrite"), c);
		}
		for (JsonObject p : products)
			productById.put(num(p, "id"), p);
		for (JsonObject s : stores)
			storeByLr.put(str(s, "linkRewrite"), s);
		for (JsonObject o : offers)
			offerById.put(num(o, "id"), o);
		// Expired offers (validDays < 0) are left out of every list; GetOfferDetail still finds them.
		offers.removeIf(o -> num(o, "validDays") < 0);
		for (JsonObject c : offerCategories)
			offerCatByLr.put(str(c, "linkRewrite"), c);
	}

	// ---------------------------------------------------------------- helpers

	/** Dates in the data file are days before today ("daysAgo"); each becomes a "date". */
	static void dates(JsonElement e) {
		if (e.isJsonArray())
			for (JsonElement x : e.getAsJsonArray())
				dates(x);
		if (!e.isJsonObject())
			return;
		JsonObject o = e.getAsJsonObject();
		if (o.has("daysAgo"))
			o.addProperty("date", today("yyyy-MM-dd", -o.get("daysAgo").getAsInt()));
		for (Map.Entry<String, JsonElement> x : o.entrySet())
			dates(x.getValue());
	}

	String image(String name) {
		return base + "/images/" + name + ".png";
	}

	static String slug(String s) {
		return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
	}

	/** Indian digit grouping: 1234567 -> 12,34,567. */
	static String money(long v) {
		String s = Long.toString(Math.abs(v));
		if (s.length() > 3) {
			String head = s.substring(0, s.length() - 3);
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < head.length(); i++) {
				if (i > 0 && (head.length() - i) % 2 == 0)
					b.append(',');
				b.append(head.charAt(i));
			}
			s = b + "," + s.substring(s.length() - 3);
		}
		return v < 0 ? "-" + s : s;
	}

	static String today(String pattern, int plusDays) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, plusDays);
		return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
	}

	static long parseLong(String s, long dflt) {
		return (long) parseDouble(s, dflt);
	}

	static double parseDouble(String s, double dflt) {
		try {
			return s == null || s.trim().isEmpty() ? dflt : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	// ---------------------------------------------------------------- categories

	/** Link rewrites of the category and every category below it. */
	Set<String> subtree(JsonObject cat) {
		Set<String> out = new HashSet<>();
		out.add(str(cat, "linkRewrite"));
		for (JsonObject c : categories)
			if (num(c, "parentId") == num(cat, "id"))
				out.addAll(subtree(c));
		return out;
	}

	boolean isLeaf(JsonObject cat) {
		for (JsonObject c : categories)
			if (num(c, "parentId") == num(cat, "id"))
				return false;
		return true;
	}

	boolean flag(JsonObject o, String key) {
		return o != null && o.has(key) && o.get(key).getAsBoolean();
	}

	int productCount(JsonObject cat) {
		Set<String> lrs = subtree(cat);
		int n = 0;
		for (JsonObject p : products)
			if (lrs.contains(str(p, "category")) && listed(p))
				n++;
		return n;
	}

	JsonObject categoryJson(JsonObject c) {
		List<JsonElement> children = new ArrayList<>();
		for (JsonObject k : categories)
			if (num(k, "parentId") == num(c, "id"))
				children.add(categoryJson(k));
		return obj("id", num(c, "id"), "name", str(c, "name"), "linkRewrite", str(c, "linkRewrite"),
				"filterLinkRewrite", "", "imageUrl", image("category-" + str(c, "linkRewrite")),
				"bgColor", str(c, "bgColor"), "itemCount", productCount(c),
				"type", obj("name", str(c, "type")), "childCategories", children.isEmpty() ? null : arr(children));
	}

	// ---------------------------------------------------------------- products

	boolean upcoming(JsonObject p) {
		return p.has("launchInDays");
	}

	String expectedLaunch(JsonObject p) {
		return upcoming(p) ? today("dd MMM yyyy", (int) num(p, "launchInDays")) : null;
	}

	/** A row of a normal listing: launched and not a variant of a model. */
	boolean listed(JsonObject p) {
		return !upcoming(p) && !p.has("idModel");
	}

	List<JsonObject> suppliers(JsonObject p) {
		List<JsonObject> out = p.has("suppliers") ? objects(p.getAsJsonArray("suppliers")) : new ArrayList<JsonObject>();
		Collections.sort(out, Comparator.comparingLong(s -> num(s, "price")));
		return out;
	}

	long price(JsonObject p) {
		List<JsonObject> sups = suppliers(p);
		for (JsonObject s : sups)
			if (flag(s, "stock"))
				return num(s, "price");
		return sups.isEmpty() ? num(p, "exShowroom") : num(sups.get(0), "price");
	}

	String spec(JsonObject p, String key) {
		if ("Brand".equals(key))
			return str(p, "brand");
		for (Map.Entry<String, JsonElement> g : p.getAsJsonObject("specs").entrySet()) {
			JsonObject group = g.getValue().getAsJsonObject();
			if (group.has(key))
				return group.get(key).getAsString();
		}
		return null;
	}

	List<JsonObject> reviews(JsonObject p) {
		if (!p.has("reviews"))
			p.add("reviews", new JsonArray());
		return objects(p.getAsJsonArray("reviews"));
	}

	double avgRate(JsonObject p) {
		List<JsonObject> r = reviews(p);
		double sum = 0;
		for (JsonObject x : r)
			sum += x.get("rating").getAsDouble();
		return r.isEmpty() ? 0 : Math.round(sum * 10 / r.size()) / 10.0;
	}

	List<JsonObject> variantsOf(JsonObject model) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : products)
			if (p.has("idModel") && num(p, "idModel") == num(model, "id"))
				out.add(p);
		return out;
	}

	JsonObject productJson(JsonObject p) {
		long price = price(p), mrp = num(p, "mrp");
		int save = price > 0 && mrp > price ? (int) Math.round((mrp - price) * 100.0 / mrp) : 0;
		JsonObject cat = byLinkRewrite.get(str(p, "category"));
		List<JsonElement> features = new ArrayList<>();
		for (JsonElement f : p.getAsJsonArray("keyFeatures"))
			features.add(obj("name", "", "value", f.getAsString()));
		int suppliers = suppliers(p).size();
		// a model's price range runs up to its dearest variant
		long high = save > 0 ? mrp : price;
		for (JsonObject v : variantsOf(p))
			high = Math.max(high, price(v));
		String img = "product-" + num(p, "id");
		return obj("id", num(p, "id"), "name", str(p, "name"), "brand", str(p, "brand"),
				"category", str(p, "category"), "categoryName", str(cat, "name"),
				"price", price, "formattedPrice", money(price),
				"highestFormattedPrice", money(high), "saveUpTo", save,
				"imageUrl", image(img), "bigImage", image(img + "-big"), "keyFeatures", arr(features),
				"avgRate", avgRate(p), "totalRate", reviews(p).size(), "productScore", obj("score", num(p, "score")),
				"multiStore", suppliers > 1, "supplierCount", suppliers,
				"totalVariantCount", variantsOf(p).size(), "expectedLaunch", expectedLaunch(p));
	}

	List<JsonElement> productsJson(List<JsonObject> ps) {
		List<JsonElement> out = new ArrayList<>();
		for (JsonObject p : ps)
			out.add(productJson(p));
		return out;
	}

	JsonObject findProduct(Map<String, String> q) {
		String[] keys = { "link_rewrite", "id_model", "encrypted_id", "id_product" };
		for (String k : keys) {
			String v = q.get(k);
			if (v == null || v.isEmpty())
				continue;
			JsonObject p = productById.get(parseLong(v.replaceAll(".*\\D(?=\\d+$)", ""), -1));
			if (p != null)
				return p;
			for (JsonObject x : products)
				if (slug(str(x, "name")).equals(v))
					return x;
			return null;
		}
		return null;
	}

	Comparator<JsonObject> productOrder(String sort) {
		switch (sort) {
		case "expensive":
			return Comparator.comparingLong((JsonObject p) -> price(p)).reversed();
		case "cheap":
			return Comparator.comparingLong((JsonObject p) -> price(p));
		case "top-10":
			return Comparator.comparingLong((JsonObject p) -> num(p, "score")).reversed();
		case "latest":
			return Comparator.comparingLong((JsonObject p) -> num(p, "launchedDaysAgo"));
		case "upcoming":
			return Comparator.comparingLong((JsonObject p) -> num(p, "launchInDays"));
		case "a-z":
			return Comparator.comparing((JsonObject p) -> str(p, "name"));
		case "z-a":
			return Comparator.comparing((JsonObject p) -> str(p, "name")).reversed();
		default:
			return Comparator.comparingLong((JsonObject p) -> num(p, "popularity")).reversed();
		}
	}

	static boolean matchesSearch(String hay, List<String> words) {
		hay = hay.toLowerCase(Locale.ROOT);
		for (String w : words)
			if (!hay.contains(w.toLowerCase(Locale.ROOT)))
				return false;
		return true;
	}

	String haystack(JsonObject p) {
		JsonObject cat = byLinkRewrite.get(str(p, "category"));
		return str(p, "name") + " " + str(p, "brand") + " " + str(cat, "name") + " " + str(p, "category");
	}

	// ---------------------------------------------------------------- facets

	/** One filter group: tokens (as sent in "filters") with their labels, and the test per token. */
	static final class Facet<T> {
		final String name;
		final Map<String, String> labels = new LinkedHashMap<>();
		final BiPredicate<T, String> test;
		boolean shown = true;

		Facet(String name, BiPredicate<T, String> test) {
			this.name = name;
			this.test = test;
		}
	}

	/** The selected tokens sorted into their facets; a token no facet knows matches nothing. */
	static final class Selection<T> {
		final List<Facet<T>> facets;
		final Map<Facet<T>, Set<String>> chosen = new LinkedHashMap<>();
		final List<String> labels = new ArrayList<>();
		boolean unknown;

		Selection(List<Facet<T>> facets, List<String> tokens) {
			this.facets = facets;
			for (String t : tokens) {
				Facet<T> hit = null;
				for (Facet<T> f : facets)
					if (f.labels.containsKey(t)) {
						hit = f;
						break;
					}
				if (hit == null) {
					unknown = true;
					continue;
				}
				if (!chosen.containsKey(hit))
					chosen.put(hit, new HashSet<String>());
				if (chosen.get(hit).add(t))
					labels.add(hit.labels.get(t));
			}
		}

		boolean matches(T item, Facet<T> except) {
			if (unknown)
				return false;
			for (Map.Entry<Facet<T>, Set<String>> e : chosen.entrySet()) {
				if (e.getKey() == except)
					continue;
				boolean any = false;
				for (String t : e.getValue())
					any |= e.getKey().test.test(item, t);
				if (!any)
					return false;
			}
			return true;
		}

		List<T> filter(List<T> items) {
			List<T> out = new ArrayList<>();
			for (T i : items)
				if (matches(i, null))
					out.add(i);
			return out;
		}

		/** FeatureGroup list: per facet its tokens with the count the choice would give. */
		JsonArray groups(List<T> items, boolean keepEmpty) {
			List<JsonElement> groups = new ArrayList<>();
			for (Facet<T> f : facets) {
				List<JsonElement> features = new ArrayList<>();
				for (Map.Entry<String, String> l : f.labels.entrySet()) {
					int n = 0;
					for (T i : items)
						if (matches(i, f) && f.test.test(i, l.getKey()))
							n++;
					features.add(obj("name", l.getValue(), "value", l.getKey(), "itemCount", n));
				}
				if (f.shown && (keepEmpty || features.size() > 1))
					groups.add(obj("name", f.name, "features", arr(features)));
			}
			return arr(groups);
		}
	}

	/** Orders "4 GB" before "12 GB". */
	static int natural(String a, String b) {
		Matcher ma = NUMBER.matcher(a), mb = NUMBER.matcher(b);
		if (ma.lookingAt() && mb.lookingAt() && Double.parseDouble(ma.group()) != Double.parseDouble(mb.group()))
			return Double.compare(Double.parseDouble(ma.group()), Double.parseDouble(mb.group()));
		return a.compareToIgnoreCase(b);
	}

	List<Facet<JsonObject>> productFacets(JsonObject cat, List<JsonObject> scope) {
		List<Facet<JsonObject>> facets = new ArrayList<>();
		List<String> keys = new ArrayList<>();
		if (cat != null && cat.has("filterKeys"))
			for (JsonElement k : cat.getAsJsonArray("filterKeys"))
				keys.add(k.getAsString());
		if (keys.isEmpty())
			keys.add("Brand");
		for (final String key : keys) {
			Facet<JsonObject> f = new Facet<>(key, (p, t) -> slug(spec(p, key)).equals(t));
			List<String> values = new ArrayList<>();
			for (JsonObject p : scope)
				if (spec(p, key) != null && !values.contains(spec(p, key)))
					values.add(spec(p, key));
			Collections.sort(values, Catalog::natural);
			for (String v : values)
				f.labels.put(slug(v), v);
			facets.add(f);
		}
		Facet<JsonObject> cats = new Facet<>("Category", (p, t) -> subtree(byLinkRewrite.get(t)).contains(str(p, "category")));
		for (JsonObject c : categories)
			for (JsonObject p : scope)
				if (subtree(c).contains(str(p, "category"))) {
					cats.labels.put(str(c, "linkRewrite"), str(c, "name"));
					break;
				}
		cats.shown = cat == null;
		facets.add(cats);
		return facets;
	}

	// ---------------------------------------------------------------- product listing

	/** The products one listing request covers, before paging. */
	final class Listing {
		JsonObject cat;
		List<JsonObject> scope = new ArrayList<>();
		Selection<JsonObject> selection;
		List<JsonObject> items;
		long min, max;

		Listing(Map<String, String> q, boolean priced) {
			cat = categoryById.get(parseLong(q.get("id_category"), -1));
			List<String> tokens = list(q, "filters");
			String lr = q.get("link_rewrite");
			if (cat == null && lr != null && !lr.isEmpty()) {
				cat = byLinkRewrite.get(lr);
				if (cat == null)
					tokens.add(0, lr);
			}
			boolean upcoming = "upcoming".equals(q.get("sort_by"));
			Set<String> lrs = cat == null ? null : subtree(cat);
			List<String> words = list(q, "search_key");
			for (JsonObject p : products)
				if ((lrs == null || lrs.contains(str(p, "category"))) && !p.has("idModel") && upcoming(p) == upcoming
						&& matchesSearch(haystack(p), words))
					scope.add(p);
			selection = new Selection<>(productFacets(cat, scope), tokens);
			min = parseLong(q.get("min_price"), -1);
			max = parseLong(q.get("max_price"), -1);
			items = new ArrayList<>();
			for (JsonObject p : selection.filter(scope))
				if (!priced || (min < 0 || price(p) >= min) && (max < 0 || price(p) <= max))
					items.add(p);
			Collections.sort(items, productOrder(q.getOrDefault("sort_by", "")));
			if ("top-10".equals(q.get("sort_by")) && items.size() > 10)
				items = new ArrayList<>(items.subList(0, 10));
		}

		JsonArray selectedFilters() {
			List<JsonElement> out = new ArrayList<>();
			for (String l : selection.labels)
				out.add(new JsonPrimitive(l));
			if (min >= 0 || max >= 0)
				out.add(new JsonPrimitive(min >= 0 && max >= 0 ? "Rs " + money(min) + " - Rs " + money(max)
						: min >= 0 ? "Above Rs " + money(min) : "Under Rs " + money(max)));
			return arr(out);
		}
	}

	static <T> List<T> page(List<T> items, Map<String, String> q) {
		int from = (int) Math.max(0, Math.min(items.size(), parseLong(q.get("offset"), 0)));
		return items.subList(from, Math.min(items.size(), from + PAGE));
	}

	JsonObject productList(Map<String, String> q) {
		String model = q.get("id_model");
		if (model != null && !model.isEmpty()) {
			JsonObject m = productById.get(parseLong(model, -1));
			List<JsonObject> vs = m == null ? new ArrayList<JsonObject>() : variantsOf(m);
			return obj("products", arr(productsJson(vs)), "totalCount", vs.size(), "model", false,
					"multiStoreCategory", false, "autoMobiles", m != null && flag(byLinkRewrite.get(str(m, "category")), "autoMobiles"),
					"selectedFilters", new JsonArray());
		}
		Listing l = new Listing(q, true);
		return obj("products", arr(productsJson(page(l.items, q))), "totalCount", l.items.size(),
				"model", flag(l.cat, "model"), "multiStoreCategory", flag(l.cat, "multiStore"),
				"autoMobiles", flag(l.cat, "autoMobiles"), "selectedFilters", l.selectedFilters());
	}

	JsonObject productFilters(Map<String, String> q) {
		Listing l = new Listing(q, false);
		// the slider spans the whole listing, whatever is chosen, so Reset widens it again
		long lo = Long.MAX_VALUE, hi = 0;
		for (JsonObject p : l.scope) {
			lo = Math.min(lo, price(p));
			hi = Math.max(hi, price(p));
		}
		if (l.scope.isEmpty())
			lo = 0;
		long step = 100;
		while ((hi - lo) / step > 20)
			step = Long.toString(step).charAt(0) == '2' ? step * 5 / 2 : step * 2;
		long min = lo / step * step, cutOff = hi / step * step + step;
		return obj("groups", l.selection.groups(l.scope, false), "minPrice", min, "maxPrice", hi,
				"cutOff", cutOff, "step", step,
				"selectedMinPrice", l.min >= 0 ? l.min : min, "selectedMaxPrice", l.max >= 0 ? l.max : hi);
	}

	JsonObject search(Map<String, String> q) {
		List<String> words = list(q, "search_key");
		List<JsonObject> hits = new ArrayList<>();
		if (!words.isEmpty())
			for (JsonObject p : products)
				if (listed(p) && matchesSearch(haystack(p), words))
					hits.add(p);
		Collections.sort(hits, productOrder(q.getOrDefault("sort_by", "")));
		Map<String, List<JsonObject>> byCat = new LinkedHashMap<>();
		for (JsonObject p : hits) {
			if (!byCat.containsKey(str(p, "category")))
				byCat.put(str(p, "category"), new ArrayList<JsonObject>());
			byCat.get(str(p, "category")).add(p);
		}
		List<Map.Entry<String, List<JsonObject>>> groups = new ArrayList<>(byCat.entrySet());
		Collections.sort(groups, (a, b) -> b.getValue().size() - a.getValue().size());
		List<JsonElement> cats = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> g : groups) {
			JsonObject c = categoryJson(byLinkRewrite.get(g.getKey()));
			c.addProperty("itemCount", g.getValue().size());
			c.add("topProducts", arr(productsJson(g.getValue().subList(0, Math.min(4, g.getValue().size())))));
			cats.add(c);
		}
		return obj("totalCnt", hits.size(), "categories", arr(cats));
	}

	// ---------------------------------------------------------------- product details

	JsonObject supplierJson(JsonObject p, JsonObject s) {
		JsonObject store = storeByLr.get(str(s, "store"));
		String go = base + "/go/" + str(s, "store") + "?id_product=" + num(p, "id");
		return obj("id", num(store, "id"), "name", str(store, "name"), "logoUrl", image("store-" + str(s, "store")),
				"linkRewrite", str(s, "store"), "price", num(s, "price"), "formattedPrice", money(num(s, "price")),
				"cod", flag(s, "cod"), "emi", flag(s, "emi"), "stock", flag(s, "stock"),
				"shippingCharge", flag(s, "freeShipping"), "cashbackDesc", str(store, "cashbackDesc"),
				"directURL", go + "&id_cart=__PD_ID_CART__", "url", go);
	}

	JsonObject lowestSupplier(JsonObject p) {
		for (JsonObject s : suppliers(p))
			if (flag(s, "stock"))
				return supplierJson(p, s);
		return null;
	}

	JsonArray specGroups(JsonObject p) {
		List<JsonElement> groups = new ArrayList<>();
		for (Map.Entry<String, JsonElement> g : p.getAsJsonObject("specs").entrySet()) {
			List<JsonElement> fs = new ArrayList<>();
			for (Map.Entry<String, JsonElement> f : g.getValue().getAsJsonObject().entrySet())
				fs.add(obj("name", f.getKey(), "value", f.getValue().getAsString()));
			groups.add(obj("name", g.getKey(), "features", arr(fs)));
		}
		return arr(groups);
	}

	JsonObject userReview(JsonObject p) {
		List<JsonObject> rs = reviews(p);
		if (rs.isEmpty())
			return null;
		int[] counts = new int[6];
		List<JsonElement> details = new ArrayList<>();
		for (int i = rs.size() - 1; i >= 0; i--) {
			JsonObject r = rs.get(i);
			counts[(int) Math.max(1, Math.min(5, Math.round(r.get("rating").getAsDouble())))]++;
			details.add(obj("user", str(r, "user"), "date", str(r, "date"), "description", str(r, "description"),
					"rating", r.get("rating").getAsDouble()));
		}
		return obj("averageRating", avgRate(p), "reviewCount", rs.size(),
				"ratingWiseCount", obj("first", counts[1], "second", counts[2], "third", counts[3], "fourth", counts[4], "fifth", counts[5]),
				"reviewDetail", arr(details));
	}

	JsonArray variantDetail(JsonObject p) {
		if (!p.has("variantGroup"))
			return null;
		List<JsonObject> siblings = new ArrayList<>();
		for (JsonObject x : products)
			if (x != p && str(p, "variantGroup").equals(str(x, "variantGroup")))
				siblings.add(x);
		List<JsonElement> out = new ArrayList<>();
		for (Map.Entry<String, JsonElement> f : p.getAsJsonObject("variant").entrySet()) {
			boolean colour = "Color".equals(f.getKey());
			List<JsonElement> others = new ArrayList<>();
			for (JsonObject s : siblings)
				others.add(obj("idProduct", Long.toString(num(s, "id")), "featureValue", s.getAsJsonObject("variant").get(f.getKey()).getAsString(),
						"colorCode", colour ? str(s, "colorCode") : ""));
			out.add(obj("selectedFeature", f.getKey(), "selectedFeatureValue", f.getValue().getAsString(),
					"colorCode", colour ? str(p, "colorCode") : "", "otherVariants", arr(others)));
		}
		return arr(out);
	}

	JsonObject details(Map<String, String> q) {
		JsonObject p = findProduct(q);
		if (p == null)
			return status(false, "Product not found");
		List<JsonElement> sups = new ArrayList<>(), images = new ArrayList<>(), history = new ArrayList<>(), cities = new ArrayList<>();
		for (JsonObject s : suppliers(p))
			sups.add(supplierJson(p, s));
		for (int i = 1; i <= 3; i++)
			images.add(obj("imageUrl", image("product-" + num(p, "id") + "-" + i + "-big")));
		if (p.has("priceHistory"))
			for (JsonObject h : objects(p.getAsJsonArray("priceHistory")))
				history.add(obj("dateUpdate", str(h, "date"), "price", Long.toString(num(h, "price"))));
		if (p.has("cityPrices"))
			for (JsonObject c : objects(p.getAsJsonArray("cityPrices")))
				cities.add(obj("cityName", str(c, "city"), "formattedPrice", money(num(c, "price"))));
		List<JsonObject> variants = variantsOf(p);
		JsonObject expert = null;
		if (p.has("expert")) {
			List<JsonElement> reviews = new ArrayList<>();
			for (JsonObject r : objects(p.getAsJsonObject("expert").getAsJsonArray("reviews")))
				reviews.add(obj("reviewerName", str(r, "reviewer"), "reviewDate", str(r, "date"), "reviewTitle", str(r, "title"),
						"reviewDescription", str(r, "description"), "rating", str(r, "rating")));
			expert = obj("expertReviewDescription", p.getAsJsonObject("expert").get("summary"), "expertReviews", arr(reviews));
		}
		return obj("product", productJson(p), "images", arr(images), "suppliers", arr(sups),
				"lowestSupplier", lowestSupplier(p), "features", specGroups(p), "expertReview", expert,
				"userReview", userReview(p), "priceHistory", history.isEmpty() ? null : arr(history),
				"variantDetail", variantDetail(p),
				"variants", variants.isEmpty() ? null : obj("products", arr(productsJson(variants)), "totalCount", variants.size()),
				"cityWisePrices", cities.isEmpty() ? null : arr(cities),
				"autoMobiles", flag(byLinkRewrite.get(str(p, "category")), "autoMobiles"),
				"expectedLaunch", expectedLaunch(p));
	}

	JsonObject related(Map<String, String> q) {
		final JsonObject p = productById.get(parseLong(q.get("id_product"), -1));
		List<JsonObject> out = new ArrayList<>();
		if (p != null) {
			for (JsonObject x : products)
				if (x != p && listed(x) && str(x, "category").equals(str(p, "category")))
					out.add(x);
			Collections.sort(out, Comparator.comparingLong(x -> Math.abs(price(x) - price(p))));
			out = out.subList(0, Math.min(6, out.size()));
		}
		return obj("products", arr(productsJson(out)), "totalCount", out.size());
	}

	JsonObject compare(Map<String, String> q) {
		List<String> ids = list(q, q.containsKey("id_product") ? "id_product" : "encrypted_id");
		JsonObject a = ids.size() > 0 ? findProduct(Collections.singletonMap("id_product", ids.get(0))) : null;
		JsonObject b = ids.size() > 1 ? findProduct(Collections.singletonMap("id_product", ids.get(1))) : null;
		List<JsonElement> featureGroups = new ArrayList<>(), supplierGroups = new ArrayList<>();
		if (a != null && b != null) {
			Map<String, Set<String>> names = new LinkedHashMap<>();
			for (JsonObject p : new JsonObject[] { a, b })
				for (Map.Entry<String, JsonElement> g : p.getAsJsonObject("specs").entrySet()) {
					if (!names.containsKey(g.getKey()))
						names.put(g.getKey(), new java.util.LinkedHashSet<String>());
					names.get(g.getKey()).addAll(g.getValue().getAsJsonObject().keySet());
				}
			for (Map.Entry<String, Set<String>> g : names.entrySet()) {
				List<JsonElement> fs = new ArrayList<>();
				for (String f : g.getValue())
					fs.add(obj("name", f, "value", specIn(a, g.getKey(), f), "value2", specIn(b, g.getKey(), f)));
				featureGroups.add(obj("name", g.getKey(), "comparedfeatures", arr(fs)));
			}
			Map<String, JsonObject[]> byStore = new LinkedHashMap<>();
			for (int side = 0; side < 2; side++) {
				JsonObject p = side == 0 ? a : b;
				for (JsonObject s : suppliers(p)) {
					if (!byStore.containsKey(str(s, "store")))
						byStore.put(str(s, "store"), new JsonObject[2]);
					byStore.get(str(s, "store"))[side] = supplierJson(p, s);
				}
			}
			for (Map.Entry<String, JsonObject[]> e : byStore.entrySet())
				supplierGroups.add(obj("storeImg", image("store-" + e.getKey()), "sup1", e.getValue()[0], "sup2", e.getValue()[1]));
		}
		return obj("product1", a == null ? null : productJson(a), "product2", b == null ? null : productJson(b),
				"lowestSupplier1", a == null ? null : lowestSupplier(a), "lowestSupplier2", b == null ? null : lowestSupplier(b),
				"comparedFeatureGroups", arr(featureGroups), "comparedSupplierGroups", arr(supplierGroups));
	}

	static String specIn(JsonObject p, String group, String f) {
		JsonObject g = p.getAsJsonObject("specs").getAsJsonObject(group);
		return g != null && g.has(f) ? g.get(f).getAsString() : "-";
	}

	JsonObject dropDown(Map<String, String> q) {
		JsonObject cat = byLinkRewrite.get(q.getOrDefault("link_rewrite", ""));
		Set<String> lrs = cat == null ? new HashSet<String>() : subtree(cat);
		String brand = q.getOrDefault("id_brand", "");
		List<String> brands = new ArrayList<>();
		List<JsonElement> models = new ArrayList<>();
		for (JsonObject p : products)
			if (lrs.contains(str(p, "category")) && listed(p)) {
				if (!brands.contains(str(p, "brand")))
					brands.add(str(p, "brand"));
				if (slug(str(p, "brand")).equals(brand))
					models.add(obj("strId", Long.toString(num(p, "id")), "name", str(p, "name"), "imageUrl", image("product-" + num(p, "id"))));
			}
		Collections.sort(brands);
		List<JsonElement> bs = new ArrayList<>();
		for (String b : brands)
			bs.add(obj("strId", slug(b), "name", b, "imageUrl", image("brand-" + slug(b))));
		return obj("brands", arr(bs), "products", arr(models));
	}

	JsonArray exclusive(Map<String, String> q) {
		long minDiscount = parseLong(q.get("min_discount"), 0);
		List<JsonElement> out = new ArrayList<>();
		for (JsonObject c : categories) {
			if (!isLeaf(c))
				continue;
			List<JsonObject> ps = new ArrayList<>();
			for (JsonObject p : products)
				if (listed(p) && str(p, "category").equals(str(c, "linkRewrite")) && productJson(p).get("saveUpTo").getAsInt() >= minDiscount
						&& lowestSupplier(p) != null)
					ps.add(p);
			Collections.sort(ps, Comparator.comparingInt((JsonObject p) -> productJson(p).get("saveUpTo").getAsInt()).reversed());
			List<JsonElement> items = new ArrayList<>();
			for (JsonObject p : ps)
				items.add(obj("product", productJson(p), "storeImage", lowestSupplier(p).get("logoUrl").getAsString()));
			if (!items.isEmpty())
				out.add(obj("category", categoryJson(c), "products", arr(items)));
		}
		return arr(out);
	}

	/** Home "categories" tab (HomePageCatTabWrapper). */
	JsonObject categoryTab(String who) {
		List<JsonElement> cats = new ArrayList<>(), popular = new ArrayList<>(), upcoming = new ArrayList<>(), trending = new ArrayList<>();
		for (JsonObject c : categories) {
			if (!isLeaf(c))
				continue;
			if (cats.size() < 8)
				cats.add(categoryJson(c));
			List<JsonObject> launched = new ArrayList<>(), soon = new ArrayList<>();
			for (JsonObject p : products)
				if (str(p, "category").equals(str(c, "linkRewrite")) && !p.has("idModel"))
					(upcoming(p) ? soon : launched).add(p);
			Collections.sort(launched, productOrder("popular"));
			Collections.sort(soon, productOrder("upcoming"));
			if (launched.size() >= 4)
				popular.add(obj("idCategory", num(c, "id"), "categoryName", str(c, "name"), "categoryLinkRewrite", str(c, "linkRewrite"),
						"products", arr(productsJson(launched.subList(0, 4)))));
			if (!soon.isEmpty())
				upcoming.add(obj("idCategory", num(c, "id"), "categoryName", str(c, "name"), "categoryLinkRewrite", str(c, "linkRewrite"),
						"products", arr(productsJson(soon))));
		}
		for (JsonObject t : objects(data.getAsJsonArray("trending"))) {
			List<JsonElement> items = new ArrayList<>();
			for (JsonElement id : t.getAsJsonArray("products")) {
				JsonObject p = productById.get(id.getAsLong());
				items.add(obj("idProduct", Long.toString(num(p, "id")), "displayName", str(p, "name"),
						"imageLink", image("product-" + num(p, "id"))));
			}
			trending.add(obj("name", str(t, "name"), "trendingProducts", arr(items)));
		}
		JsonObject mobiles = categoryById.get(1L);
		List<JsonObject> latest = new ArrayList<>();
		for (JsonObject p : products)
			if (listed(p) && subtree(mobiles).contains(str(p, "category")))
				latest.add(p);
		Collections.sort(latest, productOrder("latest"));
		return obj("offerBanners", bannerOffers(who), "categories", arr(cats), "popularProduct", arr(popular),
				"trendingProduct", arr(trending), "upcomingProduct", arr(upcoming),
				"latestProduct", arr(productsJson(latest.subList(0, Math.min(5, latest.size())))));
	}

	// ---------------------------------------------------------------- offers and stores

	int likeCount(String key, JsonObject o) {
		Set<String> l = likes.get(key);
		return (int) num(o, "likes") + (l == null ? 0 : l.size());
	}

	boolean liked(String key, String who) {
		Set<String> l = likes.get(key);
		return who != null && l != null && l.contains(who);
	}

	/** Adds a like; answers the new count. */
	JsonObject like(String key, JsonObject o, String who) {
		if (o == null)
			return status(false, "Not found");
		if (who != null && !who.isEmpty()) {
			if (!likes.containsKey(key))
				likes.put(key, new HashSet<String>());
			likes.get(key).add(who);
		}
		JsonObject r = status(true, "Liked");
		r.addProperty("likeCount", likeCount(key, o));
		r.addProperty("liked", liked(key, who));
		return r;
	}

	boolean isType(JsonObject o, String type) {
		switch (type) {
		case "cashback":
			return str(storeByLr.get(str(o, "store")), "cashbackDesc") != null;
		case "coupons":
			return "coupon".equals(str(o, "type"));
		default:
			return "deal".equals(str(o, "type"));
		}
	}

	static String validity(JsonObject o) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, (int) num(o, "validDays"));
		return new SimpleDateFormat("yyyy-M-dd", Locale.US).format(c.getTime()) + " 11:59:59";
	}

	JsonObject offerJson(JsonObject o, String who) {
		JsonObject store = storeByLr.get(str(o, "store"));
		List<JsonElement> cats = new ArrayList<>();
		for (JsonElement c : o.getAsJsonArray("categories"))
			cats.add(new JsonPrimitive(str(offerCatByLr.get(c.getAsString()), "name")));
		String key = "offer-" + num(o, "id"), go = base + "/go/" + str(o, "store") + "?id_offer=" + num(o, "id");
		return obj("id", num(o, "id"), "title", str(o, "title"), "desc", str(o, "desc"), "type", str(o, "type"),
				"couponCode", str(o, "couponCode"), "cashbackDesc", str(store, "cashbackDesc"), "categories", arr(cats),
				"likeCount", likeCount(key, o), "liked", liked(key, who), "storeName", str(store, "name"),
				"storeLinkRewrite", str(o, "store"), "imageUrl", image("offer-" + num(o, "id")),
				"largeImageUrl", image("offer-" + num(o, "id") + "-big"), "landingUrl", go,
				"directURL", go + "&id_cart=__PD_ID_CART__", "validity", validity(o),
				"verified", flag(o, "verified") ? "Verified" : "", "itemCount", 1);
	}

	List<JsonObject> offersOf(JsonObject store) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : offers)
			if (str(o, "store").equals(str(store, "linkRewrite")))
				out.add(o);
		return out;
	}

	/** A store shaped as an Offer (store header, all-stores rows). */
	JsonObject storeAsOffer(JsonObject s, String who) {
		String key = "store-" + str(s, "linkRewrite"), go = base + "/go/" + str(s, "linkRewrite");
		return obj("id", num(s, "id"), "title", str(s, "name"), "type", "store", "storeName", str(s, "name"),
				"storeLinkRewrite", str(s, "linkRewrite"), "imageUrl", image("store-" + str(s, "linkRewrite")),
				"largeImageUrl", image("store-" + str(s, "linkRewrite") + "-big"), "cashbackDesc", str(s, "cashbackDesc"),
				"likeCount", likeCount(key, s), "liked", liked(key, who), "landingUrl", go,
				"directURL", go + "?id_cart=__PD_ID_CART__", "itemCount", offersOf(s).size());
	}

	/** A store for the home panels, counting its offers of one kind (null: all). */
	JsonObject storeJson(JsonObject s, String type) {
		int n = 0;
		for (JsonObject o : offersOf(s))
			if (type == null || isType(o, type))
				n++;
		return obj("name", str(s, "name"), "storeName", str(s, "name"),
				"storeLinkRewrite", str(s, "linkRewrite"), "logoUrl", image("store-" + str(s, "linkRewrite")),
				"offerCount", n, "cashbackDesc", str(s, "cashbackDesc"));
	}

	List<Facet<JsonObject>> offerFacets() {
		Facet<JsonObject> cats = new Facet<>("Categories", (o, t) -> {
			JsonObject c = offerCatByLr.get(t);
			for (JsonElement x : o.getAsJsonArray("categories"))
				if (x.getAsString().equals(t) || num(offerCatByLr.get(x.getAsString()), "parentId") == num(c, "id"))
					return true;
			return false;
		});
		for (JsonObject c : offerCategories)
			if (num(c, "parentId") != 0)
				cats.labels.put(str(c, "linkRewrite"), str(c, "name"));
		for (JsonObject c : offerCategories)
			if (num(c, "parentId") == 0)
				cats.labels.put(str(c, "linkRewrite"), str(c, "name"));
		Facet<JsonObject> st = new Facet<>("Stores", (o, t) -> str(o, "store").equals(t));
		for (JsonObject s : stores)
			st.labels.put(str(s, "linkRewrite"), str(s, "name"));
		Facet<JsonObject> types = new Facet<>("Offer Type", this::isType);
		types.labels.put("cashback", "Cashback");
		types.labels.put("coupons", "Coupons");
		types.labels.put("deals", "Deals");
		List<Facet<JsonObject>> out = new ArrayList<>();
		out.add(cats);
		out.add(st);
		out.add(types);
		return out;
	}

	List<JsonObject> discounted(Map<String, String> q) {
		long min = parseLong(q.get("min_discount"), 0);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : offers)
			if (num(o, "discount") >= min)
				out.add(o);
		return out;
	}

	JsonObject offerList(Map<String, String> q, String who) {
		Selection<JsonObject> sel = new Selection<>(offerFacets(), list(q, "filters"));
		List<JsonObject> items = sel.filter(discounted(q));
		String sort = q.getOrDefault("sort_by", "");
		Comparator<JsonObject> order = "latest".equals(sort) ? Comparator.comparingLong(o -> num(o, "added"))
				: "expiry".equals(sort) ? Comparator.comparingLong(o -> num(o, "validDays"))
				: Comparator.comparingInt((JsonObject o) -> likeCount("offer-" + num(o, "id"), o)).reversed();
		Collections.sort(items, order);
		List<JsonElement> rows = new ArrayList<>(), labels = new ArrayList<>();
		for (JsonObject o : page(items, q))
			rows.add(offerJson(o, who));
		for (String l : sel.labels)
			labels.add(new JsonPrimitive(l));
		Set<String> chosenStores = null;
		for (Map.Entry<Facet<JsonObject>, Set<String>> e : sel.chosen.entrySet())
			if ("Stores".equals(e.getKey().name))
				chosenStores = e.getValue();
		boolean single = chosenStores != null && chosenStores.size() == 1;
		return obj("offers", arr(rows), "totalCount", items.size(), "singleStore", single,
				"storeDetail", single ? storeAsOffer(storeByLr.get(chosenStores.iterator().next()), who) : null,
				"selectedFilters", arr(labels));
	}

	JsonObject offerFilters(Map<String, String> q) {
		Selection<JsonObject> sel = new Selection<>(offerFacets(), list(q, "filters"));
		return obj("groups", sel.groups(discounted(q), true), "minPrice", 0, "maxPrice", 0, "cutOff", 0, "step", 0,
				"selectedMinPrice", 0, "selectedMaxPrice", 0);
	}

	List<Facet<JsonObject>> storeFacets() {
		Facet<JsonObject> types = new Facet<>("Offer Type", (s, t) -> {
			if ("cashback".equals(t))
				return str(s, "cashbackDesc") != null;
			for (JsonObject o : offersOf(s))
				if (isType(o, t))
					return true;
			return false;
		});
		types.labels.put("cashback", "Cashback");
		types.labels.put("coupons", "Coupons");
		types.labels.put("deals", "Deals");
		Facet<JsonObject> letters = new Facet<>("Alphabet", (s, t) -> {
			char c = Character.toLowerCase(str(s, "name").charAt(0));
			return "0-9".equals(t) ? Character.isDigit(c) : t.length() == 1 && t.charAt(0) == c;
		});
		letters.labels.put("0-9", "0-9");
		for (char c = 'a'; c <= 'z'; c++)
			letters.labels.put(String.valueOf(c), String.valueOf(Character.toUpperCase(c)));
		List<Facet<JsonObject>> out = new ArrayList<>();
		out.add(types);
		out.add(letters);
		return out;
	}

	JsonObject storeList(Map<String, String> q, String who) {
		Selection<JsonObject> sel = new Selection<>(storeFacets(), list(q, "filters"));
		List<JsonObject> items = sel.filter(stores);
		String sort = q.getOrDefault("sort_by", "");
		Collections.sort(items, "a-z".equals(sort) ? Comparator.comparing((JsonObject s) -> str(s, "name").toLowerCase(Locale.ROOT))
				: "z-a".equals(sort) ? Comparator.comparing((JsonObject s) -> str(s, "name").toLowerCase(Locale.ROOT)).reversed()
				: Comparator.comparingInt((JsonObject s) -> likeCount("store-" + str(s, "linkRewrite"), s)).reversed());
		List<JsonElement> rows = new ArrayList<>(), labels = new ArrayList<>();
		for (JsonObject s : items)
			rows.add(storeAsOffer(s, who));
		for (String l : sel.labels)
			labels.add(new JsonPrimitive(l));
		return obj("offers", arr(rows), "totalCount", items.size(), "singleStore", false, "selectedFilters", arr(labels));
	}

	JsonObject storeFilters(Map<String, String> q) {
		Selection<JsonObject> sel = new Selection<>(storeFacets(), list(q, "filters"));
		return obj("groups", sel.groups(stores, true), "minPrice", 0, "maxPrice", 0, "cutOff", 0, "step", 0,
				"selectedMinPrice", 0, "selectedMaxPrice", 0);
	}

	JsonArray bannerOffers(String who) {
		List<JsonElement> out = new ArrayList<>();
		for (JsonObject o : offers)
			if (flag(o, "banner"))
				out.add(offerJson(o, who));
		return arr(out);
	}

	JsonObject offerCategoryJson(JsonObject c) {
		int n = 0;
		Facet<JsonObject> cats = offerFacets().get(0);
		for (JsonObject o : offers)
			if (cats.test.test(o, str(c, "linkRewrite")))
				n++;
		List<JsonElement> children = new ArrayList<>();
		for (JsonObject k : offerCategories)
			if (num(k, "parentId") == num(c, "id"))
				children.add(offerCategoryJson(k));
		return obj("id", num(c, "id"), "name", str(c, "name"), "linkRewrite", str(c, "linkRewrite"), "filterLinkRewrite", "",
				"imageUrl", image("category-" + str(c, "linkRewrite")), "bgColor", c.has("bgColor") ? str(c, "bgColor") : "#78909C",
				"itemCount", n, "childCategories", children.isEmpty() ? null : arr(children));
	}

	JsonArray offerCategoryTree() {
		List<JsonElement> out = new ArrayList<>();
		for (JsonObject c : offerCategories)
			if (num(c, "parentId") == 0)
				out.add(offerCategoryJson(c));
		return arr(out);
	}

	JsonObject offersHome(String who) {
		List<JsonElement> cashback = new ArrayList<>(), coupons = new ArrayList<>(), deals = new ArrayList<>(), cats = new ArrayList<>();
		for (JsonObject s : stores) {
			if (str(s, "cashbackDesc") != null)
				cashback.add(storeJson(s, null));
			if (storeJson(s, "coupons").get("offerCount").getAsInt() > 0)
				coupons.add(storeJson(s, "coupons"));
			if (storeJson(s, "deals").get("offerCount").getAsInt() > 0)
				deals.add(storeJson(s, "deals"));
		}
		for (JsonObject c : offerCategories)
			if (num(c, "parentId") != 0)
				cats.add(offerCategoryJson(c));
		return obj("bannerOffers", bannerOffers(who), "cashbackStores", arr(cashback), "couponStores", arr(coupons),
				"dealStores", arr(deals), "categories", arr(cats));
	}

	JsonObject offerTab() {
		List<JsonElement> cashback = new ArrayList<>();
		for (JsonObject s : stores)
			if (str(s, "cashbackDesc") != null)
				cashback.add(storeJson(s, null));
		return obj("offerCategories", offerCategoryTree(), "cashbackStores", arr(cashback));
	}

	JsonArray hotOffers(String who) {
		List<JsonElement> out = new ArrayList<>();
		Facet<JsonObject> cats = offerFacets().get(0);
		for (JsonObject c : offerCategories) {
			if (num(c, "parentId") != 0)
				continue;
			List<JsonObject> hot = new ArrayList<>();
			for (JsonObject o : offers)
				if (cats.test.test(o, str(c, "linkRewrite")))
					hot.add(o);
			Collections.sort(hot, Comparator.comparingInt((JsonObject o) -> likeCount("offer-" + num(o, "id"), o)).reversed());
			List<JsonElement> rows = new ArrayList<>();
			for (JsonObject o : hot.subList(0, Math.min(4, hot.size())))
				rows.add(offerJson(o, who));
			if (!rows.isEmpty())
				out.add(obj("category", obj("id", num(c, "id"), "name", str(c, "name"), "linkRewrite", str(c, "linkRewrite")),
						"offers", arr(rows)));
		}
		return arr(out);
	}

	JsonObject offerDetail(Map<String, String> q, String who) {
		JsonObject o = offerById.get(parseLong(q.get("id_offer"), -1));
		return o == null ? status(false, "Offer not found") : offerJson(o, who);
	}

	/** A store's rate card rows; a store without rates (or an unknown one) gets a status reply. */
	JsonElement rateCard(Map<String, String> q) {
		JsonObject s = storeByLr.get(q.getOrDefault("store_link_rewrite", ""));
		return s == null || s.getAsJsonArray("rateCard").size() == 0 ? status(false, "No cashback rates for this store")
				: s.getAsJsonArray("rateCard");
	}

	// ---------------------------------------------------------------- reviews and alerts

	JsonObject msg(boolean ok, String text) {
		JsonObject r = status(ok, text);
		r.addProperty("msg", text);
		return r;
	}

	JsonObject saveReview(Map<String, String> q) {
		JsonObject p = productById.get(parseLong(q.get("id_product"), -1));
		String text = q.getOrDefault("description", "").trim(), email = q.getOrDefault("email", "").trim();
		double rating = parseDouble(q.get("rating"), 0);
		if (p == null)
			return msg(false, "Product not found");
		if (email.isEmpty())
			return msg(false, "Please enter your email");
		if (rating < 0.5 || rating > 5)
			return msg(false, "Please rate the product from 1 to 5 stars");
		if (q.getOrDefault("title", "").trim().isEmpty())
			return msg(false, "Please enter a title for your review");
		if (text.length() < 20)
			return msg(false, "Your review must be at least 20 characters long");
		String name = q.getOrDefault("name", "").trim();
		p.getAsJsonArray("reviews").add(obj("user", name.isEmpty() ? email.replaceAll("@.*", "") : name,
				"date", today("yyyy-MM-dd", 0), "rating", rating, "title", q.get("title").trim(), "description", text,
				"email", email, "recommendation", q.get("recommendation")));
		return msg(true, "Thank you! Your review of " + str(p, "name") + " has been published.");
	}

	JsonObject alert(Map<String, String> q) {
		JsonObject p = productById.get(parseLong(q.get("id_product"), -1));
		String email = q.getOrDefault("email", "").trim(), type = q.getOrDefault("type", "price");
		if (p == null)
			return msg(false, "Product not found");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return msg(false, "Please enter a valid email address");
		long want = parseLong(q.get("price"), -1);
		if ("price".equals(type)) {
			long now = price(p);
			if (want <= 0)
				return msg(false, "Please enter a valid price");
			if (now > 0 && want >= now)
				return msg(false, "Your alert price must be below the current lowest price of Rs " + money(now));
		} else if (!upcoming(p))
			return msg(false, str(p, "name") + " has already launched");
		for (JsonObject a : alerts)
			if (email.equalsIgnoreCase(str(a, "email")) && num(a, "id_product") == num(p, "id") && type.equals(str(a, "type"))) {
				a.addProperty("price", want);
				return msg(true, "Your alert for " + str(p, "name") + " has been updated to Rs " + money(want));
			}
		alerts.add(obj("email", email, "id_product", num(p, "id"), "type", type, "price", want));
		return msg(true, "price".equals(type) ? "We will email you at " + email + " when " + str(p, "name") + " drops below Rs " + money(want)
				: "We will email you at " + email + " when " + str(p, "name") + " launches");
	}

	/** An on-road price request (the app's on-road price form): answers the price in that city. */
	JsonObject onRoadPrice(Map<String, String> q) {
		JsonObject p = productById.get(parseLong(q.get("id_product"), -1));
		String city = q.getOrDefault("city", "").trim(), email = q.getOrDefault("email", "").trim();
		if (p == null)
			return msg(false, "Product not found");
		if (q.getOrDefault("name", "").trim().isEmpty())
			return msg(false, "Please enter your name");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return msg(false, "Please enter a valid email address");
		if (!q.getOrDefault("mobile", "").trim().matches("\\d{10}"))
			return msg(false, "Please enter a 10 digit mobile number");
		onRoadRequests.add(obj("id_product", num(p, "id"), "city", city, "name", q.get("name").trim(), "email", email,
				"mobile", q.get("mobile").trim(), "pincode", q.get("pincode"), "buy_time", q.get("buy_time")));
		if (p.has("cityPrices"))
			for (JsonObject c : objects(p.getAsJsonArray("cityPrices")))
				if (str(c, "city").equalsIgnoreCase(city))
					return msg(true, "On-road price of " + str(p, "name") + " in " + str(c, "city") + ": Rs " + money(num(c, "price"))
							+ ". We have sent the details to " + email + ".");
		return msg(true, "We will email you at " + email + " the on-road price of " + str(p, "name") + " in " + city + ".");
	}
}
