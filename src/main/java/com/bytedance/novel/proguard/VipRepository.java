package com.bytedance.novel.proguard;

import com.bytedance.novel.data.VipInfo;
import com.bytedance.novel.data.request.RequestVipInfo;

/**
 * Asks the server whether the user is a VIP (is_vip == 1). The request runs on the io threads and
 * the answer comes on the main thread; the last answer is kept.
 */
public final class VipRepository {
    private static final VipRepository INSTANCE = new VipRepository();
    private volatile boolean vip;

    private VipRepository() {
    }

    public static VipRepository getInstance() {
        return INSTANCE;
    }

    /** The last answer of checkVip (false before any). */
    public boolean isVip() {
        return vip;
    }

    public Observable<Boolean> checkVip() {
        return Observable.just(0)
                .observeOn(Schedulers.io())
                .flatMap(new RequestVipInfo())
                .map(new Mapper<VipInfo, Boolean>() {
                    @Override
                    public Boolean apply(VipInfo info) {
                        vip = info != null && info.isVip() == 1;
                        return vip;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
