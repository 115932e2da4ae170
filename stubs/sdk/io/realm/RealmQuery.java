// Stand-in for the Realm SDK's io.realm.RealmQuery: conditions on a table's fields (read by
// reflection), evaluated over the in-memory store of the stand-in Realm by findAll()/findFirst().
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private static final int EQUAL_TO = 0;
    private static final int CONTAINS = 1;
    private static final int BEGINS_WITH = 2;

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Integer> ops = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(EQUAL_TO, fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(EQUAL_TO, fieldName, value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(CONTAINS, fieldName, value);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return add(BEGINS_WITH, fieldName, value);
    }

    /**
     * The list is a snapshot taken at this call and does not follow later commits, unlike Realm's
     * live, auto-updating RealmResults.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.snapshot(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<>(found);
    }

    /**
     * @return the first matching object, or null when none matches
     */
    public E findFirst() {
        for (E object : realm.snapshot(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private RealmQuery<E> add(int op, String fieldName, Object value) {
        fields.add(Realm.field(clazz, fieldName));
        ops.add(op);
        values.add(value);
        return this;
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = Realm.read(fields.get(i), object);
            Object wanted = values.get(i);
            boolean ok;
            switch (ops.get(i)) {
                case EQUAL_TO:
                    // A condition value of another type than the field simply fails to match here,
                    // where Realm rejects such a mismatched condition with an exception.
                    ok = actual == null ? wanted == null : actual.equals(wanted);
                    break;
                case CONTAINS:
                    ok = actual instanceof String && wanted != null && ((String) actual).contains((String) wanted);
                    break;
                default:
                    ok = actual instanceof String && wanted != null && ((String) actual).startsWith((String) wanted);
                    break;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
