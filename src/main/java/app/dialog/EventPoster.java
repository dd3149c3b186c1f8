package app.dialog;

import com.lannevel.box.message.MessageEvent;

public class EventPoster {

    /**
     * Posts a MessageEvent with code 2 and the given tag through MessageBus.
     */
    public static void postMessage(String tag){
        MessageBus.getInstance().post(new MessageEvent(2, tag));
    }

}
