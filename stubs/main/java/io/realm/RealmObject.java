/*
 * Stand-in for Realm's io.realm.RealmObject: the base class of stored models; the in-memory
 * store needs nothing from it.
 */
package io.realm;

public abstract class RealmObject {
}
