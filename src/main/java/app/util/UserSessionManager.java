/*
 * Tracks the signed-in user in two stores. The user id is kept as a string in default
 * SharedPreferences, while the full Account record and the unread message counts are kept in
 * Realm, written through executeTransactionAsync on the realm from RealmHolder. The static setters
 * write the preference at once and queue the Realm write, so for a short time the two stores can
 * disagree. The instance query methods read Realm inside an async transaction off the calling
 * thread and build a plain result object there. They then post that result through a main-looper
 * Handler, so callbacks run on the main thread. The push setting and the total unread count are
 * also kept in preferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.MessageCountResp;
import cn.calsaza.nativeui.server.resp.VerifyResultResp;

import app.user.session.UserInfo;

import app.realm.Account;
import app.realm.MessageCountRealm;
import app.realm.RealmHolder;

import io.realm.Realm;

import app.callback2.ResultCallback;

public class UserSessionManager {

    // 单例，缓存主线程 Handler，用于把 Realm 查询结果切回主线程
    private static UserSessionManager userSessionManager;
    /**
     * The Handler is bound to the main looper, so the instance can be created on any thread and
     * still post there.
     */
    public UserSessionManager(){
        mainHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * Creates the shared instance on the first call and returns it on every later call.
     */
    public static UserSessionManager getInstance(){
        if(userSessionManager == null){
            synchronized (UserSessionManager.class){
                if(userSessionManager == null){
                    userSessionManager = new UserSessionManager();
                }
            }
        }
        return userSessionManager;
    }
    /**
     * Set once in the constructor; each query method posts its result through it.
     */
    private Handler mainHandler;

    /**
     * ****************************************************************************************************************
     * 用户会话相关
     * ****************************************************************************************************************
     **/

    private static final String KEY_CUR_USER_ID = "currentUserId";

    /**
     * apply makes the new value visible to later reads in this process at once, while the disk
     * write happens in the background.
     */
    private static void setCurrentUser(Context context, String userId) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = getPreferences(context);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(KEY_CUR_USER_ID, userId).apply();
        }
    }

    /**
     * clearCurrentUser stores an empty id, the same value getCurrentUserId returns when nothing is
     * stored. The preference is cleared at once, but the Account rows are deleted later by an
     * async transaction, so a query made right after may still find the old account.
     */
    public static void clearCurrentUser(Context context) {
        setCurrentUser(context, "");
        // 清空其余的用户信息
        RealmHolder.getRealm().executeTransactionAsync(UserSessionManager::clearUserRecords);
    }

    public static String getCurrentUserId(Context context) {
        if (context == null) {
            return "";
        }

        SharedPreferences sharedPreferences = getPreferences(context);
        return sharedPreferences != null ? sharedPreferences.getString(KEY_CUR_USER_ID, "") : "";
    }

    /**
     * ****************************************************************************************************************
     *  设置相关用户 - REALM
     * ****************************************************************************************************************
     **/

    private static void saveLoginUser(LoginUserInfoResp userInfo, Realm realm){
        // Every earlier Account is deleted first, so the one inserted here is the row that later
        // findFirst queries return.
        realm.where(Account.class).findAll().deleteAllFromRealm();
        Account user = new Account(userInfo);
        realm.insert(user);
    }

    private static void saveVerifyResult(VerifyResultResp userInfo, Realm realm){
        realm.where(Account.class).findAll().deleteAllFromRealm();
        Account user = new Account(userInfo);
        realm.insert(user);
    }

    private static void saveChatToken(String chatToken, Realm realm){
        // With no saved account, the token is dropped; a setter on an object found inside the
        // transaction writes straight to Realm.
        Account userRecord = realm.where(Account.class).findFirst();
        if (userRecord != null) {
            userRecord.setChatToken(chatToken);
            realm.copyToRealm(userRecord);
        }
    }

    private static void clearUserRecords(Realm realm){
        realm.where(Account.class).findAll().deleteAllFromRealm();
    }

    /**
     * setVerifyResult and setLoginUser both replace the stored account; they differ only in the
     * response type used to build the Account.
     */
    public static void setVerifyResult(Context context, VerifyResultResp userInfoResp){
        if (userInfoResp == null) {
            return;
        }

        // 存储登录用户id
        setCurrentUser(context, userInfoResp.getUserId());
        // 存储用户信息
        RealmHolder.getRealm().executeTransactionAsync(realm -> saveVerifyResult(userInfoResp, realm));
    }

    /**
     * 设置登录用户信息
     *
     * @param context
     * @param userInfoResp 登录用户信息
     */
    public static void setLoginUser(Context context, LoginUserInfoResp userInfoResp) {
        if (userInfoResp == null) {
            return;
        }

        // 存储登录用户id
        setCurrentUser(context, userInfoResp.getUserId());
        // 存储用户信息
        RealmHolder.getRealm().executeTransactionAsync(realm -> saveLoginUser(userInfoResp, realm));
    }

    /**
     * Returns before the write runs. If no account exists by the time the transaction runs, the
     * token is discarded.
     */
    public static void setChatToken(String token) {
        // 存储聊天token
        RealmHolder.getRealm().executeTransactionAsync(realm -> saveChatToken(token, realm));
    }

    /**
     * 获取当前的用户信息
     *
     * @param callback
     */
    public void fetchSession(ResultCallback<UserInfo> callback) {
        // The callback runs later on the main thread, never inside this call. The managed Account
        // is turned into a UserInfo inside the transaction, because Realm objects cannot be read
        // on another thread after their transaction closes.
        RealmHolder.getRealm().executeTransactionAsync(realm -> querySession(callback, realm));
    }

    private void querySession(ResultCallback<UserInfo> callback, Realm realmTrans) {
        Account userInfo = realmTrans.where(Account.class).findFirst();
        // userInfo is null when no account is stored, and is passed as is to the UserInfo
        // constructor.
        UserInfo result = new UserInfo(userInfo);
        // With a null callback the query still runs, but nothing is posted.
        if(callback != null && mainHandler != null){
            mainHandler.post(() -> deliverSession(callback,result));
        }
    }

    private static void deliverSession(ResultCallback<UserInfo> callback, UserInfo result){
        callback.onResult(result);
    }

    /**
     * 判断是否已登录
     *
     * @param callback
     */
    public void isLoggedIn(ResultCallback<Boolean> callback) {
         RealmHolder.getRealm().executeTransactionAsync(realmTrans -> queryLoggedIn(callback, realmTrans));
    }

    private void queryLoggedIn(ResultCallback<Boolean> callback, Realm realmTrans) {
        // 根据是否获取到登录用户信息来determine用户是否已登录。
        Account userInfo = realmTrans.where(Account.class).findFirst();
        // Being logged in means only that an Account row exists; the user id in preferences is not
        // checked.
        boolean result = userInfo != null;
        if(callback != null && mainHandler != null){
            mainHandler.post(() -> deliverBoolean(callback,result));
        }
    }

    private static void deliverBoolean(ResultCallback<Boolean> callback, boolean result){
        callback.onResult(result);
    }

    public void fetchUserId(ResultCallback<String> callback) {
        RealmHolder.getRealm().executeTransactionAsync(realmTrans -> queryUserId(callback, realmTrans));
    }

    private void queryUserId(ResultCallback<String> callback, Realm realmTrans) {
        Account userInfo = realmTrans.where(Account.class).findFirst();
        // Null when no account is stored, unlike getCurrentUserId, which returns "".
        String result = userInfo == null ? null : userInfo.getUserId();
        if(callback != null && mainHandler != null){
            mainHandler.post(() -> deliverString(callback,result));
        }
    }

    private static void deliverString(ResultCallback<String> callback, String result){
        callback.onResult(result);
    }

    /**
     * ****************************************************************************************************************
     * 存储在本地的用户相关信息 - shared Preferences
     * ****************************************************************************************************************
     **/

    private static final String KEY_PUSH_STATUS = "pushStatus";
    /**
     * A null context gives null, and every caller in this class checks for that.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setPushEnabled(Context context, final boolean enabled) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = getPreferences(context);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(KEY_PUSH_STATUS, enabled).apply();
        }
    }


    public static boolean isPushEnabled(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = getPreferences(context);
        // Push counts as enabled when it was never set; a null context reads as disabled.
        return sharedPreferences != null && sharedPreferences.getBoolean(KEY_PUSH_STATUS, true);
    }

    private static final String KEY_MSG_COUNT = "msgCount";

    public static int getMessageCount(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = getPreferences(context);
        return sharedPreferences != null ? sharedPreferences.getInt(KEY_MSG_COUNT, 0) : 0;
    }

    public static void setMessageCount(Context context, MessageCountResp msgCountResp) {
        if (context == null || msgCountResp == null) {
            return;
        }
        // 本地存储未读数
        RealmHolder.getRealm().executeTransactionAsync(realmTrans -> saveMessageCount(msgCountResp, realmTrans));
        // Once context and response are non-null, the Realm copy is always rewritten, but the
        // preference is written only when the total changed; for example, a stored 3 and a new
        // total of 3 skip the write.
        if(getMessageCount(context) == msgCountResp.getTotal()){
            return;
        }
        SharedPreferences sharedPreferences = getPreferences(context);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(KEY_MSG_COUNT, msgCountResp.getTotal()).apply();
        }
    }

    private static void saveMessageCount(MessageCountResp msgCountResp, Realm realm2){
        // The new row is built before the old ones are deleted, and Realm is left with this single
        // MessageCountRealm.
        MessageCountRealm mtr = new MessageCountRealm(msgCountResp);
        realm2.where(MessageCountRealm.class).findAll().deleteAllFromRealm();
        realm2.insert(mtr);
    }

    public void fetchMessageCount(ResultCallback<MessageCountResp> callback) {
        RealmHolder.getRealm().executeTransactionAsync(realmTrans -> queryMessageCount(callback, realmTrans));
    }

    private void queryMessageCount(ResultCallback<MessageCountResp> callback, Realm realmTrans) {
        MessageCountRealm messageCountRealm = realmTrans.where(MessageCountRealm.class).findFirst();
        // With no stored counts, messageCountRealm is null and is passed as is to the
        // MessageCountResp constructor.
        MessageCountResp msgResult = new MessageCountResp(messageCountRealm);
        if(callback != null && mainHandler != null){
            mainHandler.post(() -> deliverMessageCount(callback,msgResult));
        }
    }

    private static void deliverMessageCount(ResultCallback<MessageCountResp> callback, MessageCountResp result){
        callback.onResult(result);
    }

}
