package com.telrelix.PaymentSdkV2.server;

/**
 * A request to one of the SDK's servers: its url and data, sent by GET or POST.
 */
public abstract class BaseRequestServer {
    /**
     * Subclasses give the data and url used by both sends.
     */
    protected abstract String getRequestData();

    protected abstract String getRequestUrl();

    public abstract String sendGetToServer();

    public abstract String sendPostToServer();
}
