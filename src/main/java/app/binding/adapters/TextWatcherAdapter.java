package app.binding.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

/**
 * The TextWatcher that data binding attaches for android:textAttrChanged: every change of the
 * text reports to the binding's listener, which writes the text back into the bound value.
 */
public final class TextWatcherAdapter implements TextWatcher {
    private final InverseBindingListener textAttrChanged;

    public TextWatcherAdapter(InverseBindingListener textAttrChanged) {
        this.textAttrChanged = textAttrChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textAttrChanged.onChange();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
