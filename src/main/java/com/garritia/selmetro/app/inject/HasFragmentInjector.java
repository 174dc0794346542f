package com.garritia.selmetro.app.inject;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/**
 * An activity or fragment that injects the fragments it hosts (FragmentInjection looks for it).
 */
public interface HasFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
