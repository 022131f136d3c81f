/*
 * Stores objects as strings: serialize writes an object with Java serialization and Base64-encodes
 * the bytes, and deSerialization reverses that; subclasses pair them with the inherited
 * putString/getString.
 */
package com.plw.commonlibrary.model.db;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象存储：Java 序列化后转 Base64 字符串，再用 putString/getString 存取（T 须实现 Serializable）
 */
public class DataImpl<T> extends SPManager {

    protected String serialize(T object) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(object);
        oos.close();
        // NO_WRAP keeps the output on one line, and decoding must use the same flag.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 空字符串（clear 后）返回 null
     */
    @SuppressWarnings("unchecked")
    protected T deSerialization(String data) throws IOException, ClassNotFoundException {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
        try {
            // Unchecked cast: a stored object of another class is not caught here; it fails with
            // ClassCastException where the caller uses it as T.
            return (T) ois.readObject();
        } finally {
            ois.close();
        }
    }
}
