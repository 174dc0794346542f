/*
 * Forwards outcomes from a d_2 callback to a ResultHandler. a wraps the throwable and passes it to
 * onError. b calls onSuccess with response.b cast to F when response.a.isSuccessful(), and
 * otherwise passes the wrapped response to onError. A null listener drops every outcome.
 */
package app.zendesk;

import app.pointer.input.ZendeskErrorWrapper;

import or.a0_2;
import or.b_2;
import or.d_2;

public final class RetrofitCallbackAdapter<E, F> implements d_2<E> {

    static {
        new EmptyHolder<>();
    }

    public static final class EmptyHolder<E> {

    }

    public final ResultHandler<F> listener;

    public RetrofitCallbackAdapter(ResultHandler<F> listener) {
        this.listener = listener;
    }

    @Override
    public final void a(b_2<E> call, Throwable t) {
        if (listener != null) {
            listener.onError(new ZendeskErrorWrapper(t));
        }
    }

    @Override
    public final void b(b_2<E> call, a0_2<E> response) {
        if (listener != null) {
            if (response.a.isSuccessful()) {
                listener.onSuccess((F) response.b);
            } else {
                listener.onError(new ZendeskErrorWrapper(response));
            }
        }
    }
}
