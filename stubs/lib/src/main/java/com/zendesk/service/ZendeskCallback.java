// Stand-in for Zendesk's SDK callback type (chat support cannot be had here).
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);
}
