// Stand-in for Realm's PrimaryKey (Realm's Android library runs only on devices): marks the field
// by which Realm.copyToRealmOrUpdate finds the stored object to replace.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Realm's processor checks key types; nothing here does.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
