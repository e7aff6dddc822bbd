/*
 * Realm module limiting a schema to the Account class.
 */
package cn.calsaza.nativeui.realm;

import app.realm.Account;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {Account.class})
public class HNAccountModule {
}
