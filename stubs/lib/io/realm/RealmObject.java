// Stand-in for Realm's RealmObject (Realm's Android library runs only on devices): the base of the
// classes that the in-memory Realm stores.
package io.realm;

/**
 * Lacks Realm's methods, such as isValid.
 */
public abstract class RealmObject {
}
