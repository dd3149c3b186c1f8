/*
 * Component that shows, updates and hides a selection, and shows or hides its pointers.
 */
package com.bytedance.novel.proguard;

public interface SelectionHandler extends ReaderComponent {
    void showSelection(Selection selection);

    void updateSelection(Selection selection);

    void hideSelection(Selection selection);

    void showPointers();

    void hidePointers();
}
