/*
 * Exposes one hook, Companion.monitorReq, reached through the static Companion field; as written
 * it only rejects a null path or tagName and records nothing.
 */
package com.bytedance.novel.data.request;

import app.dialog.Keep;
import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;

@Keep
public final class NetInterceptor {
  public static final NetInterceptor.Companion Companion = new NetInterceptor.Companion((DefaultConstructorMarker)null);

  @Keep
  public static final class Companion {
    private Companion() {
    }

    public final void monitorReq( String path,  String tagName) {
      Intrinsics.checkNotNullParameter(path, "path");
      Intrinsics.checkNotNullParameter(tagName, "tagName");
   }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
