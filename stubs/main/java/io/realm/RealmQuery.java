/*
 * Stand-in for Realm's io.realm.RealmQuery: equality conditions on a field or a dotted path
 * through linked objects (e.g. "sortSelection.selected"), read from the objects' fields.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> paths = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only Integer, Boolean and String equality exists here, whereas RealmQuery also has Long,
     * Double and Date overloads and a case-sensitivity option.
     */
    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    /** Live results: they follow later changes to the store, as Realm's do. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        paths.add(fieldName);
        values.add(value);
        return this;
    }

    List<E> matches() {
        List<E> found = new ArrayList<>();
        for (E object : realm.objectsOf(clazz)) {
            boolean match = true;
            for (int i = 0; i < paths.size() && match; i++) {
                match = Objects.equals(valueAt(object, paths.get(i)), values.get(i));
            }
            if (match) {
                found.add(object);
            }
        }
        return found;
    }

    private static Object valueAt(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            object = fieldValue(object, name);
        }
        return object;
    }

    private static Object fieldValue(Object object, String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + object.getClass().getSimpleName() + "'.");
    }
}
