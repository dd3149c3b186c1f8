/*
 * Empty annotated base class with no fields or methods.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

@bzu
public class NovelBase {
}
