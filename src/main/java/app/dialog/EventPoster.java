package app.dialog;

import com.lannevel.box.message.MessageEvent;

public class EventPoster {

    /**
     * Posts a MessageEvent with code CHANGE_TAB_CODE and the given tag through MessageBus.
     */
    public static void postMessage(String tag){
        MessageBus.getInstance().post(new MessageEvent(MessageEvent.CHANGE_TAB_CODE, tag));
    }

}
