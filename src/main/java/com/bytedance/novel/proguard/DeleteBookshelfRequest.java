/*
 * Turns the id list given at construction into a JSON body and sends the delete call
 * asynchronously. DeleteBookshelfCallback then passes the reply to the observer. onNext only
 * unpacks the numeric command and delegates to sendRequest.
 */
package com.bytedance.novel.proguard;

import com.bytedance.novel.data.request.RequestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.dialog.Keep;
import app.dialog.Intrinsics;

import java.util.List;

@Keep
public final class DeleteBookshelfRequest extends RequestBase {
    private final String key;
    private final List<String> idList;

    public DeleteBookshelfRequest(List<String> idList) {
        Intrinsics.checkParameterIsNotNull(idList, "idList");
        this.idList = idList;
        this.key = LogUtils.logger.tag("DeleteBookshelfRequest");
    }

    @Override
    public void onNext(Object cmd, Observer3 observer) {
        // cmd must be a Number; any other type makes this cast throw ClassCastException.
        sendRequest(((Number) cmd).intValue(), observer);
    }

    public void sendRequest(int cmd, Observer3<? super DeleteBookshelfResponse> observer) {
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        // Each id becomes an object with book_id and book_type 0, so ids [x, y] give
        // {identify_data: [{book_id: x, book_type: 0}, {book_id: y, book_type: 0}]}. An empty list
        // still sends an empty array.
        JsonArray objList = new JsonArray();
        for (String id : this.idList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("book_id", id);
            jsonObject.addProperty("book_type", Integer.valueOf(0));
            objList.add(jsonObject);
        }
        JsonObject body = new JsonObject();
        body.add("identify_data", objList);
        // mask 2: the third argument takes its default value
        DeleteBookshelfApi.Defaults.requestDelete(getRetrofit().createService(DeleteBookshelfApi.class), body, false, 2, null).enqueue(new DeleteBookshelfCallback(observer));
    }

    @Override
    public String getKey() {
        return this.key;
    }
}
