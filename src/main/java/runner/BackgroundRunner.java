/*
 * Handles the method channel registered at the end of the constructor. Providers are kept by name;
 * a String argument selects one, and any other argument leaves it null. isSupported, read and
 * write run on one single-thread executor, so they finish in submission order, while getOAID calls
 * the provider on the calling thread and answers through its callback.
 */
package runner;

import android.content.Context;
import android.os.*;

import app.bridge.PlayerBridge;
import app.hotupdate.TaskRunnable;
import app.reply.ReplyCallback;
import channel.*;
import oaid.*;

import java.util.HashMap;
import java.util.concurrent.*;

/**
 * "app/background": isSupported / getOAID of the OAID provider named by the argument, and
 * read / write of a stored secret (map: scope, url, bytes). Work runs off the main thread.
 */
public class BackgroundRunner implements MethodCallHandler {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so background calls never run at the same time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final HashMap<Object, OaidProvider> providers = new HashMap<>();
    public final Context context;

    public BackgroundRunner(engine.Messenger messenger, Context context) {
        this.context = context;
        // "keyguard" is backed by a PlayerBridge built on the keyguard system service.
        providers.put("keyguard", new PlayerBridge(context, context.getSystemService(Context.KEYGUARD_SERVICE), true));
        app.media.OaidProvider qiku = new app.media.OaidProvider(0);
        qiku.data = context;
        // With the vendor's id package installed, the id comes from its bound service.
        qiku.pending = qiku.z();
        providers.put("qiku", qiku);
        new MethodChannel(messenger, "app/background", ChannelCodec.INSTANCE, null).setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        OaidProvider provider = call.arguments instanceof String ? providers.get(call.arguments) : null;
        switch (call.method) {
            case "isSupported":
                // TaskRunnable kind 5 wraps a BooleanCall on the selected provider, which may be
                // null.
                executor.execute(new TaskRunnable(new tracking.BooleanCall(provider), this, result, 5));
                return;
            case "getOAID":
                // Success sends the id string; failure becomes error code "unavailable" with no
                // message or details.
                provider.fetchOaid(new OaidCallback() {
                    public void onOaid(String oaid) {
                        result.success(oaid);
                    }

                    public void onFailure() {
                        result.error("unavailable", null, null);
                    }
                });
                return;
            case "read":
            case "write":
                // The boolean tells SessionTask whether to write, and the ReplyCallback passes its
                // outcome unchanged to result.
                executor.execute(new app.player.session.SessionTask(new app.call.MethodRequest(call), call.method.equals("write"), context, new ReplyCallback() {
                    public void success(Object value) {
                        result.success(value);
                    }

                    public void error(String code, String message, Object details) {
                        result.error(code, message, details);
                    }
                }));
                return;
            default:
                // Any other method name is answered as not implemented.
                result.notImplemented();
        }
    }
}
