/*
 * Serializable event with no fields; its type alone is the signal.
 */
package com.lannevel.box.message;

import java.io.Serializable;

public class GuideMessage implements Serializable {

    public GuideMessage() {
    }
}
