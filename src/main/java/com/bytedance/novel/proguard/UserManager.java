/*
 * Manager holding the user's VIP info and deciding whether the user counts as new or old. VIP
 * updates go both to this manager and to the shared VipStatus instance, and isVip reads from
 * VipStatus, not from the local field.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.data.VipInfo;
import com.bytedance.novel.data.storage.StorageManager;

import app.dialog.BaseManager;
import app.dialog.Keep;
import shaded.NullChecks;

@Keep
final public class UserManager extends BaseManager {

    private final String tag = "NovelSdk.UserManager";
    private VipInfo vipInfo = new VipInfo();
    private UserType userType = UserType.UN_KNOW;

    @Override
    public void init() {

    }

    public final void updateVipInfo(VipInfo vipInfo) {
        NullChecks.checkParameterNotNull(vipInfo, "vipInfo");
        Logger2.instance.info(tag, "updateVipInfo " + vipInfo.isVip());
        this.vipInfo = vipInfo;
        VipStatus.companion.getInstance().updateVipInfo(vipInfo);
    }

    public final boolean isVip() {
        return VipStatus.companion.getInstance().isVip();
    }

    /**
     * With openResource false, the user is marked and returned as old. Otherwise the first call
     * returns NEW_USER and later calls return OLD_USER, because the flag is written as true after
     * it is read.
     */
    public final UserType resolveUserType(boolean openResource) {
        // The storage manager is looked up through the client on every call.
        ConfigStore editor = getClient().findManager(StorageManager.class).getKvEditor();
        String key = "key_boolean_is_old_user";
        if (!openResource) {
            editor.putBoolean(key, true);
            return UserType.OLD_USER;
        }
        boolean isOldUser = editor.getBoolean(key, false);
        editor.putBoolean(key, true);
        return isOldUser ? UserType.OLD_USER : UserType.NEW_USER;
    }

}
