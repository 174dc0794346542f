/*
 * Base handler with abstract success and error callbacks, which RetrofitCallbackAdapter calls.
 */
package app.zendesk;

public abstract class ResultHandler<T> extends com.zendesk.service.ZendeskCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
