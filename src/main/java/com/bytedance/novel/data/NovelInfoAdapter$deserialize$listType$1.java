package com.bytedance.novel.data;

import com.google.gson.reflect.TypeToken;

import app.dialog.bzu;

import java.util.ArrayList;

@bzu
public final class NovelInfoAdapter$deserialize$listType$1 extends TypeToken<ArrayList<String>> {
    NovelInfoAdapter$deserialize$listType$1() {
    }
}
