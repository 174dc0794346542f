// Stand-in for the Facebook SDK's LoginButton. There is no Facebook app or service here: a tap
// starts the sign-in for a result (the SDK's request code 64206), which no screen here handles, and
// whatever result comes back ends as a sign-in the user cancelled, reported to the registered callback.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private List<String> permissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).callbacks.put(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            callback.onCancel();
            return true;
        });
        setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(
                new Intent("com.facebook.login.LOGIN").putExtra("permissions", new ArrayList<>(permissions)),
                LOGIN_REQUEST_CODE));
    }
}
