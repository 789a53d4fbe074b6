// Stands in for the app's own server (a local replacement of it): what the server keeps, in memory:
// users by mobile, access tokens, SMS codes, uploaded files, feedback and the newest app version.
package com.oblebex.rider.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    static final long CODE_MILLIS = 5 * 60 * 1000;

    record Token(String mobile, long expiresAt) {}
    record Code(String code, long expiresAt) {}
    record StoredFile(String contentType, byte[] data) {}
    record App(String ver, String url, String remark, boolean force) {}

    final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> users = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final List<RiderServer.Feedback> feedback = new ArrayList<>();
    App latestApp;
    long nextUserId = 10001;

    synchronized String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new Code(code, System.currentTimeMillis() + CODE_MILLIS));
        return code;
    }

    /** True and the code is used up when it is the live code for this mobile. */
    synchronized boolean takeCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || c.expiresAt() < System.currentTimeMillis() || !c.code().equals(code)) return false;
        codes.remove(mobile);
        return true;
    }

    synchronized String issueToken(String mobile) {
        userFor(mobile);
        String t = String.format("%032x", new java.math.BigInteger(128, random));
        tokens.put(t, new Token(mobile, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        return t;
    }

    synchronized String mobileOf(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null) return null;
        if (t.expiresAt() < System.currentTimeMillis() || !users.containsKey(t.mobile())) {
            tokens.remove(token);
            return null;
        }
        return t.mobile();
    }

    /** The user with this mobile, made with the app's default profile on first login. */
    synchronized JsonObject userFor(String mobile) {
        return users.computeIfAbsent(mobile, m -> {
            JsonObject u = new JsonObject();
            u.addProperty("userId", nextUserId++);
            u.add("avatar", JsonNull.INSTANCE);
            u.add("birthday", JsonNull.INSTANCE);
            u.add("city", JsonNull.INSTANCE);
            u.add("cityCode", JsonNull.INSTANCE);
            u.addProperty("ftp", 150);
            u.addProperty("height", 170f);
            u.addProperty("maxHeartRate", 180);
            u.addProperty("nickName", "Rider " + m.substring(Math.max(0, m.length() - 4)));
            u.addProperty("phonenumber", m);
            u.addProperty("sex", "0");
            u.addProperty("weight", 60f);
            u.addProperty("isMetric", 0);
            u.addProperty("isBind", false);
            u.addProperty("mhr", 180);
            u.addProperty("loginName", m);
            u.addProperty("isGuidance", false);
            u.addProperty("isFtp", true);
            u.addProperty("isMhr", true);
            u.addProperty("isWeight", true);
            u.add("modifyType", JsonNull.INSTANCE);
            return u;
        });
    }

    synchronized void deleteUser(String mobile) {
        users.remove(mobile);
        tokens.values().removeIf(t -> t.mobile().equals(mobile));
        codes.remove(mobile);
    }

    /** Keeps the bytes and answers the URL they are served at. */
    synchronized String putFile(String root, String name, String contentType, byte[] data) {
        files.put(name, new StoredFile(contentType, data));
        return root + "/files/" + name;
    }
}
