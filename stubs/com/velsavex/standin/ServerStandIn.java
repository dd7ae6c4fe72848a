// Stand-in for the maker's server (not the real server): on the loopback address only, serves
// GET /config from a JSON file, answers POST /realname by checking the ID number, and serves the
// ad SDK stand-in's placeholder pictures under GET /mimo/.
package com.velsavex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;

public class ServerStandIn {
    public static final String DEFAULT_CONFIG_PATH = "stubs/server/remote_config.json";
    public static final String AD_IMAGE_PATH = "stubs/server/ad_image.png";
    public static final String AD_ICON_PATH = "stubs/server/ad_icon.png";

    // GB 11643 校验码：前17位加权求和 mod 11
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    private final HttpServer server;
    private final Path configPath;

    private ServerStandIn(HttpServer server, Path configPath) {
        this.server = server;
        this.configPath = configPath;
    }

    public static ServerStandIn start(int port) throws IOException {
        return start(port, DEFAULT_CONFIG_PATH);
    }

    /**
     * port为0时由系统分配；configPath为/config返回的JSON文件，每次请求重新读取
     */
    public static ServerStandIn start(int port, String configPath) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ServerStandIn standIn = new ServerStandIn(server, Paths.get(configPath));
        server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.handleConfig(exchange);
            }
        });
        server.createContext("/realname", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.handleRealName(exchange);
            }
        });
        server.createContext("/mimo/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleAdImage(exchange);
            }
        });
        server.start();
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * 从Configs.json的server_url取端口（如 "http://127.0.0.1:18923" 得 18923）
     */
    public static int portFromConfig(String configsJsonPath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(configsJsonPath)), StandardCharsets.UTF_8);
        JsonElement url = JsonParser.parseString(text).getAsJsonObject().get("server_url");
        if (url == null || !url.isJsonPrimitive()) {
            throw new IOException("server_url missing in " + configsJsonPath);
        }
        URI uri = URI.create(url.getAsString());
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        return "https".equals(uri.getScheme()) ? 443 : 80;
    }

    private void handleConfig(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"msg\":\"method not allowed\"}");
            return;
        }
        String body;
        try {
            body = new String(Files.readAllBytes(configPath), StandardCharsets.UTF_8);
        } catch (IOException e) {
            JsonObject error = new JsonObject();
            error.addProperty("msg", "cannot read " + configPath + ": " + e.getMessage());
            send(exchange, 500, error.toString());
            return;
        }
        send(exchange, 200, body);
    }

    /**
     * 广告图片：/mimo/{slot}/{index}/icon.png 返回图标，/mimo/{slot}/{index}/image_{w}x{h}.png 返回大图
     */
    private static void handleAdImage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file = path.endsWith("/icon.png") ? AD_ICON_PATH
                : path.matches(".*/image_\\d+x\\d+\\.png") ? AD_IMAGE_PATH : null;
        if (!"GET".equals(exchange.getRequestMethod()) || file == null) {
            send(exchange, 404, "{\"msg\":\"not found\"}");
            return;
        }
        byte[] bytes = Files.readAllBytes(Paths.get(file));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handleRealName(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"msg\":\"method not allowed\"}");
            return;
        }
        JsonObject result;
        try {
            JsonObject request = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
            result = checkRealName(optString(request, "id_card"), optString(request, "name"), LocalDate.now());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            result = answer(1, "请求参数错误");
        }
        send(exchange, 200, result.toString());
    }

    /**
     * 实名校验：成年 code 0，未成年 code 2，身份证号或姓名无效 code 1
     */
    public static JsonObject checkRealName(String idCard, String name, LocalDate today) {
        if (name == null || name.trim().isEmpty()) {
            return answer(1, "姓名不能为空");
        }
        if (idCard == null || idCard.trim().isEmpty()) {
            return answer(1, "身份证号不能为空");
        }
        String id = idCard.trim().toUpperCase();
        LocalDate birth;
        if (id.length() == 18) {
            if (!id.substring(0, 17).matches("\\d{17}") || !id.substring(17).matches("[0-9X]")) {
                return answer(1, "身份证号格式错误");
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            if (ID_CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return answer(1, "身份证号校验失败");
            }
            birth = parseDate(id.substring(6, 10), id.substring(10, 12), id.substring(12, 14));
        } else if (id.length() == 15) {
            if (!id.matches("\\d{15}")) {
                return answer(1, "身份证号格式错误");
            }
            birth = parseDate("19" + id.substring(6, 8), id.substring(8, 10), id.substring(10, 12));
        } else {
            return answer(1, "身份证号长度错误");
        }
        if (birth == null || birth.isAfter(today) || birth.getYear() < 1900) {
            return answer(1, "身份证号出生日期无效");
        }
        if (Period.between(birth, today).getYears() >= 18) {
            return answer(0, "认证成功！");
        }
        return answer(2, "未满18周岁，已纳入防沉迷限制");
    }

    private static LocalDate parseDate(String year, String month, String day) {
        try {
            return LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        } catch (DateTimeException e) {
            return null;
        }
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        return result;
    }

    private static String optString(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
