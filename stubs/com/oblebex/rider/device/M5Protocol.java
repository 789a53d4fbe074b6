/*
 * The M5 part of the stand-in bike computer: the user settings it keeps (changed by 0xA1 single
 * settings and the 0xA2 profile) and the files made from its state when its folder has none:
 * user_setting.txt, base_info.txt (hw_info, user_info), wifi_info.txt (saved and nearby) and
 * data_field_params.json (its data pages, edited live by 0xA3).
 */
package com.oblebex.rider.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class M5Protocol {

    private final BikeComputer d;
    /** The settings as user_setting.txt names them. */
    public final JsonObject user = new JsonObject();
    /** Data pages by page group (1 outdoor, 2-5 indoor modes, 8 stage, 9 climb): each page is its fields, then its layout. */
    public final Map<Integer, List<List<Integer>>> pages = new HashMap<>();
    private int group = 1;
    /** The page the device shows while its pages are edited. */
    public int page;
    /** Networks the device sees: ssid -> rssi. */
    public final Map<String, Integer> nearbyWifi = new LinkedHashMap<>();

    M5Protocol(BikeComputer d) {
        this.d = d;
        user.addProperty("user_sex", 1);
        user.addProperty("user_birth", "1990-1-1");
        user.addProperty("user_height", 175f);
        user.addProperty("user_weight", 70f);
        user.addProperty("ftp", 200);
        user.addProperty("max_heart_rate", 185);
        user.addProperty("spild_time_sw_flag", 0);
        user.addProperty("time_or_distance_flag", 0);
        user.addProperty("distance_value", 5f);
        user.addProperty("time_value", 10f);
        user.addProperty("unit_type", 1);
        user.addProperty("auto_pause_flag", 0);
        user.addProperty("auto_pause_speed", 3f);
        user.addProperty("auto_shutdown_flag", 0);
        user.addProperty("language_type", 0);
        pages.put(1, new ArrayList<>(List.of(page(8), page(3), page(13))));
        for (int g = 2; g <= 5; g++) pages.put(g, new ArrayList<>(List.of(page(g == 2 ? 6 : 257 - g))));
        pages.put(8, new ArrayList<>(List.of(page(15))));
        pages.put(9, new ArrayList<>(List.of(page(16))));
    }

    /** A new page of this layout with the device's default fields. */
    private static List<Integer> page(int layout) {
        List<Integer> p = new ArrayList<>(layout == 12 || layout == 13 ? List.of(layout == 12 ? 68 : 72, 0, 7)
                : List.of(0, 4, 7, 10, 1, 9, 14, 18).subList(0, layout == 25 ? 5 : Math.max(3, Math.min(8, layout))));
        p.add(layout);
        return p;
    }

    /** 0xA3 [op, cmd, totalPage, pageIndex, ...]: the reply payload [op, cmd, 06|15 (, 10 fields, layout)]. */
    byte[] pageConfig(byte[] p) {
        int op = p[0], cmd = p[1], total = p[2] & 0xFF, index = p[3] & 0xFF;
        if (op == 1 && cmd == 3) group = p[5];
        if (op == 1) page = index;
        List<List<Integer>> list = pages.get(group);
        boolean ok = list != null && total == list.size() && index < total;
        if (ok && op == 2 && cmd == 3 && p[10] == 1) ok = total < 10 && list.add(page(p[9] & 0xFF)) && move(list, total, index + 1);
        else if (ok && op == 2 && cmd == 3) ok = total > 1 && list.remove(index) != null;
        else if (ok && op == 2 && cmd == 2) list.set(index, page(p[9] & 0xFF));
        else if (ok && op == 2 && cmd == 4) {
            List<List<Integer>> old = new ArrayList<>(list);
            for (int i = 0; i < total; i++) list.set(i, old.get(p[4 + i]));
        } else if (ok && op == 2 && cmd == 1) ok = p[4] < list.get(index).size() - 1 && list.get(index).set(p[4], p[5] & 0xFF) != null;
        byte[] r = new byte[op == 2 && cmd == 2 ? 14 : 3];
        r[0] = (byte) op;
        r[1] = (byte) cmd;
        r[2] = (byte) (ok ? 6 : 0x15);
        if (r.length == 14) {
            List<Integer> page = ok ? list.get(index) : List.of(255);
            Arrays.fill(r, 3, 13, (byte) 0xFF);
            for (int i = 0; i < page.size() - 1; i++) r[3 + i] = (byte) (int) page.get(i);
            r[13] = (byte) (int) page.get(page.size() - 1);
        }
        return r;
    }

    private static boolean move(List<List<Integer>> list, int from, int to) {
        list.add(to, list.remove(from));
        return true;
    }

    /** A 0xA1 setting the device accepted: type, value. */
    void setting(int type, byte[] v) {
        ByteBuffer b = ByteBuffer.wrap(v).order(ByteOrder.LITTLE_ENDIAN);
        switch (type) {
            case 1: user.addProperty("user_sex", v[0]); break;
            case 2: user.addProperty("user_height", b.getFloat()); break;
            case 3: user.addProperty("user_weight", b.getFloat()); break;
            case 4: user.addProperty("user_birth", new String(v, StandardCharsets.UTF_8)); break;
            case 5: user.addProperty("ftp", b.getShort()); break;
            case 6: user.addProperty("max_heart_rate", b.getShort()); break;
            case 7:
                user.addProperty("spild_time_sw_flag", v[0]);
                if (v.length < 6) break;
                user.addProperty("time_or_distance_flag", v[1]);
                user.addProperty(v[1] == 0 ? "distance_value" : "time_value", b.getFloat(2));
                break;
            case 8: user.addProperty("unit_type", v[0]); break;
            case 9:
                user.addProperty("auto_pause_flag", v[0]);
                user.addProperty("auto_pause_speed", b.getFloat(1));
                break;
            default: user.addProperty("auto_shutdown_flag", v[0]);
        }
    }

    /** The 0xA2 profile: sex u8, ftp i16, mhr i16, weight f32, height f32, birth (11 bytes); zero = keep. */
    void profile(byte[] p) {
        ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        byte sex = b.get();
        short ftp = b.getShort(), mhr = b.getShort();
        float weight = b.getFloat(), height = b.getFloat();
        String birth = new String(p, 13, 11, StandardCharsets.UTF_8).replace("\0", "");
        if (sex != 0) user.addProperty("user_sex", sex);
        if (ftp != 0) user.addProperty("ftp", ftp);
        if (mhr != 0) user.addProperty("max_heart_rate", mhr);
        if (weight != 0) user.addProperty("user_weight", weight);
        if (height != 0) user.addProperty("user_height", height);
        if (!birth.isEmpty()) user.addProperty("user_birth", birth);
    }

    /** A file made from the device's state, or null. */
    byte[] file(String name) {
        JsonObject o = new JsonObject();
        switch (new File(name).getName()) {
            case "user_setting.txt":
                o = user;
                break;
            case "base_info.txt": {
                long used = 0;
                File[] all = d.folder.listFiles();
                for (File f : all == null ? new File[0] : all) used += f.length();
                JsonObject hw = new JsonObject();
                hw.addProperty("space", Math.max(0, 0x400000L - used));
                hw.addProperty("total_space", 0x400000L);
                hw.addProperty("bat", d.battery);
                hw.addProperty("wifi_name", d.wifi);
                JsonObject u = new JsonObject();
                u.add("sex", user.get("user_sex"));
                u.add("birth", user.get("user_birth"));
                u.add("height", user.get("user_height"));
                u.add("weight", user.get("user_weight"));
                u.add("ftp", user.get("ftp"));
                u.add("max_heart_rate", user.get("max_heart_rate"));
                u.add("language_type", user.get("language_type"));
                u.add("unit_type", user.get("unit_type"));
                o.add("hw_info", hw);
                o.add("user_info", u);
                break;
            }
            case "data_field_params.json": {
                JsonObject indoor = new JsonObject(), stage = group(pages.get(8), 1);
                stage.add("page2", group(pages.get(9), 1).get("page1"));
                String[] modes = {"only_record_data_page", "fixed_Power_page", "fixed_slope_page", "training_page"};
                for (int g = 2; g <= 5; g++) indoor.add(modes[g - 2], group(pages.get(g), 10));
                indoor.add("history_page", group(List.of(), 10));
                o.add("outdoor_page_config", group(pages.get(1), 10));
                o.add("indoor_page_config", indoor);
                o.add("stage_climb_page_config", stage);
                break;
            }
            case "wifi_info.txt": {
                JsonArray saved = new JsonArray(), nearby = new JsonArray();
                for (String s : d.savedWifi) saved.add(wifi(s, nearbyWifi.getOrDefault(s, -60)));
                for (Map.Entry<String, Integer> e : nearbyWifi.entrySet()) {
                    if (!d.savedWifi.contains(e.getKey())) nearby.add(wifi(e.getKey(), e.getValue()));
                }
                o.add("wifi_saved_list", saved);
                o.add("wifi_nearby_list", nearby);
                break;
            }
            default:
                return null;
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** page1..pageN: each used page as fields then layout, each unused one [255]. */
    private static JsonObject group(List<List<Integer>> list, int n) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < n; i++) {
            JsonArray a = new JsonArray();
            for (int v : i < list.size() ? list.get(i) : List.of(255)) a.add(v);
            o.add("page" + (i + 1), a);
        }
        return o;
    }

    private static JsonObject wifi(String ssid, int rssi) {
        JsonObject w = new JsonObject();
        w.addProperty("ssid", ssid);
        w.addProperty("rssi", rssi);
        return w;
    }
}
