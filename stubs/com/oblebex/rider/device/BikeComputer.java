/*
 * Stands in for a bike computer (M1, M2, M3, M1PRO, M5, P6 by its name) behind the FastBle
 * stand-in. What it holds is a folder: its FIT files are its rides, the other files (setting.xml,
 * user_setting.txt, base_info.txt, wifi_info.txt, ...) are served by name, and files the app sends
 * are written into it. filelist.txt and course_list.txt are made from the folder unless it has
 * them. It answers on the UART-like service: framed commands (FA AF FF AA | len | id | payload |
 * sum16) on ...0002 with replies on ...0003, the file download (status, name, "C" header, packets,
 * EOT) and upload (EF, header, packets, EOT) exchanges, battery (0x2A19) and device info (0x180A).
 */
package com.oblebex.rider.device;

import com.clj.fastble.VirtualDevice;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BikeComputer implements VirtualDevice {

    static final String UART = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    static final String WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    static final String NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    static final String CONTROL = "6e400004-b5a3-f393-e0a9-e50e24dcca9e";
    static final String BATTERY = "0000180f-0000-1000-8000-00805f9b34fb";
    static final String INFO = "0000180a-0000-1000-8000-00805f9b34fb";
    private static final byte[] HEADER = {(byte) 0xFA, (byte) 0xAF, (byte) 0xFF, (byte) 0xAA};
    private static final long STORAGE = 0x400000L;

    /** The device's folder: its rides and files. */
    public final File folder;
    private final String name;
    private final String mac;
    private final boolean fastDownload;
    private final boolean fastUpload;
    public int battery = 87;
    public String model;
    public String firmware = "1.0.0";
    public String software = "1.0.0";
    public String hardware = "04";
    /** While riding, the device answers the status query with 0x4B. */
    public boolean riding;
    /** Device clock (epoch seconds) and time zone as last set by the app; 0 before. */
    public long clock;
    public int[] timeZone = new int[2];
    /** Last values set by 0xA1 (by type) and the last 0xA2 profile. */
    public final Map<Integer, byte[]> settings = new HashMap<>();
    public byte[] profile;
    public final Set<String> savedWifi = new HashSet<>();
    public String wifi = "";
    public int mapId = -1;
    public long mapSize;
    /** The packet of this number is sent once with a damaged byte (its CRC no longer fits); 0 = none. */
    public int corruptPacket;
    /** Bytes per notification of a download packet. */
    public int chunk = 182;
    /** M5: the settings it keeps and the files made from its state. */
    public final M5Protocol m5 = new M5Protocol(this);

    private Link link;
    // download (device -> app)
    private String state = "idle";
    private File sending;
    private byte[] content;
    private int nextSeq;
    // upload (app -> device)
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private String upName;
    private int upSize;
    private int upSeq;

    public BikeComputer(File folder, String name, String mac) {
        this.folder = folder;
        this.name = name;
        this.mac = mac;
        folder.mkdirs();
        model = name.contains("M1PRO") ? "M1PRO" : name.contains(" M3 ") ? "M3" : name.contains(" M5 ") ? "M5"
                : name.contains(" P6 ") ? "P6" : name.startsWith("M2_") ? "M2" : "M1";
        fastDownload = !model.equals("M1") && !model.equals("M2");
        fastUpload = model.equals("M5");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public int getRssi() {
        return -55;
    }

    @Override
    public List<UUID> getServiceUuids() {
        return Arrays.asList(UUID.fromString(UART), UUID.fromString(BATTERY), UUID.fromString(INFO));
    }

    @Override
    public boolean onConnect(Link link) {
        this.link = link;
        reset();
        return true;
    }

    @Override
    public void onDisconnect() {
        link = null;
        reset();
    }

    @Override
    public boolean hasCharacteristic(String service, String characteristic) {
        switch (service) {
            case UART: return characteristic.equals(WRITE) || characteristic.equals(NOTIFY) || characteristic.equals(CONTROL);
            case BATTERY: return characteristic.equals("00002a19-0000-1000-8000-00805f9b34fb");
            case INFO: return characteristic.matches("00002a2[4-8]-0000-1000-8000-00805f9b34fb");
            default: return false;
        }
    }

    @Override
    public byte[] onRead(String service, String characteristic) {
        switch (characteristic.substring(4, 8)) {
            case "2a19": return new byte[]{(byte) battery};
            case "2a24": return ascii(model);
            case "2a25": return ascii(mac.replace(":", ""));
            case "2a26": return ascii(firmware);
            case "2a27": return ascii(hardware);
            case "2a28": return ascii(software);
            default: return null;
        }
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] d) {
        String reply = characteristic.equals(CONTROL) ? CONTROL : NOTIFY;
        boolean status = Arrays.equals(d, new byte[]{(byte) 0xFF, 0, (byte) 0xFF});
        if (state.equals("upload") && !(status && packet.size() == 0)) {
            upload(d);
        } else if (d.length > 6 && startsWith(d, HEADER)) {
            try {
                command(d);
            } catch (RuntimeException e) {
                // a malformed payload gets no answer
            }
        } else if (d.length == 12 && d[0] == 0x52 && d[1] == 0x4B && d[10] == 0x4B && d[11] == 0x52) {
            clock = ByteBuffer.wrap(d, 2, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
        } else if (status) {
            reset();
            send(reply, riding ? 0x4B : 0x04);
        } else if (d.length == 1 && d[0] == 0x1F) {
            reset();
        } else if (d.length > 2 && d[0] == 0x05 && xor(d) == 0 && state.equals("idle")) {
            String file = new String(d, 1, d.length - 2, StandardCharsets.UTF_8);
            content = read(file);
            if (content == null) {
                send(reply, 0x12);
            } else {
                sending = new File(file);
                state = "named";
                d[0] = 0x06;
                d[d.length - 1] ^= 0x05 ^ 0x06;
                link.notify(reply, d);
            }
        } else if (d.length == 1 && d[0] == (byte) 0xEF && state.equals("idle")) {
            state = "upHeader";
            send(reply, 'C');
        } else if (state.equals("upHeader") && d.length > 9 && d[0] == 1 && d[1] == 0 && d[2] == (byte) 0xFF) {
            header(d);
        } else if (state.startsWith("up")) {
            uploadEnd(d);
        } else {
            download(reply, d);
        }
    }

    /** The download steps after the file is named: "C" header, ACK + "C" data, ACK/NAK, EOT. */
    private void download(String reply, byte[] d) {
        int b = d.length == 1 ? d[0] & 0xFF : -1;
        if (state.equals("named") && b == 'C') {
            byte[] h = new byte[133];
            h[0] = 1;
            h[2] = (byte) 0xFF;
            byte[] text = (sending.getName() + " " + content.length).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(text, 0, h, 3, Math.min(text.length, 128));
            int crc = crc16(Arrays.copyOfRange(h, 3, 131));
            h[131] = (byte) (crc >> 8);
            h[132] = (byte) crc;
            state = "header";
            link.notify(NOTIFY, h);
        } else if (state.equals("header") && b == 0x06) {
            state = "acked";
        } else if (state.equals("acked") && b == 'C') {
            nextSeq = 1;
            state = "data";
            stream();
        } else if (state.equals("data") && !fast() && b == 0x06) {
            nextSeq++;
            stream();
        } else if (state.equals("data") && !fast() && b == 0x15) {
            stream();
        } else if (state.equals("eot1") && d.length == 4 && d[0] == 0x15) {
            nextSeq = d[1] & 0xFF | (d[2] & 0xFF) << 8 | (d[3] & 0xFF) << 16;
            state = "data";
            stream();
        } else if (state.equals("eot1") && b == 0x15) {
            state = "eot2";
            send(reply, 0x04);
        } else if (state.equals("eot2") && b == 0x06) {
            reset();
            link.notify(reply, new byte[]{4, 0, 4});
        }
    }

    /**
     * Whether this download goes in fast packets: an M1 or M2 sends the sync's files (filelist.txt and
     * FIT files) in classic ones, as the app's sync reads them there, and other files in fast ones,
     * as the app's FileReadHelper reads them.
     */
    private boolean fast() {
        String n = sending.getName().toLowerCase();
        return fastDownload || !(n.equals("filelist.txt") || n.endsWith(".fit"));
    }

    /** Sends packet nextSeq (classic: one, waiting for ACK) or all from nextSeq (fast), then EOT. */
    private void stream() {
        int count = (content.length + 1023) / 1024;
        for (; nextSeq <= count; nextSeq++) {
            byte[] data = Arrays.copyOfRange(content, (nextSeq - 1) * 1024, nextSeq * 1024);
            if (content.length < nextSeq * 1024) Arrays.fill(data, content.length - (nextSeq - 1) * 1024, 1024, (byte) 0x1A);
            ByteBuffer p = ByteBuffer.allocate(fast() ? 1031 : 1029);
            if (fast()) p.put((byte) 0x55).put((byte) 0xAA).put((byte) nextSeq).put((byte) (nextSeq >> 8)).put((byte) (nextSeq >> 16));
            else p.put((byte) 2).put((byte) nextSeq).put((byte) ~nextSeq);
            p.put(data).putShort((short) crc16(data));
            if (nextSeq == corruptPacket) {
                corruptPacket = 0;
                p.array()[p.capacity() / 2] ^= 0x55;
            }
            for (int i = 0; i < p.capacity(); i += chunk) link.notify(NOTIFY, Arrays.copyOfRange(p.array(), i, Math.min(p.capacity(), i + chunk)));
            if (!fast()) return;
        }
        state = "eot1";
        send(NOTIFY, 0x04);
    }

    /** YMODEM header from the app: 01 00 FF name 00 size(u32 LE) crc(LE). */
    private void header(byte[] d) {
        int end = 3;
        while (end < d.length && d[end] != 0) end++;
        if (end + 7 != d.length || crc16(Arrays.copyOfRange(d, 3, end + 5)) != ((d[end + 5] & 0xFF) | (d[end + 6] & 0xFF) << 8)) {
            send(NOTIFY, 0x15);
            return;
        }
        upName = new File(new String(d, 3, end - 3, StandardCharsets.UTF_8)).getName();
        upSize = ByteBuffer.wrap(d, end + 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        upSeq = 1;
        packet.reset();
        received.reset();
        state = "upload";
        send(NOTIFY, 0x06);
    }

    /** Packet chunks 02 seq ~seq data(1024) crc(LE); single-byte writes between packets are EOT or abort. */
    private void upload(byte[] d) {
        if (packet.size() == 0 && d.length == 1) {
            if (d[0] == 0x1F) reset();
            else uploadEnd(d);
            return;
        }
        if (packet.size() == 0 && d.length == 4 && d[0] == 0x15) {
            upSeq = d[1] & 0xFF | (d[2] & 0xFF) << 8 | (d[3] & 0xFF) << 16;
            truncate((upSeq - 1) * 1024);
            return;
        }
        packet.write(d, 0, d.length);
        if (packet.size() < 1029) return;
        byte[] p = packet.toByteArray();
        packet.reset();
        byte[] data = Arrays.copyOfRange(p, 3, 1027);
        boolean ok = p.length == 1029 && p[0] == 2 && p[1] == (byte) upSeq && p[2] == (byte) ~upSeq
                && crc16(data) == ((p[1027] & 0xFF) | (p[1028] & 0xFF) << 8);
        boolean repeat = !ok && p.length == 1029 && p[1] == (byte) (upSeq - 1);
        if (ok) {
            received.write(data, 0, data.length);
            upSeq++;
        }
        int count = Math.max(1, (upSize + 1023) / 1024);
        if (!fastUpload) send(NOTIFY, ok || repeat ? 0x06 : 0x15);
        else if (!ok) send(NOTIFY, 0x15, upSeq, upSeq >> 8, upSeq >> 16);
        else if (upSeq > count) send(NOTIFY, 0x06);
        if (upSeq > count) state = "upEot";
    }

    /** Upload end: EOT -> NAK, EOT -> ACK, and the file is written into the folder. */
    private void uploadEnd(byte[] d) {
        if (d.length != 1 || d[0] != 0x04) {
            if (d.length == 1 && d[0] == 0x1F) reset();
            return;
        }
        if (!state.equals("upEot2")) {
            state = "upEot2";
            send(NOTIFY, 0x15);
            return;
        }
        byte[] all = received.toByteArray();
        try {
            Files.write(new File(folder, upName).toPath(), Arrays.copyOf(all, Math.min(all.length, upSize)));
            segmentCommand(new File(folder, upName));
            send(NOTIFY, 0x06);
            flash(upName);
        } catch (IOException e) {
            send(NOTIFY, 0x15);
        }
        reset();
    }

    /** route_table.txt, stage_table.txt: per route (.crbr) or stage (.crbs) file a 250-byte zero-padded record, its first line + "_" + id. */
    private byte[] segmentTable(String suffix) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        File[] all = folder.listFiles((dir, n) -> n.endsWith(suffix));
        for (File f : all == null ? new File[0] : all) {
            try {
                String line = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).split("\n", 2)[0];
                out.write(Arrays.copyOf((line + "_" + f.getName().replace(suffix, "")).getBytes(StandardCharsets.UTF_8), 250), 0, 250);
            } catch (IOException e) {
                // an unreadable file is left out
            }
        }
        return out.size() == 0 ? new byte[250] : out.toByteArray();
    }

    /** delete_route.txt [u16 1, "<id>.crbr|.crbs", 0] deletes it; change_route_name.txt [u16 1, name, 250-byte first line] renames it; <id>.prs gives stage <id> its PR. */
    private void segmentCommand(File command) throws IOException {
        if (command.getName().endsWith(".prs")) {
            // A stage's personal best: the stage's line with the PR as its last field.
            String line = new String(Files.readAllBytes(command.toPath()), StandardCharsets.UTF_8).split("\n", 2)[0];
            command.delete();
            File f = new File(folder, command.getName().replace(".prs", ".crbs"));
            if (f.isFile()) firstLine(f, line);
            return;
        }
        boolean delete = command.getName().equals("delete_route.txt");
        if (!delete && !command.getName().equals("change_route_name.txt")) return;
        String p = new String(Files.readAllBytes(command.toPath()), StandardCharsets.ISO_8859_1).substring(2);
        command.delete();
        int end = Math.max(p.indexOf(".crbr"), p.indexOf(".crbs")) + 5;
        File f = new File(folder, new String(p.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        if (delete || !f.isFile()) {
            f.delete();
            return;
        }
        firstLine(f, new String(p.substring(end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).replace("\0", ""));
    }

    private static void firstLine(File f, String line) throws IOException {
        String old = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        int nl = old.indexOf('\n');
        Files.write(f.toPath(), (line + (nl < 0 ? "" : old.substring(nl))).getBytes(StandardCharsets.UTF_8));
    }

    private void truncate(int size) {
        byte[] all = received.toByteArray();
        received.reset();
        received.write(all, 0, Math.min(size, all.length));
    }

    /** Framed commands; the reply is a frame with the same id unless noted. */
    private void command(byte[] d) {
        int len = d[4] & 0xFF;
        int sum = 0;
        for (int i = 4; i < d.length - 2; i++) sum += d[i] & 0xFF;
        if (len + 6 != d.length || (sum & 0xFFFF) != ((d[d.length - 2] & 0xFF) << 8 | (d[d.length - 1] & 0xFF))) return;
        int id = d[5] & 0xFF;
        byte[] p = Arrays.copyOfRange(d, 6, d.length - 2);
        ByteBuffer in = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        switch (id) {
            case 0x14: // time: u32 LE epoch seconds, 2 time-zone bytes
                clock = in.getInt() & 0xFFFFFFFFL;
                timeZone = new int[]{p[4], p[5]};
                p6Report();
                break;
            case 0x11: // clear all FIT files, then report like 0x0F
                for (File f : fits()) f.delete();
            case 0x0F: // extra info -> 0x04: fit count u16, remaining bytes u32
                long used = 0;
                File[] all = folder.listFiles();
                for (File f : all == null ? new File[0] : all) used += f.length();
                frame(NOTIFY, 0x04, ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN)
                        .putShort((short) fits().size()).putInt((int) Math.max(0, STORAGE - used)).array());
                break;
            case 0xA0: { // course delete [01, len, name] -> [01, 06|15]
                String file = new String(p, 2, Math.min(p[1] & 0xFF, p.length - 2), StandardCharsets.UTF_8);
                File f = new File(folder, new File(file).getName());
                frame(NOTIFY, id, new byte[]{1, (byte) (p[0] == 1 && f.isFile() && f.delete() ? 6 : 0x15)});
                break;
            }
            case 0xA1: { // one setting [type, len, value] -> [type, 06|15]
                int type = p[0], n = p.length > 1 ? p[1] & 0xFF : -1;
                int want = type == 2 || type == 3 ? 4 : type == 5 || type == 6 ? 2 : type == 4 || type == 7 && n == 6 ? n : type == 9 ? 5 : 1;
                boolean ok = type >= 1 && type <= 10 && n == want && p.length == n + 2;
                if (ok) settings.put(type, Arrays.copyOfRange(p, 2, p.length));
                if (ok) m5.setting(type, Arrays.copyOfRange(p, 2, p.length));
                frame(NOTIFY, id, new byte[]{(byte) type, (byte) (ok ? 6 : 0x15)});
                break;
            }
            case 0xA2: // profile: sex, ftp, mhr, weight, height, birth (24 bytes) -> [06|15]
                if (p.length == 24) profile = p;
                if (p.length == 24) m5.profile(p);
                frame(NOTIFY, id, new byte[]{(byte) (p.length == 24 ? 6 : 0x15)});
                break;
            case 0xA3: // page config [op, cmd, totalPage, pageIndex, ...] -> [op, cmd, 06|15, (layout reply)]
                frame(NOTIFY, id, m5.pageConfig(p));
                break;
            case 0xA4: { // offline map: id i16, size i32 -> [06|15]
                int map = in.getShort();
                long size = in.getInt() & 0xFFFFFFFFL;
                boolean ok = size > 0 && size <= STORAGE;
                if (ok) {
                    mapId = map;
                    mapSize = size;
                }
                frame(NOTIFY, id, new byte[]{(byte) (ok ? 6 : 0x15)});
                break;
            }
            case 0x21: // Wi-Fi [op, ssidLen, ssid, pwdLen, pwd] -> [op, 06|15]; 0x22 report on 0004
                wifi(p);
                break;
            default:
        }
    }

    /** P6: the device-info report (0x02) on ...0004 after its clock is set; its clock (u32 LE) at payload 6..9. */
    private void p6Report() {
        if (model.equals("P6")) frame(CONTROL, 0x02, ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN).putInt(6, (int) clock).array());
    }

    /**
     * A firmware package named "<model>-<version>.zip" for this model: the device runs that version
     * afterwards (false: not its package). Nordic DFU reaches it through StandInDevices.dfu.
     */
    public boolean install(String file) {
        String prefix = model + "-";
        if (!file.startsWith(prefix) || !file.endsWith(".zip")) return false;
        software = file.substring(prefix.length(), file.length() - 4);
        return true;
    }

    /** M5: a firmware package sent as a file is flashed, reporting E1 1E pct on ...0003 until 100. */
    private void flash(String file) {
        if (!model.equals("M5") || !file.startsWith("M5-") || !file.endsWith(".zip")) return;
        android.os.Handler h = new android.os.Handler(android.os.Looper.getMainLooper());
        for (int pct = 25; pct <= 100; pct += 25) {
            int v = pct;
            h.postDelayed(() -> {
                if (v == 100) install(file);
                send(NOTIFY, 0xE1, 0x1E, v);
            }, 8L * pct);
        }
    }

    private void wifi(byte[] p) {
        int op = p[0], n = p[1] & 0xFF;
        String ssid = new String(p, 2, n, StandardCharsets.UTF_8);
        boolean pwd = p.length > 3 + n && (p[2 + n] & 0xFF) > 0;
        boolean ok;
        if (op == 1) {
            ok = pwd || savedWifi.contains(ssid);
            if (ok) {
                savedWifi.add(ssid);
                wifi = ssid;
            }
        } else if (op == 2) {
            ok = wifi.equals(ssid);
            if (ok) wifi = "";
        } else {
            ok = savedWifi.remove(ssid);
            if (wifi.equals(ssid)) wifi = "";
        }
        frame(NOTIFY, 0x21, new byte[]{(byte) op, (byte) (ok ? 6 : 0x15)});
        byte[] w = wifi.getBytes(StandardCharsets.UTF_8);
        byte[] r = new byte[w.length + 1];
        r[0] = (byte) w.length;
        System.arraycopy(w, 0, r, 1, w.length);
        frame(CONTROL, 0x22, r);
    }

    /** A file the device holds by name; filelist.txt and course_list.txt are made when absent. */
    private byte[] read(String file) {
        File f = new File(folder, new File(file).getName());
        try {
            if (f.isFile()) return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            return null;
        }
        if (model.equals("M5") && m5.file(file) != null) return m5.file(file);
        if (file.endsWith("_table.txt")) return segmentTable(file.startsWith("route") ? ".crbr" : ".crbs");
        StringBuilder s = new StringBuilder();
        if (file.equals("filelist.txt")) {
            for (File fit : fits()) s.append(fit.getName()).append(' ').append(fit.length()).append("\r\n");
        } else if (file.equals("course_list.txt")) {
            s.append("{\"course_list_custom\":[");
            File[] all = folder.listFiles((dir, n) -> n.endsWith(".ccjson"));
            String sep = "";
            for (File c : all == null ? new File[0] : all) {
                s.append(sep).append("{\"fileName\":\"").append(c.getName().replace("\"", "\\\"")).append("\"}");
                sep = ",";
            }
            s.append("],\"course_list_recommend\":[],\"course_list_ftp_test\":[]}");
        } else {
            return null;
        }
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The rides: FIT files in the folder, by name. */
    public List<File> fits() {
        File[] all = folder.listFiles((dir, n) -> n.toLowerCase(Locale.ROOT).endsWith(".fit"));
        List<File> list = new ArrayList<>(Arrays.asList(all == null ? new File[0] : all));
        list.sort(null);
        return list;
    }

    private void reset() {
        state = "idle";
        content = null;
        packet.reset();
    }

    private void frame(String characteristic, int id, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(payload.length + 8).put(HEADER).put((byte) (payload.length + 2)).put((byte) id).put(payload);
        int sum = 0;
        for (int i = 4; i < b.position(); i++) sum += b.get(i) & 0xFF;
        b.putShort((short) sum);
        link.notify(characteristic, b.array());
    }

    private void send(String characteristic, int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
        if (link != null) link.notify(characteristic, b);
    }

    /** CRC-16/ARC (reflected 0xA001, start 0), as the app's ByteUtil.calculateCRC. */
    static int crc16(byte[] data) {
        int crc = 0;
        for (byte v : data) {
            crc ^= v & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }

    private static int xor(byte[] d) {
        int x = 0;
        for (byte b : d) x ^= b;
        return x;
    }

    private static boolean startsWith(byte[] d, byte[] prefix) {
        return Arrays.equals(Arrays.copyOf(d, prefix.length), prefix);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
