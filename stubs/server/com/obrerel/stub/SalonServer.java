/*
 * Stand-in for the app's salon web service (the URLs in com.obrerel.utils.Constants), which is not
 * served anywhere. It answers the same forms from its own state, seeded from stubs/salon-data.json,
 * on 127.0.0.1. See README.md.
 */
package com.obrerel.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SalonServer {
    public static class User {
        public String USER_ID, USER_NAME, CONTACT, EMAIL_ID, PASS;
    }

    public static class Service {
        public String ServiceId, ServiceName, ServiceTime, ServicePrice;
    }

    public static class Salon {
        public String SALON_ID, S_NAME, CONTACT, EMAIL_ID, ADDRESS, LATPOINT, LONGPOINT;
        public int minutesPerCustomer;
        public List<Service> services;
    }

    /** A check-in, or (with ServiceId) a service request, as the app's form sent it. */
    public static class Request {
        public String A_ID, SalonId, ServiceId, NAME, EMAIL, PHONE_NO;
    }

    public List<User> users;
    public List<Salon> salons;
    /** Live check-ins in arrival order. */
    public List<Request> checkIns;
    public List<Request> serviceRequests;
    public Map<String, String> pages;
    public boolean checkinOpen;
    public String closedMessage;
    private int lastId;
    private transient HttpServer http;

    public static SalonServer start(String dataFile, int port) throws IOException {
        SalonServer server;
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            server = new Gson().fromJson(reader, SalonServer.class);
        }
        for (User user : server.users) {
            server.lastId = Math.max(server.lastId, Integer.parseInt(user.USER_ID));
        }
        for (Request checkIn : server.checkIns) {
            server.lastId = Math.max(server.lastId, Integer.parseInt(checkIn.A_ID));
        }
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** The scheme and host that replace the app's server host, e.g. http://127.0.0.1:8080. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Object reply;
        synchronized (this) {
            reply = answer(exchange.getRequestURI().getPath(), form);
        }
        byte[] out = reply == null ? new byte[0] : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Object answer(String path, Map<String, String> form) {
        switch (path) {
            case "/api/login_services.php": {
                User user = user(form.get("EMAIL_ID"));
                if (user == null || !user.PASS.equals(form.get("PASS"))) {
                    return json("Status", "false", "Message", "Invalid email or password");
                }
                return userReply("Login successful", user);
            }
            case "/api/registration_service.php": {
                if (user(form.get("EMAIL_ID")) != null) {
                    return json("Status", "false", "Message", "Email is already registered");
                }
                User user = new User();
                user.USER_ID = String.valueOf(++lastId);
                user.USER_NAME = form.get("USER_NAME");
                user.CONTACT = form.get("CONTACT");
                user.EMAIL_ID = form.get("EMAIL_ID");
                user.PASS = form.get("PASS");
                users.add(user);
                return userReply("Registration successful", user);
            }
            case "/api/forgotPassword.php": {
                String email = form.get("EMAIL");
                return json("MSG", user(email) != null ? "A password reset link was sent to " + email
                        : "No account is registered with " + email);
            }
            case "/api/contact_location_api.php":
                return salonList(null);
            case "/api/homeListWithStatus.php": {
                User user = userById(form.get("userId"));
                Map<String, Object> reply = salonList(user == null ? "" : user.EMAIL_ID);
                reply.put("store_status", String.valueOf(checkinOpen));
                reply.put("store_msg", checkinOpen ? "" : closedMessage);
                return reply;
            }
            case "/api/online_cehck_in.php": {
                if (!checkinOpen || salon(form.get("SalonId")) == null) {
                    return json("Status", "false", "Message", checkinOpen ? "Unknown salon" : closedMessage);
                }
                Request checkIn = request(form);
                checkIn.A_ID = String.valueOf(++lastId);
                checkIns.add(checkIn);
                return json("Status", "true", "Message", "You are checked in at "
                        + salon(checkIn.SalonId).S_NAME, "A_ID", checkIn.A_ID);
            }
            case "/console/api/List_Action.php":
                return json("STATUS", String.valueOf(checkIns.removeIf(c -> c.A_ID.equals(form.get("A_ID")))));
            case "/api/getUserChekedSalon.php": {
                User user = userById(form.get("userId"));
                List<Map<String, Object>> data = new ArrayList<>();
                for (int i = 0; user != null && i < checkIns.size(); i++) {
                    Request checkIn = checkIns.get(i);
                    if (!checkIn.EMAIL.equals(user.EMAIL_ID)) {
                        continue;
                    }
                    Salon salon = salon(checkIn.SalonId);
                    long ahead = checkIns.subList(0, i).stream().filter(c -> c.SalonId.equals(salon.SALON_ID)).count();
                    data.add(json("SalonId", salon.SALON_ID, "SalonName", salon.S_NAME, "ContactNo", salon.CONTACT,
                            "EmailId", salon.EMAIL_ID, "SalonAddress", salon.ADDRESS, "LatPoint", salon.LATPOINT,
                            "LongPoint", salon.LONGPOINT, "WaitingTime", ahead * salon.minutesPerCustomer + " min",
                            "BookStatus", ahead == 0 ? "Next" : ahead + " ahead"));
                }
                return json("Status", "true", "DATA", data);
            }
            case "/api/listservices.php": {
                Salon salon = salon(form.get("SalonId"));
                return salon == null ? json("Status", "false") : json("Status", "true", "DATA", salon.services);
            }
            case "/api/chkrequestservices.php": {
                Salon salon = salon(form.get("SalonId"));
                Service service = salon == null ? null : salon.services.stream()
                        .filter(s -> s.ServiceId.equals(form.get("ServiceId"))).findFirst().orElse(null);
                if (service == null) {
                    return json("Status", "false", "Message", "Unknown service");
                }
                serviceRequests.add(request(form));
                return json("Status", "true", "Message", service.ServiceName + " requested at " + salon.S_NAME);
            }
            case "/api/all_static_name.php":
                return json("STR", pages.getOrDefault(form.get("NAME"), ""));
            default:
                return null;
        }
    }

    private Map<String, Object> salonList(String email) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Salon salon : salons) {
            Map<String, Object> item = json("SALON_ID", salon.SALON_ID, "S_NAME", salon.S_NAME, "CONTACT", salon.CONTACT,
                    "EMAIL_ID", salon.EMAIL_ID, "ADDRESS", salon.ADDRESS, "LATPOINT", salon.LATPOINT,
                    "LONGPOINT", salon.LONGPOINT);
            if (email != null) {
                Request checkIn = checkIns.stream().filter(c -> c.SalonId.equals(salon.SALON_ID) && c.EMAIL.equals(email))
                        .findFirst().orElse(null);
                item.put("STATUS", String.valueOf(checkIn != null));
                item.put("A_ID", checkIn == null ? "" : checkIn.A_ID);
            }
            data.add(item);
        }
        return json("Status", "true", "DATA", data);
    }

    private Map<String, Object> userReply(String message, User user) {
        return json("Status", "true", "Message", message, "DATA", List.of(json("USER_ID", user.USER_ID,
                "USER_NAME", user.USER_NAME, "CONTACT", user.CONTACT, "EMAIL_ID", user.EMAIL_ID)));
    }

    /** A JSON object from key, value, key, value, ... in that order. */
    private static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Request request(Map<String, String> form) {
        return new Gson().fromJson(new Gson().toJson(form), Request.class);
    }

    private User user(String email) {
        return users.stream().filter(u -> u.EMAIL_ID.equalsIgnoreCase(String.valueOf(email))).findFirst().orElse(null);
    }

    private User userById(String id) {
        return users.stream().filter(u -> u.USER_ID.equals(id)).findFirst().orElse(null);
    }

    private Salon salon(String id) {
        return salons.stream().filter(s -> s.SALON_ID.equals(id)).findFirst().orElse(null);
    }

    public static void main(String[] args) throws IOException {
        SalonServer server = start("stubs/salon-data.json", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Salon server stand-in on " + server.baseUrl());
    }
}
