// Stand-in for Realm's RealmQuery (Realm's Android library runs only on devices): filters a copy of
// the stored objects of one class; fields are named as declared, private ones too.
package io.realm;

import java.lang.reflect.Field;
import java.util.List;

public class RealmQuery<E> {
    private final List<E> results;

    RealmQuery(List<E> results) {
        this.results = results;
    }

    /**
     * Filters the snapshot from where; Realm evaluates queries at findFirst.
     */
    public RealmQuery<E> greaterThan(String fieldName, int value) {
        results.removeIf(object -> {
            Number number = (Number) read(object, field(object.getClass(), fieldName));
            return number == null || number.intValue() <= value;
        });
        return this;
    }

    public E findFirst() {
        return results.isEmpty() ? null : results.get(0);
    }

    private static Field field(Class<?> clazz, String name) {
        try {
            return clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: " + name, e);
        }
    }

    static Object read(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
