// Stands in for the Realm Java runtime (io.realm.OrderedRealmCollection): what RealmList and
// RealmResults have in common for RealmRecyclerViewAdapter.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
