// Stand-in for the Realm SDK's io.realm.RealmResults: the read-only list a RealmQuery found, with
// asObservable() as an RxJava 1 Observable emitting the list.
package io.realm;

import java.util.AbstractList;
import java.util.List;

import rx.Observable;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    public Observable<RealmResults<E>> asObservable() {
        return Observable.just(this);
    }
}
