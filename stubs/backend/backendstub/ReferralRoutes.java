/* Stand-in for the backend's endpoints for referrals: refer a friend, points, history, rewards, FAQ. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ReferralRoutes {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static void register(final BackendServer server) {
        server.route("GET", "/api/referral/media/[\\w-]+\\.png", request -> PNG);
        server.route("GET", "/api/referral/faq", request -> server.userOf(request) == null ? signIn()
                : BackendServer.ok("FAQ", referrals(server).getAsJsonArray("faq")));
        server.route("POST", "/api/referral/([^/]+)/refer", request -> {
            JsonObject account = account(server, request);
            if (account == null) {
                return signIn();
            }
            String name = request.param("name").trim();
            String mobile = request.param("mobile_no").trim();
            String email = request.param("email").trim();
            if (name.isEmpty()) {
                return BackendServer.fail("The name field is required.");
            }
            if (!mobile.matches("\\d{10}")) {
                return BackendServer.fail("The mobile no must be 10 digits.");
            }
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return BackendServer.fail("The email must be a valid email address.");
            }
            for (JsonElement element : account.getAsJsonArray("referrals")) {
                if (mobile.equals(element.getAsJsonObject().get("mobile_no").getAsString())) {
                    return BackendServer.fail("This friend has already been referred.");
                }
            }
            JsonObject referral = new JsonObject();
            referral.addProperty("category_id", 1);
            referral.addProperty("name", name);
            referral.addProperty("mobile_no", mobile);
            referral.addProperty("email", email);
            referral.addProperty("points", 0);
            referral.addProperty("date", now());
            account.getAsJsonArray("referrals").add(referral);
            return BackendServer.ok("Thank you for referring " + name + ". Our team will get in touch with them soon.", null);
        });
        server.route("GET", "/api/referral/([^/]+)/points", request -> {
            JsonObject account = account(server, request);
            if (account == null) {
                return signIn();
            }
            JsonObject data = totals(account);
            JsonArray categories = new JsonArray();
            for (JsonElement element : referrals(server).getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                int points = 0;
                int count = 0;
                for (JsonObject referral : inCategory(account, category.get("id").getAsInt())) {
                    points += referral.get("points").getAsInt();
                    count++;
                }
                category.addProperty("points", points);
                category.addProperty("referral_count", count);
                categories.add(category);
            }
            data.add("categories", categories);
            return BackendServer.ok("Referral points", data);
        });
        server.route("GET", "/api/referral/([^/]+)/points/([^/]+)", request -> {
            JsonObject account = account(server, request);
            if (account == null) {
                return signIn();
            }
            if (category(server, request.match.group(2)) == null) {
                return BackendServer.fail("Unknown category.");
            }
            JsonArray list = new JsonArray();
            for (JsonObject referral : inCategory(account, Integer.parseInt(request.match.group(2)))) {
                JsonObject friend = new JsonObject();
                for (String key : new String[]{"name", "mobile_no", "email"}) {
                    friend.add(key, referral.get(key));
                }
                list.add(friend);
            }
            return BackendServer.ok("Referrals", list);
        });
        server.route("GET", "/api/referral/([^/]+)/history", request -> {
            JsonObject account = account(server, request);
            if (account == null) {
                return signIn();
            }
            JsonArray history = new JsonArray();
            for (JsonElement element : account.getAsJsonArray("referrals")) {
                JsonObject referral = element.getAsJsonObject();
                if (referral.get("points").getAsInt() > 0) {
                    JsonObject category = category(server, referral.get("category_id").getAsString());
                    history.add(entry(referral, "1", "alias_for_history", category.get("name").getAsString()));
                }
            }
            for (JsonElement element : account.getAsJsonArray("redeemed")) {
                JsonObject redeemed = element.getAsJsonObject();
                history.add(entry(redeemed, "2", "status", redeemed.get("status").getAsString()));
            }
            JsonObject data = totals(account);
            data.add("referralHistory", history);
            return BackendServer.ok("Referral history", data);
        });
        server.route("GET", "/api/referral/([^/]+)/redeem", request -> {
            JsonObject account = account(server, request);
            if (account == null) {
                return signIn();
            }
            JsonArray options = new JsonArray();
            for (JsonElement element : referrals(server).getAsJsonArray("redeemables")) {
                JsonObject option = element.getAsJsonObject().deepCopy();
                option.addProperty("media_url", option.get("media_url").getAsString().replace("{base}", server.getBaseURL()));
                options.add(option);
            }
            JsonObject data = new JsonObject();
            data.add("availableReferralCredits", totals(account).get("availableReferralCredits"));
            data.add("userReferralRedeemableData", options);
            return BackendServer.ok("Rewards", data);
        });
        server.route("POST", "/api/referral/([^/]+)/redeem_points", request -> {
            JsonObject account = account(server, request);
            if (account == null) {
                return signIn();
            }
            if (request.param("referral_redeemable_id").isEmpty()) {
                return BackendServer.fail("The referral redeemable id field is required.");
            }
            JsonObject option = null;
            for (JsonElement element : referrals(server).getAsJsonArray("redeemables")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(request.param("referral_redeemable_id"))) {
                    option = element.getAsJsonObject();
                }
            }
            if (option == null) {
                return BackendServer.fail("Unknown reward.");
            }
            int cost = option.get("minimum_redeemable_points").getAsInt();
            if (totals(account).get("availableReferralCredits").getAsInt() < cost) {
                return BackendServer.fail("You do not have enough points to redeem this reward.");
            }
            JsonObject redeemed = new JsonObject();
            redeemed.addProperty("name", option.get("title").getAsString());
            redeemed.addProperty("points", cost);
            redeemed.addProperty("status", "Redeemed");
            redeemed.addProperty("date", now());
            account.getAsJsonArray("redeemed").add(redeemed);
            String message = "You have redeemed " + cost + " points for " + option.get("title").getAsString() + ".";
            JsonObject response = BackendServer.ok(message, null);
            response.addProperty("msg", message);
            response.add("availableReferralCredits", totals(account).get("availableReferralCredits"));
            return response;
        });
    }

    private static JsonObject signIn() {
        return BackendServer.fail("Please sign in again.");
    }

    private static JsonObject referrals(BackendServer server) {
        return server.getData().getAsJsonObject("referrals");
    }

    /** The signed-in user's referral account, made empty on first use. */
    private static JsonObject account(BackendServer server, BackendServer.Request request) {
        if (server.userOf(request) == null) {
            return null;
        }
        JsonObject users = referrals(server).getAsJsonObject("users");
        if (!users.has(request.match.group(1))) {
            JsonObject account = new JsonObject();
            account.add("referrals", new JsonArray());
            account.add("redeemed", new JsonArray());
            users.add(request.match.group(1), account);
        }
        return users.getAsJsonObject(request.match.group(1));
    }

    private static JsonObject category(BackendServer server, String id) {
        for (JsonElement element : referrals(server).getAsJsonArray("categories")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Iterable<JsonObject> inCategory(JsonObject account, int categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : account.getAsJsonArray("referrals")) {
            if (element.getAsJsonObject().get("category_id").getAsInt() == categoryId) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject totals(JsonObject account) {
        int earned = 0;
        int redeemed = 0;
        for (JsonElement element : account.getAsJsonArray("referrals")) {
            earned += element.getAsJsonObject().get("points").getAsInt();
        }
        for (JsonElement element : account.getAsJsonArray("redeemed")) {
            redeemed += element.getAsJsonObject().get("points").getAsInt();
        }
        JsonObject data = new JsonObject();
        data.addProperty("availableReferralCredits", earned - redeemed);
        data.addProperty("redeemedReferralPoints", redeemed);
        data.addProperty("totalReferralPoints", earned);
        return data;
    }

    private static JsonObject entry(JsonObject from, String type, String labelKey, String label) {
        JsonObject entry = new JsonObject();
        entry.add("name", from.get("name"));
        entry.add("points", from.get("points"));
        entry.addProperty("type", type);
        entry.addProperty(labelKey, label);
        entry.add("transcation_date", from.get("date"));
        return entry;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
