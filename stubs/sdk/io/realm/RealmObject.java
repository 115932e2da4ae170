// Stand-in for Realm's io.realm.RealmObject (the Realm SDK does not run on the JVM): the base class
// of the app's tables, kept in memory by the stand-in Realm.
package io.realm;

public abstract class RealmObject {
}
