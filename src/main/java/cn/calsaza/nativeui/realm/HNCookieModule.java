/*
 * Realm module limiting a schema to the Cookie class.
 */
package cn.calsaza.nativeui.realm;

import app.realm.Cookie;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {Cookie.class})
public class HNCookieModule {
}
