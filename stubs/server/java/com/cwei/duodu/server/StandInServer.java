package com.cwei.duodu.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own servers (the *.example hosts): a small HTTP server on a free
 * loopback port that answers the endpoints the app calls from stubs/server/data.json, keeping the
 * account's state in memory. The app reaches it through the duodu.server setting
 * (com.melneza.retrofithttp.ServerRedirect), which keeps the path and names the meant host in
 * X-Original-Host.
 */
public class StandInServer {

    private final HttpServer server;
    public final JsonObject data;
    final JsonObject user;
    final JsonObject novel;
    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private String previous;
    private int adxBidCount;
    /** The log groups posted to the ad SDK's log store, as JSON. */
    public final List<String> logGroups = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The stat tracker's uploads (BoxTracker), as JSON. */
    public final List<String> statReports = new java.util.concurrent.CopyOnWriteArrayList<>();

    interface Endpoint {
        Object answer(Map<String, String> params) throws Exception;
    }

    public StandInServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        user = data.getAsJsonObject("user");
        novel = data.getAsJsonObject("novel");
        endpoints.put("api.example/user/info", params -> ok(user));
        endpoints.put("api.example/task/get_list", params -> taskList());
        endpoints.put("api.example/game/public_reward", params -> publicReward(business(params)));
        endpoints.put("cardtask.example/task/get_clock_in_list", params -> clockInList());
        endpoints.put("barrage.example/game/scroll_msg", params -> ok(singleton("scroll_list", data.get("scroll_msgs"))));
        endpoints.put("cardtask.example/task/reward", params -> clockInReward(business(params)));
        endpoints.put("reader-api.example/api/novel/open/reader/directory/list/v1", params -> novelBook(params.get("book_id")));
        endpoints.put("reader-api.example/api/novel/open/reader/directory/detail/v1", params -> novelChapterList(params.get("item_ids")));
        endpoints.put("api.example/api/novel/open/reader/content/v1", params -> novelChapter(params.get("item_id")));
        endpoints.put("api.example/api/novel/account/v1/vip/info/", params -> novelOk(novel.get("vip")));
        endpoints.put("reader-api.example/api/novel/open/reader/history/report/v1/", params -> novelProgress(params));
        endpoints.put("reader-api.example/api/novel/open/book/bookshelf/add/v1/", params -> novelAddToShelf(params.get("book_id")));
        endpoints.put("reader-api.example/api/novel/account/v1/readtime/report/", params -> novelReadTime(params));
        endpoints.put("server.example/behaviors/extract_cash_dashboard", params -> extractDashboard());
        endpoints.put("server.example/behaviors/extract_cash", params -> extractCash(business(params)));
        // The content SDK's feeds (the news tab and the video tab).
        endpoints.put("content-sdk.example/feed/news", params -> ok(data.getAsJsonObject("content_sdk").get("news")));
        endpoints.put("content-sdk.example/feed/draw", params -> ok(data.getAsJsonObject("content_sdk").get("draw")));
        // The novel SDK's site config and A/B test.
        endpoints.put("api.example/api/novel/open/user/get_app_config/v1/", params -> novel.getAsJsonObject("app_config")
                .getAsJsonObject("init").get("site_id").getAsString().equals(params.get("site_id"))
                ? novelOk(novel.get("app_config")) : novelRefuse("no such site"));
        endpoints.put("api.example/api/novel/open/book/ab/info/v1", params -> novelOk(novel.get("ab")));
        // The server's settings, the reading ring's red packets and the red-packet SDK's server.
        endpoints.put("api.portal.example/config", params -> ok(data.get("remote_config")));
        endpoints.put("api.portal.example/behaviors/config", params -> ok(data.get("behaviors_config")));
        endpoints.put("game-api.example/game/update_red", params -> redRound());
        endpoints.put("game-api.example/game/show_red_reward", params -> ok(data.get("red_reward")));
        endpoints.put("game-api.example/game/public_reward", params -> publicReward(business(params)));
        endpoints.put("game-api.example/game/reset_red_circle", params -> redReset());
        endpoints.put("i.snssdk.com/luckycat/open/v1/task/redpack_popup", params -> luckyCatOk(newUserPopup()));
        endpoints.put("i.snssdk.com/luckycat/open/v1/task/done/redpack_popup", params -> newUserRedPacket());
        endpoints.put("i.snssdk.com/luckycat/open/v1/custom/query_progress", params -> luckyCatTask(params.get("task_key"), 0));
        endpoints.put("i.snssdk.com/luckycat/open/v1/custom/report_progress",
                params -> luckyCatTask(params.get("task_key"), Integer.parseInt(params.get("step_value"))));
        // Paid chapters. Billing is a stand-in: the account has what data.json gives it and no
        // purchase goes through.
        endpoints.put("api.example/api/novel/account/v1/info/", params -> novelOk(novel.get("account")));
        endpoints.put("api.example/api/novel/book/purchase/single/info/v1", params -> novelPurchaseInfo(params.get("item_id")));
        endpoints.put("reader-api.example/novel/trade/purchase/v1/single/", params -> novelRefuse("unpaid"));
        endpoints.put("api.example/novel/trade/purchase/v1/auto_pay/", params -> novelRefuse("unpaid"));
        // The ad exchange: its config, its bids per slot and the bids' video.
        endpoints.put("conf.ads.example/appclient/adcontrol", params -> data.getAsJsonObject("adx").get("config"));
        endpoints.put("business.ads.example/ownflow", params -> adxBids(params.get("sd_slot_id")));
        endpoints.put("cdn.ads.example/video/reward.mp4", params -> Base64.getDecoder().decode(
                data.getAsJsonObject("adx").get("video").getAsString()));
        // The novel SDK's bookshelf (the book's shelf state) and search suggestions.
        endpoints.put("api.example/api/novel/open/book/bookshelf/list/v1/", params -> novelShelf());
        endpoints.put("api.example/api/novel/open/book/bookshelf/check/v1/", params -> novelShelfCheck(params.get("book_id")));
        endpoints.put("api.example/api/novel/open/book/bookshelf/delete/v1/", params -> novelShelfDelete(params.get("identify_data")));
        endpoints.put("api.example/api/novel/open/book/search/suggest/v1/", params -> novelSuggest(params.get("q")));
        endpoints.put("reader-api.example/api/novel/open/book/info/recommend_book/v1", params -> novelRecommend(params.get("count")));
        // NOVEL-WEB: the novel tab's recent reading record.
        endpoints.put("reader-api.example/api/novel/open/book/info/recent_read_book/v1", params -> novelRecentRecord());
        // The ad SDK's log store (Aliyun log service): each log group posted is kept in logGroups.
        endpoints.put("hx-adsdk.cn-beijing.log.aliyuncs.com/logstores/coredata_an/shards/lb", params -> new JsonObject());
        // The reader's bid (sati) ads: the book's ads in the data, none for other books.
        endpoints.put("api.novel-ads.example/api/ad/union_content/non_feed/get_ads", params -> satiAds(JsonParser.parseString(params.get("json:context"))
                .getAsJsonObject().getAsJsonObject("xs_req_info").get("xs_book_id").getAsString()));
        // The ad SDK's plugin fetch: a plugin of the data's plugins, for the app ids it lists.
        endpoints.put("plugin.ads.example/plugin/fetch", params -> plugin(params.get("package_name"), params.get("app_id")));
        // The stat tracker's server: each upload is kept in statReports.
        endpoints.put("stat.example/boxtracker/report", params -> {
            statReports.add(params.get("data"));
            return ok(null);
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server and points the app's HTTP at it.
     */
    public StandInServer start() {
        server.start();
        previous = System.getProperty("duodu.server");
        System.setProperty("duodu.server", url());
        return this;
    }

    public void stop() {
        if (previous == null) {
            System.clearProperty("duodu.server");
        } else {
            System.setProperty("duodu.server", previous);
        }
        server.stop(0);
    }

    /**
     * The novel's state as the reader left it (shelf, progress, reading time, purchases).
     */
    public JsonObject novel() {
        return novel;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Makes the next answers of an endpoint (host/path) fail with HTTP 500.
     */
    public void fail(String endpoint) {
        endpoints.put(endpoint, params -> {
            throw new IllegalStateException("failing on purpose");
        });
    }

    /**
     * The task list: the tasks not claimed yet and the gold box.
     */
    private JsonObject taskList() {
        JsonObject daily = singleton("task_list", data.get("tasks"));
        daily.add("ss_info", data.get("ss_info"));
        return ok(singleton("daily_data", daily));
    }

    /**
     * Grants a task's reward (type "task": its cash, the video cash when it came with a video,
     * and task_gold) or the gold box's (type "main_ss": ss_gold, one of today's boxes). The
     * balance rises by it.
     */
    private JsonObject publicReward(JsonObject business) {
        double cash = 0;
        long gold;
        String type = business.get("type").getAsString();
        if (type.equals("task")) {
            JsonObject task = take(data.getAsJsonArray("tasks"), "task_id", business.get("id").getAsString());
            if (task == null || task.get("status").getAsInt() == 0) {
                return refuse("任务未完成");
            }
            boolean video = business.get("is_video").getAsBoolean();
            cash = task.getAsJsonObject(video ? "video_reward" : "reward").get("cash").getAsDouble();
            gold = data.get("task_gold").getAsLong();
        } else if (type.equals("main_ss")) {
            JsonObject ss = data.getAsJsonObject("ss_info");
            int left = ss.get("can_reward_count").getAsInt();
            if (left <= 0) {
                return refuse("今日次数用完啦");
            }
            ss.addProperty("can_reward_count", left - 1);
            ss.addProperty("last_ts", System.currentTimeMillis() / 1000);
            gold = data.get("ss_gold").getAsLong();
        } else if (type.equals("red")) {
            JsonObject red = data.getAsJsonObject("red_reward");
            cash = red.get(business.get("is_video").getAsBoolean() ? "video_cash" : "cash").getAsDouble();
            gold = red.get("gold").getAsLong();
            user.addProperty("red_circle_count", 0);
        } else {
            return refuse("unknown reward type " + type);
        }
        user.addProperty("cash", Math.round((user.get("cash").getAsDouble() + cash) * 100) / 100.0);
        user.addProperty("gold", user.get("gold").getAsLong() + gold);
        JsonObject granted = new JsonObject();
        granted.addProperty("cash", cash);
        granted.addProperty("gold", gold);
        if (type.equals("red")) {
            granted.add("red_circle_limit", data.getAsJsonObject("behaviors_config").getAsJsonObject("game").get("red_circle_limit"));
        }
        return ok(granted);
    }

    /**
     * One round of the reading ring: the user's round count goes up; the round's own reward is
     * the data's.
     */
    private JsonObject redRound() {
        user.addProperty("red_circle_count", user.has("red_circle_count") ? user.get("red_circle_count").getAsInt() + 1 : 1);
        return ok(singleton("reward", data.get("red_round_reward")));
    }

    /**
     * The big red packet is turned down: the rounds start again, and the limit is lowered by none.
     */
    private JsonObject redReset() {
        user.addProperty("red_circle_count", 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("red_circle_limit", 0);
        return ok(answer);
    }

    private JsonObject newUserPopup() {
        JsonObject popup = data.getAsJsonObject("new_user_red_packet");
        JsonObject answer = new JsonObject();
        answer.addProperty("is_show", !popup.get("claimed").getAsBoolean());
        answer.add("amount", popup.get("amount"));
        return answer;
    }

    /**
     * Grants the new-user red packet once: its amount (in hundredths of a yuan) goes to the cash.
     */
    private JsonObject newUserRedPacket() {
        JsonObject popup = data.getAsJsonObject("new_user_red_packet");
        if (popup.get("claimed").getAsBoolean()) {
            return luckyCatRefuse(10001, "已领取");
        }
        popup.addProperty("claimed", true);
        int amount = popup.get("amount").getAsInt() * 100;
        user.addProperty("cash", Math.round((user.get("cash").getAsDouble() + amount / 100.0) * 100) / 100.0);
        JsonObject granted = new JsonObject();
        granted.addProperty("reward_no", 0);
        granted.addProperty("reward_tips", "新人红包已到账");
        granted.addProperty("reward_type", "cash");
        granted.addProperty("reward_amount", amount);
        granted.addProperty("is_ad", false);
        return luckyCatOk(granted);
    }

    /**
     * A LuckyCat task's progress after adding the step value: each step it reaches is done
     * (status 1).
     */
    private JsonObject luckyCatTask(String key, int add) {
        JsonObject task = data.getAsJsonObject("luckycat_tasks").getAsJsonObject(key);
        if (task == null) {
            return luckyCatRefuse(1, "no such task");
        }
        int value = task.get("step_value").getAsInt() + add;
        task.addProperty("step_value", value);
        for (JsonElement step : task.getAsJsonArray("reward_steps")) {
            JsonObject s = step.getAsJsonObject();
            if (s.get("step_status").getAsInt() == 0 && s.get("step_value").getAsInt() <= value) {
                s.addProperty("step_status", 1);
            }
        }
        return luckyCatOk(task);
    }

    static JsonObject luckyCatOk(JsonElement payload) {
        JsonObject answer = luckyCatRefuse(0, "success");
        answer.add("data", payload);
        return answer;
    }

    static JsonObject luckyCatRefuse(int errNo, String tips) {
        JsonObject answer = new JsonObject();
        answer.addProperty("err_no", errNo);
        answer.addProperty("err_tips", tips);
        return answer;
    }

    private JsonObject plugin(String packageName, String appId) {
        JsonObject plugin = data.getAsJsonObject("plugins").getAsJsonObject(packageName);
        if (plugin == null || !plugin.getAsJsonArray("app_ids").contains(new JsonPrimitive(String.valueOf(appId)))) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", plugin == null ? 404 : 403);
            answer.addProperty("message", plugin == null ? "no such plugin" : "app not served");
            return answer;
        }
        return ok(plugin);
    }

    private JsonObject satiAds(String bookId) {
        JsonObject ads = novel.getAsJsonObject("sati_ads").getAsJsonObject(bookId);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 20000);
        answer.addProperty("message", "success");
        JsonObject payload = new JsonObject();
        JsonObject extra = new JsonObject();
        extra.addProperty("need_ad", ads != null && ads.get("need_ad").getAsBoolean());
        extra.addProperty("xs_strategy_index", ads == null ? -1 : ads.get("xs_strategy_index").getAsInt());
        payload.add("extra", extra);
        payload.add("ad", ads == null ? new JsonArray() : ads.get("ad"));
        answer.add("data", payload);
        return answer;
    }

    private JsonObject clockInList() {
        return ok(singleton("clock_data", data.get("clock_in")));
    }

    private static JsonObject singleton(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    /**
     * Grants a clock-in tier once the days clocked in reach its term.
     */
    private JsonObject clockInReward(JsonObject business) {
        JsonObject clockIn = data.getAsJsonObject("clock_in");
        JsonArray tiers = clockIn.getAsJsonArray("clock_in_list");
        String id = business.get("clock_in_id").getAsString();
        for (JsonElement tier : tiers) {
            JsonObject t = tier.getAsJsonObject();
            if (t.get("clock_in_id").getAsString().equals(id)
                    && t.getAsJsonObject("term").get("clock_in_count").getAsInt() > clockIn.get("clock_in_count").getAsInt()) {
                return refuse("打卡天数不足");
            }
        }
        JsonObject tier = take(tiers, "clock_in_id", id);
        if (tier == null) {
            return refuse("已领取");
        }
        double reward = tier.get("reward_value").getAsDouble();
        user.addProperty("cash", Math.round((user.get("cash").getAsDouble() + reward) * 100) / 100.0);
        JsonObject granted = new JsonObject();
        granted.addProperty("reward", reward);
        return ok(granted);
    }

    /**
     * Makes the account a WeChat-bound one, as a login finished in the WeChat app would.
     */
    public void bindWeChat(String nickname) {
        user.addProperty("is_guest", false);
        user.addProperty("nickname", nickname);
    }

    /**
     * The withdraw options of the my page, each with status 1 when the balance (cash, or gold at
     * 10000 to the yuan) covers it and its progress towards it in percent.
     */
    private JsonObject extractDashboard() {
        JsonObject dashboard = data.getAsJsonObject("extract").deepCopy();
        for (String kind : new String[]{"extract_cash", "extract_gold_coin"}) {
            for (JsonElement option : dashboard.getAsJsonObject(kind).getAsJsonArray("extract_list")) {
                JsonObject o = option.getAsJsonObject();
                double amount = o.get("amount").getAsDouble();
                double balance = balance(o.get("type").getAsString());
                o.addProperty("status", balance >= amount ? 1 : 0);
                o.getAsJsonObject("dec").addProperty("content", String.valueOf(Math.min(100, Math.floor(balance / amount * 1000) / 10)));
            }
        }
        return ok(dashboard);
    }

    private double balance(String type) {
        return type.equals("normal_extract") ? user.get("cash").getAsDouble() : user.get("gold").getAsLong() / 10000.0;
    }

    /**
     * Withdraws an option: its amount leaves the balance; one above the balance is refused.
     */
    private JsonObject extractCash(JsonObject business) {
        String type = business.get("type").getAsString();
        double amount = business.get("amount").getAsDouble();
        if (balance(type) < amount) {
            return refuse("余额不足");
        }
        if (type.equals("normal_extract")) {
            user.addProperty("cash", Math.round((user.get("cash").getAsDouble() - amount) * 100) / 100.0);
        } else {
            user.addProperty("gold", user.get("gold").getAsLong() - Math.round(amount * 10000));
        }
        int count = data.get("extract_count").getAsInt() + 1;
        data.addProperty("extract_count", count);
        JsonObject granted = new JsonObject();
        granted.addProperty("cash", amount);
        granted.addProperty("first", count == 1);
        return ok(granted);
    }

    /**
     * The ad exchange's answer to an ad request: code 0 and the slot's bids (none for an unknown
     * slot), each with a new uuid.
     */
    private JsonObject adxBids(String slotId) {
        JsonArray bids = new JsonArray();
        JsonElement slotBids = data.getAsJsonObject("adx").getAsJsonObject("bids").get(slotId);
        if (slotBids != null) {
            for (JsonElement bid : slotBids.getAsJsonArray()) {
                JsonObject copy = bid.getAsJsonObject().deepCopy();
                copy.addProperty("uuid", copy.get("uuid").getAsString() + "-" + (++adxBidCount));
                bids.add(copy);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("bid", bids);
        return answer;
    }

    /**
     * The novel's book info with the ids of all its chapters and its ad config.
     */
    private JsonObject novelBook(String bookId) {
        JsonObject book = novel.getAsJsonObject("book");
        if (!book.get("book_id").getAsString().equals(bookId)) {
            return novelRefuse("no such book");
        }
        JsonArray ids = new JsonArray();
        for (JsonElement chapter : novel.getAsJsonArray("chapters")) {
            ids.add(chapter.getAsJsonObject().get("item_id"));
        }
        JsonObject info = singleton("book_info", book);
        info.add("item_list", ids);
        info.add("ad_config", novel.get("ad_config"));
        info.addProperty("has_tones", false);
        return novelOk(info);
    }

    /**
     * The catalog entries of the chapters asked for (ids joined with commas); unknown ids are left
     * out. A chapter with a need_pay code is not bought (purchase_status 1).
     */
    private JsonObject novelChapterList(String itemIds) {
        JsonArray list = new JsonArray();
        for (String id : itemIds.split(",")) {
            JsonObject chapter = novelChapterById(id);
            if (chapter != null) {
                JsonObject entry = new JsonObject();
                entry.add("book_id", novel.getAsJsonObject("book").get("book_id"));
                entry.add("group_id", chapter.get("item_id"));
                entry.add("item_id", chapter.get("item_id"));
                entry.add("title", chapter.get("title"));
                entry.addProperty("need_pay", needPay(chapter));
                entry.addProperty("purchase_status", needPay(chapter) == 0 ? 0 : 1);
                entry.addProperty("version", "1");
                list.add(entry);
            }
        }
        return novelOk(list);
    }

    /**
     * A chapter's text, sent unencrypted (no "c" header) as paragraphs in p tags, with its word
     * count. The client drops the first 15 characters of the text, so 15 filler characters lead
     * it. Of a paid chapter, not bought, only the first paragraph comes.
     */
    private JsonObject novelChapter(String itemId) {
        JsonObject chapter = novelChapterById(itemId);
        if (chapter == null) {
            return novelRefuse("no such chapter");
        }
        StringBuilder content = new StringBuilder("###############");
        for (JsonElement paragraph : chapter.getAsJsonArray("paragraphs")) {
            content.append("<p>").append(paragraph.getAsString()).append("</p>");
            if (needPay(chapter) != 0) {
                break;
            }
        }
        JsonObject book = novel.getAsJsonObject("book");
        JsonObject novelData = new JsonObject();
        novelData.add("item_id", chapter.get("item_id"));
        novelData.add("group_id", chapter.get("item_id"));
        novelData.add("book_id", book.get("book_id"));
        novelData.add("is_praise_book", book.get("is_praise_book"));
        novelData.add("is_ad_book", book.get("is_ad_book"));
        novelData.addProperty("need_pay", needPay(chapter));
        int words = 0;
        for (JsonElement paragraph : chapter.getAsJsonArray("paragraphs")) {
            words += paragraph.getAsString().length();
        }
        novelData.addProperty("word_number", String.valueOf(words));
        novelData.add("pay_status", singleton("status", new JsonPrimitive(needPay(chapter) == 0 ? 0 : 1)));
        JsonObject detail = new JsonObject();
        detail.add("item_id", chapter.get("item_id"));
        detail.add("group_id", chapter.get("item_id"));
        detail.add("title", chapter.get("title"));
        detail.addProperty("content", content.toString());
        detail.add("novel_data", novelData);
        return novelOk(detail);
    }

    private static int needPay(JsonObject chapter) {
        return chapter.has("need_pay") ? chapter.get("need_pay").getAsInt() : 0;
    }

    private JsonObject novelPurchaseInfo(String itemId) {
        JsonObject chapter = novelChapterById(itemId);
        if (chapter == null) {
            return novelRefuse("no such chapter");
        }
        JsonObject info = new JsonObject();
        info.add("title", chapter.get("title"));
        info.addProperty("price", chapter.has("price") ? chapter.get("price").getAsInt() : 0);
        return novelOk(info);
    }

    private JsonObject novelChapterById(String itemId) {
        for (JsonElement chapter : novel.getAsJsonArray("chapters")) {
            if (chapter.getAsJsonObject().get("item_id").getAsString().equals(itemId)) {
                return chapter.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Keeps the reading position (chapter and its position) per book.
     */
    private JsonObject novelProgress(Map<String, String> params) {
        JsonObject position = new JsonObject();
        position.addProperty("item_id", params.get("item_id"));
        position.addProperty("read_progress", params.get("read_progress"));
        novel.getAsJsonObject("progress").add(params.get("book_id"), position);
        return novelOk("");
    }

    /**
     * The recent reading record: the book with its last reported chapter, or no record before any
     * reading was reported.
     */
    /**
     * Recommendations: the data's book (the only one it holds), at most count of them.
     */
    private JsonObject novelRecommend(String count) {
        JsonArray books = new JsonArray();
        if (count == null || Integer.parseInt(count) > 0) {
            books.add(novel.get("book"));
        }
        JsonObject recommend = singleton("book_data", books);
        recommend.addProperty("channel_id", "novel");
        return novelOk(recommend);
    }

    private JsonObject novelRecentRecord() {
        JsonObject book = novel.getAsJsonObject("book");
        JsonObject position = novel.getAsJsonObject("progress").getAsJsonObject(book.get("book_id").getAsString());
        JsonObject record = new JsonObject();
        if (position != null) {
            JsonArray chapters = novel.getAsJsonArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getAsJsonObject().get("item_id").equals(position.get("item_id"))) {
                    record.addProperty("last_read_chapter_number", i + 1);
                }
            }
            record.add("book_id", book.get("book_id"));
            record.add("book_name", book.get("book_name"));
            record.add("thumb_url", book.get("thumb_url"));
            record.add("item_id", position.get("item_id"));
        }
        return novelOk(record);
    }

    private JsonObject novelAddToShelf(String bookId) {
        JsonObject book = novel.getAsJsonObject("book");
        if (!book.get("book_id").getAsString().equals(bookId)) {
            return novelRefuse("no such book");
        }
        book.addProperty("in_bookshelf", "1");
        JsonObject added = new JsonObject();
        added.addProperty("type", "book");
        added.addProperty("id", bookId);
        added.addProperty("is_novel", "1");
        added.add("add_book_infos", novelShelfInfos());
        return novelOk(added);
    }

    /**
     * The shelf: the book, with its details, while it is on it.
     */
    private JsonObject novelShelf() {
        JsonObject shelf = singleton("shelf_infos", novelShelfInfos());
        shelf.addProperty("has_more", false);
        return novelOk(shelf);
    }

    private JsonArray novelShelfInfos() {
        JsonObject book = novel.getAsJsonObject("book");
        JsonArray infos = new JsonArray();
        if (book.get("in_bookshelf").getAsString().equals("1")) {
            JsonObject info = new JsonObject();
            info.addProperty("last_operate_time", novel.get("shelf_time").getAsInt());
            info.add("book_info", book);
            infos.add(info);
        }
        return infos;
    }

    private JsonObject novelShelfCheck(String bookId) {
        JsonObject book = novel.getAsJsonObject("book");
        if (!book.get("book_id").getAsString().equals(bookId)) {
            return novelRefuse("no such book");
        }
        JsonObject check = new JsonObject();
        check.addProperty("status", book.get("in_bookshelf").getAsInt());
        return novelOk(check);
    }

    /**
     * Takes the books of identify_data ([{"book_id": ...}]) off the shelf; an unknown book is refused.
     */
    private JsonObject novelShelfDelete(String identifyData) {
        JsonObject book = novel.getAsJsonObject("book");
        for (JsonElement id : JsonParser.parseString(identifyData).getAsJsonArray()) {
            if (!book.get("book_id").getAsString().equals(id.getAsJsonObject().get("book_id").getAsString())) {
                return novelRefuse("no such book");
            }
        }
        book.addProperty("in_bookshelf", "0");
        return novelOk(new JsonObject());
    }

    /**
     * The book as a suggestion when its name holds the query.
     */
    private JsonObject novelSuggest(String query) {
        JsonObject book = novel.getAsJsonObject("book");
        JsonArray results = new JsonArray();
        if (!query.isEmpty() && book.get("book_name").getAsString().contains(query)) {
            JsonObject item = new JsonObject();
            item.add("book_id", book.get("book_id"));
            item.add("title", book.get("book_name"));
            item.add("book_detail_info", book);
            results.add(item);
        }
        JsonObject suggest = singleton("query_result", results);
        suggest.addProperty("query_key", query);
        return novelOk(suggest);
    }

    /**
     * Adds the reported seconds to the reading time.
     */
    private JsonObject novelReadTime(Map<String, String> params) {
        novel.addProperty("read_seconds", novel.get("read_seconds").getAsLong() + Long.parseLong(params.get("read_time")));
        return novelOk(new JsonObject());
    }

    /**
     * The novel servers' answers: code "0" for success.
     */
    static JsonObject novelOk(Object payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("message", "ok");
        answer.addProperty("log_id", "stand-in");
        answer.add("data", new Gson().toJsonTree(payload));
        return answer;
    }

    static JsonObject novelRefuse(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("message", message);
        answer.addProperty("log_id", "stand-in");
        return answer;
    }

    /**
     * Removes and returns the element whose field has the value, or null.
     */
    private static JsonObject take(JsonArray array, String field, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAsJsonObject().get(field).getAsString().equals(value)) {
                return array.remove(i).getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The business_data field, decrypted when the app sent it AES-wrapped.
     */
    private JsonObject business(Map<String, String> params) throws Exception {
        String body = params.get("business_data");
        if (!body.startsWith("{")) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                    data.get("aes_key").getAsString().getBytes(StandardCharsets.UTF_8), "AES"));
            body = new String(cipher.doFinal(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8);
        }
        return JsonParser.parseString(body).getAsJsonObject();
    }

    static JsonObject refuse(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", message);
        return answer;
    }

    static JsonObject ok(Object payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("message", "ok");
        answer.add("data", new Gson().toJsonTree(payload));
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("X-Original-Host");
        String key = host + exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(key);
        int status = 200;
        String body;
        byte[] file = null;
        try {
            String requestBody = readAll(exchange.getRequestBody());
            if (key.endsWith("/shards/lb")) {
                logGroups.add(requestBody);
            }
            Map<String, String> params = requestBody.startsWith("{") ? jsonFields(requestBody) : form(requestBody);
            if (exchange.getRequestURI().getRawQuery() != null) {
                params.putAll(form(exchange.getRequestURI().getRawQuery()));
            }
            if (endpoint == null) {
                status = 404;
                body = "{\"code\":404,\"message\":\"no such endpoint: " + key + "\"}";
            } else {
                synchronized (this) {
                    Object answer = endpoint.answer(params);
                    file = answer instanceof byte[] ? (byte[]) answer : null;
                    body = file != null ? "" : gson.toJson(answer);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":500,\"message\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "video/mp4" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The fields of a JSON object body; an object or array field as its JSON text.
     */
    private static Map<String, String> jsonFields(String body) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            params.put(field.getKey(), field.getValue().isJsonPrimitive()
                    ? field.getValue().getAsString() : field.getValue().toString());
            if (field.getValue().isJsonObject()) {
                // A nested object also stays JSON under "json:" and its name.
                params.put("json:" + field.getKey(), field.getValue().toString());
            }
        }
        return params;
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
