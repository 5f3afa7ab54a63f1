package app.cleaner.core.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler that passes its messages to an optional callback.
 */
public class MessageHandler extends Handler {

    public MessageHandler() {
        super(Looper.getMainLooper());
    }

    public MessageHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
