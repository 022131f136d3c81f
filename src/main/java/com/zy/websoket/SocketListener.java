package com.zy.websoket;

/**
 * Receives the events of a SocketClient. Any argument may be null when the socket library gives
 * none (onError gets Exception.getMessage()).
 */
public interface SocketListener {

    void onOpen(int httpStatus, String httpStatusMessage);

    void onMessage(String message);

    void onClose(int code, String reason, boolean remote);

    void onError(String message);
}
