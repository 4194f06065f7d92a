/* Part of the Cloud Firestore stand-in (see FirebaseFirestore): a document's state when it was read. */
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

public class DocumentSnapshot {

    private final FirebaseFirestore store;
    private final String path;
    final Map<String, Object> data;
    private final boolean exists;

    DocumentSnapshot(FirebaseFirestore store, String path, Map<String, Object> data) {
        this.store = store;
        this.path = path;
        this.exists = data != null;
        this.data = data == null ? Collections.emptyMap() : data;
    }

    public boolean exists() {
        return exists;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The document this snapshot was read from. */
    public DocumentReference getReference() {
        return new DocumentReference(store, path);
    }

    /** Any number stored in the field, as a Double; null when the field is absent. */
    public Double getDouble(String field) {
        Object v = data.get(field);
        if (v != null && !(v instanceof Number)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
        }
        return v == null ? null : ((Number) v).doubleValue();
    }

    public String getString(String field) {
        Object v = data.get(field);
        if (v != null && !(v instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) v;
    }

    /**
     * The document's fields set on a new instance of the class through its setters (or public
     * fields); numbers are converted to the setter's number type, fields with no setter are ignored.
     */
    public <T> T toObject(Class<T> type) {
        if (!exists) {
            return null;
        }
        try {
            T object = type.getConstructor().newInstance();
            for (Map.Entry<String, Object> e : data.entrySet()) {
                String name = e.getKey();
                Method setter = null;
                for (Method m : type.getMethods()) {
                    if (m.getParameterCount() == 1 && m.getName().equalsIgnoreCase("set" + name)) {
                        setter = m;
                    }
                }
                if (setter != null) {
                    setter.invoke(object, convert(e.getValue(), setter.getParameterTypes()[0]));
                } else {
                    try {
                        Field f = type.getField(name);
                        f.set(object, convert(e.getValue(), f.getType()));
                    } catch (NoSuchFieldException ignored) {
                        // no setter and no public field: ignored, as the real mapper does
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Could not map " + path + " to " + type.getName(), ex);
        }
    }

    private static Object convert(Object value, Class<?> to) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (to == Integer.class || to == int.class) {
            return n.intValue();
        }
        if (to == Long.class || to == long.class) {
            return n.longValue();
        }
        if (to == Double.class || to == double.class) {
            return n.doubleValue();
        }
        if (to == Float.class || to == float.class) {
            return n.floatValue();
        }
        return value;
    }
}
