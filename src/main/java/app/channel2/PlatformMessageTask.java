/*
 * Handles one message from Dart on whichever thread runs it. It first closes the async trace
 * section keyed by responseId, then opens a sync section. It then passes the message, with a
 * PlatformReply bound to responseId, to the registered handler. A missing callback or a handler
 * Exception sends an empty response for responseId; otherwise answering is left to the reply
 * object. The finally block frees the message data by messageId and closes the sync section, so
 * both happen even when the handler throws.
 */
package app.channel2;

import android.os.Trace;
import android.util.Log;

import utils.AesUtils;
import tracing.AsyncTrace;
import tracing.TraceReflection;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A task that handles a platform message received from Dart.
 */
public final class PlatformMessageTask implements Runnable {
    public final FlutterJniBridge channel;
    public final String channelName;
    public final int responseId;
    public final FlutterJniBridge.MessageHandler callback;
    public final ByteBuffer message;
    public final long messageId;

    public PlatformMessageTask(
        FlutterJniBridge channel,
        String channelName,
        int responseId,
        FlutterJniBridge.MessageHandler callback,
        ByteBuffer message,
        long messageId) {
        this.channel = channel;
        this.channelName = channelName;
        this.responseId = responseId;
        this.callback = callback;
        this.message = message;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        final String traceName = AesUtils.traceSectionName("PlatformChannel ScheduleHandler on " + channelName);

        // End the async trace section for this response id, falling back to reflection.
        endAsyncSection: {
            // While no reflective method is cached, AsyncTrace.end is tried first. If that class
            // or method is absent at runtime, the linkage error is swallowed and the reflective
            // path below runs. Once the method is cached, this check fails and control falls
            // straight through to reflection.
            try {
                if (TraceReflection.asyncTraceEndMethod == null) {
                    AsyncTrace.end(responseId, traceName);
                    break endAsyncSection;
                }
            } catch (NoSuchMethodError | NoClassDefFoundError ignored) {
            }
            try {
                // The Trace.asyncTraceEnd lookup happens once and is kept in the shared static
                // field for later tasks. Any lookup or invoke failure goes to
                // TraceReflection.handleException instead of stopping the handler call.
                if (TraceReflection.asyncTraceEndMethod == null) {
                    TraceReflection.asyncTraceEndMethod =
                            Trace.class.getMethod("asyncTraceEnd", long.class, String.class, int.class);
                }
                TraceReflection.asyncTraceEndMethod.invoke(null, TraceReflection.traceTag, traceName, responseId);
            } catch (Exception ex) {
                TraceReflection.handleException(ex);
            }
        }

        Trace.beginSection(AesUtils.traceSectionName("DartMessenger#handleMessageFromDart on " + channelName));
        try {
            if (callback != null) {
                try {
                    final FlutterJniBridge.PlatformReply reply = new FlutterJniBridge.PlatformReply(channel.jni, responseId);
                    callback.handler.handleMessage(message, reply);
                } catch (Exception ex) {
                    Log.e("PlatformMessageTask", "Uncaught exception in message handler on " + channelName, ex);
                    channel.jni.invokePlatformMessageEmptyResponseCallback(responseId);
                } catch (Error ex) {
                    final Thread thread = Thread.currentThread();
                    if (thread.getUncaughtExceptionHandler() == null) {
                        throw ex;
                    }
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, ex);
                }
            } else {
                channel.jni.invokePlatformMessageEmptyResponseCallback(responseId);
            }
            // Empty the direct buffer once the message has been handled.
            if (message != null && message.isDirect()) {
                ((Buffer) message).limit(0);
            }
        } finally {
            // Runs on every exit path, including a rethrown Error. endSection closes the section
            // begun before the try.
            channel.jni.cleanupMessageData(messageId);
            Trace.endSection();
        }
    }
}
