package com.bytedance.novel.data;

import com.google.gson.reflect.TypeToken;

import app.dialog.bzu;

import java.util.ArrayList;

@bzu
public final class ChapterIdListType extends TypeToken<ArrayList<String>> {
    ChapterIdListType() {
    }
}
