/*
 * Stands in for the account side of the app's remote web service: sign-up, log-in (also social),
 * sessions, verification mail, promo codes, personal details and password, and the cashback
 * account (earnings, store visits, redeem requests, missing-cashback claims, support messages).
 * Users start from catalog.json and are kept in memory while the server runs.
 */
package local.webservice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static local.webservice.Catalog.money;
import static local.webservice.Catalog.parseDouble;
import static local.webservice.Catalog.today;
import static local.webservice.LocalWebService.arr;
import static local.webservice.LocalWebService.num;
import static local.webservice.LocalWebService.obj;
import static local.webservice.LocalWebService.objects;
import static local.webservice.LocalWebService.status;
import static local.webservice.LocalWebService.str;

/** Users, sessions and the cashback account. */
final class Accounts {

	/**
	 * register and password reject passwords shorter than MIN_PASSWORD characters; redeem rejects
	 * amounts below MIN_REDEEM, counted in the same rupee units as the balance.
	 */
	static final int MIN_PASSWORD = 6, MIN_REDEEM = 100;

	final Catalog catalog;
	final List<JsonObject> users, promoCodes;
	/**
	 * sessions maps each issued user_token to its user object, so one user can hold several live
	 * tokens at once; verifyCodes maps each mailed code to its user until verifyLink removes it.
	 */
	final Map<String, JsonObject> sessions = new HashMap<>(), verifyCodes = new HashMap<>();
	final List<JsonObject> messages = new ArrayList<>();
	/**
	 * One counter serves click ids, payment ids and ticket ids alike; each use pre-increments it,
	 * so the first id handed out is 9001.
	 */
	long nextId = 9000;

	Accounts(Catalog catalog) {
		this.catalog = catalog;
		users = objects(catalog.data.getAsJsonArray("users"));
		promoCodes = objects(catalog.data.getAsJsonArray("promoCodes"));
		// Every seeded visit gets a fresh clickId at start-up, replacing any id it had; with three
		// seeded visits they become 9001, 9002 and 9003, and the next live id is 9004.
		for (JsonObject u : users)
			for (JsonObject v : objects(list(u, "visits")))
				v.addProperty("clickId", ++nextId);
	}

	// ---------------------------------------------------------------- helpers

	JsonObject byEmail(String email) {
		// Linear scan with a case-insensitive match; the first user with that email wins.
		for (JsonObject u : users)
			if (str(u, "email").equalsIgnoreCase(email))
				return u;
		return null;
	}

	JsonObject user(Map<String, String> q) {
		// A request without user_token looks up the empty key; tokens are always 32 hex
		// characters, so that gives null, which callers treat as "not logged in".
		return sessions.get(q.getOrDefault("user_token", ""));
	}

	static String p(Map<String, String> q, String key) {
		// Missing parameters come back as "", so callers test isEmpty rather than null.
		return q.getOrDefault(key, "").trim();
	}

	static JsonArray list(JsonObject u, String key) {
		// Creates the array on the user the first time it is asked for, so later adds land in the
		// stored user; merely reading an account can therefore add empty arrays to it.
		if (!u.has(key))
			u.add(key, new JsonArray());
		return u.getAsJsonArray(key);
	}

	JsonObject promo(String code) {
		for (JsonObject c : promoCodes)
			if (str(c, "code").equalsIgnoreCase(code))
				return c;
		return null;
	}

	/**
	 * code is the receiver of equalsIgnoreCase, so a user without a referralCode simply fails to
	 * match.
	 */
	JsonObject referrer(String code) {
		for (JsonObject u : users)
			if (code.equalsIgnoreCase(str(u, "referralCode")))
				return u;
		return null;
	}

	/** Books a confirmed bonus on the account; answers the message for the user. */
	String bonus(JsonObject u, String code) {
		// A promo code takes precedence; a referral code is consulted only when no promo matches,
		// and it counts only when it belongs to someone other than u. bonus itself does not check
		// promoUsed, so callers that must stop reuse check it first.
		JsonObject c = promo(code);
		JsonObject friend = c == null ? referrer(code) : null;
		if (c == null && (friend == null || friend == u))
			return null;
		// A referral bonus is a fixed 100; a promo gives its own amount, e.g. a promo with amount
		// 250 books 250.
		long amount = c != null ? num(c, "amount") : 100;
		// The bonus is booked as a transaction with statusCode 2, so earnings counts it as
		// confirmed and it is available to redeem at once.
		list(u, "transactions").add(obj("idOrder", "BONUS-" + code.toUpperCase(Locale.ROOT), "store", "", "date", today("yyyy-MM-dd", 0),
				"totalAmount", 0, "cashbackAmount", amount, "statusCode", 2, "type", "Bonus", "product", "Promo code " + code.toUpperCase(Locale.ROOT),
				"platform", "Android"));
		// Stored upper-cased so that applyPromo's upper-cased lookup matches whatever case the
		// user typed.
		list(u, "promoUsed").add(code.toUpperCase(Locale.ROOT));
		u.addProperty("signUpRewardMessage", "Rs " + money(amount) + " bonus cashback added for code " + code.toUpperCase(Locale.ROOT));
		return "Rs " + money(amount) + " bonus cashback has been added to your account.";
	}

	static String statusText(long code, String confirmed) {
		// 1 is Pending, 2 is the caller's word (Confirmed, Paid, Resolved), and every other code,
		// 3 included, reads as Cancelled.
		return code == 1 ? "Pending" : code == 2 ? confirmed : "Cancelled";
	}

	/** Earnings figures from the transactions, payments and open claims. */
	JsonObject earnings(JsonObject u) {
		// Available balance is confirmed cashback minus every payment that is not cancelled.
		// Example: confirmed 500, pending 200, payments 150 paid, 100 pending and 50 cancelled
		// give paid 150, requested 250, available 250 and lifetime 700.
		double pending = 0, confirmed = 0, paid = 0, requested = 0, missing = 0;
		for (JsonObject t : objects(list(u, "transactions"))) {
			if (num(t, "statusCode") == 1)
				pending += t.get("cashbackAmount").getAsDouble();
			if (num(t, "statusCode") == 2)
				confirmed += t.get("cashbackAmount").getAsDouble();
		}
		for (JsonObject p : objects(list(u, "payments"))) {
			if (num(p, "statusCode") == 2)
				paid += p.get("amount").getAsDouble();
			if (num(p, "statusCode") != 3)
				requested += p.get("amount").getAsDouble();
		}
		// Only open claims (status 1) count as missing cashback.
		for (JsonObject c : objects(list(u, "claims")))
			if (num(c, "statusCode") == 1)
				missing += c.get("expectedCashback").getAsDouble();
		return obj("lifetimeCashback", pending + confirmed, "paidCashback", paid, "availableBalance", confirmed - requested,
				"pendingCashback", pending, "missingCashback", missing);
	}

	double balance(JsonObject u) {
		// Recomputed from the lists on every call; no balance is stored on the user.
		return earnings(u).get("availableBalance").getAsDouble();
	}

	String storeName(String linkRewrite) {
		JsonObject s = catalog.storeByLr.get(linkRewrite);
		// An unknown link rewrite is shown as-is in place of a store name.
		return s == null ? linkRewrite : str(s, "name");
	}

	/** Opens a session and answers the LoginSignUpWrapper. */
	JsonObject session(JsonObject u, String message, int isSignup, boolean toast) {
		// Each call issues a new random token; earlier tokens for the same user stay valid.
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, u);
		// Copies the previous log-in time before it is overwritten, so lastLogin is absent on a
		// user's first session.
		if (str(u, "loginAt") != null)
			u.addProperty("lastLogin", str(u, "loginAt"));
		u.addProperty("loginAt", today("dd MMM yyyy, hh:mm a", 0));
		JsonObject r = status(true, message);
		r.addProperty("userToken", token);
		r.addProperty("userName", str(u, "name"));
		r.addProperty("userEmail", str(u, "email"));
		r.addProperty("secondaryEmail", str(u, "secondaryEmail"));
		r.addProperty("newsletterEmail", catalog.flag(u, "newsletter"));
		r.addProperty("referralEmail", catalog.flag(u, "referralEmail"));
		r.addProperty("verified", catalog.flag(u, "verified"));
		r.addProperty("availableBalance", balance(u));
		r.addProperty("isSignup", isSignup);
		r.addProperty("toast", toast);
		return r;
	}

	JsonObject newUser(String email, String password, String name) {
		JsonObject u = obj("email", email, "password", password, "name", name.isEmpty() ? email.replaceAll("@.*", "") : name,
				"mobile", "", "address", "", "state", "", "pincode", "", "secondaryEmail", "", "verified", false,
				"newsletter", true, "referralEmail", true,
				"referralCode", (email.replaceAll("[^A-Za-z]", "") + "XXXX").substring(0, 4).toUpperCase(Locale.ROOT) + (100 + users.size()));
		users.add(u);
		return u;
	}

	/** Makes a verification code and "mails" its link (printed to stdout). */
	void mailVerification(JsonObject u) {
		// An older code stays usable when a new one is mailed; each code lives until verifyLink
		// consumes it.
		String code = UUID.randomUUID().toString().replace("-", "");
		verifyCodes.put(code, u);
		System.out.println("[local web service] verification mail to " + str(u, "email") + ": "
				+ catalog.base + "/WebService/VerifyEmail?code=" + code);
	}

	// ---------------------------------------------------------------- log-in, sign-up

	JsonObject login(Map<String, String> q) {
		String email = p(q, "email"), source = p(q, "source");
		if (email.isEmpty())
			return status(false, "Please enter your email");
		JsonObject u = byEmail(email);
		// A non-empty source means a social log-in: no password is checked, and an unknown email
		// creates a verified account with no password, applying promocode only on that creation.
		if (!source.isEmpty()) {
			int signUp = 0;
			if (u == null) {
				u = newUser(email, null, p(q, "name"));
				u.addProperty("verified", true);
				u.addProperty("source", source);
				signUp = 1;
				if (!p(q, "promocode").isEmpty())
					bonus(u, p(q, "promocode"));
			}
			// isSignup is 1 only when the account was just created here.
			return session(u, signUp == 1 ? "Welcome, " + str(u, "name") + "! Your account has been created." : "Welcome back, " + str(u, "name"), signUp, true);
		}
		if (u == null)
			return status(false, "No account found for " + email + ". Please sign up.");
		// p never returns null, so an account created by social log-in (null password) can never
		// pass this check.
		if (!p(q, "password").equals(str(u, "password")))
			return status(false, "The password is incorrect");
		return session(u, "Welcome back, " + str(u, "name"), 0, true);
	}

	JsonObject register(Map<String, String> q) {
		// The password is not trimmed, unlike the other fields, so surrounding spaces count toward
		// its length and stay part of it.
		String email = p(q, "email"), password = q.getOrDefault("password", ""), code = p(q, "referral_code");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return status(false, "Please enter a valid email address");
		if (password.length() < MIN_PASSWORD)
			return status(false, "The password must be at least " + MIN_PASSWORD + " characters long");
		if (byEmail(email) != null)
			return status(false, "An account with " + email + " already exists. Please log in.");
		// The code is validated before the account exists, so a bad code rejects the whole sign-up
		// and no user is created.
		if (!code.isEmpty() && promo(code) == null && referrer(code) == null)
			return status(false, "The referral code " + code + " is not valid");
		JsonObject u = newUser(email, password, p(q, "name"));
		// The code was checked above, so bonus gives a reward here whenever a code was supplied.
		String reward = code.isEmpty() ? null : bonus(u, code);
		mailVerification(u);
		return session(u, "Your account has been created. We have sent a verification link to " + email + "."
				+ (reward == null ? "" : " " + reward), 1, false);
	}

	/** "Forgot password": "mails" a new password (printed to stdout); the app toasts "msg". */
	JsonObject forgotPassword(Map<String, String> q) {
		JsonObject u = byEmail(p(q, "email"));
		// Accounts without a password, that is social sign-ups, cannot reset one.
		if (u == null || str(u, "password") == null) {
			JsonObject r = status(false, "No account with a password found for " + p(q, "email"));
			// The reply carries its text in both message and msg, the key the app toasts.
			r.addProperty("msg", str(r, "message"));
			return r;
		}
		// Eight hex characters from a UUID, which always meets MIN_PASSWORD.
		String password = UUID.randomUUID().toString().substring(0, 8);
		u.addProperty("password", password);
		System.out.println("[local web service] new password mail to " + str(u, "email") + ": " + password);
		JsonObject r = status(true, "We have sent a new password to " + str(u, "email"));
		r.addProperty("msg", str(r, "message"));
		return r;
	}

	JsonObject campaign(Map<String, String> q) {
		String code = p(q, "promocode");
		// A referral code is consulted only when no promo matches and the code is not empty.
		JsonObject c = promo(code), friend = c == null && !code.isEmpty() ? referrer(code) : null;
		if (c != null)
			return status(true, str(c, "message"));
		if (friend != null)
			return status(true, str(friend, "name") + " invited you: sign up and get Rs 100 bonus cashback");
		return status(false, code.isEmpty() ? "No promo code given" : "The promo code " + code + " is not valid");
	}

	JsonObject resendMail(Map<String, String> q) {
		// Works without a session when an email is given, so a logged-out user can ask for the
		// link again.
		JsonObject u = user(q);
		if (u == null && !p(q, "email").isEmpty())
			u = byEmail(p(q, "email"));
		if (u == null)
			return status(false, "Please log in again");
		if (catalog.flag(u, "verified"))
			return status(true, "Your email " + str(u, "email") + " is already verified");
		mailVerification(u);
		return status(true, "We have sent a verification link to " + str(u, "email"));
	}

	/** The link in the verification mail; answers a line of text for the browser. */
	String verifyLink(Map<String, String> q) {
		// remove makes each link single-use; a second visit finds no entry.
		JsonObject u = verifyCodes.remove(p(q, "code"));
		if (u == null)
			return "This verification link is not valid or has already been used.";
		u.addProperty("verified", true);
		return "Thank you, " + str(u, "email") + " is now verified.";
	}

	JsonObject isVerified(Map<String, String> q) {
		JsonObject u = user(q);
		// With no valid session this answers false rather than an error.
		return obj("isVerified", u != null && catalog.flag(u, "verified"));
	}

	JsonObject applyPromo(Map<String, String> q) {
		JsonObject u = user(q);
		String code = p(q, "promo_code");
		if (code.isEmpty())
			return status(false, "Please enter a promo code");
		if (u == null)
			return status(false, "Please log in to apply a promo code");
		// JsonPrimitive equality on the upper-cased code means "abc" and "ABC" count as the same
		// use; referral codes are limited to one use the same way.
		if (list(u, "promoUsed").contains(new JsonPrimitive(code.toUpperCase(Locale.ROOT))))
			return status(false, "You have already used the promo code " + code);
		String reward = bonus(u, code);
		// bonus gives null when the code is neither a promo nor another user's referral code,
		// which covers the user's own code.
		return reward == null ? status(false, "The promo code " + code + " is not valid") : status(true, reward);
	}

	// ---------------------------------------------------------------- settings

	JsonObject password(Map<String, String> q) {
		JsonObject u = user(q);
		String now = q.getOrDefault("new_password", "");
		if (u == null)
			return status(false, "Please log in again");
		// Checked first; for a social account with a null password this always fails, so its
		// password cannot be changed here.
		if (!q.getOrDefault("current_password", "").equals(str(u, "password")))
			return status(false, "Your current password is incorrect");
		if (!now.equals(q.getOrDefault("confirm_password", "")))
			return status(false, "The new password and its confirmation do not match");
		if (now.length() < MIN_PASSWORD)
			return status(false, "The new password must be at least " + MIN_PASSWORD + " characters long");
		u.addProperty("password", now);
		return status(true, "Your password has been changed");
	}

	JsonObject personal(Map<String, String> q) {
		JsonObject u = user(q);
		if (u == null)
			return status(false, "Please log in again");
		if (p(q, "name").isEmpty())
			return status(false, "Please enter your name");
		// Pairs of stored key and request key; the state is taken from the "city" parameter. Every
		// listed field is overwritten, so an omitted parameter clears it to "".
		String[] keys = { "name", "name", "secondaryEmail", "secondary_email", "mobile", "mobile", "address", "address",
				"state", "city", "pincode", "pincode" };
		for (int i = 0; i < keys.length; i += 2)
			u.addProperty(keys[i], p(q, keys[i + 1]));
		// Only the exact value "1" subscribes; a missing parameter unsubscribes.
		u.addProperty("newsletter", "1".equals(p(q, "newsletter")));
		return status(true, "Your details have been saved");
	}

	// ---------------------------------------------------------------- cashback account

	JsonObject transactionJson(JsonObject t) {
		return obj("status", statusText(num(t, "statusCode"), "Confirmed"), "statusCode", num(t, "statusCode"),
				"idOrder", str(t, "idOrder"), "store", storeName(str(t, "store")), "date", str(t, "date"),
				"totalAmount", t.get("totalAmount").getAsDouble(), "cashbackAmount", t.get("cashbackAmount").getAsDouble(),
				"type", str(t, "type"), "product", str(t, "product"), "platform", str(t, "platform"));
	}

	/** Store visits, newest first, one page from offset. */
	JsonArray visits(JsonObject u, Map<String, String> q) {
		// Visits are appended oldest first, so reversing gives newest first before Catalog.page
		// picks the slice that q asks for.
		List<JsonObject> all = objects(list(u, "visits"));
		Collections.reverse(all);
		List<JsonElement> out = new ArrayList<>();
		for (JsonObject v : Catalog.page(all, q))
			out.add(obj("clickId", Long.toString(num(v, "clickId")), "store", storeName(str(v, "store")), "date", str(v, "date"),
					"type", str(v, "type"), "product", str(v, "product"), "platform", str(v, "platform")));
		return arr(out);
	}

	JsonObject account(Map<String, String> q) {
		JsonObject u = user(q);
		if (u == null)
			return status(false, "Please log in again");
		List<JsonElement> transactions = new ArrayList<>(), payments = new ArrayList<>(), claims = new ArrayList<>();
		List<JsonObject> ts = objects(list(u, "transactions"));
		// Dates are yyyy-MM-dd strings, so comparing them as text orders them by day, newest
		// first.
		Collections.sort(ts, (a, b) -> str(b, "date").compareTo(str(a, "date")));
		for (JsonObject t : ts)
			transactions.add(transactionJson(t));
		// Inserting at index 0 reverses insertion order, putting the newest payment first; claims
		// below are ordered the same way.
		for (JsonObject p : objects(list(u, "payments")))
			payments.add(0, obj("status", statusText(num(p, "statusCode"), "Paid"), "statusCode", num(p, "statusCode"),
					"idPayment", Long.toString(num(p, "idPayment")), "amount", p.get("amount").getAsDouble(), "date", str(p, "date"),
					"mobileNumber", str(p, "mobileNumber"), "email", str(p, "email")));
		for (JsonObject c : objects(list(u, "claims")))
			claims.add(0, obj("ticketId", Long.toString(num(c, "ticketId")), "store", storeName(str(c, "store")),
					"transactionDate", str(c, "transactionDate"), "transactionDetail", str(c, "transactionDetail"),
					"status", num(c, "statusCode") == 1 ? "Open" : statusText(num(c, "statusCode"), "Resolved"), "statusCode", num(c, "statusCode")));
		JsonObject earnings = earnings(u);
		JsonObject detail = obj("name", str(u, "name"), "lastLogin", str(u, "lastLogin"),
				"availableBalance", earnings.get("availableBalance").getAsDouble(), "signUpRewardMessage", str(u, "signUpRewardMessage"),
				"mobileNumber", str(u, "mobile"), "address", str(u, "address"), "state", str(u, "state"), "pincode", str(u, "pincode"));
		// The embedded visit list is the first page, because an empty map gives Catalog.page no
		// paging parameters; moreVisits serves the later pages.
		return obj("userDetail", detail, "earnings", earnings,
				"activityLog", obj("transactionHistory", arr(transactions), "visitToStore", visits(u, Collections.<String, String> emptyMap())),
				"redeemTab", obj("paymentHistory", arr(payments)), "supportTab", obj("missingCashbackClaim", arr(claims)));
	}

	JsonObject moreVisits(Map<String, String> q) {
		JsonObject u = user(q);
		if (u == null)
			return status(false, "Please log in again");
		// Only visits page; the transaction history is sent once, with account.
		return obj("transactionHistory", new JsonArray(), "visitToStore", visits(u, q));
	}

	/** A click-out to a store ("buy now" / "open offer"), logged as a store visit. */
	JsonObject insertCart(Map<String, String> q) {
		JsonObject u = user(q);
		String store = p(q, "store_link_rewrite");
		if (store.isEmpty())
			return status(false, "No store given");
		// An id is used up even for an anonymous click-out, which is answered as saved but
		// recorded nowhere.
		long clickId = ++nextId;
		if (u != null)
			list(u, "visits").add(obj("clickId", clickId, "store", store, "date", today("yyyy-MM-dd", 0),
					"type", "2".equals(p(q, "type")) ? "Offer" : "Product", "product", p(q, "title"),
					"platform", "Android", "idCart", p(q, "id_cart"), "url", p(q, "url")));
		JsonObject r = status(true, "Visit to " + storeName(store) + " saved");
		r.addProperty("clickId", clickId);
		return r;
	}

	JsonObject redeem(Map<String, String> q) {
		JsonObject u = user(q);
		// A missing or non-numeric amount parses as 0 and fails the "valid amount" check. Checks
		// run in order: session, mobile, amount, minimum, balance.
		double amount = parseDouble(q.get("amount"), 0), balance;
		if (u == null)
			return status(false, "Please log in again");
		if (!p(q, "mobile").matches("\\d{10}"))
			return status(false, "Please enter a valid 10 digit mobile number");
		if (amount <= 0)
			return status(false, "Please enter a valid amount");
		if (amount < MIN_REDEEM)
			return status(false, "The minimum amount to redeem is Rs " + MIN_REDEEM);
		// The message truncates the balance, so 250.7 shows as Rs 250. A new request is stored
		// with statusCode 1 and counts as requested at once: with a balance of 250, redeeming 200
		// leaves 50, and a second request for 100 is refused.
		if (amount > (balance = balance(u)))
			return status(false, "You can redeem at most your available balance of Rs " + money((long) balance));
		list(u, "payments").add(obj("idPayment", ++nextId, "amount", amount, "date", today("yyyy-MM-dd", 0),
				"mobileNumber", p(q, "mobile"), "email", p(q, "email").isEmpty() ? str(u, "email") : p(q, "email"),
				"name", p(q, "name"), "statusCode", 1));
		// nextId has just been incremented for this payment, so it equals the idPayment stored
		// above.
		return status(true, "Your request to redeem Rs " + money((long) amount) + " has been received (request #" + nextId + ")");
	}

	JsonObject ticketForm(Map<String, String> q) {
		List<JsonElement> retailers = new ArrayList<>();
		// Every store is offered as a retailer, its id sent as a string, which claim compares
		// against id_retailer.
		for (JsonObject s : catalog.stores)
			retailers.add(obj("strId", Long.toString(num(s, "id")), "name", str(s, "name"),
					"imageUrl", catalog.image("store-" + str(s, "linkRewrite"))));
		return obj("retailers", arr(retailers));
	}

	JsonObject claim(Map<String, String> q) {
		JsonObject u = user(q), store = null;
		// The id is compared as text; if several stores share it, the last one wins.
		for (JsonObject s : catalog.stores)
			if (Long.toString(num(s, "id")).equals(p(q, "id_retailer")))
				store = s;
		if (u == null)
			return status(false, "Please log in again");
		if (store == null)
			return status(false, "Please select a retailer");
		Date date;
		// Non-lenient parsing rejects impossible days such as the 30th of February; an empty or
		// malformed date raises ParseException and gets the "enter the date" reply.
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			f.setLenient(false);
			date = f.parse(p(q, "transaction_date"));
		} catch (ParseException e) {
			return status(false, "Please enter the transaction date");
		}
		// Today's date parses to midnight, which is not after now, so it is accepted.
		if (date.after(new Date()))
			return status(false, "The transaction date cannot be in the future");
		if (p(q, "product").isEmpty())
			return status(false, "Please enter the product name");
		double amount = parseDouble(q.get("amount"), 0);
		// Missing or non-numeric values parse as 0 and fail the check below.
		long quantity = Catalog.parseLong(q.get("quantity"), 0);
		if (quantity <= 0 || amount <= 0)
			return status(false, "Please enter the quantity and the amount");
		java.util.regex.Matcher rate = Catalog.NUMBER.matcher(str(store, "cashbackDesc") == null ? "" : str(store, "cashbackDesc"));
		// Expected cashback is computed only when the store's description contains "%": the first
		// Catalog.NUMBER match is taken as the rate. If that match is 8, an amount of 1250 expects
		// round(1250 × 8 / 100) = 100; otherwise it is 0.
		double expected = str(store, "cashbackDesc") != null && str(store, "cashbackDesc").contains("%") && rate.find()
				? Math.round(amount * Double.parseDouble(rate.group()) / 100) : 0;
		long ticket = ++nextId;
		// The claim stores the store's link rewrite and opens with status 1, so earnings counts
		// its expected cashback as missing; an attachment is recorded only as present or absent.
		list(u, "claims").add(obj("ticketId", ticket, "store", str(store, "linkRewrite"), "transactionDate", p(q, "transaction_date"),
				"transactionDetail", p(q, "product") + " x " + quantity + ", Rs " + money((long) amount)
						+ (p(q, "remarks").isEmpty() ? "" : " (" + p(q, "remarks") + ")"),
				"statusCode", 1, "expectedCashback", expected, "attachment", !p(q, "attachment").isEmpty()));
		return status(true, "Your claim has been submitted. Ticket #" + ticket);
	}

	JsonObject writeUs(Map<String, String> q) {
		JsonObject u = user(q);
		if (p(q, "message").isEmpty())
			return status(false, "Please write your message");
		// No session is needed; anonymous messages are kept with a null email.
		messages.add(obj("email", u == null ? null : str(u, "email"), "mobile", p(q, "mobile"), "message", p(q, "message"),
				"date", today("yyyy-MM-dd", 0)));
		return status(true, "Thank you for writing to us. We will get back to you shortly.");
	}
}
