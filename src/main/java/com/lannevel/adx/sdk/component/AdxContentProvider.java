/*
 * Carries a reward video ad between processes through the ContentProvider call mechanism. The
 * static call helper sends a method name and Bundle to a provider authority. On the receiving
 * side, the instance call method takes the Serializable stored under the "ad" key and hands it to
 * AdxHelper.cacheRewardVideoAd. The query, insert, update, delete and getType overrides store
 * nothing and return null or zero.
 */
package com.lannevel.adx.sdk.component;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.adx.sdk.impl.RewardVideoAdImpl;

public class AdxContentProvider extends ContentProvider {

    public AdxContentProvider() {}

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri,ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name is matched without regard to case; any other name does nothing and the
        // method returns null.
        if (METHOD.METHOD_CACHE_REWARD_VIDEO_AD.equalsIgnoreCase(method)) {
            Log.d("AdxContentProvider", "cache reward video ad across multi process");
            AdxHelper.cacheRewardVideoAd((RewardVideoAdImpl) extras.getSerializable("ad"));
        }

        return null;
    }

    /**
     * Never returns null. A failure to acquire or call the provider is printed and swallowed, and
     * a null reply becomes an empty Bundle, so callers cannot tell a failure from an empty answer.
     */
    public static Bundle call(ContentResolver cr, Uri authority, String method, String arg, Bundle extras) {
        Bundle result = null;

        ContentProviderClient client = null;

        try {
            // An unstable client keeps the caller alive if the provider's process dies; when none
            // can be acquired, the resolver's own call is used instead.
            client = cr.acquireUnstableContentProviderClient(authority);

            if (client != null) {
                result = client.call(method, arg, extras);
            } else {
                result = cr.call(authority, method, arg, extras);
            }
        } catch (Exception up) {
            up.printStackTrace();
        } finally {
            if (client != null) {
                try {
                    // close() is only available from API 24, so older devices free the client with
                    // release().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                } catch (Exception ignored) {
                    // failures while releasing the client are ignored
                }
            }
        }

        if (result == null) {
            result = new Bundle();
        }

        return result;
    }

    public static final class METHOD {
        public static final String METHOD_CACHE_REWARD_VIDEO_AD = "method_cache_reward_video_ad";
    }
}
