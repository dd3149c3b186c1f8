package com.wellatro.newssdk.exportui;

import com.bytedance.sdk.dp.StandInFeedFragment;

/**
 * Stand-in for the news SDK's portal page (com.wellatro.newssdk): it shows the stand-in server's
 * news feed, as the content SDK stand-in's news widget does, with no listeners.
 */
public class NewsPortalFragment extends StandInFeedFragment {
}
