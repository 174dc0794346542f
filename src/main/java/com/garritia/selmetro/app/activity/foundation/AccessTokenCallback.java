package com.garritia.selmetro.app.activity.foundation;

import aa.h_2;

public final class AccessTokenCallback extends h_2 {
    @Override
    public final void a() {

    }
}
