/*
 * Opens a quiz list by copying three intent extras unchanged into a QuizListFragment's arguments
 * and placing that fragment in R.id.fragment, under a toolbar titled with the quiz string.
 */
package com.garritia.selmetro.app.component.quiz.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.inject.HasFragmentInjector
import dagger.android.AndroidInjection
import app.ui.toolbar.BaseFragmentActivity
import quiz.observer.QuizListFragment
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

class QuizListActivity : BaseFragmentActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * When an extra is absent the defaults are ResourceId -1, quiz_caller 0 and ResourceType null.
     */
    private val resourceIdLazy by lazy {
        intent.getIntExtra("ResourceId", -1)
    }

    private val resourceTypeLazy by lazy {
        intent.getStringExtra("ResourceType")
    }

    private val quizCallerLazy by lazy {
        intent.getIntExtra("quiz_caller", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that fragmentInjector is set before restored
        // fragments request it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.title = getString(R.string.quiz)
        }


        val fragment = QuizListFragment().apply {
            arguments = Bundle().apply {
                putInt("ResourceId", resourceIdLazy)
                putString("ResourceType", resourceTypeLazy)
                putInt("quiz_caller", quizCallerLazy)
            }
        }

        val childFragmentManager = supportFragmentManager
        val fm = childFragmentManager.beginTransaction()
        // Unlike add, replace also runs on recreation, so a restored fragment in the container is
        // swapped for a fresh one built from the same extras.
        fm.replace(R.id.fragment, fragment)
        fm.commit()


    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentInjector
    }

}
