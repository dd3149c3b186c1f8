package app.dialog;

import com.lannevel.box.message.MessageEvent;

import app.dialog.cmo;

public class EventPoster {

    /**
     * Posts a MessageEvent with code 2 and the given tag through cmo.
     */
    public static void postMessage(String tag){
        cmo.a().d(new MessageEvent(2, tag));
    }

}
