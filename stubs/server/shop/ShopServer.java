// A stand-in for the shop's real server, used by the tests and the launcher. It reads
// stubs/server/shop-data.json and keeps users, SMS codes and comments in memory.
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer {

    static final String[] ITEM_KEYS = {"id", "title", "date", "author", "price", "regular_price", "sale_price", "in_stock"};
    static final int PAGE_SIZE = 5;
    static HttpServer server;
    static int port;
    static JSONObject data;
    static final List<JSONObject> users = new ArrayList<>();
    static final List<JSONObject> comments = new ArrayList<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Random random = new Random();

    public static synchronized void start(int p) {
        if (server != null) return;
        try {
            data = new JSONObject(Files.readString(Path.of("stubs/server/shop-data.json")));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
        } catch (BindException e) {
            System.out.println("Shop stub: port " + p + " already served");
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        port = p;
        users.clear();
        comments.clear();
        for (Object u : list(data.optJSONArray("users"))) users.add((JSONObject) u);
        for (Object c : list(data.optJSONArray("comments"))) comments.add((JSONObject) c);
        server.createContext("/", ShopServer::handle);
        server.start();
        System.out.println("Shop stub serving on http://127.0.0.1:" + p);
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8321);
        Thread.currentThread().join();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                var g = img.createGraphics();
                g.setColor(Color.decode("#" + data.getJSONObject("settings").getString("primary_color")));
                g.fillRect(0, 0, 16, 16);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                System.out.println("GET " + path);
                send(ex, 200, "image/png", out.toByteArray());
            } else if (path.equals("/lost-password")) {
                System.out.println("GET " + path);
                send(ex, 200, "text/html; charset=utf-8",
                        "<html><body><h1>بازیابی رمز عبور</h1><p>ایمیل خود را وارد کنید.</p></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (path.equals("/register")) p.put("action", "register");
                System.out.println("POST " + path + " " + p);
                Object reply = path.equals("/api") || path.equals("/register") ? answer(p) : null;
                if (reply == null) {
                    send(ex, 400, "application/json; charset=utf-8", fail("unknown action").toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply to one call, or null for an unknown action. */
    static Object answer(Map<String, String> p) throws JSONException {
        JSONObject s = data.getJSONObject("settings");
        String base = "http://127.0.0.1:" + port;
        switch (p.getOrDefault("action", "")) {
            case "settings": {
                JSONObject r = new JSONObject(s.toString());
                r.put("main_sections", s.getJSONArray("main_sections").toString());
                return r;
            }
            case "side_image": return new JSONObject().put("url", base + "/img/side.png");
            case "lost_password": return new JSONObject().put("url", base + "/lost-password");
            case "login_email":
                for (JSONObject u : users) {
                    String name = p.getOrDefault("username", "");
                    if ((name.equals(u.optString("username")) || name.equalsIgnoreCase(u.optString("email")))
                            && !u.optString("password").isEmpty() && u.optString("password").equals(p.get("password"))) {
                        return ok().put("userId", u.getString("id")).put("email", u.optString("email")).put("username", u.optString("username"));
                    }
                }
                return fail("نام کاربری یا رمز عبور اشتباه است");
            case "register": {
                String name = p.getOrDefault("username", ""), email = p.getOrDefault("email", "");
                if (name.isEmpty() || email.isEmpty() || p.getOrDefault("password", "").isEmpty()) return fail("همه فیلدها را پر کنید");
                for (JSONObject u : users) {
                    if (name.equals(u.optString("username")) || email.equalsIgnoreCase(u.optString("email"))) {
                        return fail("این نام کاربری یا ایمیل قبلا ثبت شده است");
                    }
                }
                users.add(new JSONObject().put("id", String.valueOf(users.size() + 1)).put("username", name)
                        .put("email", email).put("password", p.get("password")).put("phone", ""));
                return ok().put("msg", "ثبت نام با موفقیت انجام شد");
            }
            case "login_sms":
                return p.getOrDefault("phone", "").matches("\\d{10,11}") ? ok() : fail("شماره تلفن نامعتبر است");
            case "send_code": {
                String phone = p.getOrDefault("phone", ""), code = String.valueOf(10000 + random.nextInt(90000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return ok().put("phone", phone);
            }
            case "verify_code": {
                String phone = p.getOrDefault("phone", "");
                if (phone.isEmpty() || !p.getOrDefault("code", "").equals(codes.get(phone))) return new JSONObject().put("status", "false");
                codes.remove(phone);
                JSONObject user = null;
                for (JSONObject u : users) if (phone.equals(u.optString("phone"))) user = u;
                if (user == null) {
                    user = new JSONObject().put("id", String.valueOf(users.size() + 1)).put("username", phone)
                            .put("email", "").put("password", "").put("phone", phone);
                    users.add(user);
                }
                return new JSONObject().put("status", "true").put("userId", user.getString("id")).put("username", user.getString("username"));
            }
            case "page":
                for (Object o : list(data.optJSONArray("pages"))) {
                    JSONObject page = (JSONObject) o;
                    if (page.getString("id").equals(p.get("page_id"))) {
                        return new JSONObject().put("title", page.getString("title")).put("content", page.getString("content"));
                    }
                }
                return fail("صفحه پیدا نشد");
            case "products": {
                boolean shop = s.getString("shop_id").equals(p.get("id")) && s.getString("shop_key").equals(p.get("key"));
                boolean blog = s.getString("post_id").equals(p.get("id")) && s.getString("post_key").equals(p.get("key"));
                if (!shop && !blog) return fail("شناسه یا کلید نادرست است");
                String tax = shop ? "product_cat" : "category";
                return new JSONObject().put("items", items(shop ? "products" : "posts", tax, p))
                        .put("categories", data.getJSONObject("categories").getJSONArray(tax));
            }
            case "archive": {
                boolean shop = "product".equals(p.get("post_type")) || "true".equals(p.get("isWoo"));
                return new JSONObject().put("items", items(shop ? "products" : "posts", p.getOrDefault("taxonomy", ""), p));
            }
            case "comments": {
                JSONArray r = new JSONArray();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JSONObject c = comments.get(i);
                    if (c.getString("post_id").equals(p.get("post_id"))) {
                        r.put(new JSONObject(c, new String[]{"id", "username", "date", "text", "rating"}));
                    }
                }
                return r;
            }
            case "add_comment": {
                if (p.getOrDefault("text", "").isBlank() || p.getOrDefault("post_id", "").isEmpty()) return fail("متن نظر خالی است");
                if (p.getOrDefault("user_id", "").isEmpty()) return fail("ابتدا وارد شوید");
                comments.add(new JSONObject().put("id", String.valueOf(comments.size() + 1)).put("post_id", p.get("post_id"))
                        .put("username", p.getOrDefault("username", "")).put("date", LocalDate.now().toString())
                        .put("text", p.get("text")).put("rating", p.getOrDefault("rate", "")));
                return ok().put("msg", "نظر شما ثبت شد");
            }
            default: return null;
        }
    }

    /** One page of the collection after the request's filters and sort. */
    static JSONArray items(String collection, String tax, Map<String, String> p) throws JSONException {
        String search = p.getOrDefault("search", ""), author = p.getOrDefault("author_id", "");
        String slugs = p.getOrDefault("slugs", ""), term = p.getOrDefault("term_slug", "");
        String min = p.getOrDefault("min_price", "").replaceAll("\\D", ""), max = p.getOrDefault("max_price", "").replaceAll("\\D", "");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : list(data.getJSONArray(collection))) {
            JSONObject it = (JSONObject) o;
            List<Object> cats = list(it.optJSONArray(tax));
            long price = it.optString("price").isEmpty() ? -1 : Long.parseLong(it.getString("price"));
            if (!it.getString("title").contains(search)) continue;
            if (!slugs.isEmpty() && Arrays.stream(slugs.split(",")).noneMatch(cats::contains)) continue;
            if (!term.isEmpty() && !cats.contains(term)) continue;
            if ("true".equals(p.get("in_stock")) && "false".equals(it.optString("in_stock"))) continue;
            if (!min.isEmpty() && price < Long.parseLong(min)) continue;
            if (!max.isEmpty() && (price < 0 || price > Long.parseLong(max))) continue;
            if (!author.isEmpty() && !author.equals(it.optString("author_id"))) continue;
            found.add(it);
        }
        Comparator<JSONObject> byDate = Comparator.comparing(it -> it.optString("date"));
        Comparator<JSONObject> byPrice = Comparator.comparingLong(it -> it.optString("price").isEmpty() ? 0 : Long.parseLong(it.optString("price")));
        switch (p.getOrDefault("sort", "default")) {
            case "date_desc": found.sort(byDate.reversed()); break;
            case "date_asc": found.sort(byDate); break;
            case "cheap": found.sort(byPrice); break;
            case "expensive": found.sort(byPrice.reversed()); break;
            default:
        }
        int page = p.getOrDefault("page", "").matches("\\d+") ? Math.max(1, Integer.parseInt(p.get("page"))) : 1;
        JSONArray r = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JSONObject it = found.get(i), item = new JSONObject();
            for (String k : ITEM_KEYS) item.put(k, it.optString(k));
            r.put(item.put("image", "http://127.0.0.1:" + port + "/img/" + it.getString("id") + ".png"));
        }
        return r;
    }

    static List<Object> list(JSONArray a) {
        List<Object> r = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) r.add(a.opt(i));
        return r;
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("state", "true");
    }

    static JSONObject fail(String msg) {
        try {
            return new JSONObject().put("state", "false").put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
