// Stands in for the Realm Java runtime (io.realm.RealmQuery): conditions on Java field names,
// with link paths ("fields.name") through object and RealmList fields, where a list matches when
// any element does. As in Realm, consecutive conditions are ANDed and AND binds tighter than or().
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Conditions are kept as predicates and checked only when the query runs, and a findAll result
 * runs it only when the rows are first read. So an unknown field name, which Realm rejects with
 * IllegalArgumentException as soon as the condition is added, fails here only on evaluation. A
 * value of the wrong type for its field, which Realm also rejects at once, here either throws when
 * compared or just matches nothing.
 */
public class RealmQuery<E> {

    private final Realm realm;
    final RealmStore store;
    private final Class<E> clazz;
    // the collection queried instead of the whole class, for RealmList.where()
    private final RealmList<E> list;
    private final List<List<Predicate<Object>>> groups = new ArrayList<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(Realm realm, RealmStore store, Class<E> clazz, RealmList<E> list) {
        this.realm = realm;
        this.store = store;
        this.clazz = clazz;
        this.list = list;
        groups.add(new ArrayList<>());
    }

    RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(realm, store, clazz, list);
        copy.groups.clear();
        for (List<Predicate<Object>> group : groups) copy.groups.add(new ArrayList<>(group));
        copy.sortFields.addAll(sortFields);
        copy.sortOrders.addAll(sortOrders);
        return copy;
    }

    // ---- conditions

    private RealmQuery<E> add(String path, Predicate<Object> test) {
        String[] parts = path.split("\\.");
        groups.get(groups.size() - 1).add(o -> {
            for (Object value : values(o, parts)) if (test.test(value)) return true;
            return false;
        });
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return add(field, v -> casing == Case.SENSITIVE || value == null || !(v instanceof String)
                ? Objects.equals(v, value) : ((String) v).equalsIgnoreCase(value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return add(field, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> equalTo(String field, Double value) {
        return add(field, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, double value) {
        return add(field, v -> v instanceof Number && ((Number) v).doubleValue() <= value);
    }

    /** Realm's like: '*' stands for any characters, '?' for one. */
    public RealmQuery<E> like(String field, String value) {
        StringBuilder regex = new StringBuilder();
        for (char ch : value.toCharArray())
            regex.append(ch == '*' ? ".*" : ch == '?' ? "." : Pattern.quote(String.valueOf(ch)));
        Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
        return add(field, v -> v instanceof String && pattern.matcher((String) v).matches());
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return add(field, v -> v instanceof String && (casing == Case.SENSITIVE
                ? ((String) v).contains(value)
                : ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))));
    }

    /** A non-empty String, or a RealmList with elements. */
    public RealmQuery<E> isNotEmpty(String field) {
        return add(field, v -> v instanceof String ? !((String) v).isEmpty() : v instanceof List && !((List<?>) v).isEmpty());
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String field, Sort order) {
        return sort(new String[]{field}, new Sort[]{order});
    }

    public RealmQuery<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return sort(new String[]{field1, field2}, new Sort[]{order1, order2});
    }

    private RealmQuery<E> sort(String[] fields, Sort[] orders) {
        sortFields.clear();
        sortOrders.clear();
        Collections.addAll(sortFields, fields);
        Collections.addAll(sortOrders, orders);
        return this;
    }

    // ---- results

    public RealmResults<E> findAll() {
        checkOpen();
        return new RealmResults<>(realm, copy(), true);
    }

    public E findFirst() {
        checkOpen();
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Not loaded until the query has run on this thread's looper, which then tells its listeners. */
    public RealmResults<E> findAllAsync() {
        checkOpen();
        RealmResults<E> results = new RealmResults<>(realm, copy(), false);
        // Realm throws for an async query started on a thread without a Looper; this stub instead
        // posts to the main looper, through handler().
        RealmStore.handler().post(() -> {
            results.loaded = true;
            store.notifyListeners(results);
        });
        return results;
    }

    /** A placeholder, loaded once the query has run on this thread's looper; invalid if nothing matched. */
    public E findFirstAsync() {
        checkOpen();
        E placeholder = RealmStore.create(clazz);
        RealmObject o = (RealmObject) placeholder;
        o.store = store;
        o.async = true;
        o.loading = true;
        RealmQuery<E> query = copy();
        RealmStore.handler().post(() -> {
            o.found = (RealmObject) query.findFirst();
            o.loading = false;
            store.notifyListeners(o);
        });
        return placeholder;
    }

    /** Long for whole-number fields, Double otherwise; null when nothing has a value. */
    public Number max(String field) {
        checkOpen();
        String[] parts = field.split("\\.");
        Number max = null;
        for (E o : evaluate())
            for (Object v : values(o, parts))
                if (v instanceof Number && (max == null || compare(v, max) > 0)) max = (Number) v;
        if (max == null) return null;
        return max instanceof Double || max instanceof Float ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    private void checkOpen() {
        // Only the closed state is checked. Realm also throws IllegalStateException when a query
        // is used from a thread other than the one that opened its Realm. A query from
        // RealmList.where() carries no Realm, so it skips even this check.
        if (realm != null) realm.checkOpen();
    }

    boolean isValid() {
        return (realm == null || !realm.isClosed()) && (list == null || list.owner.isValid());
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<?> base = list == null ? store.snapshot(clazz) : isValid() ? new ArrayList<>(list.items) : Collections.emptyList();
        List<E> rows = new ArrayList<>();
        for (Object o : base) if (matches(o)) rows.add((E) o);
        if (!sortFields.isEmpty()) rows.sort((a, b) -> {
            for (int i = 0; i < sortFields.size(); i++) {
                String[] parts = sortFields.get(i).split("\\.");
                List<Object> x = values(a, parts), y = values(b, parts);
                int c = compare(x.isEmpty() ? null : x.get(0), y.isEmpty() ? null : y.get(0));
                if (c != 0) return sortOrders.get(i) == Sort.DESCENDING ? -c : c;
            }
            return 0;
        });
        return rows;
    }

    private boolean matches(Object o) {
        for (List<Predicate<Object>> group : groups) {
            boolean all = true;
            for (Predicate<Object> condition : group) all = all && condition.test(o);
            if (all) return true;
        }
        return false;
    }

    private static List<Object> values(Object o, String[] parts) {
        List<Object> out = new ArrayList<>();
        collect(o, parts, 0, out);
        return out;
    }

    private static void collect(Object o, String[] parts, int i, List<Object> out) {
        if (o == null) return;
        Object v = RealmStore.get(RealmStore.field(o.getClass(), parts[i]), o);
        if (i == parts.length - 1) out.add(v);
        else if (v instanceof RealmList) for (Object e : ((RealmList<?>) v).items) collect(e, parts, i + 1, out);
        else collect(v, parts, i + 1, out);
    }

    /** Nulls first; numbers by value whatever their boxed type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            if (x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float)
                return Double.compare(x.doubleValue(), y.doubleValue());
            return Long.compare(x.longValue(), y.longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
