/*
 * Mutable DataRequest carrying an item id, a RequestType, a count, a positional parameter list and
 * a named parameter map. The full constructor and the setters for object fields pass each argument
 * through Intrinsics.checkNotNullParameter before storing it. The shorter constructors substitute
 * defaults through a bit mask and then delegate to the full one.
 */
package com.bytedance.novel.data.source;

import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;
import app.dialog.Keep;

import java.util.ArrayList;
import java.util.HashMap;

@Keep
public final class NovelRequest extends DataRequest {

    private String itemId;

    public final String getItemId() {
        return this.itemId;
    }

    public final void setItemId(String itemId) {
        Intrinsics.checkNotNullParameter(itemId, "<set-?>");
        this.itemId = itemId;
    }

    private RequestType type;
    /**
     * Defaults to 1 when the constructor mask has bit 4 set.
     */
    private int num;

    /**
     * Has no default in the mask constructor, so it is always taken from the caller.
     */
    private ArrayList<Object> para;

    /**
     * Becomes a fresh empty HashMap when mask bit 16 is set, which the four-argument constructor
     * always sets.
     */
    private HashMap<String, Object> paraMap;

    public final RequestType getType() {
        return this.type;
    }

    public final void setType(RequestType type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public final int getNum() {
        return this.num;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final ArrayList<Object> getPara() {
        return this.para;
    }

    public final void setPara(ArrayList<Object> para) {
        Intrinsics.checkNotNullParameter(para, "<set-?>");
        this.para = para;
    }

    public final HashMap<String, Object> getParaMap() {
        return this.paraMap;
    }

    public final void setParaMap(HashMap<String, Object> paraMap) {
        Intrinsics.checkNotNullParameter(paraMap, "<set-?>");
        this.paraMap = paraMap;
    }

    public NovelRequest(String itemId, RequestType type, int num, ArrayList<Object> para, HashMap<String, Object> paraMap) {
        super();
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(para, "para");
        Intrinsics.checkNotNullParameter(paraMap, "paraMap");
        this.itemId = itemId;
        this.type = type;
        this.num = num;
        this.para = para;
        this.paraMap = paraMap;
    }

    public NovelRequest(String itemId, RequestType type, int num, ArrayList<Object> para) {
        // Passes mask 16 with a null map. The mask constructor tests 16&1, 16&2 and 16&4, which
        // are all 0, so itemId, type and num are kept; 16&16 is not 0, so the null map is replaced
        // by new HashMap().
        this(itemId, type, num, para, null, 16, null);
    }

    // Default-argument constructor: each set bit in mask replaces that parameter with its default
    public NovelRequest(String itemId, RequestType type, int num, ArrayList para, HashMap paraMap, int mask, DefaultConstructorMarker marker) {
        // Defaults are "" for itemId, NOVEL_INFO for type, 1 for num and an empty map for paraMap;
        // bit 8 is never tested, so para always comes from the caller.
        this((mask & 1) != 0 ? "" : itemId, (mask & 2) != 0 ? RequestType.NOVEL_INFO : type, (mask & 4) != 0 ? 1 : num, para,
                (mask & 16) != 0 ? new HashMap() : paraMap);
    }
}
