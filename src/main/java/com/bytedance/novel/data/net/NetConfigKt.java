/*
 * Holds the endpoint paths and page URLs for the reader's network calls, and fills their
 * placeholder tokens. Several constants are templates that carry the token NET_PARA_PLACE_HOLDER.
 * urlFill swaps those tokens from left to right for values the caller supplies, so the arguments
 * must follow the order of the tokens in the template.
 */
package com.bytedance.novel.data.net;

import app.dialog.Keep;
import app.dialog.Intrinsics;
import kotlin.text.StringsKt;

@Keep
public final class NetConfigKt {
  public static final String NET_VERSION = "1";

  public static final String NET_BASE_URL = "https://reader-api.example/";

  /**
   * Built from NET_VERSION at compile time, so this path ends in "/v1"; NET_GET_NOVEL_RECORD is
   * built the same way.
   */
  public static final String NET_GET_NOVEL_RECOMMEND = "/api/novel/open/book/info/recommend_book/v" + NET_VERSION;

  public static final String NET_PAY_WALL_PAGE = "feoffline/novel_reader/page/pay-page.html";

  public static final String NET_NOVEL_ACCOUNT_INFO = "/api/novel/account/v1/info/";

  public static final String NET_GET_VIP_INFO = "/api/novel/account/v1/vip/info/";

  /**
   * Holds two placeholders, book_id first and aid second, so urlFill must receive its values in
   * that order.
   */
  public static final String NET_SHARE_PAGE_URL = "https://share.example/novel/book/page/v1/share/page/?book_id=__N_U_P_HOLDER__&aid=__N_U_P_HOLDER__&app_name=news_article&book_app_name=news_article";

  public static final String NET_SHARE_URL = "https://reader-pages.example/feoffline/novel_reader/page/more-menu.html";

  public static final String NET_SHARE_DOMAIN = "https://share.example";

  public static final String NET_GIFT_URL = "https://reader-pages.example/feoffline/novel_reader/page/praise-menu.html";

  public static final String NET_COIN_BASE_URL = "https://coin.example/";

  public static final String NET_CHAPTER_PURCHASE_INFO = "/api/novel/book/purchase/single/info/v1";

  public static final String NET_GET_NOVEL_RECORD = "/api/novel/open/book/info/recent_read_book/v" + NET_VERSION;

  public static final String NET_END_GUIDE_URL = "https://reader-api.example/feoffline/novel_phoenix/novel_sdk/reader-finished-page.html";

  public static final String NET_BOOK_SHELF_INFO = "/api/novel/open/book/bookshelf/check/v1/";

  public static final String NET_ADD_BOOK_TO_SHELF = "api/novel/open/book/bookshelf/add/v1/";

  /**
   * The templates spell this token out literally rather than refer to this constant,
   * so a change must be made in all of them.
   */
  public static final String NET_PARA_PLACE_HOLDER = "__N_U_P_HOLDER__";

  /**
   * Example: urlFill(NET_NOVEL_PAGE_URL, "12", "34") yields "...?novel_id=12&book_id=34".
   */
  public static final String NET_NOVEL_PAGE_URL = "https://reader-pages.example/feoffline/novel/book/page/v1/index.html?novel_id=__N_U_P_HOLDER__&book_id=__N_U_P_HOLDER__";

  public static final String NET_NOVEL_INFO_URL = "api/novel/open/reader/directory/list/v1";

  public static final String NET_SET_PROGRESS = "api/novel/open/reader/history/report/v1/";

  public static final String NET_NOVEL_CHAPTER_DETAIL_URL = "api/novel/open/reader/content/v1";

  public static final String NET_CHAPTER_INFO_URL = "api/novel/open/reader/directory/detail/v1";

  public static final String NET_DO_AUTO_PAY = "/novel/trade/purchase/v1/auto_pay/";

  public static final String NET_SET_AUTO_PAY = "/novel/trade/purchase/v1/set_auto_pay/";

  public static final String NET_SET_READ_TIME = "/api/novel/account/v1/readtime/report/";

  public static final String PAY_SINGLE_PAGE = "/novel/trade/purchase/v1/single/";

  public static final String PAY_RECHARGE_PAGE = "/feoffline/novel_pay/page/pay-recharge.htm";



  /**
   * Replaces each placeholder in the url, in order, with the given parameters.
   */
  public static final String urlFill(
      String url, String... para) {
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(para, "para");
    String result = url;
    String it;
    int i;
    // With no parameters the url comes back as given, tokens included.
    if (para.length != 0) {
      int count = para.length;

      // Parameters beyond the number of tokens find nothing to replace and leave the result
      // unchanged; too few parameters leave the remaining tokens in the text.
      for(i = 0; i < count; ++i) {
        it = para[i];
        // Each pass searches case-sensitively from the start of the partly filled string, so a
        // value that itself contains the token would be replaced by the next parameter.
        it = StringsKt.replaceFirst(result, NET_PARA_PLACE_HOLDER, it, false);
        result = it;
      }
    }

    return result;
  }
}
