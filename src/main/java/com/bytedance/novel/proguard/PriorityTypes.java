/*
 * Three priority levels, each carrying an int value from 1 to 3 in ascending order.
 */
package com.bytedance.novel.proguard;

public interface PriorityTypes {
    enum Priority {
        LOW(1),
        NORMAL(2),
        HIGHT(3);

        final int value;

        Priority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
