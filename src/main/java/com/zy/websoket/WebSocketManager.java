/*
 * Holds one SocketClient for the whole process behind a lazily created singleton. initSocket must
 * run before connect or sendSocketMessage, or checkSocketNull throws NullPointerException with its
 * message. connect runs connectBlocking on a new thread, so the caller returns at once. A send
 * failure is caught and printed, and each initSocket replaces the client without closing the
 * previous one.
 */
package com.zy.websoket;

import java.net.URI;
import java.util.Map;
import java.util.Objects;

public class WebSocketManager {
    private SocketClient client;
    public static volatile WebSocketManager instance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock mean
     * only one instance is created when threads race.
     */
    public static WebSocketManager getInstance(){
        if(instance == null){
            synchronized (WebSocketManager.class){
                if(instance == null){
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    public void initSocket(String url, SocketListener listener){
        URI uri = URI.create(url);
        // Replaces any earlier client; the old one is not closed here, so call closeConnect first
        // if it may be open.
        client = new SocketClient(uri,listener);
    }

    public void initSocket(String url, Map<String,String> header, SocketListener listener){
        URI uri = URI.create(url);
        client = new SocketClient(uri,header,listener);
    }

    public void sendSocketMessage(String msg){
        checkSocketNull();
        try {
            // Sending on a client that is not open throws; the exception is caught and printed, so
            // the message is dropped.
            this.client.send(msg);
        }catch (Exception e){
            System.out.print("发送socket消息失败："+e.getMessage());
        }
    }

    public void closeConnect(){
        try {
            if(client != null){
                client.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            System.out.print("断开socket消息失败："+e.getMessage());
        }
    }

    public void connect(){
        checkSocketNull();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits on this worker thread until the handshake ends or fails; a second
                    // connect on the same client throws, and the exception is caught and printed
                    // here.
                    client.connectBlocking();
                }catch (Exception e){
                    e.printStackTrace();
                    System.out.print("socket连接失败："+e.getMessage());
                }
            }
        }).start();
    }

    private void checkSocketNull(){
        Objects.requireNonNull(client,"===========socketClient没有初始化");
    }

    public boolean isConnect(){
        if(client != null){
            // True only while the connection is open: not before or during connect.
            return client.isConnect();
        }
        return false;
    }
}
