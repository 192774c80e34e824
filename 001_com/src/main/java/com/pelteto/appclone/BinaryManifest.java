package com.pelteto.appclone;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A compiled (AXML) AndroidManifest.xml: reads and sets the version code, sets attributes and adds and removes elements. */
final class BinaryManifest {
    static final int ATTR_LABEL = 0x01010001;
    static final int ATTR_NAME = 0x01010003;
    static final int ATTR_EXPORTED = 0x01010010;
    static final int ATTR_AUTHORITIES = 0x01010018;
    static final int ATTR_INIT_ORDER = 0x0101001a;
    static final int ATTR_VALUE = 0x01010024;
    static final int ATTR_CONFIG_CHANGES = 0x0101001f;
    static final int ATTR_MIN_SDK_VERSION = 0x0101020c;
    static final int ATTR_VERSION_NAME = 0x0101021c;
    static final int ATTR_TARGET_SDK_VERSION = 0x01010270;
    static final int ATTR_HARDWARE_ACCELERATED = 0x010102d3;
    static final int ATTR_IS_GAME = 0x010103f4;
    static final int ATTR_DOCUMENT_LAUNCH_MODE = 0x01010445;
    static final int ATTR_RESIZEABLE_ACTIVITY = 0x010104f6;
    static final int ATTR_SUPPORTS_PICTURE_IN_PICTURE = 0x010104f7;
    static final int ATTR_COLOR_MODE = 0x0101054a;
    private static final Map<Integer, String> ATTRIBUTE_NAMES = new HashMap<>();
    private static final int ATTR_VERSION_CODE = 0x0101021b;
    private static final int START_ELEMENT = 0x0102;
    private static final int END_ELEMENT = 0x0103;
    private static final Charset UTF_16LE = Charset.forName("UTF-16LE");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    static {
        ATTRIBUTE_NAMES.put(ATTR_LABEL, "label");
        ATTRIBUTE_NAMES.put(ATTR_NAME, "name");
        ATTRIBUTE_NAMES.put(ATTR_EXPORTED, "exported");
        ATTRIBUTE_NAMES.put(ATTR_AUTHORITIES, "authorities");
        ATTRIBUTE_NAMES.put(ATTR_INIT_ORDER, "initOrder");
        ATTRIBUTE_NAMES.put(ATTR_VALUE, "value");
        ATTRIBUTE_NAMES.put(ATTR_CONFIG_CHANGES, "configChanges");
        ATTRIBUTE_NAMES.put(ATTR_MIN_SDK_VERSION, "minSdkVersion");
        ATTRIBUTE_NAMES.put(ATTR_VERSION_NAME, "versionName");
        ATTRIBUTE_NAMES.put(ATTR_TARGET_SDK_VERSION, "targetSdkVersion");
        ATTRIBUTE_NAMES.put(ATTR_HARDWARE_ACCELERATED, "hardwareAccelerated");
        ATTRIBUTE_NAMES.put(ATTR_IS_GAME, "isGame");
        ATTRIBUTE_NAMES.put(ATTR_DOCUMENT_LAUNCH_MODE, "documentLaunchMode");
        ATTRIBUTE_NAMES.put(ATTR_RESIZEABLE_ACTIVITY, "resizeableActivity");
        ATTRIBUTE_NAMES.put(ATTR_SUPPORTS_PICTURE_IN_PICTURE, "supportsPictureInPicture");
        ATTRIBUTE_NAMES.put(ATTR_COLOR_MODE, "colorMode");
    }

    private final List<String> strings = new ArrayList<>();
    private final List<byte[]> encodedStrings = new ArrayList<>();
    private final List<ByteBuffer> nodes = new ArrayList<>();
    private final boolean utf8;
    private int[] resourceIds = new int[0];

    BinaryManifest(byte[] data) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (buffer.getShort(0) != 0x0003 || buffer.getShort(8) != 0x0001) {
            throw new IOException("Not a binary manifest");
        }
        int count = buffer.getInt(16);
        int flags = buffer.getInt(24);
        if (buffer.getInt(20) != 0) {
            throw new IOException("Styled strings in the manifest");
        }
        utf8 = (flags & 0x100) != 0;
        int stringsStart = 8 + buffer.getInt(28);
        for (int i = 0; i < count; i++) {
            int start = stringsStart + buffer.getInt(36 + 4 * i);
            int pos = start;
            int length;
            if (utf8) {
                pos += (buffer.get(pos) & 0x80) != 0 ? 2 : 1;
                length = buffer.get(pos) & 0xff;
                if ((length & 0x80) != 0) {
                    length = ((length & 0x7f) << 8) | (buffer.get(pos + 1) & 0xff);
                    pos++;
                }
                pos++;
                strings.add(new String(data, pos, length, UTF_8));
                pos += length + 1;
            } else {
                length = buffer.getShort(pos) & 0xffff;
                if ((length & 0x8000) != 0) {
                    length = ((length & 0x7fff) << 16) | (buffer.getShort(pos + 2) & 0xffff);
                    pos += 2;
                }
                pos += 2;
                strings.add(new String(data, pos, length * 2, UTF_16LE));
                pos += length * 2 + 2;
            }
            encodedStrings.add(Arrays.copyOfRange(data, start, pos));
        }
        for (int pos = 8 + buffer.getInt(12); pos < data.length; pos += buffer.getInt(pos + 4)) {
            if (buffer.getInt(pos + 4) < 8) {
                throw new IOException("Bad chunk in the manifest");
            }
            ByteBuffer chunk = ByteBuffer.wrap(Arrays.copyOfRange(data, pos, pos + buffer.getInt(pos + 4)))
                    .order(ByteOrder.LITTLE_ENDIAN);
            if (chunk.getShort(0) == 0x0180) {
                resourceIds = new int[(chunk.capacity() - 8) / 4];
                chunk.position(8);
                chunk.asIntBuffer().get(resourceIds);
            } else {
                nodes.add(chunk);
            }
        }
    }

    boolean containsString(String string) {
        return strings.contains(string);
    }

    /** The version code of the manifest element, -1 if it has none. */
    int getVersionCode() {
        int at = findVersionCode();
        return at != -1 ? manifestElement().getInt(at + 16) : -1;
    }

    void setVersionCode(int versionCode) {
        int at = findVersionCode();
        if (at != -1) {
            manifestElement().putInt(at + 8, -1).put(at + 15, (byte) 0x10).putInt(at + 16, versionCode);
        }
    }

    /** Adds a meta-data element for each entry (String, Integer or Boolean values) at the end of the application. */
    void addMetaData(Map<String, Object> metaData) throws IOException {
        for (Map.Entry<String, Object> entry : metaData.entrySet()) {
            Map<Integer, Object> attributes = new TreeMap<>();
            attributes.put(ATTR_NAME, entry.getKey());
            attributes.put(ATTR_VALUE, entry.getValue());
            addApplicationElement("meta-data", attributes);
        }
    }

    /** Adds an element (such as a provider or service) with android: attributes, by resource id, at the end of the application. */
    void addApplicationElement(String tag, Map<Integer, Object> attributes) throws IOException {
        addElement("application", tag, attributes);
    }

    /** Adds an element with android: attributes, by resource id, at the end of the first element of the parent tag. */
    void addElement(String parent, String tag, Map<Integer, Object> attributes) throws IOException {
        List<Integer> parents = elements(parent);
        if (parents.isEmpty()) {
            throw new IOException("No " + parent + " element in the manifest");
        }
        insert(end(parents.get(0)), tag, attributes);
    }

    // an element with android: attributes before the node at the index: its start and end nodes
    private void insert(int at, String tag, Map<Integer, Object> attributes) {
        // mapped attribute names first: adding one moves the other strings
        for (Integer id : attributes.keySet()) {
            attributeName(ATTRIBUTE_NAMES.get(id), id);
        }
        int element = string(tag);
        int line = nodes.get(at).getInt(8);
        // attributes in the order of their resource ids, as the framework reads them
        Map<Integer, Object> sorted = new TreeMap<>(attributes);
        ByteBuffer start = ByteBuffer.allocate(36 + 20 * sorted.size()).order(ByteOrder.LITTLE_ENDIAN);
        start.putShort((short) START_ELEMENT).putShort((short) 16).putInt(start.capacity()).putInt(line).putInt(-1)
                .putInt(-1).putInt(element).putShort((short) 20).putShort((short) 20).putShort((short) sorted.size())
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
        for (Map.Entry<Integer, Object> attribute : sorted.entrySet()) {
            putAttribute(start, start.position(), attribute.getKey(), attribute.getValue());
            start.position(start.position() + 20);
        }
        ByteBuffer end = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        end.putShort((short) END_ELEMENT).putShort((short) 16).putInt(24).putInt(line).putInt(-1).putInt(-1).putInt(element);
        nodes.add(at, start);
        nodes.add(at + 1, end);
    }

    // an android: attribute (its name mapped already) with a String, Integer, Float or Boolean value at the offset of the start node
    private void putAttribute(ByteBuffer node, int at, int id, Object value) {
        int type = 0x03;
        int data;
        int raw = -1;
        if (value instanceof Boolean) {
            type = 0x12;
            data = (Boolean) value ? -1 : 0;
        } else if (value instanceof Integer) {
            type = 0x10;
            data = (Integer) value;
        } else if (value instanceof Float) {
            type = 0x04;
            data = Float.floatToIntBits((Float) value);
        } else {
            data = raw = string(String.valueOf(value));
        }
        int name = attributeName(ATTRIBUTE_NAMES.get(id), id);
        node.putInt(at, string("http://schemas.android.com/apk/res/android")).putInt(at + 4, name).putInt(at + 8, raw)
                .putShort(at + 12, (short) 8).put(at + 14, (byte) 0).put(at + 15, (byte) type).putInt(at + 16, data);
    }

    /** Adds an intent filter of the action and categories to the activity with the launcher category, if there is one. */
    void addLauncherIntentFilter(String action, String... categories) {
        List<Integer> path = find("category", "android.intent.category.LAUNCHER");
        if (path == null) {
            return;
        }
        int at = end(path.get(path.size() - 3));
        insert(at, "intent-filter", Collections.<Integer, Object>emptyMap());
        for (String category : categories) {
            insert(at + 1, "category", Collections.<Integer, Object>singletonMap(ATTR_NAME, category));
        }
        insert(at + 1, "action", Collections.<Integer, Object>singletonMap(ATTR_NAME, action));
    }

    boolean hasElement(String tag, String name) {
        return find(tag, name) != null;
    }

    /** Removes each element of the tag and android:name, or the element the given levels around it, with all it holds. */
    void removeElements(String tag, String name, int up) {
        for (List<Integer> path = find(tag, name); path != null; path = find(tag, name)) {
            int start = path.get(path.size() - 1 - up);
            nodes.subList(start, end(start) + 1).clear();
        }
    }

    /** Sets an android: attribute (String, Integer, Float or Boolean value), by resource id, on each element of the tag. */
    void setAttribute(String tag, int id, Object value) {
        for (int index : elements(tag)) {
            set(index, id, value);
        }
    }

    /** Adds the flags to an integer android: attribute, by resource id, of each element of the tag. */
    void addFlags(String tag, int id, int flags) {
        for (int index : elements(tag)) {
            int at = attribute(nodes.get(index), id);
            set(index, id, flags | (at != -1 ? nodes.get(index).getInt(at + 16) : 0));
        }
    }

    byte[] toByteArray() {
        ByteArrayOutputStream stringData = new ByteArrayOutputStream();
        ByteBuffer pool = ByteBuffer.allocate(28 + 4 * strings.size()).order(ByteOrder.LITTLE_ENDIAN);
        pool.position(28);
        for (byte[] encoded : encodedStrings) {
            pool.putInt(stringData.size());
            stringData.write(encoded, 0, encoded.length);
        }
        while (stringData.size() % 4 != 0) {
            stringData.write(0);
        }
        pool.putShort(0, (short) 0x0001).putShort(2, (short) 28).putInt(4, pool.capacity() + stringData.size())
                .putInt(8, strings.size()).putInt(12, 0).putInt(16, utf8 ? 0x100 : 0).putInt(20, pool.capacity()).putInt(24, 0);
        ByteBuffer map = ByteBuffer.allocate(8 + 4 * resourceIds.length).order(ByteOrder.LITTLE_ENDIAN);
        map.putShort((short) 0x0180).putShort((short) 8).putInt(map.capacity());
        map.asIntBuffer().put(resourceIds);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[8], 0, 8);
        out.write(pool.array(), 0, pool.capacity());
        out.write(stringData.toByteArray(), 0, stringData.size());
        out.write(map.array(), 0, map.capacity());
        for (ByteBuffer node : nodes) {
            out.write(node.array(), 0, node.capacity());
        }
        byte[] result = out.toByteArray();
        ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0x0003).putShort((short) 8).putInt(result.length);
        return result;
    }

    private String getString(int index) {
        return index >= 0 && index < strings.size() ? strings.get(index) : null;
    }

    // offset of the versionCode attribute in the manifest element, or -1
    private int findVersionCode() {
        return attribute(manifestElement(), ATTR_VERSION_CODE);
    }

    // offset of the android: attribute of the resource id in the start node, or -1
    private int attribute(ByteBuffer node, int id) {
        for (int i = 0; i < (node.getShort(28) & 0xffff); i++) {
            int at = 16 + (node.getShort(24) & 0xffff) + i * (node.getShort(26) & 0xffff);
            int name = node.getInt(at + 4);
            if (name >= 0 && name < resourceIds.length && resourceIds[name] == id) {
                return at;
            }
        }
        return -1;
    }

    // indexes of the start nodes of the tag
    private List<Integer> elements(String tag) {
        List<Integer> found = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getShort(0) == START_ELEMENT && tag.equals(getString(nodes.get(i).getInt(20)))) {
                found.add(i);
            }
        }
        return found;
    }

    // the start nodes of the first element of the tag and android:name and of the elements around it, outermost first; null if none
    private List<Integer> find(String tag, String name) {
        List<Integer> open = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            ByteBuffer node = nodes.get(i);
            if (node.getShort(0) == START_ELEMENT) {
                open.add(i);
                int at = attribute(node, ATTR_NAME);
                if (tag.equals(getString(node.getInt(20))) && at != -1 && name.equals(getString(node.getInt(at + 8)))) {
                    return open;
                }
            } else if (node.getShort(0) == END_ELEMENT) {
                open.remove(open.size() - 1);
            }
        }
        return null;
    }

    // index of the end node of the element that starts at the index
    private int end(int start) {
        int depth = 0;
        for (int i = start; ; i++) {
            if (nodes.get(i).getShort(0) == START_ELEMENT) {
                depth++;
            } else if (nodes.get(i).getShort(0) == END_ELEMENT && --depth == 0) {
                return i;
            }
        }
    }

    // sets the attribute of the start node at the index; one it lacks goes in the order of the resource ids
    private void set(int index, int id, Object value) {
        attributeName(ATTRIBUTE_NAMES.get(id), id);
        ByteBuffer node = nodes.get(index);
        int at = attribute(node, id);
        if (at == -1) {
            int count = node.getShort(28) & 0xffff;
            int size = node.getShort(26) & 0xffff;
            at = 16 + (node.getShort(24) & 0xffff);
            for (int i = 0; i < count && node.getInt(at + 4) < resourceIds.length && resourceIds[node.getInt(at + 4)] < id; i++) {
                at += size;
            }
            ByteBuffer grown = ByteBuffer.allocate(node.capacity() + size).order(ByteOrder.LITTLE_ENDIAN);
            grown.put(node.array(), 0, at).position(at + size);
            grown.put(node.array(), at, node.capacity() - at);
            grown.putInt(4, grown.capacity()).putShort(28, (short) (count + 1));
            nodes.set(index, grown);
            node = grown;
        }
        putAttribute(node, at, id, value);
    }

    private ByteBuffer manifestElement() {
        for (ByteBuffer node : nodes) {
            if (node.getShort(0) == START_ELEMENT) {
                return node;
            }
        }
        throw new IllegalStateException("No manifest element");
    }

    private int string(String string) {
        int index = strings.indexOf(string);
        if (index == -1) {
            index = strings.size();
            strings.add(string);
            encodedStrings.add(encode(string));
        }
        return index;
    }

    // An attribute name needs its resource id, so it goes into the mapped strings at the start of the pool.
    private int attributeName(String string, int resourceId) {
        for (int i = 0; i < resourceIds.length; i++) {
            if (resourceIds[i] == resourceId) {
                return i;
            }
        }
        int index = resourceIds.length;
        strings.add(index, string);
        encodedStrings.add(index, encode(string));
        resourceIds = Arrays.copyOf(resourceIds, index + 1);
        resourceIds[index] = resourceId;
        for (ByteBuffer node : nodes) {
            int type = node.getShort(0);
            if (type >= 0x0100 && type <= 0x0104) {
                shift(node, 12, index);
                shift(node, 16, index);
                shift(node, 20, index);
                if (type == 0x0104 && node.get(23) == 0x03) {
                    shift(node, 24, index);
                }
            }
            if (type == START_ELEMENT) {
                for (int i = 0; i < (node.getShort(28) & 0xffff); i++) {
                    int at = 16 + (node.getShort(24) & 0xffff) + i * (node.getShort(26) & 0xffff);
                    shift(node, at, index);
                    shift(node, at + 4, index);
                    shift(node, at + 8, index);
                    if (node.get(at + 15) == 0x03) {
                        shift(node, at + 16, index);
                    }
                }
            }
        }
        return index;
    }

    private static void shift(ByteBuffer node, int at, int from) {
        int index = node.getInt(at);
        if (index >= from) {
            node.putInt(at, index + 1);
        }
    }

    private byte[] encode(String string) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (utf8) {
            byte[] bytes = string.getBytes(UTF_8);
            writeLength8(out, string.length());
            writeLength8(out, bytes.length);
            out.write(bytes, 0, bytes.length);
            out.write(0);
        } else {
            byte[] chars = string.getBytes(UTF_16LE);
            int length = string.length();
            if (length > 0x7fff) {
                out.write(length >> 16);
                out.write(0x80 | (length >> 24));
            }
            out.write(length);
            out.write(length >> 8);
            out.write(chars, 0, chars.length);
            out.write(0);
            out.write(0);
        }
        return out.toByteArray();
    }

    private static void writeLength8(ByteArrayOutputStream out, int length) {
        if (length > 0x7f) {
            out.write(0x80 | (length >> 8));
        }
        out.write(length);
    }
}
