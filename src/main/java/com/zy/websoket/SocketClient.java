/*
 * Wraps the Java-WebSocket client, forwarding open, message, close and error events to a
 * SocketListener and keeping an isConnect flag. Each constructor passes its URI, headers, draft or
 * timeout to the library and stores the listener, which may be null because every callback checks
 * it. The flag is set by onOpen and cleared by onClose and onError.
 */
package com.zy.websoket;

import java.net.URI;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class SocketClient extends WebSocketClient {
    /**
     * Set by onOpen and cleared by onClose or onError, so it is false before the first open.
     */
    private boolean isConnect = false;
    private SocketListener listener;

    public SocketClient(URI serverURI,SocketListener listener) {
        super(serverURI);
        this.listener = listener;
    }

    public SocketClient(URI serverUri, Map<String, String> httpHeaders,SocketListener listener) {
        super(serverUri, httpHeaders);
        this.listener = listener;
    }

    public SocketClient(URI serverUri, Draft draft,SocketListener listener) {
        super(serverUri, draft);
        this.listener = listener;
    }

    public SocketClient(URI serverUri, Draft draft, Map<String, String> httpHeaders, SocketListener listener) {
        super(serverUri, draft, httpHeaders);
        this.listener = listener;
    }

    public SocketClient(URI serverUri, Draft draft, Map<String, String> httpHeaders, int connectTimeout,SocketListener listener) {
        super(serverUri, draft, httpHeaders, connectTimeout);
        this.listener = listener;
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        System.out.print("==========================>webSocket开启"+serverHandshake.getHttpStatus());
        isConnect = true;
        if(listener!=null){
            // Passes the handshake's HTTP status code and status message.
            listener.onOpen(serverHandshake.getHttpStatus(),serverHandshake.getHttpStatusMessage());
        }
    }

    @Override
    public void onMessage(String message) {
        System.out.print("==========================>message："+message);
        if(listener!=null){
            listener.onMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        System.out.print("==========================>close："+reason+"      code:"+code);
        isConnect = false;
        if(listener!=null){
            listener.onClose(code,reason,remote);
        }
    }

    @Override
    public void onError(Exception e) {
        System.out.print("==========================>onError："+e.getMessage());
        isConnect = false;
        if(listener!=null){
            // The listener gets only the message text, not the exception, and that text may be
            // null.
            listener.onError(e.getMessage());
        }
    }

    public boolean isConnect() {
        return isConnect;
    }
}
