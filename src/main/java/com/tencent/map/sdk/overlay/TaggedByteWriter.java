/*
 * Serializes values into a growable ByteBuffer as tagged fields: each value begins with a head
 * byte pairing a tag with a type code, followed by its payload. Integers take the smallest byte,
 * short, int or long form that fits, and zero is written as a head alone. writeObject picks the
 * writer by runtime type, so maps, collections, arrays and StructWritable values nest through
 * recursive calls, with container elements tagged 0 and map values tagged 1.
 */
package com.tencent.map.sdk.overlay;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 按标签写入的字节数据流封装
 * <p>
 * 该类是SDK内部类，请勿使用
 */
public final class TaggedByteWriter {
    /**
     * Position marks the end of written data; ensureCapacity may swap in a larger buffer, so a
     * reference taken earlier can go stale.
     */
    public ByteBuffer buffer;
    /**
     * Used by writeString; GBK unless setCharset changes it, and only later strings see the
     * change.
     */
    protected String charset;

    public TaggedByteWriter() {
        this(128);
    }

    public TaggedByteWriter(int capacity) {
        this.charset = "GBK";
        this.buffer = ByteBuffer.allocate(capacity);
    }

    /**
     * Copies bytes 0 up to the current position; the position is left unchanged, so writing can
     * continue afterwards.
     */
    public final byte[] toByteArray() {
        byte[] bArr = new byte[this.buffer.position()];
        System.arraycopy(this.buffer.array(), 0, bArr, 0, this.buffer.position());
        return bArr;
    }

    /**
     * Each writer requests room for its head (up to two bytes) plus payload. Growth doubles
     * capacity plus the request: capacity 128 with 2 bytes left and n = 6 becomes 268, with the
     * written bytes copied across.
     */
    private void ensureCapacity(int n) {
        if (this.buffer.remaining() < n) {
            ByteBuffer allocate = ByteBuffer.allocate((this.buffer.capacity() + n) * 2);
            allocate.put(this.buffer.array(), 0, this.buffer.position());
            this.buffer = allocate;
        }
    }

    // Head byte: low nibble is the type, high nibble the tag; tags of 15 or more follow in an extra byte
    private void writeHead(byte type, int tag) {
        // Tag 3 with type 2 gives 0x32; tag 20 with type 6 gives 0xF6 then 0x14. Tag 15 already
        // needs two bytes, because a high nibble of 15 marks the extended form, and tags of 256 or
        // more throw EncodeException.
        if (tag < 15) {
            this.buffer.put((byte) (tag << 4 | type));
        } else if (tag < 256) {
            this.buffer.put((byte) (type | 240));
            this.buffer.put((byte) tag);
        } else {
            throw new EncodeException("tag is too large: " + tag);
        }
    }

    public final void writeBoolean(boolean b, int i) {
        writeByte((byte) (b ? 1 : 0), i);
    }

    public final void writeByte(byte b, int i) {
        ensureCapacity(3);
        // Zero is sent as type 12 with no payload byte, and every integer narrowing chain ends
        // here, so 0 of any width costs just the head.
        if (b == 0) {
            writeHead((byte) 12, i);
            return;
        }
        writeHead((byte) 0, i);
        this.buffer.put(b);
    }

    public final void writeShort(short s, int i) {
        ensureCapacity(4);
        // Values in byte range go through writeByte: 100 costs a head plus one byte, while 300
        // gets type 1 and two big-endian bytes.
        if (s >= -128 && s <= 127) {
            writeByte((byte) s, i);
            return;
        }
        writeHead((byte) 1, i);
        this.buffer.putShort(s);
    }

    public final void writeInt(int value, int i) {
        ensureCapacity(6);
        if (value >= -32768 && value <= 32767) {
            writeShort((short) value, i);
            return;
        }
        writeHead((byte) 2, i);
        this.buffer.putInt(value);
    }

    public final void writeLong(long l, int i) {
        ensureCapacity(10);
        if (l >= -2147483648L && l <= 2147483647L) {
            writeInt((int) l, i);
            return;
        }
        writeHead((byte) 3, i);
        this.buffer.putLong(l);
    }

    /**
     * Floats and doubles are never narrowed: type 4 with four bytes or type 5 with eight, even for
     * 0.
     */
    private void writeFloat(float f, int i) {
        ensureCapacity(6);
        writeHead((byte) 4, i);
        this.buffer.putFloat(f);
    }

    public final void writeDouble(double d, int i) {
        ensureCapacity(10);
        writeHead((byte) 5, i);
        this.buffer.putDouble(d);
    }

    public final void writeString(String str, int i) {
        byte[] bytes;
        try {
            // An unsupported charset name falls back to the platform default instead of failing; a
            // null string throws NullPointerException at getBytes.
            bytes = str.getBytes(this.charset);
        } catch (UnsupportedEncodingException e) {
            bytes = str.getBytes();
        }
        ensureCapacity(bytes.length + 10);
        // More than 255 bytes uses type 7 with a four-byte length, so 300 bytes are written as the
        // head, the int 300, then the data. Up to 255 bytes uses type 6 with one length byte,
        // which for 255 is negative as a Java byte.
        if (bytes.length > 255) {
            writeHead((byte) 7, i);
            this.buffer.putInt(bytes.length);
            this.buffer.put(bytes);
            return;
        }
        writeHead((byte) 6, i);
        this.buffer.put((byte) bytes.length);
        this.buffer.put(bytes);
    }

    public final <K, V> void writeMap(Map<K, V> map, int i) {
        ensureCapacity(8);
        writeHead((byte) 8, i);
        // A null map is written as count 0 with no entries, the same bytes as an empty map; the
        // count is itself a tag-0 int field.
        int i2 = map == null ? 0 : map.size();
        writeInt(i2, 0);
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                writeObject(entry.getKey(), 0);
                writeObject(entry.getValue(), 1);
            }
        }
    }

    private void writeBooleanArray(boolean[] zArr, int i) {
        ensureCapacity(8);
        // Every array kind, lists and other collections share type 9: a tag-0 element count, then
        // each element as its own field tagged 0; a null collection counts as 0.
        writeHead((byte) 9, i);
        writeInt(zArr.length, 0);
        for (boolean value : zArr) {
            writeBoolean(value, 0);
        }
    }

    public final void writeBytes(byte[] bArr, int i) {
        ensureCapacity(bArr.length + 8);
        writeHead((byte) 13, i);
        // An extra one-byte head (type 0, tag 0) precedes the length, so three bytes become head,
        // 0x00, 0x00, 0x03, then the data, because the length narrows like any int.
        writeHead((byte) 0, 0);
        writeInt(bArr.length, 0);
        this.buffer.put(bArr);
    }

    private void writeShortArray(short[] sArr, int i) {
        ensureCapacity(8);
        writeHead((byte) 9, i);
        writeInt(sArr.length, 0);
        for (short value : sArr) {
            writeShort(value, 0);
        }
    }

    private void writeIntArray(int[] iArr, int i) {
        ensureCapacity(8);
        writeHead((byte) 9, i);
        writeInt(iArr.length, 0);
        for (int value : iArr) {
            writeInt(value, 0);
        }
    }

    private void writeLongArray(long[] jArr, int i) {
        ensureCapacity(8);
        writeHead((byte) 9, i);
        writeInt(jArr.length, 0);
        for (long value : jArr) {
            writeLong(value, 0);
        }
    }

    private void writeFloatArray(float[] fArr, int i) {
        ensureCapacity(8);
        writeHead((byte) 9, i);
        writeInt(fArr.length, 0);
        for (float value : fArr) {
            writeFloat(value, 0);
        }
    }

    private void writeDoubleArray(double[] dArr, int i) {
        ensureCapacity(8);
        writeHead((byte) 9, i);
        writeInt(dArr.length, 0);
        for (double value : dArr) {
            writeDouble(value, 0);
        }
    }

    private void writeObjectArray(Object[] objArr, int i) {
        ensureCapacity(8);
        writeHead((byte) 9, i);
        writeInt(objArr.length, 0);
        for (Object value : objArr) {
            writeObject(value, 0);
        }
    }

    public final <T> void writeCollection(Collection<T> collection, int i) {
        ensureCapacity(8);
        writeHead((byte) 9, i);
        int i2 = collection == null ? 0 : collection.size();
        writeInt(i2, 0);
        if (collection != null) {
            for (T value : collection) {
                writeObject(value, 0);
            }
        }
    }

    public final void writeStruct(StructWritable structWritable, int i) {
        ensureCapacity(2);
        writeHead((byte) 10, i);
        // The struct writes its own fields into this same writer between the opening type 10 head
        // and a closing type 11 head with tag 0; room is requested again because those fields may
        // have filled or replaced the buffer.
        structWritable.writeTo(this);
        ensureCapacity(2);
        writeHead((byte) 11, 0);
    }

    public final void writeObject(Object obj, int i) {
        // Order matters: List is tested before the array branches and Collection after them,
        // byte[] takes the type 13 form rather than type 9, and only reference arrays reach the
        // Object[] cast. A null argument fails every instanceof test and throws
        // NullPointerException at getClass; other unsupported types throw EncodeException.
        if (obj instanceof Byte) {
            writeByte(((Byte) obj).byteValue(), i);
        } else if (obj instanceof Boolean) {
            writeBoolean(((Boolean) obj).booleanValue(), i);
        } else if (obj instanceof Short) {
            writeShort(((Short) obj).shortValue(), i);
        } else if (obj instanceof Integer) {
            writeInt(((Integer) obj).intValue(), i);
        } else if (obj instanceof Long) {
            writeLong(((Long) obj).longValue(), i);
        } else if (obj instanceof Float) {
            writeFloat(((Float) obj).floatValue(), i);
        } else if (obj instanceof Double) {
            writeDouble(((Double) obj).doubleValue(), i);
        } else if (obj instanceof String) {
            writeString((String) obj, i);
        } else if (obj instanceof Map) {
            writeMap((Map) obj, i);
        } else if (obj instanceof List) {
            writeCollection((List) obj, i);
        } else if (obj instanceof StructWritable) {
            writeStruct((StructWritable) obj, i);
        } else if (obj instanceof byte[]) {
            writeBytes((byte[]) obj, i);
        } else if (obj instanceof boolean[]) {
            writeBooleanArray((boolean[]) obj, i);
        } else if (obj instanceof short[]) {
            writeShortArray((short[]) obj, i);
        } else if (obj instanceof int[]) {
            writeIntArray((int[]) obj, i);
        } else if (obj instanceof long[]) {
            writeLongArray((long[]) obj, i);
        } else if (obj instanceof float[]) {
            writeFloatArray((float[]) obj, i);
        } else if (obj instanceof double[]) {
            writeDoubleArray((double[]) obj, i);
        } else if (obj.getClass().isArray()) {
            writeObjectArray((Object[]) obj, i);
        } else if (obj instanceof Collection) {
            writeCollection((Collection) obj, i);
        } else {
            throw new EncodeException("write object error: unsupport type. " + obj.getClass());
        }
    }

    /**
     * Always returns 0; the name is checked only when a later writeString encodes.
     */
    public final int setCharset(String str) {
        this.charset = str;
        return 0;
    }
}
