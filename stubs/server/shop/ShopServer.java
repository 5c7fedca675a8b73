// A stand-in for the shop's real server, used by the tests and the launcher. It reads
// stubs/server/shop-data.json and keeps users, SMS codes and comments in memory.
package shop;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;
import org.json.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {

  static HttpServer server;
  static String base;
  static JSONObject data;
  static final List<JSONObject> users = new ArrayList<>(), comments = new ArrayList<>();
  static final Map<String, String> codes = new HashMap<>();

  public static synchronized void start(int port) {
    if (server != null) return;
    try {
      data = new JSONObject(Files.readString(Path.of("stubs/server/shop-data.json")));
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    } catch (BindException e) {
      System.out.println("Shop stub: port " + port + " already served");
      return;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    base = "http://127.0.0.1:" + port;
    users.addAll(list(data.optJSONArray("users")));
    comments.addAll(list(data.optJSONArray("comments")));
    server.createContext("/", ShopServer::handle);
    server.start();
    System.out.println("Shop stub serving on " + base);
  }

  public static void main(String[] args) throws InterruptedException {
    start(args.length > 0 ? Integer.parseInt(args[0]) : 8321);
    Thread.currentThread().join();
  }

  static void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
    int status = 200;
    byte[] body;
    try {
      if (path.startsWith("/img/")) { // a 16x16 square in the primary color
        var img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, Integer.parseInt(data.getJSONObject("settings").getString("primary_color"), 16));
        var out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        System.out.println("GET " + path);
        type = "image/png";
        body = out.toByteArray();
      } else if (path.equals("/lost-password")) {
        System.out.println("GET " + path);
        type = "text/html; charset=utf-8";
        body = "<html><body><h1>بازیابی رمز عبور</h1><p>ایمیل خود را وارد کنید.</p></body></html>".getBytes(UTF_8);
      } else {
        Map<String, String> p = new HashMap<>() { // a missing field reads as ""
          public String get(Object k) { return getOrDefault(k, ""); }
        };
        for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
          String[] f = kv.split("=", 2);
          if (!kv.isEmpty()) p.put(URLDecoder.decode(f[0], UTF_8), f.length < 2 ? "" : URLDecoder.decode(f[1], UTF_8));
        }
        boolean reg = path.equals("/register");
        if (reg) p.put("action", "register");
        System.out.println("POST " + path + " " + p);
        Object reply = reg || path.equals("/api") ? answer(p) : null;
        if (reply == null) status = 400;
        body = (reply == null ? fail("unknown action") : reply).toString().getBytes(UTF_8);
      }
    } catch (Exception e) {
      status = 500;
      body = ("" + e).getBytes(UTF_8);
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    ex.getResponseBody().write(body);
    ex.close();
  }

  // null for an unknown action
  static Object answer(Map<String, String> p) throws Exception {
    JSONObject settings = data.getJSONObject("settings"), user = null;
    String phone = p.get("phone"), name = p.get("username"), email = p.get("email"), pw = p.get("password"), idKey = p.get("id") + " " + p.get("key");
    switch (p.get("action")) {
    case "settings":
      return new JSONObject(settings.toString()).put("main_sections", settings.getJSONArray("main_sections").toString());
    case "side_image": return json("url", base + "/img/side.png");
    case "lost_password": return json("url", base + "/lost-password");
    case "login_email":
      for (JSONObject u : users)
        if ((name.equals(u.optString("username")) || name.equalsIgnoreCase(u.optString("email"))) && !pw.isEmpty() && pw.equals(u.optString("password")))
          return json("state", "true", "userId", u.getString("id"), "email", u.optString("email"), "username", u.optString("username"));
      return fail("نام کاربری یا رمز عبور اشتباه است");
    case "register":
      for (JSONObject u : users)
        if (name.equals(u.optString("username")) || email.equalsIgnoreCase(u.optString("email"))) return fail("این نام کاربری یا ایمیل قبلا ثبت شده است");
      users.add(json("id", "" + (users.size() + 1), "username", name, "email", email, "password", pw, "phone", ""));
      return json("state", "true", "msg", "ثبت نام با موفقیت انجام شد");
    case "login_sms":
      return phone.matches("\\d{10,11}") ? json("state", "true") : fail("شماره تلفن نامعتبر است");
    case "send_code":
      codes.put(phone, "" + new Random().nextInt(10000, 100000));
      System.out.println("SMS to " + phone + ": " + codes.get(phone));
      return json("state", "true", "phone", phone);
    case "verify_code":
      if (phone.isEmpty() || !p.get("code").equals(codes.get(phone))) return json("status", "false");
      codes.remove(phone);
      for (JSONObject u : users) if (phone.equals(u.optString("phone"))) user = u;
      if (user == null) users.add(user = json("id", "" + (users.size() + 1), "username", phone, "email", "", "password", "", "phone", phone));
      return json("status", "true", "userId", user.getString("id"), "username", user.getString("username"));
    case "page":
      for (JSONObject pg : ShopServer.<JSONObject>list(data.optJSONArray("pages")))
        if (pg.getString("id").equals(p.get("page_id"))) return json("title", pg.getString("title"), "content", pg.getString("content"));
      return fail("صفحه پیدا نشد");
    case "products":
      boolean shop = idKey.equals(settings.getString("shop_id") + " " + settings.getString("shop_key"));
      if (!shop && !idKey.equals(settings.getString("post_id") + " " + settings.getString("post_key"))) return fail("شناسه یا کلید نادرست است");
      String tax = shop ? "product_cat" : "category";
      return json("items", items(shop, tax, p), "categories", data.getJSONObject("categories").getJSONArray(tax));
    case "archive":
      return json("items", items(p.get("post_type").equals("product") || p.get("isWoo").equals("true"), p.get("taxonomy"), p));
    case "comments":
      JSONArray result = new JSONArray();
      for (int i = comments.size() - 1; i >= 0; i--)
        if (comments.get(i).getString("post_id").equals(p.get("post_id"))) result.put(new JSONObject(comments.get(i), "id username date text rating".split(" ")));
      return result;
    case "add_comment":
      comments.add(json("id", "" + (comments.size() + 1), "post_id", p.get("post_id"), "username", name, "date", "" + java.time.LocalDate.now(), "text", p.get("text"), "rating", p.get("rate")));
      return json("state", "true", "msg", "نظر شما ثبت شد");
    default: return null;
    }
  }

  // one page (5 items) after the request's filters and sort
  static JSONArray items(boolean shop, String tax, Map<String, String> p) throws Exception {
    String min = p.get("min_price").replaceAll("\\D", ""), max = p.get("max_price").replaceAll("\\D", ""), sort = p.get("sort"), pg = p.get("page");
    String slugs = p.get("slugs"), term = p.get("term_slug"), author = p.get("author_id");
    List<JSONObject> found = new ArrayList<>();
    for (JSONObject it : ShopServer.<JSONObject>list(data.getJSONArray(shop ? "products" : "posts"))) {
      List<Object> cats = list(it.optJSONArray(tax));
      long price = price(it, -1);
      if (it.getString("title").contains(p.get("search")) && (slugs.isEmpty() || Arrays.stream(slugs.split(",")).anyMatch(cats::contains))
          && (term.isEmpty() || cats.contains(term)) && !(p.get("in_stock").equals("true") && it.optString("in_stock").equals("false"))
          && (min.isEmpty() || price >= Long.parseLong(min)) && (max.isEmpty() || price >= 0 && price <= Long.parseLong(max))
          && (author.isEmpty() || author.equals(it.optString("author_id")))) found.add(it);
    }
    Comparator<JSONObject> by = sort.startsWith("date") ? Comparator.comparing(it -> it.optString("date")) : Comparator.comparingLong(it -> price(it, 0));
    if (sort.matches("date_asc|cheap")) found.sort(by);
    if (sort.matches("date_desc|expensive")) found.sort(by.reversed());
    int page = pg.matches("\\d+") ? Math.max(1, Integer.parseInt(pg)) : 1;
    JSONArray result = new JSONArray();
    for (JSONObject it : found.subList(Math.min(found.size(), page * 5 - 5), Math.min(found.size(), page * 5))) {
      JSONObject item = new JSONObject();
      for (String k : "id title date author price regular_price sale_price in_stock".split(" ")) item.put(k, it.optString(k));
      result.put(item.put("image", base + "/img/" + it.getString("id") + ".png"));
    }
    return result;
  }

  static long price(JSONObject it, long none) {
    return it.optString("price").isEmpty() ? none : Long.parseLong(it.optString("price"));
  }

  @SuppressWarnings("unchecked")
  static <T> List<T> list(JSONArray a) {
    List<T> result = new ArrayList<>();
    for (int i = 0; a != null && i < a.length(); i++) result.add((T) a.opt(i));
    return result;
  }

  static JSONObject json(Object... kv) throws Exception {
    JSONObject result = new JSONObject();
    for (int i = 0; i < kv.length; i += 2) result.put((String) kv[i], kv[i + 1]);
    return result;
  }

  static JSONObject fail(String msg) throws Exception {
    return json("state", "false", "msg", msg);
  }
}
