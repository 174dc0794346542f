/*
 * Shows a tab strip of section names above one infographic list fragment and keeps the selected
 * tab in step with the shared view model's sectionTitle. Each time sectionNames changes, the tabs
 * are rebuilt with the listener detached. The tab whose text equals the current title is then
 * marked, or the first tab when there is no title, and its text is posted back. After that, each
 * tab selection posts its text through onTabSelected.
 */
package com.garritia.selmetro.app.component.infographics.activity

import collapsing.replaceFragment
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.garritia.selmetro.app.R
import app.binding.ViewModelFactory
import app.infographic2.InfographicListFragment
import com.garritia.selmetro.app.inject.HasFragmentInjector
import app.sections.SectionPagingViewModel
import com.garritia.selmetro.app.test.submit.ObserverCallback
import dagger.android.AndroidInjection
import app.ui.toolbar.BaseFragmentActivity
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

class InfographicListActivity : BaseFragmentActivity(), HasFragmentInjector,
    TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var toolbar: Toolbar? = null
    private lateinit var tabLayout: TabLayout
    /**
     * Created on first access, which comes after injection in onCreate, so viewModelFactory is
     * already set; the provider scopes the view model to this activity.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this, viewModelFactory).get(SectionPagingViewModel::class.java)
    }

    // When set, skips the next tab selection callback.
    private var ignoreNextSelection = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that fragmentInjector is set before any restored
        // fragment asks for it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_infographic_list)

        toolbar = findViewById(R.id.toolbar)
        tabLayout = findViewById(R.id.tabLayout)!!

        title = getString(R.string.infographics)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Detaching the listener first stops the tab removal and additions, which can select a
        // tab, from posting titles, and it avoids a second registration of the listener added
        // later in onCreate.
        viewModelLazy.sectionNames.observe(this, ObserverCallback(success = {
            tabLayout.removeOnTabSelectedListener(this)

            tabLayout.removeAllTabs()
            var position = -1

            var isValidPosition = false

            (0 until it.size).map { i ->
                val tab = tabLayout.newTab().apply {
                    text = it[i]
                    tag = i
                }
                tabLayout.addTab(tab)
                // For example, names [A, B, C] with title B give position 1, while a title Z that
                // matches no tab leaves -1, so nothing is marked or posted.
                if (viewModelLazy.sectionTitle.value == tab.text) {
                    position = i
                }
            }

            if (viewModelLazy.sectionTitle.value.isNullOrEmpty()) {
                position = DEFAULT_POSITION
            }

            if (position != -1) {
                isValidPosition = true
            }

            if (isValidPosition) {
                // Moves the indicator and the selected-text state without selecting the tab, so no
                // selection callback fires here.
                tabLayout.setScrollPosition(position, 0f, true)
            }
            tabLayout.addOnTabSelectedListener(this)
            if (isValidPosition) {
                tabLayout.getTabAt(position)?.let {
                    viewModelLazy.sectionTitle.postValue(it.text.toString())
                }
            }
        }, isLoading = {}))

        tabLayout.addOnTabSelectedListener(this)

        replaceFragment(R.id.frame_layout, InfographicListFragment())

    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentInjector
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Drops one callback only while the flag is set; otherwise every selection posts its text.
        if (ignoreNextSelection) {
            ignoreNextSelection = false
            return
        }
        if (tab != null) {
            viewModelLazy.sectionTitle.postValue(tab.text.toString())
        }
    }

}
