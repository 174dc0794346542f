package com.garritia.selmetro.app.component.splashcreen.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.splash.SplashFragment
import com.garritia.selmetro.app.R
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import com.garritia.selmetro.app.inject.HasFragmentInjector
import javax.inject.Inject

/**
 * The launcher: hosts SplashFragment, which runs the start and opens the next screen.
 */
class SplashScreenActivity : AppCompatActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so a SplashFragment restored there is injected too.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_host)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment, SplashFragment()).commit()
        }
    }
}
