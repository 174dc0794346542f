package com.garritia.selmetro.app.test.submit

import androidx.lifecycle.Observer

/**
 * LiveData observer: a value goes to success; a null value means the data is still loading and
 * runs isLoading.
 */
class ObserverCallback<T : Any>(private val success: (T) -> Unit, private val isLoading: () -> Unit = {}) : Observer<T?> {
    override fun onChanged(value: T?) {
        if (value == null) isLoading() else success(value)
    }
}
